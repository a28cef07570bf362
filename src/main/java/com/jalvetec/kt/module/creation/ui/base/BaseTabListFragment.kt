/*
 * Base screen that shows one child page per tab in a ViewPager under a row of up to five tab
 * labels, with a bottom delete panel and a manage-mode flag for subclasses. Subclasses supply the
 * tabs, the child fragment for each tab, and hooks for manage-mode changes and delete clicks.
 * initView builds the pager, binds each tab to a label and picks the starting page. After that,
 * page changes, label clicks, edit mode and the export event keep the current page, the selected
 * label and its background in step. Labels are reached by tabType through tabMap and by position
 * through tvTabs.
 */
package com.jalvetec.kt.module.creation.ui.base

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.jalvetec.framework.utils.animation.EnterType
import com.jalvetec.framework.utils.animation.ViewShowAnimationHelper
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.getSafeNull
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.creation.databinding.KtCreationBaseTabListFragmentBinding
import com.jalvetec.laihuabase.base.AppConfig
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.viewbinding.BaseBindVMFragment

import java.util.concurrent.atomic.AtomicBoolean

abstract class BaseTabListFragment<VM : BaseViewModel> : BaseBindVMFragment<VM, KtCreationBaseTabListFragmentBinding>() {
    /**
     * Subclasses read this flag. Writing it directly skips onMangeModeChange, which only
     * setInMangeMode triggers.
     */
    internal var isInMangeMode = false
    fun isInMangeMode(): Boolean{
        return isInMangeMode
    }

    /**
     * 设置是否在管理状态下
     *
     * @param value Boolean 是否处于管理状态
     *
     * 注意：该函数为public供外界调用
     */
    fun setInMangeMode(value: Boolean) {
        // Stored before the callback so onMangeModeChange already sees the new value.
        isInMangeMode = value
        onMangeModeChange()
    }

    /**
     * 管理状态变化时调用
     *
     */
    abstract fun onMangeModeChange()

    /**
     * 点击删除区域时调用，子类可重写
     */
    open protected fun onClickDeleteAction() {}


    enum class TabWidthMode {
        // 包裹内容 + 左右间距 6dp
        WRAP,
        // 固定宽度 106dp
        FIXED_106DP
    }

    /**
     * 子类可重写以决定 TabWidth 模式（默认 FIXED_106DP）
     */
    protected open fun tabWidthMode(): TabWidthMode = TabWidthMode.FIXED_106DP

    /** 指定初始选中的 tab 下标 */
    private var specifiedTabIndex = 0
    /** 指定初始选中的 tabType（与 tabs 中某个 WorkTab.tabType 匹配即可） */
    private var specifiedTabType: Int? = null

    fun getSpecifiedTabIndex(): Int {
        return specifiedTabIndex
    }

    fun setSpecifiedTabIndex(value: Int) {
        specifiedTabIndex = value
    }

    fun getSpecifiedTabType(): Int? {
        return specifiedTabType
    }

    fun setSpecifiedTabType(value: Int?) {
        specifiedTabType = value
    }

    override fun initFragmentConfig(config: AppConfig) {
        super.initFragmentConfig(config)
        config.isApplyRxBus = true
    }

    abstract fun getChildFragment(workTab: WorkTab): Fragment

    /**
     * 初始化需要展示的类型
     *
     * @return ArrayList<WorkTab>
     */
    abstract fun initTabs(): ArrayList<WorkTab>
    abstract fun autoRefresh()


    /**
     * 获取需要展示的各个Tab，按 tabOrder 降序排列
     * 不允许覆盖或修改
     *
     */
    protected val tabs: ArrayList<WorkTab> by lazy {
        val list = initTabs()
        if (list.size > 1) {
            // Sorted once, on first access, with a stable sort, so tabs that share a tabOrder keep
            // their initTabs order; orders 1, 3, 2 become 3, 2, 1.
            list.sortWith(TabOrderDescendingComparator())
        }
        list
    }
    /**
     * Keyed by tabType, so tabType values are expected to be unique: a repeated tabType replaces
     * the earlier label in this map.
     */
    private var tabMap = hashMapOf<Int, TextView>()

    /**
     * 顶部的 Tab 文本控件，初始全部隐藏
     *
     * @return ArrayList<TextView>
     */
    private val tvTabs: ArrayList<TextView> by lazy {
        // Only five label views exist, so initTabs must return at most five tabs, because initView
        // indexes this list by tab position.
        val arrayList = arrayListOf<TextView>()
        arrayList.add(layout.tvTab1)
        arrayList.add(layout.tvTab2)
        arrayList.add(layout.tvTab3)
        arrayList.add(layout.tvTab4)
        arrayList.add(layout.tvTab5)
        arrayList.forEach { it.setVisibility(View.GONE) }
        arrayList.subList(0, tabs.size - 1)
        arrayList
    }

    override fun initView() {
        applyTabWidthMode()

        // With a single tab, the tab row is hidden.
        layout.llTable.visibility = if (tabs.size > 1) View.VISIBLE else View.GONE
        // After the screen is made again, the pager shows the pages restored under its own tags, so
        // those are reused instead of new unattached ones.
        layout.vp.adapter = ViewPagerAdapter(tabs.mapIndexed { i, it -> childFragmentManager.findFragmentByTag("android:switcher:${layout.vp.id}:$i") ?: getChildFragment(it) }.toTypedArray(), tabs.map { it.tabName }.toTypedArray())
        // Keeps every page alive instead of only its neighbours, so switching tabs keeps each
        // page's views.
        layout.vp.offscreenPageLimit = tabs.size

        // --- 初始选中索引：默认用 specifiedTabIndex，指定了 tabType 时用匹配的 tab 下标 ---
        var initialIndex = specifiedTabIndex

        // The starting page is specifiedTabIndex unless a tab's tabType equals specifiedTabType;
        // with several matches the last one wins. For example, tabTypes 1, 2, 3 with
        // specifiedTabType 3 start on index 2. The highlight still begins on index 0, and setting
        // currentItem below fires onPageSelected, which moves it when the start differs.
        tabs.forEachIndexed { index, workTab ->
            tvTabs[index].isSelected = index == 0
            tvTabs[index].text = workTab.tabName
            tabMap[workTab.tabType] = tvTabs[index]
            tvTabs[index].setVisible(true)
            if (specifiedTabType != null && specifiedTabType == workTab.tabType) {
                initialIndex = index
            }
            tvTabs[index].setOnClickListener {
                setTabSelect(index)
            }
        }

        changeFragmentType()
        // Registered before currentItem is set, so the initial jump already updates the highlight.
        layout.vp.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Sent on each page change, including the initial jump when initialIndex is not 0.
                RxBus.getDefault().send(524577, AtomicBoolean(true))
                tabMap.forEach {
                    // Matches by tabType rather than by index, so the label bound to
                    // tabs[position] in tabMap gets the highlight.
                    it.value.isSelected = it.key == tabs[position].tabType
                }
                changeFragmentType()
            }

        })

        layout.vp.currentItem = initialIndex

        //删除对话框弹窗触发切换
        layout.clDelete.onClick {
            onClickDeleteAction()
        }
    }

    /**
     * 只调整顶部导航容器，不干预各个子页面高度。
     * - WRAP：包裹内容；左右间距 6dp；
     * - FIXED_106DP：包裹内容；左右间距 12dp；每个tab固定宽106dp。
     */
    private fun applyTabWidthMode() {
        val mode = tabWidthMode()
        // The cast assumes llTable sits directly inside a ConstraintLayout.
        val lp = layout.llTable.layoutParams as ConstraintLayout.LayoutParams

        // Both modes wrap the row's width. They differ only in side margins: 6 dp for WRAP and 12
        // dp for FIXED_106DP.
        when (mode) {
            TabWidthMode.WRAP -> {
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
                lp.marginStart = getDpInt(6f)
                lp.marginEnd = getDpInt(6f)
            }
            TabWidthMode.FIXED_106DP -> {
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
                lp.marginStart = getDpInt(12f)
                lp.marginEnd = getDpInt(12f)
            }
        }
        layout.llTable.layoutParams = lp

        // Applies to all five labels, visible or not. Weight 0 stops the LinearLayout from
        // stretching them, so FIXED_106DP labels stay exactly 106 dp wide.
        tvTabs.forEach { tv ->
            val tvLp = tv.layoutParams as LinearLayout.LayoutParams
            when (mode) {
                TabWidthMode.WRAP -> {
                    tvLp.width = LinearLayout.LayoutParams.WRAP_CONTENT
                    tvLp.weight = 0f
                }
                TabWidthMode.FIXED_106DP -> {
                    tvLp.width = getDpInt(106f)
                    tvLp.weight = 0f
                }
            }
            tv.layoutParams = tvLp
        }
    }

    /**
     * Returns the adapter's fragment at the current page as T. Returns null when the adapter is
     * not this class's ViewPagerAdapter or when any step throws.
     */
    fun <T : Fragment> getCurrentChildFragment(): T? {
        val vp = layout.vp
        val fragment = runCatching {
            val adapter = vp.adapter
            if (adapter is BaseTabListFragment<*>.ViewPagerAdapter) {
                adapter.getItem(vp.currentItem)
            } else {
                null
            }
        }.getOrNull()
        return fragment as? T
    }

    /**
     * Only repaints from each label's isSelected, so callers set isSelected first; labels outside
     * tabMap keep their background.
     */
    private fun changeFragmentType() {
        tabMap.forEach {
            changeTvStatus(it.value)
        }
    }

    private fun changeTvStatus(tv: TextView) {
        if (tv.isSelected) {
            tv.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_radius_24dp_gradient_select_inset)
        } else {
            tv.background = null
        }
    }

    /**
     * Pages come from the array built in initView. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT moves
     * only the visible page to RESUMED.
     */
    inner class ViewPagerAdapter(private val list: Array<Fragment>, private val tabs: Array<String>) :
        FragmentPagerAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getItem(position: Int): Fragment {
            return list[position]
        }

        override fun getCount(): Int {
            return list.size
        }

        override fun getPageTitle(position: Int): String {
            return tabs[position]
        }
    }


    /**
     * * 编辑模式
     * 切换TabSelect 不允许
     */
    protected fun setEditMode(type: Int) {
        // Only type 1 enables label clicks and paging, and then the highlight is rebuilt by index
        // from the current page. Any other type disables both.
        val isSelectMode = type == 1
        tvTabs.forEach {
            it.isEnabled = isSelectMode
        }
        layout.vp.setScrollEnable(isSelectMode)
        if (isSelectMode) {
            tvTabs.forEachIndexed { index, tv ->
                tv.isSelected = index == layout.vp.currentItem
            }
            changeFragmentType()
        } else {
            val selectTvBg = Color.parseColor("#F4F4F4")
            val noSelectTvBg = Color.parseColor("#4D9A9A9A")
            tvTabs.forEach { }
        }
    }

    /**
     * 设置Tab选中
     * @param selectIndex Int
     */
    protected fun setTabSelect(selectIndex: Int) {
        // Changing currentItem fires onPageSelected when the page differs. The loop below also
        // covers a click on the page already shown.
        layout.vp.currentItem = selectIndex
        tvTabs.forEachIndexed { index, tv ->
            tv.isSelected = index == selectIndex
        }
        changeFragmentType()
    }

    /**
     * 获取WorkTab
     * @param position Int 位置Index
     * @return WorkTab? 存在返回WorkTab,不存在返回null
     */
    protected fun getWorkType(position: Int): WorkTab? {
        return this@BaseTabListFragment.tabs.getSafeNull(position)
    }

    /**
     * 导出成功后切换到 tabType 为 1 的列表
     */
    @Subscribe(code = 24582)
    fun onExportSuccessReturnCreationList() {
        // With no tab of tabType 1 the page stays as it is; with several, the last match is shown.
        tabs.forEachIndexed { index, t ->
            if (t.tabType == 1) {
                layout.vp.currentItem = index
            }
        }
    }

    protected fun setDeleteMode(enter: Boolean) {
        if (enter) {
            // Checked so show runs only when the panel is not already showing; hide has no such
            // check.
            if (!deleteDialogAnimation.isShowing()) {
                deleteDialogAnimation.show()
            }
        } else {
            deleteDialogAnimation.hide()
        }
    }

    /**
     * 删除弹窗动画
     */
    private val deleteDialogAnimation by lazy {
        // Created on first use, after the binding exists, from the delete panel with a
        // bottom-entry animation.
        ViewShowAnimationHelper(layout.clDelete, EnterType.BOTTOM_IN)
    }
}
