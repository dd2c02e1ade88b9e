/*
 * Pie wheel view: onDraw paints equal labelled slices, and spin animates the whole view's rotation
 * so the chosen slice ends at the top, where the pointer is.
 */
package com.torlera.hfdm.type

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/** 转盘：扇区从正上方的指针处顺时针排列，转动时旋转整个视图 */
class LuckyWheelView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 12 * resources.displayMetrics.scaledDensity
    }
    private var options: List<String> = emptyList()

    var isSpinning = false
        private set

    fun setOptions(options: List<String>) {
        this.options = options
        invalidate()
    }

    /** 转几圈后减速，第 [index] 个扇区停在指针下，然后调用 [onEnd] */
    fun spin(index: Int, onEnd: () -> Unit) {
        isSpinning = true
        // Clockwise turn that brings the slice's centre to the top: with 10 options, index 2
        // centres at 90°, so stop is 270.
        val stop = 360f - (index + 0.5f) * 360f / options.size
        // Drops the current partial turn, adds five full turns, then stop; e.g. rotation 630 gives
        // 360 + 1800 + 270 = 2430.
        animate().rotation(rotation - rotation % 360f + 5 * 360f + stop)
            .setDuration(4000).setInterpolator(DecelerateInterpolator())
            .withEndAction {
                // onEnd runs while isSpinning is still true.
                onEnd()
                isSpinning = false
            }
    }

    override fun onDraw(canvas: Canvas) {
        val r = min(width, height) / 2f
        val sweep = 360f / options.size
        options.forEachIndexed { i, option ->
            paint.color = Color.parseColor(if (i % 2 == 0) "#6366F1" else "#F59E0B")
            // Canvas 0° points right and angles grow clockwise, so -90 starts the first slice at
            // the top.
            canvas.drawArc(width / 2f - r, height / 2f - r, width / 2f + r, height / 2f + r, i * sweep - 90, sweep, true, paint)
            paint.color = Color.WHITE
            val middle = Math.toRadians((i + 0.5) * sweep - 90)
            canvas.drawText(option, width / 2f + 0.65f * r * cos(middle).toFloat(), height / 2f + 0.65f * r * sin(middle).toFloat(), paint)
        }
    }
}
