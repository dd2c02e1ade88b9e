// 替身（stand-in）：广告服务在此无法获得。激励视频直接报告奖励已得，信息流广告放一块标着「广告」的占位。
package com.torlera.hfdm.ad

import android.app.Activity
import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView

/**
 * Both requests finish synchronously; the listener's onFailure is never called.
 */
object AdUtil {

    interface AdListener {
        fun onSuccess()
        fun onFailure()
    }

    fun requestRewardAd(activity: Activity, listener: AdListener) = listener.onSuccess()

    fun requestFeedsAd(activity: Activity, container: ViewGroup) {
        container.removeAllViews()
        container.addView(TextView(activity).apply {
            text = "广告"
            setBackgroundColor(Color.parseColor("#E5E7EB"))
            setPadding(32, 48, 32, 48)
        })
    }
}
