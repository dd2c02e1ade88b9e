/*
 * Hosts three fragments in one container, all added at once and switched by hide and show, so each
 * keeps its state; switchToFindPage lets a caller pick a Find tab and bring that page forward.
 */
package com.torlera.hfdm.splash

import android.graphics.Color
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.torlera.hfdm.R
import com.torlera.hfdm.find.FindFragment
import com.torlera.hfdm.homepage.HomePageFragment
import com.torlera.hfdm.type.TypeFragment

/** 启动页：底部 首页 / 发现 / 决定 三个 Tab */
class MainActivity : FragmentActivity() {

    private val findPage = FindFragment()
    /**
     * List order is the page index used by switchTab and the tab row; tests read fragments in this
     * order.
     */
    private val pages = listOf(HomePageFragment(), findPage, TypeFragment())
    private lateinit var tabs: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        tabs = findViewById(R.id.ll_tabs)
        val transaction = supportFragmentManager.beginTransaction()
        pages.forEach { transaction.add(R.id.fl_container, it) }
        // commitNow applies the adds before switchTab hides pages.
        transaction.commitNow()
        // The i-th child of the tab row switches to the i-th page.
        for (i in 0 until tabs.childCount) tabs.getChildAt(i).setOnClickListener { switchTab(i) }
        switchTab(0)
    }

    private fun switchTab(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        pages.forEachIndexed { i, page -> if (i == index) transaction.show(page) else transaction.hide(page) }
        transaction.commitNow()
        for (i in 0 until tabs.childCount) {
            (tabs.getChildAt(i) as TextView).setTextColor(Color.parseColor(if (i == index) "#4F46E5" else "#6B7280"))
        }
    }

    /** 切到发现页的第 [index] 个 Tab */
    fun switchToFindPage(index: Int) {
        findPage.selectTab(index)
        switchTab(1)
    }
}
