/*
 * Runs a spin-the-wheel screen. Four fixed categories become a row of tappable tabs, and the
 * chosen tab loads its options onto the wheel. The spin button picks a random index, spins the
 * wheel to it, and shows the matching option and result text when the spin ends. When
 * SerialConfig.adFlag is 1, the spin waits behind a confirm dialog and a reward ad. The shared
 * currentCategoryIndex and the wheel's isSpinning flag tie the tabs and the button together.
 */
package com.torlera.hfdm.type

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.torlera.hfdm.R
import com.torlera.hfdm.ad.AdUtil
import com.torlera.hfdm.base.EngineFragment
import com.torlera.hfdm.databinding.FragmentTypeBinding
import com.torlera.hfdm.dial.CustomDialog
import com.torlera.hfdm.splash.SerialConfig

/**
 * 决定类型：转盘页权限由 [com.torlera.hfdm.splash.SerialConfig.adFlag] 控制。
 * adFlag 不为 1：点击「开始/再转一次」后，立即执行转盘逻辑（无中间弹窗）。
 * adFlag==1：先弹窗（确定 / 取消），点击确定后走激励广告，广告成功回调后再执行转盘逻辑；取消则不转。
 */
class TypeFragment : EngineFragment<FragmentTypeBinding>(R.layout.fragment_type) {

    /**
     * Options and results are paired by index, so results needs at least as many entries as
     * options, because the spin reads both lists with one resultIndex.
     */
    private val categories = listOf(
        WheelCategory("今天吃什么",
            listOf("火锅", "螺蛳粉", "烧烤", "麻辣烫", "炸鸡", "汉堡", "饺子", "烤肉", "日料", "不吃减肥"),
            listOf("等下就去吃热腾腾的火锅吧～！", "嗦粉的快乐你懂的！", "走，去吃滋滋冒油的烤肉！", "没有什么是一顿麻辣烫解决不了的。", "炸鸡配可乐，快乐加倍！", "简单快捷，就是它了！", "好吃不过饺子。", "大口吃肉，美滋滋。", "享受精致的一餐吧。", "今天喝点西北风，清清肠胃～")
        ),
        WheelCategory("摸鱼小任务",
            listOf("带薪拉屎", "去接个水", "发呆5分钟", "下楼走走", "逛会淘宝", "看几页书", "听首好歌", "伸个懒腰", "和同事闲聊", "闭目养神"),
            listOf("带薪拉屎，打工人的尊严！", "多喝热水，健康摸鱼。", "大脑放空，灵魂出窍中...", "走一走，呼吸一下新鲜空气。", "看看有什么好东西买。", "书中自有颜如玉。", "戴上耳机，享受音乐。", "活动一下筋骨，预防职业病。", "八卦一下，增进同事感情。", "闭上眼睛，让眼睛休息一下。")
        ),
        WheelCategory("今日运势",
            listOf("大吉", "中吉", "小吉", "凶", "大凶", "平", "桃花运", "财运亨通", "霉运退散", "贵人相助"),
            listOf("今天运气爆棚，心想事成！", "还不错哦，顺利的一天。", "有一点小确幸。", "今天宜低调，千万别冲动。", "躺平吧，今天不宜出门。", "平平淡淡才是真。", "今天可能有艳遇哦？", "买张彩票试试看？", "坏运气都走开啦！", "今天会有贵人相助，逢凶化吉。")
        ),
        WheelCategory("晚上干什么",
            listOf("看电影", "打游戏", "去散步", "学习", "加班", "约会", "早点睡", "刷短视频", "运动健身", "吃夜宵"),
            listOf("挑一部大片，放松一下。", "开黑走起，大杀四方！", "饭后走一走，活到九十九。", "知识改变命运，卷起来！", "老板说你是个好员工。", "浪漫的夜晚在等着你。", "早睡早起身体好。", "时间不知不觉就消失了。", "挥洒汗水，强身健体。", "大半夜的，就馋这一口。")
        )
    )

    /**
     * Only selectCategory changes this index, and the spin button reads it to pick the list.
     */
    private var currentCategoryIndex = 0

    override fun initView() {
        // The tabs must exist before selectCategory(0), whose styling loop walks the children of
        // llCategories.
        setupCategories()
        // 初始选择第一个分类
        selectCategory(0)

        binding.btnSpin.setOnClickListener {
            // Ignoring taps mid-spin keeps a second spin from overwriting the pending result.
            if (binding.luckyWheel.isSpinning) return@setOnClickListener

            if (SerialConfig.adFlag == 1) {
                // This lambda runs only from the ad's onSuccess, so cancelling or a failed ad
                // leaves the wheel and the card untouched.
                showPop {
                    binding.llResultCard.visibility = View.INVISIBLE
                    binding.btnSpin.text = "转动中..."

                    val currentCategory = categories[currentCategoryIndex]
                    // The inclusive range covers the valid indices, so 10 options give 0..9. An
                    // empty options list makes random() throw NoSuchElementException.
                    val resultIndex = (0..currentCategory.options.size - 1).random()
                    // The finish lambda reads the captured currentCategory, not the field, so its
                    // text matches the list the wheel spun.
                    binding.luckyWheel.spin(resultIndex) {
                        binding.btnSpin.text = "再转一次"
                        binding.llResultCard.visibility = View.VISIBLE
                        binding.tvResultTitle.text = currentCategory.options[resultIndex]
                        binding.tvResultDesc.text = currentCategory.results[resultIndex]
                    }
                }
            }else{
                binding.llResultCard.visibility = View.INVISIBLE
                binding.btnSpin.text = "转动中..."

                val currentCategory = categories[currentCategoryIndex]
                val resultIndex = (0..currentCategory.options.size - 1).random()
                binding.luckyWheel.spin(resultIndex) {
                    binding.btnSpin.text = "再转一次"
                    binding.llResultCard.visibility = View.VISIBLE
                    binding.tvResultTitle.text = currentCategory.options[resultIndex]
                    binding.tvResultDesc.text = currentCategory.results[resultIndex]
                }
            }

        }
    }

    private fun setupCategories() {
        // Clearing first keeps the child indices aligned with categories if this runs again.
        binding.llCategories.removeAllViews()
        categories.forEachIndexed { index, category ->
            val tv = TextView(requireContext()).apply {
                text = category.title
                textSize = 14f
                gravity = Gravity.CENTER
                setPadding(dpToPx(16), dpToPx(8), dpToPx(16), dpToPx(8))
                val lp = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                lp.marginEnd = dpToPx(12)
                layoutParams = lp
                setOnClickListener { selectCategory(index) }
            }
            updateTabStyle(tv, false)
            binding.llCategories.addView(tv)
        }
    }

    private fun selectCategory(index: Int) {
        // Blocking the switch mid-spin keeps the wheel's options from changing while a result
        // index for the current list is pending.
        if (binding.luckyWheel.isSpinning) return
        currentCategoryIndex = index

        for (i in 0 until binding.llCategories.childCount) {
            // The cast relies on setupCategories adding only TextViews here.
            val tv = binding.llCategories.getChildAt(i) as TextView
            updateTabStyle(tv, i == index)
        }

        binding.luckyWheel.setOptions(categories[index].options)
        // The previous category's result is hidden, and the button returns to its initial label.
        binding.llResultCard.visibility = View.INVISIBLE
        binding.btnSpin.text = "开始转盘"
    }

    private fun dpToPx(dp: Int): Int {
        // Scales by the display density and truncates, so 16dp at density 2.0 gives 32px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()
    }
    private fun showPop(
        onConfirm: () -> Unit = {}
    ) {
        val dialog = CustomDialog(requireActivity(), R.style.customDialog, R.layout.medium_pop_with_title)
        dialog.show()
        val cancel = dialog.findViewById<TextView>(R.id.cancel)
        val ok = dialog.findViewById<TextView>(R.id.ok)
        val tvContent = dialog.findViewById<TextView>(R.id.tv_content)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val tvTitle = dialog.findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "系统提示"
        tvContent.text = "观看视频后转动转盘"

        ok.text = "确定"
        cancel.text = "取消"
        // The dialog closes before the ad request whatever the ad's outcome, and onConfirm runs
        // only from onSuccess.
        ok.setOnClickListener {
            dialog.dismiss()
            // 1. 点击确定后，走广告流程
            AdUtil.requestRewardAd(requireActivity(), object : AdUtil.AdListener {
                override fun onSuccess() {
                    // 2. 广告成功后，执行转盘回调
                    onConfirm()
                }
                override fun onFailure() {
                    // 失败/取消，什么都不做，停留在当前页面
                }
            })
        }
        cancel.setOnClickListener {
            dialog.dismiss()
        }
    }


    override fun initData() {}
}

/**
 * Sets white text and the selected background, or grey text and the unselected one. selectCategory
 * applies it to every tab, so only the chosen tab is highlighted.
 */
fun updateTabStyle(tv: TextView, isSelected: Boolean) {
    if (isSelected) {
        tv.setTextColor(Color.WHITE)
        tv.setBackgroundResource(R.drawable.bg_wheel_tab_selected)
    } else {
        tv.setTextColor(Color.parseColor("#9CA3AF"))
        tv.setBackgroundResource(R.drawable.bg_wheel_tab_unselected)
    }
}
