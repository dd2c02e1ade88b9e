/*
 * Shared cover-list plumbing: loadCover fetches bitmaps off the main thread, BookHolder binds one
 * row, and CoverAdapter maps any item to a name and a cover through lambdas, so the named adapters
 * only fix those lambdas.
 */
package com.torlera.hfdm.comic

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torlera.hfdm.R
import com.torlera.hfdm.comic.bean.BookItemBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.URL

/** 后台加载封面，未加载或失败时显示占位底色 */
fun ImageView.loadCover(url: String) {
    // Clearing first keeps a recycled view from showing the previous row's cover while this one
    // loads.
    setImageDrawable(null)
    // The tag records the latest request, so a download that finishes after the view was rebound
    // to another URL is dropped.
    tag = url
    CoroutineScope(Dispatchers.IO).launch {
        val bitmap = runCatching { URL(url).openStream().use { BitmapFactory.decodeStream(it) } }.getOrNull()
        withContext(Dispatchers.Main) { if (bitmap != null && tag == url) setImageBitmap(bitmap) }
    }
}

class BookHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_book, parent, false)) {

    fun bind(name: String, coverUrl: String, onClick: () -> Unit) {
        itemView.findViewById<TextView>(R.id.tv_name).text = name
        itemView.findViewById<ImageView>(R.id.iv_cover).loadCover(coverUrl)
        itemView.setOnClickListener { onClick() }
    }
}

open class CoverAdapter<T>(
    protected var list: List<T>,
    private val name: (T) -> String,
    private val cover: (T) -> String,
    private val onClick: (T) -> Unit
) : RecyclerView.Adapter<BookHolder>() {

    fun updateData(newList: List<T>) {
        list = newList
        notifyDataSetChanged()
    }

    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BookHolder(parent)

    override fun onBindViewHolder(holder: BookHolder, position: Int) {
        // For ordinary lists position is below size, so this picks the same item; the banner
        // relies on it, e.g. size 3 and position 4 show item 1.
        val item = list[position % list.size]
        holder.bind(name(item), cover(item)) { onClick(item) }
    }
}

class BookAdapter(list: List<BookItemBean>, onClick: (BookItemBean) -> Unit) :
    CoverAdapter<BookItemBean>(list, { it.name }, { it.coverUrl }, onClick)

typealias RecommendBookAdapter = BookAdapter
typealias ComicRankAdapter = BookAdapter
typealias RecentUpdateGridAdapter = BookAdapter

/** Banner：页数极大，第 position 页显示第 position % size 本，实现循环 */
class BannerViewPagerAdapter(list: List<BookItemBean>, onClick: (Int, BookItemBean) -> Unit) :
    CoverAdapter<BookItemBean>(list, { it.name }, { it.coverUrl }, { onClick(list.indexOf(it), it) }) {

    // An empty list gives 0 pages, which also avoids the modulo by zero in onBindViewHolder.
    override fun getItemCount() = if (list.isEmpty()) 0 else Int.MAX_VALUE

    // ViewPager2 requires each page to fill it, so the row gets match-parent in both directions.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BookHolder(parent).apply { itemView.layoutParams = RecyclerView.LayoutParams(-1, -1) }
}
