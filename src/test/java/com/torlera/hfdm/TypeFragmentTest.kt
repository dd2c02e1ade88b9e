/*
 * Tests the decision page: category tabs, the wheel result matching the slice under the pointer,
 * taps ignored during a spin, and the ad-flag dialog that gates spinning.
 */
package com.torlera.hfdm

import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.torlera.hfdm.splash.SerialConfig
import com.torlera.hfdm.type.TypeFragment
import com.torlera.hfdm.type.WheelCategory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class TypeFragmentTest : AppTestBase() {
    private val page = launch().get().let {
        // Switches to the third tab first so the type page is shown.
        it.findViewById<LinearLayout>(R.id.ll_tabs).getChildAt(2).performClick()
        it.supportFragmentManager.fragments[2] as TypeFragment
    }
    private val b = page.binding

    /**
     * Reads the private categories list by reflection and takes the third category, whose options
     * and results share indexes.
     */
    @Suppress("UNCHECKED_CAST")
    private val luck = (TypeFragment::class.java.getDeclaredField("categories")
        .apply { isAccessible = true }.get(page) as List<WheelCategory>)[2]

    /** 指针（正上方）下的扇区，十个选项每个 36° */
    private fun underPointer() = (((360 - b.luckyWheel.rotation % 360) % 360) / 36).toInt()

    @Test
    fun categoryTabHighlightsAndPutsItsOptionsOnTheWheel() {
        assertEquals(4, b.llCategories.childCount)
        b.btnSpin.performClick()
        // 4100 ms outlasts the 4000 ms spin animation.
        idle(4100)
        b.llCategories.getChildAt(2).performClick()
        val gray = Color.parseColor("#9CA3AF")
        assertEquals(listOf(gray, gray, Color.WHITE, gray), (0..3).map { (b.llCategories.getChildAt(it) as TextView).currentTextColor })
        // Switching category hides the old result and resets the button.
        assertEquals(View.INVISIBLE, b.llResultCard.visibility)
        assertEquals("开始转盘", b.btnSpin.text)
        b.btnSpin.performClick()
        idle(4100)
        // E.g. rotation 2430 leaves 270, 360 - 270 = 90, and 90 / 36 gives slice 2.
        assertEquals(luck.options[underPointer()], b.tvResultTitle.text)
    }

    @Test
    fun spinStopsOnTheOptionUnderThePointerAndIgnoresTapsMeanwhile() {
        b.llCategories.getChildAt(2).performClick()
        b.btnSpin.performClick()
        assertEquals("转动中...", b.btnSpin.text)
        idle(2000)
        // Halfway through, both the spin tap and the category tap must be ignored.
        b.btnSpin.performClick()
        b.llCategories.getChildAt(0).performClick()
        // 2000 + 2100 ms passes the end of the first spin.
        idle(2100)
        assertFalse(b.luckyWheel.isSpinning)
        assertEquals("再转一次", b.btnSpin.text)
        assertEquals(View.VISIBLE, b.llResultCard.visibility)
        assertEquals(luck.options[underPointer()], b.tvResultTitle.text)
        assertEquals(luck.results[underPointer()], b.tvResultDesc.text)
    }

    @Test
    fun adFlagAsksFirstAndSpinsOnlyAfterConfirm() {
        SerialConfig.adFlag = 1
        // Cancel first, so the wheel stays still; then OK, so spinning starts.
        for (button in listOf(R.id.cancel, R.id.ok)) {
            b.btnSpin.performClick()
            val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
            assertEquals("系统提示", dialog.findViewById<TextView>(R.id.tv_title).text)
            dialog.findViewById<View>(button).performClick()
            // Either button closes the dialog.
            assertFalse(dialog.isShowing)
            assertEquals(button == R.id.ok, b.luckyWheel.isSpinning)
        }
        idle(4100)
        assertEquals("再转一次", b.btnSpin.text)
    }
}
