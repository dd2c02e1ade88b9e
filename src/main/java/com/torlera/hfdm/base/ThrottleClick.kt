/*
 * Throttled click listener; each call keeps its own last-click time.
 */
package com.torlera.hfdm.base

import android.os.SystemClock
import android.view.View

/** 防重复点击：距上次生效的点击不足 [interval] 毫秒时忽略 */
fun View.throttleClick(interval: Long = 500, onClick: (View) -> Unit) {
    // The first tap always passes, since now minus -interval is at least interval for any now of
    // zero or more.
    var last = -interval
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - last >= interval) {
            last = now
            onClick(it)
        }
    }
}
