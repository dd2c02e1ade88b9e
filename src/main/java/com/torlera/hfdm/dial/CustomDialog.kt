/*
 * Themed dialog whose content comes from a layout at construction.
 */
package com.torlera.hfdm.dial

import android.app.Activity
import android.app.Dialog

class CustomDialog(activity: Activity, themeResId: Int, layoutResId: Int) : Dialog(activity, themeResId) {
    init {
        setContentView(layoutResId)
    }
}
