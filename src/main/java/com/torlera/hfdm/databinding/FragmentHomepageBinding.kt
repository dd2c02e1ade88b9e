/*
 * View lookups for the home page, built by EngineFragment's reflection from the inflated root.
 * Each field is resolved once, and assigning a missing id to a non-null field throws, so every id
 * must exist in the layout.
 */
package com.torlera.hfdm.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.torlera.hfdm.R

class FragmentHomepageBinding(root: View) {
    val vpBanner: ViewPager2 = root.findViewById(R.id.vp_banner)
    /**
     * Three banner indicators; tests expect alpha 1 for the current book and 0.5 for the others.
     */
    val indicator1: View = root.findViewById(R.id.indicator1)
    val indicator2: View = root.findViewById(R.id.indicator2)
    val indicator3: View = root.findViewById(R.id.indicator3)
    val rvRemBookList: RecyclerView = root.findViewById(R.id.rv_rem_book_list)
    val rvComicRank: RecyclerView = root.findViewById(R.id.rv_comic_rank)
    val rvRenqiGrid: RecyclerView = root.findViewById(R.id.rv_renqi_grid)
    val rvRecentUpdateGrid: RecyclerView = root.findViewById(R.id.rv_recent_update_grid)
    val rvFinishGrid: RecyclerView = root.findViewById(R.id.rv_finish_grid)
    /**
     * The More labels; HomePageTest shows tvRankMore opening the Find page on its rank tab.
     */
    val tvRecommendMore: TextView = root.findViewById(R.id.tv_recommend_more)
    val tvRankMore: TextView = root.findViewById(R.id.tv_rank_more)
    val tvRenqiMore: TextView = root.findViewById(R.id.tv_renqi_more)
    val tvRecentUpdateMore: TextView = root.findViewById(R.id.tv_recent_update_more)
    val tvFinishMore: TextView = root.findViewById(R.id.tv_finish_more)
    /**
     * Holds the feed ad only when SerialConfig.adFlag is 1.
     */
    val feedContainer: FrameLayout = root.findViewById(R.id.feed_container)
    /**
     * Opens FavoriteListActivity.
     */
    val tvBookshelfManage: TextView = root.findViewById(R.id.tv_bookshelf_manage)
    /**
     * Visible while no book is favorited, gone once one is.
     */
    val llBookshelfEmpty: LinearLayout = root.findViewById(R.id.ll_bookshelf_empty)
    val rvBookshelf: RecyclerView = root.findViewById(R.id.rv_bookshelf)
    /**
     * Clearing shows llHistoryEmpty and hides rvHistory.
     */
    val tvHistoryClear: TextView = root.findViewById(R.id.tv_history_clear)
    val llHistoryEmpty: LinearLayout = root.findViewById(R.id.ll_history_empty)
    val rvHistory: RecyclerView = root.findViewById(R.id.rv_history)
}
