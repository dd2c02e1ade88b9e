/*
 * View lookups for TypeFragment, built reflectively by EngineFragment from the inflated root.
 */
package com.torlera.hfdm.databinding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.torlera.hfdm.R
import com.torlera.hfdm.type.LuckyWheelView

class FragmentTypeBinding(root: View) {
    val llCategories: LinearLayout = root.findViewById(R.id.ll_categories)
    val luckyWheel: LuckyWheelView = root.findViewById(R.id.lucky_wheel)
    val btnSpin: Button = root.findViewById(R.id.btn_spin)
    /**
     * Invisible until a spin ends and again after a category change; the two texts below show the
     * picked option and its result.
     */
    val llResultCard: LinearLayout = root.findViewById(R.id.ll_result_card)
    val tvResultTitle: TextView = root.findViewById(R.id.tv_result_title)
    val tvResultDesc: TextView = root.findViewById(R.id.tv_result_desc)
}
