/*
 * Home page tests against the stub server: banner looping and indicators, section order with
 * details filled in, More buttons, the ad flag and an unreachable server.
 */
package com.torlera.hfdm

import android.graphics.Color
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torlera.hfdm.comic.SeriesApi
import com.torlera.hfdm.find.FindFragment
import com.torlera.hfdm.splash.SerialConfig
import com.torlera.hfdm.stubs.SeriesServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class HomePageTest : AppTestBase() {

    /**
     * Throws a null error if the row is not laid out.
     */
    private fun RecyclerView.item(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun bannerShowsOneIndicatorPerBookAdvancesEveryThreeSecondsAndLoops() {
        val home = home(launch().get())
        waitUntil { home.bannerBooks.size == 3 }
        assertEquals("s8 s5 s3", home.bannerBooks.joinToString(" ") { it.id })
        val b = home.binding
        // Each step idles three seconds; at step 3 the pager is on page 3 while the first
        // indicator is lit again, showing the loop.
        for (step in 0..3) {
            idle(if (step > 0) 3000 else 0)
            assertEquals(step, b.vpBanner.currentItem)
            assertEquals((0..2).map { if (it == step % 3) 1f else 0.5f }, listOf(b.indicator1, b.indicator2, b.indicator3).map { it.alpha })
        }
        // Lets the page scroll settle before the pager's inner RecyclerView is read.
        idle(500)
        (b.vpBanner.getChildAt(0) as RecyclerView).item(3).performClick()
        // Page 3 maps to book 3 % 3 = 0, the first banner book.
        assertEquals("s8", startedBook().id)
    }

    @Test
    fun sectionsListServerOrderWithThumbnailsAndDetails() {
        val home = home(launch().get())
        val sections = listOf(
            home.recommendBooks to "s4 s2 s5 s1 s6 s3", home.rankBooks to "s3 s6 s2 s7 s1 s4",
            home.renqiBooks to "s5 s3 s4 s6 s7 s1", home.recentUpdateGridBooks to "s6 s3 s1 s8 s5 s4",
            home.finishBooks to "s4 s2 s7"
        )
        // Waiting for introductions checks that each entry was also filled from its detail
        // request.
        waitUntil { sections.all { (books, _) -> books.isNotEmpty() && books.all { it.introduction.isNotEmpty() } } }
        for ((books, ids) in sections) {
            assertEquals(ids, books.joinToString(" ") { it.id })
            books.forEach { assertEquals("https://api.reader.example/api/v1/series/${it.id}/thumbnail", it.coverUrl) }
        }
        assertEquals(listOf("陈默", "悬疑"), home.finishBooks[0].let { listOf(it.work, it.categories) })
        // The recommend adapter's count matches its six books.
        assertEquals(6, home.binding.rvRemBookList.adapter!!.itemCount)
        home.binding.rvComicRank.item(0).performClick()
        assertEquals("s3", startedBook().id)
    }

    @Test
    fun moreOpensTheFindTabOfItsSection() {
        val main = launch().get()
        home(main).binding.tvRankMore.performClick()
        val find = main.supportFragmentManager.fragments[1] as FindFragment
        assertEquals(Color.WHITE, (find.binding.llFindTabs.getChildAt(1) as TextView).currentTextColor)
        // The stub returns eight books for this section.
        waitUntil { find.binding.rvFind.adapter!!.itemCount == 8 }
        idle()
        assertEquals(listOf("铁骨少年", "山海异闻", "青石巷"), (0..2).map { find.binding.rvFind.item(it).findViewById<TextView>(R.id.tv_name).text })
        assertEquals(1, main.supportFragmentManager.fragments.indexOfFirst { !it.isHidden })
        find.binding.rvFind.item(0).performClick()
        assertEquals("s3", startedBook().id)
    }

    @Test
    fun feedAdShowsOnlyWithTheAdFlag() {
        // Each launch builds a new home page, so the flag takes effect on the second one.
        assertEquals(0, home(launch().get()).binding.feedContainer.childCount)
        SerialConfig.adFlag = 1
        assertEquals("广告", (home(launch().get()).binding.feedContainer.getChildAt(0) as TextView).text)
    }

    @Test
    fun unreachableServerLeavesSectionsEmpty() {
        // Starting and then stopping a server gives an address with no listener.
        SeriesApi.baseUrl = SeriesServer().start().apply { stop() }.baseUrl
        val home = home(launch().get())
        // The real sleep lets the background requests fail before the looper runs their results.
        Thread.sleep(500)
        idle(3000)
        assertTrue(with(home) { listOf(bannerBooks, recommendBooks, rankBooks, renqiBooks, recentUpdateGridBooks, finishBooks) }.all { it.isEmpty() })
    }
}
