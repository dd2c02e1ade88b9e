/*
 * Checks the launch state and that each bottom tab shows only its own page.
 */
package com.torlera.hfdm

import android.widget.LinearLayout
import com.torlera.hfdm.homepage.HomePageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MainActivityTest : AppTestBase() {

    @Test
    fun startsOnHomePageAndTabsSwitchPages() {
        val main = launch().get()
        val pages = main.supportFragmentManager.fragments
        assertTrue(pages[0] is HomePageFragment)
        // Home is shown and the other two pages are hidden at start.
        assertEquals(listOf(false, true, true), pages.map { it.isHidden })
        // Visits the tabs in reverse order.
        for (i in listOf(2, 1, 0)) {
            main.findViewById<LinearLayout>(R.id.ll_tabs).getChildAt(i).performClick()
            assertEquals(i, pages.indexOfFirst { !it.isHidden })
        }
    }
}
