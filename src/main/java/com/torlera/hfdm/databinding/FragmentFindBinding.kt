/*
 * Hand-written view lookup whose View constructor EngineFragment calls by reflection for
 * FindFragment; both fields are resolved once at construction.
 */
package com.torlera.hfdm.databinding

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.torlera.hfdm.R

class FragmentFindBinding(root: View) {
    val llFindTabs: LinearLayout = root.findViewById(R.id.ll_find_tabs)
    val rvFind: RecyclerView = root.findViewById(R.id.rv_find)
}
