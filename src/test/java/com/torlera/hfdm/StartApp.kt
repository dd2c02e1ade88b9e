/*
 * Printing-only test: it asserts nothing beyond the wait succeeding.
 */
package com.torlera.hfdm

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test

/** README 的启动命令：在 Robolectric 下启动 MainActivity，等首页各分区从替身服务器加载完，打印首页的文字 */
class StartApp : AppTestBase() {

    @Test
    fun start() {
        val home = home(launch().get())
        // Fails after waitUntil's timeout if finish books never get their details.
        waitUntil { home.finishBooks.isNotEmpty() && home.finishBooks.all { it.introduction.isNotEmpty() } }
        idle()
        show(home.requireView())
    }

    private fun show(view: View) {
        // isShown also requires every ancestor to be visible, so hidden sections print nothing.
        if (view is TextView && view.isShown) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) show(view.getChildAt(i))
    }
}
