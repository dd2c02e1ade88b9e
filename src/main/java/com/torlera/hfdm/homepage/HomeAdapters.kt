/*
 * Home page adapters: aliases of BookAdapter, a history adapter reading name and cover from
 * ReadingHistoryItem, and a decoration that spaces grid rows.
 */
package com.torlera.hfdm.homepage

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torlera.hfdm.comic.BookAdapter
import com.torlera.hfdm.comic.CoverAdapter
import com.torlera.hfdm.comic.bean.ReadingHistoryItem

typealias RenqiAdapter = BookAdapter
typealias FinishAdapter = BookAdapter
typealias HomeBookshelfAdapter = BookAdapter

class HomeHistoryAdapter(list: List<ReadingHistoryItem>, onClick: (ReadingHistoryItem) -> Unit) :
    CoverAdapter<ReadingHistoryItem>(list, { it.bookName }, { it.coverUrl }, onClick)

/** 推荐网格的行距 */
class RemBookItemDecoration(recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {
    // Eight dp in pixels, truncated: density 2.0 gives 16, 1.5 gives 12.
    private val space = (8 * recyclerView.resources.displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Every item, including the last, gets the same bottom gap.
        outRect.bottom = space
    }
}
