/*
 * Discovery page: five tab labels built in code share one list, and selectTab restyles the tabs,
 * drops any pending load, clears the list and fetches the chosen section from SeriesApi on a
 * background thread.
 */
package com.torlera.hfdm.find

import android.widget.TextView
import com.torlera.hfdm.R
import com.torlera.hfdm.base.EngineFragment
import com.torlera.hfdm.comic.BookAdapter
import com.torlera.hfdm.comic.ComicDetailActivity
import com.torlera.hfdm.comic.SeriesApi
import com.torlera.hfdm.comic.bean.BookItemBean
import com.torlera.hfdm.databinding.FragmentFindBinding
import com.torlera.hfdm.type.updateTabStyle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** 发现页：推荐 / 排行 / 人气 / 最近更新 / 完结 五个 Tab 共用一个列表 */
class FindFragment : EngineFragment<FragmentFindBinding>(R.layout.fragment_find) {

    /**
     * The adapter holds this same list, so mutating it and calling notifyDataSetChanged updates
     * the rows.
     */
    private val books = mutableListOf<BookItemBean>()
    private val adapter = BookAdapter(books) { book -> ComicDetailActivity.start(requireContext(), book) }
    private var loadJob: Job? = null

    override fun initView() {
        binding.rvFind.adapter = adapter
        // Tab order must match SeriesApi.SECTIONS, since the index selects the query.
        listOf("推荐", "排行", "人气", "最近更新", "完结").forEachIndexed { index, title ->
            binding.llFindTabs.addView(TextView(requireContext()).apply {
                text = title
                setPadding(24, 12, 24, 12)
                setOnClickListener { selectTab(index) }
            })
        }
        selectTab(0)
    }

    override fun initData() {}

    fun selectTab(index: Int) {
        for (i in 0 until binding.llFindTabs.childCount) {
            updateTabStyle(binding.llFindTabs.getChildAt(i) as TextView, i == index)
        }
        // Cancelling keeps a slower earlier request from filling the list after a tab switch.
        loadJob?.cancel()
        books.clear()
        adapter.notifyDataSetChanged()
        loadJob = CoroutineScope(Dispatchers.Main).launch {
            // E.g. index 1 requests sort=views&size=20; a null result leaves the list empty.
            books.addAll(withContext(Dispatchers.IO) { SeriesApi.list(SeriesApi.SECTIONS[index] + "&size=20") } ?: return@launch)
            adapter.notifyDataSetChanged()
        }
    }
}
