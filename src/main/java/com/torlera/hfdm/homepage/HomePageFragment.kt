/*
 * Builds the home screen: a banner pager, five remote book sections, a bookshelf read from local
 * favorites and a reading-history list. initView first gives every adapter the mutable list it
 * shows, then starts one coroutine per section. Each request runs on the IO dispatcher, then
 * refills its list in place on the main thread. For each book it then sets a thumbnail URL and
 * launches a detail request that patches author, categories and introduction later. The local
 * lists are read again on every onResume, and the banner auto-scroll loop runs from the end of the
 * banner load until onDestroyView.
 */
package com.torlera.hfdm.homepage

import android.content.Context
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torlera.hfdm.R
import com.torlera.hfdm.ad.AdUtil
import com.torlera.hfdm.base.EngineFragment
import com.torlera.hfdm.base.throttleClick
import com.torlera.hfdm.comic.BannerViewPagerAdapter
import com.torlera.hfdm.comic.ComicDetailActivity
import com.torlera.hfdm.comic.ComicRankAdapter
import com.torlera.hfdm.comic.RecentUpdateGridAdapter
import com.torlera.hfdm.comic.RecommendBookAdapter
import com.torlera.hfdm.comic.SeriesApi
import com.torlera.hfdm.comic.bean.BookItemBean
import com.torlera.hfdm.comic.bean.ReadingHistoryItem
import com.torlera.hfdm.databinding.FragmentHomepageBinding
import com.torlera.hfdm.mine.FavoriteListActivity
import com.torlera.hfdm.splash.MainActivity
import com.torlera.hfdm.splash.SerialConfig
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 首页 ( 首页Banner+漫画数据展示)
 */
class HomePageFragment : EngineFragment<FragmentHomepageBinding>(R.layout.fragment_homepage) {

    /**
     * Nothing is loaded here; all setup and every request starts from initView.
     */
    override fun initData() {}

    // 定义底部四个容器
    lateinit var comicRankAdapter: ComicRankAdapter
    /**
     * Each section adapter is constructed with its matching list below, and loadSection and
     * loadDetail later change that same list in place and notify the adapter.
     */
    lateinit var recentUpdateGridAdapter: RecentUpdateGridAdapter
    lateinit var renqiAdapter: RenqiAdapter
    lateinit var finishAdapter: FinishAdapter

    // Banner数据和适配器
    lateinit var bannerAdapter: BannerViewPagerAdapter
    /**
     * Filled by a query with size=3, matching the three indicator views that updateIndicator shows
     * or hides.
     */
    val bannerBooks = mutableListOf<BookItemBean>()
    /**
     * Pager position reduced modulo the banner size by the page callback; loadBannerBooks reads it
     * to draw the indicator after a load.
     */
    private var currentBannerIndex = 0
    /**
     * The single running auto-scroll loop; startBannerAutoScroll cancels any previous one, so
     * repeated starts never run two loops.
     */
    private var bannerJob: Job? = null


    // 推荐书籍适配器
    lateinit var recommendBookAdapter: RecommendBookAdapter
    /**
     * Holds the fetched recommend section in server order; refreshRecommendBooks hands the adapter
     * a shuffled copy, so what is displayed may be ordered differently from this list.
     */
    val recommendBooks = mutableListOf<BookItemBean>()
    
    // 刷新推荐书籍用的随机数生成器
    private val randomGenerator = Random(System.currentTimeMillis())
    
    // 书籍数据
    val rankBooks = mutableListOf<BookItemBean>()
    /**
     * Each list is cleared and refilled by loadSection, never replaced, because its adapter keeps
     * the reference it got at construction.
     */
    val recentUpdateGridBooks = mutableListOf<BookItemBean>()
    val renqiBooks = mutableListOf<BookItemBean>()
    val finishBooks = mutableListOf<BookItemBean>()

    // 本地管理区域
    private lateinit var homeBookshelfAdapter: HomeBookshelfAdapter
    private lateinit var homeHistoryAdapter: HomeHistoryAdapter

    /**
     * Every adapter is assigned before the request that passes it to loadSection starts, so the
     * lateinit fields are set when the loads use them; initBanner runs first and starts the banner
     * request itself.
     */
    override fun initView() {
        initBanner()
        // 初始化推荐书籍 RecyclerView
        recommendBookAdapter = RecommendBookAdapter(recommendBooks) { bookItemBean ->
            Log.d("HomePageFragment", "点击了推荐书籍: ${bookItemBean.name}")
            // Every section opens the same detail screen with the tapped BookItemBean.
            ComicDetailActivity.start(requireContext(), bookItemBean)
        }
        binding.rvRemBookList.adapter = recommendBookAdapter
        binding.rvRemBookList.addItemDecoration(RemBookItemDecoration(binding.rvRemBookList))

        // 更多 按钮点击事件 -> 跳转到发现页对应的Tab
        binding.tvRecommendMore.throttleClick { // 点击了推荐
            (requireActivity() as? MainActivity)?.switchToFindPage(0)
        }
        // The tab indices 0 to 4 follow the same order as the SeriesApi.SECTIONS indices used by
        // the load functions below: recommend, rank, renqi, recent update, finish. When the host
        // is not a MainActivity, the safe cast makes the tap do nothing.
        binding.tvRankMore.throttleClick { // 点击了排行
            (requireActivity() as? MainActivity)?.switchToFindPage(1)
        }
        binding.tvRenqiMore.throttleClick { // 点击了人气
            (requireActivity() as? MainActivity)?.switchToFindPage(2)
        }
        binding.tvRecentUpdateMore.throttleClick { // 点击了最近更新
            (requireActivity() as? MainActivity)?.switchToFindPage(3)
        }
        binding.tvFinishMore.throttleClick { // 点击了完结漫画
            (requireActivity() as? MainActivity)?.switchToFindPage(4)
        }


        // 本地管理区域 - 点击管理跳转
        binding.tvBookshelfManage.throttleClick { // 点击了管理 -> 打开收藏列表
            // Opens the favorites screen; changes saved under fav_books there are picked up by
            // loadBookshelfData on the next onResume.
            FavoriteListActivity.start(requireContext())
        }

        binding.tvHistoryClear.throttleClick { // 点击了清空
            // Removing the key makes loadHistoryData read null, build an empty list and show the
            // empty placeholder at once.
            requireContext().getSharedPreferences("reading_history", Context.MODE_PRIVATE)
                .edit().remove("history_list").apply()
            loadHistoryData()
        }

        // 初始化书架适配器
        homeBookshelfAdapter = HomeBookshelfAdapter(
            emptyList()
        ) { book: BookItemBean ->
            ComicDetailActivity.start(requireContext(), book)
        }
        // Horizontal row of favorites; the adapter starts empty and is filled by loadBookshelfData
        // from onResume.
        binding.rvBookshelf.layoutManager = LinearLayoutManager(
            requireContext(), LinearLayoutManager.HORIZONTAL, false
        )
        binding.rvBookshelf.adapter = homeBookshelfAdapter

        // 初始化历史记录适配器
        homeHistoryAdapter = HomeHistoryAdapter(
            emptyList()
        ) { item: ReadingHistoryItem ->
            val bean = BookItemBean(
                id = item.bookId, name = item.bookName, work = item.bookName,
                categories = "", coverUrl = item.coverUrl, introduction = "", isLike = false
            )
            // A history entry carries only id, name and cover, so the bean passed on has work set
            // to the book name and empty categories and introduction.
            ComicDetailActivity.start(requireContext(), bean)
        }
        binding.rvHistory.layoutManager = LinearLayoutManager(
            requireContext(), LinearLayoutManager.VERTICAL, false
        )
        binding.rvHistory.adapter = homeHistoryAdapter

        // 初始化漫画排行RecyclerView
        comicRankAdapter = ComicRankAdapter(rankBooks) { bookItemBean ->
            ComicDetailActivity.start(requireContext(), bookItemBean)
        }
        binding.rvComicRank.adapter = comicRankAdapter

        // 初始化最近更新RecyclerView
        recentUpdateGridAdapter = RecentUpdateGridAdapter(recentUpdateGridBooks) { bookItemBean ->
            ComicDetailActivity.start(requireContext(), bookItemBean)
        }
        binding.rvRecentUpdateGrid.adapter = recentUpdateGridAdapter

        // 初始化人气RecyclerView
        renqiAdapter = RenqiAdapter(renqiBooks) { bookItemBean ->
            ComicDetailActivity.start(requireContext(), bookItemBean)
        }
        binding.rvRenqiGrid.adapter = renqiAdapter

        // 初始化完结漫画RecyclerView
        finishAdapter = FinishAdapter(finishBooks) { bookItemBean ->
            ComicDetailActivity.start(requireContext(), bookItemBean)
        }
        binding.rvFinishGrid.adapter = finishAdapter

        // 加载各区域的数据
        getRecommendData()
        // Each get call launches its own coroutine and returns at once, so the banner request and
        // these five run concurrently and their sections fill in whatever order the responses
        // arrive.
        getComicRankData()
        getRecentUpdateData()
        getRenqiData()
        getFinishData()
        // The feed ad is requested into feedContainer only when adFlag equals 1.
        if (SerialConfig.adFlag == 1) AdUtil.requestFeedsAd(requireActivity(), binding.feedContainer)
    }

    override fun onResume() {
        super.onResume()
        // Both local lists are read again on every resume, so data stored under these keys while
        // away appears on return.
        loadBookshelfData()
        loadHistoryData()
    }

    /** 从SharedPreferences读取收藏列表并展示 */
    private fun loadBookshelfData() {
        // Any exception, including malformed JSON, is swallowed and leaves the views as they were.
        try {
            val sp = requireContext().getSharedPreferences("fav_books", Context.MODE_PRIVATE)
            val json = sp.getString("fav_list", null)
            val type = object : TypeToken<List<BookItemBean>>() {}.type
            // A missing key yields an empty list; TypeToken keeps the element type so Gson builds
            // BookItemBean objects.
            val list: List<BookItemBean> = if (json != null) Gson().fromJson(json, type) else ArrayList()

            // On empty, the adapter is not updated, so old rows stay in it but the list is hidden
            // behind the placeholder.
            if (list.isEmpty()) {
                binding.llBookshelfEmpty.visibility = View.VISIBLE
                binding.rvBookshelf.visibility = View.GONE
            } else {
                binding.llBookshelfEmpty.visibility = View.GONE
                binding.rvBookshelf.visibility = View.VISIBLE
                homeBookshelfAdapter.updateData(list)
            }
        } catch (e: Exception) {
            // 忽略
        }
    }

    /** 从SharedPreferences读取历史记录并展示 */
    private fun loadHistoryData() {
        // Same flow as loadBookshelfData, using the reading_history file and the history_list key
        // that the clear button removes.
        try {
            val sp = requireContext().getSharedPreferences(
                "reading_history", Context.MODE_PRIVATE
            )
            val json = sp.getString("history_list", null)
            val type = object : TypeToken<List<ReadingHistoryItem>>() {}.type
            val list: List<ReadingHistoryItem> =
                if (json != null) Gson().fromJson(json, type) else ArrayList()

            if (list.isEmpty()) {
                binding.llHistoryEmpty.visibility = View.VISIBLE
                binding.rvHistory.visibility = View.GONE
            } else {
                binding.llHistoryEmpty.visibility = View.GONE
                binding.rvHistory.visibility = View.VISIBLE
                homeHistoryAdapter.updateData(list)
            }
        } catch (e: Exception) {
            // 忽略
        }
    }


    private fun initBanner() {
        // 初始化Banner适配器
        bannerAdapter = BannerViewPagerAdapter(bannerBooks) { _, bookItemBean ->
            ComicDetailActivity.start(requireActivity(), bookItemBean)
        }
        binding.vpBanner.adapter = bannerAdapter

        // 设置ViewPager2的页面切换监听器
        binding.vpBanner.registerOnPageChangeCallback(object :
            androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
            // Keeps the indicator in step with manual swipes as well as auto-scroll.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Guards the modulo below against a zero size before the banner data has loaded.
                if (bannerBooks.isNotEmpty()) {
                    // For example, position 5 with 3 books gives index 2.
                    currentBannerIndex = position % bannerBooks.size
                    updateIndicator(currentBannerIndex)
                }
            }
        })

        // 获取Banner数据
        getBannerData()
    }

    // Banner数据获取
    private fun getBannerData() {
        // Starts on the main dispatcher and moves to IO for the request; loadSection switches back
        // to Main before touching the list.
        CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) { loadBannerBooks() }
        }
    }

    // 获取系列缩略图
    fun getSeriesThumbnail(seriesId: String) {
        // Only builds a URL from the id, with no network call; the image itself is loaded wherever
        // the adapter binds coverUrl.
        val thumbnailUrl = "https://api.reader.example/api/v1/series/$seriesId/thumbnail"
        Log.d("HomePageFragment", "设置封面URL: $thumbnailUrl for seriesId: $seriesId")

        // 更新对应书籍的封面URL
        for (book in bannerBooks) {
            // Every book with a matching id is updated, and the adapter is notified once per
            // match.
            if (book.id == seriesId) {
                book.coverUrl = thumbnailUrl
                Log.d("HomePageFragment", "已更新书籍 ${book.name} 的封面URL: $thumbnailUrl")
                // 更新适配器数据
                bannerAdapter.notifyDataSetChanged()
            }
        }
    }

    // 获取系列详情
    fun getSeriesDetail(seriesId: String) {
        // Called once per banner book by loadSection, so the detail requests run concurrently;
        // loadDetail fetches on IO and then patches the books on Main.
        CoroutineScope(Dispatchers.Main).launch {
            loadSeriesDetail(seriesId)
        }
    }

    // 更新指示器状态
    fun updateIndicator(index: Int) {
        // Exactly three indicator views exist; with 2 banner books the third is hidden, and with 0
        // all are hidden.
        val indicators = listOf(
            binding.indicator1,
            binding.indicator2,
            binding.indicator3
        )

        indicators.forEachIndexed { i, view ->
            // 只更新对应的指示器（如果有相应的书籍）
            if (i < bannerBooks.size) {
                view.visibility = View.VISIBLE
                // The selected dot gets the circle_7d_r7 background at full alpha, and the others
                // get the white background at half alpha.
                if (i == index) {
                    view.setBackgroundResource(R.drawable.circle_7d_r7)
                    view.alpha = 1.0f
                } else {
                    view.setBackgroundResource(R.drawable.circle_white_r7)
                    view.alpha = 0.5f
                }
            } else {
                view.visibility = View.GONE
            }
        }
    }

    // Banner自动循环
    fun startBannerAutoScroll() {
        // Cancelling first prevents a second loop from stacking when the banner loads again.
        bannerJob?.cancel()
        bannerJob = CoroutineScope(Dispatchers.Main).launch {
            while (isActive) {
                delay(3000) // 3秒间隔
                // Checked on every tick, so an empty banner just waits instead of scrolling.
                if (bannerBooks.isNotEmpty()) {
                    // Advances from the pager's own current item, not from currentBannerIndex; the
                    // page callback then updates the indicator.
                    val nextItem = binding.vpBanner.currentItem + 1
                    binding.vpBanner.setCurrentItem(nextItem, true)
                }
            }
        }
    }

    private fun stopBannerAutoScroll() {
        bannerJob?.cancel()
        bannerJob = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The loop reads binding on every tick, so it is stopped together with the view.
        stopBannerAutoScroll()
    }


    // 推荐书籍数据获取
    private fun getRecommendData() {
        // Same dispatcher pattern as getBannerData.
        CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) {
                loadRecommendBooks()
            }
        }
    }

    // 获取推荐系列缩略图
    fun getRecommendSeriesThumbnail(seriesId: String) {
        val thumbnailUrl = "https://api.reader.example/api/v1/series/$seriesId/thumbnail"
        Log.d("HomePageFragment", "设置推荐封面URL: $thumbnailUrl for seriesId: $seriesId")

        // 更新对应书籍的封面URL
        for (book in recommendBooks) {
            if (book.id == seriesId) {
                // Called on Main from loadSection before refreshRecommendBooks runs, so the
                // shuffled copy already carries these URLs.
                book.coverUrl = thumbnailUrl
                Log.d("HomePageFragment", "已更新推荐书籍 ${book.name} 的封面URL: $thumbnailUrl")
                // 更新适配器数据
                recommendBookAdapter.notifyDataSetChanged()
            }
        }
    }

    // 获取推荐系列详情
    fun getRecommendSeriesDetail(seriesId: String) {
        CoroutineScope(Dispatchers.Main).launch {
            // loadDetail later patches the same BookItemBean objects that the shuffled copy
            // references, so details reach the displayed rows too.
            loadRecommendSeriesDetail(seriesId)
        }
    }

    // 从推荐列表中随机获取6个书籍进行刷新
    private fun refreshRecommendBooks() {
        // With nothing fetched, the adapter keeps whatever it already shows.
        if (recommendBooks.isEmpty()) return

        // 从推荐列表中随机获取6个（如果推荐列表少于6个，就取全部）
        val randomBooks = recommendBooks.shuffled(randomGenerator)
            .take(6)

        recommendBookAdapter.updateData(randomBooks)
    }

    // 漫画排行数据获取
    private fun getComicRankData() {
        // Rank section: same flow as the other sections, fed from SECTIONS[1].
        CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) { loadComicRankBooks() }
        }
    }

    // 获取排行系列缩略图
    fun getRankSeriesThumbnail(seriesId: String) {
        val thumbnailUrl = "https://api.reader.example/api/v1/series/$seriesId/thumbnail"
        for (book in rankBooks) {
            // Several books may share an id; each match is updated and the adapter is notified
            // each time.
            if (book.id == seriesId) {
                book.coverUrl = thumbnailUrl
                comicRankAdapter.notifyDataSetChanged()
            }
        }
    }

    // 获取排行系列详情
    fun getRankSeriesDetail(seriesId: String) {
        CoroutineScope(Dispatchers.Main).launch {
            loadRankSeriesDetail(seriesId)
        }
    }

    // 最近更新数据获取
    private fun getRecentUpdateData() {
        // Recent update section, fed from SECTIONS[3].
        CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) { loadRecentUpdateBooks() }
        }
    }

    // 获取最近更新系列缩略图
    fun getRecentUpdateSeriesThumbnail(seriesId: String) {
        val thumbnailUrl = "https://api.reader.example/api/v1/series/$seriesId/thumbnail"
        for (book in recentUpdateGridBooks) {
            if (book.id == seriesId) {
                book.coverUrl = thumbnailUrl
                recentUpdateGridAdapter.notifyDataSetChanged()
            }
        }
    }

    // 获取最近更新系列详情
    fun getRecentUpdateSeriesDetail(seriesId: String) {
        CoroutineScope(Dispatchers.Main).launch {
            loadRecentUpdateSeriesDetail(seriesId)
        }
    }

    // 人气数据获取
    private fun getRenqiData() {
        // Renqi section, fed from SECTIONS[2].
        CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) { loadRenqiBooks() }
        }
    }

    // 获取人气系列缩略图
    fun getRenqiSeriesThumbnail(seriesId: String) {
        val thumbnailUrl = "https://api.reader.example/api/v1/series/$seriesId/thumbnail"
        for (book in renqiBooks) {
            if (book.id == seriesId) {
                book.coverUrl = thumbnailUrl
                renqiAdapter.notifyDataSetChanged()
            }
        }
    }

    // 获取人气系列详情
    fun getRenqiSeriesDetail(seriesId: String) {
        CoroutineScope(Dispatchers.Main).launch {
            loadRenqiSeriesDetail(seriesId)
        }
    }

    // 完结漫画数据获取
    private fun getFinishData() {
        // Finish section, fed from SECTIONS[4].
        CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) { loadFinishBooks() }
        }
    }

    // 获取完结系列缩略图
    fun getFinishSeriesThumbnail(seriesId: String) {
        val thumbnailUrl = "https://api.reader.example/api/v1/series/$seriesId/thumbnail"
        for (book in finishBooks) {
            if (book.id == seriesId) {
                book.coverUrl = thumbnailUrl
                finishAdapter.notifyDataSetChanged()
            }
        }
    }

    // 获取完结系列详情
    fun getFinishSeriesDetail(seriesId: String) {
        CoroutineScope(Dispatchers.Main).launch {
            loadFinishSeriesDetail(seriesId)
        }
    }

    // 请求一个分区：成功后在主线程填充列表、刷新适配器，并逐本获取封面和详情；失败时分区保持原样
    private suspend fun loadSection(
        query: String, books: MutableList<BookItemBean>, adapter: RecyclerView.Adapter<*>,
        getThumbnail: (String) -> Unit, getDetail: (String) -> Unit, onLoaded: () -> Unit = {}
    ) {
        // A null result from the list call returns early, so a failed request leaves the section,
        // its adapter and onLoaded untouched; this line runs on the caller's IO dispatcher.
        val list = SeriesApi.list(query) ?: return
        // The list and adapter are read by the UI, so all mutation and notification happen on
        // Main.
        withContext(Dispatchers.Main) {
            books.clear()
            books.addAll(list)
            adapter.notifyDataSetChanged()
            // Thumbnails are set synchronously here, but each getDetail only launches a coroutine,
            // so details arrive after onLoaded has run.
            for (book in list) {
                getThumbnail(book.id)
                getDetail(book.id)
            }
            // Runs after every cover URL is set: for the banner it draws the indicator and starts
            // auto-scroll, and for the recommend section it shuffles.
            onLoaded()
        }
    }

    // 在IO线程获取系列详情，补全对应书籍的作者、分类和简介
    private suspend fun loadDetail(seriesId: String, books: List<BookItemBean>, adapter: RecyclerView.Adapter<*>) {
        // A null detail leaves the books unchanged and skips the notify; the rest runs on the
        // dispatcher of the caller's coroutine, which is Main for all the get detail functions.
        val detail = withContext(Dispatchers.IO) { SeriesApi.detail(seriesId) } ?: return
        // Every book with the id is patched, and the adapter is notified once after the loop.
        for (book in books.filter { it.id == seriesId }) {
            book.work = detail.work
            book.categories = detail.categories
            book.introduction = detail.introduction
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * The banner uses its own query rather than an entry from SECTIONS.
     */
    private suspend fun loadBannerBooks() =
        loadSection("sort=created&size=3", bannerBooks, bannerAdapter, ::getSeriesThumbnail, ::getSeriesDetail) {
            // On the first load currentBannerIndex is still 0, so the first dot is highlighted.
            updateIndicator(currentBannerIndex)
            startBannerAutoScroll()
        }

    private suspend fun loadSeriesDetail(id: String) = loadDetail(id, bannerBooks, bannerAdapter)

    /**
     * The same index as the recommend tab in switchToFindPage; the list is shuffled once covers
     * are set.
     */
    private suspend fun loadRecommendBooks() = loadSection(SeriesApi.SECTIONS[0] + "&size=6", recommendBooks,
        recommendBookAdapter, ::getRecommendSeriesThumbnail, ::getRecommendSeriesDetail, ::refreshRecommendBooks)

    private suspend fun loadRecommendSeriesDetail(id: String) = loadDetail(id, recommendBooks, recommendBookAdapter)

    /**
     * Index 1, matching the rank tab.
     */
    private suspend fun loadComicRankBooks() = loadSection(SeriesApi.SECTIONS[1] + "&size=6", rankBooks,
        comicRankAdapter, ::getRankSeriesThumbnail, ::getRankSeriesDetail)

    private suspend fun loadRankSeriesDetail(id: String) = loadDetail(id, rankBooks, comicRankAdapter)

    /**
     * Index 2, matching the renqi tab.
     */
    private suspend fun loadRenqiBooks() = loadSection(SeriesApi.SECTIONS[2] + "&size=6", renqiBooks,
        renqiAdapter, ::getRenqiSeriesThumbnail, ::getRenqiSeriesDetail)

    private suspend fun loadRenqiSeriesDetail(id: String) = loadDetail(id, renqiBooks, renqiAdapter)

    /**
     * Index 3, matching the recent update tab.
     */
    private suspend fun loadRecentUpdateBooks() = loadSection(SeriesApi.SECTIONS[3] + "&size=6", recentUpdateGridBooks,
        recentUpdateGridAdapter, ::getRecentUpdateSeriesThumbnail, ::getRecentUpdateSeriesDetail)

    private suspend fun loadRecentUpdateSeriesDetail(id: String) =
        loadDetail(id, recentUpdateGridBooks, recentUpdateGridAdapter)

    /**
     * Index 4, matching the finish tab.
     */
    private suspend fun loadFinishBooks() = loadSection(SeriesApi.SECTIONS[4] + "&size=6", finishBooks,
        finishAdapter, ::getFinishSeriesThumbnail, ::getFinishSeriesDetail)

    /**
     * Patches finishBooks in place and refreshes finishAdapter.
     */
    private suspend fun loadFinishSeriesDetail(id: String) = loadDetail(id, finishBooks, finishAdapter)
}
