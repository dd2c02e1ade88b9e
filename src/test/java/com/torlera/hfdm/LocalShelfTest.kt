/*
 * Storage flow tests: favorites and history written by the detail screen show on the home
 * bookshelf and history, and on the favorites screen. Detail screens are opened from home rank
 * rows, whose first two books are s3 and s6.
 */
package com.torlera.hfdm

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torlera.hfdm.comic.ComicDetailActivity
import com.torlera.hfdm.mine.FavoriteListActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class LocalShelfTest : AppTestBase() {
    /**
     * Launched in the field initializer, after AppTestBase has started the stub server.
     */
    private val main = launch()
    private val home = home(main.get())
    private val b = home.binding

    /** 点开首页排行里的第 [position] 本，返回其详情页 */
    private fun open(position: Int): View {
        // Needs filled details and at least two laid-out rows, since tests open position 1.
        waitUntil { home.rankBooks.all { it.introduction.isNotEmpty() } && b.rvComicRank.childCount > 1 }
        b.rvComicRank.click(position)
        // Robolectric records started intents without launching them, so the detail activity is
        // built from the intent here; building it also writes history.
        return Robolectric.buildActivity(ComicDetailActivity::class.java, nextStarted()).setup().get().window.decorView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun RecyclerView.click(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView.performClick()

    private fun favorite(position: Int) = open(position).findViewById<View>(R.id.btn_favorite).performClick()

    @Test
    fun bookshelfShowsFavoritesOnReturn() {
        assertEquals(View.VISIBLE, b.llBookshelfEmpty.visibility)
        favorite(0)
        // A pause and resume cycle stands in for returning to the page.
        main.pause().resume()
        idle()
        assertEquals(listOf(View.GONE, 1), listOf(b.llBookshelfEmpty.visibility, b.rvBookshelf.adapter!!.itemCount))
        b.rvBookshelf.click(0)
        assertEquals("s3", startedBook().id)
        b.tvBookshelfManage.performClick()
        assertEquals(FavoriteListActivity::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun historyListsOpenedBooksNewestFirstAndClears() {
        assertEquals(View.VISIBLE, b.llHistoryEmpty.visibility)
        // Opening positions 1, 0, 1 leaves two entries with position 1's book first, since a
        // repeat moves to the front.
        for (position in listOf(1, 0, 1)) open(position)
        main.pause().resume()
        idle()
        assertEquals(2, b.rvHistory.adapter!!.itemCount)
        assertEquals(listOf("山海异闻", "铁骨少年"), (0..1).map { b.rvHistory.getChildAt(it).text(R.id.tv_name) })
        // Row 1 is the older entry, the rank book at position 0.
        b.rvHistory.click(1)
        assertEquals("s3", startedBook().id)
        b.tvHistoryClear.performClick()
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(b.llHistoryEmpty.visibility, b.rvHistory.visibility))
    }

    @Test
    fun detailShowsTheBookAndTogglesTheFavorite() {
        val detail = open(0)
        assertEquals(listOf("铁骨少年", "王峥", "热血", "少年打拳。", "收藏"),
            listOf(R.id.tv_name, R.id.tv_work, R.id.tv_categories, R.id.tv_introduction, R.id.btn_favorite).map { detail.text(it) })
        detail.findViewById<View>(R.id.btn_favorite).performClick()
        assertEquals("已收藏", detail.text(R.id.btn_favorite))
        // One stored favorite, saved with isLike true.
        assertEquals(listOf(true), ComicDetailActivity.favorites(home.requireContext()).map { it.isLike })
        // A second detail screen reads the stored state.
        assertEquals("已收藏", open(0).text(R.id.btn_favorite))
        // The first screen still removes it, since each tap re-reads the stored list.
        detail.findViewById<View>(R.id.btn_favorite).performClick()
        assertEquals("收藏", detail.text(R.id.btn_favorite))
        assertEquals(0, ComicDetailActivity.favorites(home.requireContext()).size)
    }

    @Test
    fun favoritesListShowsFavoritesAndOpensDetail() {
        b.tvBookshelfManage.performClick()
        val list = Robolectric.buildActivity(FavoriteListActivity::class.java, nextStarted()).setup()
        val empty = list.get().findViewById<View>(R.id.tv_empty)
        assertEquals(View.VISIBLE, empty.visibility)
        favorite(0)
        favorite(1)
        list.pause().resume()
        idle()
        assertEquals(View.GONE, empty.visibility)
        // Favorites are appended, so row 1 is the second favorited book, rank position 1.
        list.get().findViewById<RecyclerView>(R.id.rv_favorites).click(1)
        assertEquals("s6", startedBook().id)
    }
}
