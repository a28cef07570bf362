/*
 * Provides a panel for picking a virtual background: it inflates its layout, wires the outside
 * area, back and clear buttons to IRecordSettingChangeListener, and builds a tabbed ViewPager of
 * per-category list fragments once category data is supplied. initMainViews places a custom
 * category with id -1 ahead of the supplied categories. The current choice lives in mVirtualBgUrl
 * and mVirtualBgCategoryId. A single item listener, shared by all pages, records each pick, clears
 * the selection in every other cached page and forwards the change. Pages are cached by category
 * id, so the clear button and setCustomizeVirtualBg can reach pages that have already been
 * created.
 */
package com.jalvetec.video.module.creative.editor.widget.setting

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.function.getResColor
import com.jalvetec.framework.utils.getS
import com.jalvetec.kt.module.entity.local.creative.Category
import com.jalvetec.operations.sensor.trackEvent
import com.jalvetec.video.module.creative.editor.R
import com.jalvetec.video.module.creative.editor.adapter.VirtualBgAdapter
import com.jalvetec.video.module.creative.editor.databinding.VideoCreativeLayoutSettingVirtualBgBinding
import com.jalvetec.video.module.creative.editor.fragment.VirtualBgListFragment
import com.jalvetec.video.module.entity.setting.VirtualBgBean
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/**
 * isHorizontalTemplate is passed to every list fragment the pager creates, and every selection
 * change leaves through iRecordSettingChangeListener.
 */
class SettingVirtualBgLayout @JvmOverloads constructor(context: Context,
                                                       private val isHorizontalTemplate: Boolean,
                                                       private val iRecordSettingChangeListener: IRecordSettingChangeListener,
                                                       attrs: AttributeSet? = null,
                                                       defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated without a parent; init then attaches the root as a child, so the findViewById
     * lookups in initViews search that subtree.
     */
    private val binding = VideoCreativeLayoutSettingVirtualBgBinding.inflate(LayoutInflater.from(context))

    private var vOther: View? = null
    private var ivBack: ImageView? = null
    private var imageVirtualBgNone: ImageView? = null
    private var virtualBgFragmentViewpager: ViewPager? = null
    private var virtualBgFragmentTab: MagicIndicator? = null

    private lateinit var mIndicatorAdapter: IndicatorAdapter
    private lateinit var mVirtualBgListener: VirtualBgAdapter.OnItemClickListener
    private var isVirtualBg = false
    private var mIsFinishInflate = false
    private var mVirtualBgUrl : String? = null
    /**
     * Starts at -2, which differs from the custom tab id -1; getCurrentVirtualBgInfo returns -2
     * until an item is picked.
     */
    private var mVirtualBgCategoryId = -2
    private val mCategoryList = arrayListOf<Category>()
    /**
     * Sent with every onVirtualBgChange call; nothing in this class reassigns it.
     */
    private var mVirtualBgUrlIndex = 1
    /**key: mCategoryId, value VirtualBgListFragment*/
    private val mFragmentCache = hashMapOf<Int, VirtualBgListFragment>()
    /**
     * IndicatorAdapter.getTitleView appends every title view it creates here.
     */
    private val mTextList = ArrayList<ColorTransitionPagerTitleView>()

    init {
        // -1 for both width and height means MATCH_PARENT, so the inflated content fills this
        // layout.
        addView(binding.root, -1, -1)
        initViews()
        initListeners()
    }

    private fun initViews() {
        vOther = findViewById(R.id.vOther)
        ivBack = findViewById(R.id.ivBack)
        imageVirtualBgNone = findViewById(R.id.imageVirtualBgNone)
        virtualBgFragmentViewpager = findViewById(R.id.virtualBgFragmentViewpager)
        virtualBgFragmentTab = findViewById(R.id.virtualBgFragmentTab)
    }

    private fun initListeners() {
        createVirtualBgListener()
        vOther?.setOnClickListener {
            iRecordSettingChangeListener.onOpenSetting(false)
        }

        ivBack?.setOnClickListener {
            iRecordSettingChangeListener.onCloseSupplementSetting()
        }

        imageVirtualBgNone?.setOnClickListener {
            // Clearing stores an empty URL and reports it with isAdd false; mVirtualBgCategoryId
            // keeps its last value.
            mVirtualBgUrl = ""
            iRecordSettingChangeListener.onVirtualBgChange(isVirtualBg, "", mVirtualBgUrlIndex, false)
            val mapCache = if (mFragmentCache.size == 0) null else mFragmentCache
            // Tabs are built only by initMainViews, so the fragment cache stays empty until
            // category data is set; with an empty cache there is no page to clear, otherwise
            // every cached page drops its selection.
            mapCache?.values?.forEach { it.cancelSelectedStatus() }
            ToastUtils.show(getS(R.string.illustrate_module_cancel_virtual_bg))
        }
    }

    /**
     * Keeps the selection on at most one page: every cached fragment except the one for categoryId
     * drops its selected state.
     */
    fun cancelOtherSelectedStatus(categoryId: Int) {
        mFragmentCache.forEach {
            if (it.key != categoryId) {
                it.value.cancelSelectedStatus()
            }
        }
    }

    /**
     * Lazily creates one listener and returns the same instance on later calls. initListeners
     * creates it first, and MyAdapter.getItem hands it to each new fragment.
     */
    private fun createVirtualBgListener() : VirtualBgAdapter.OnItemClickListener {
        if (!this::mVirtualBgListener.isInitialized) {
            mVirtualBgListener = object : VirtualBgAdapter.OnItemClickListener {
                override fun onItemSelected(bean: VirtualBgBean, index: Int, categoryId: Int) {
                    // -1 is the id of the custom category that initMainViews inserts first.
                    if (categoryId == -1) {
                        trackEvent("show_custom_background")
                    } else {
                        trackEvent("show_uncustom_background")
                    }
                    cancelOtherSelectedStatus(categoryId)
                    mVirtualBgCategoryId = categoryId
                    // An add tile keeps the previous URL. For example, with "a" selected, tapping
                    // add sends "a" with isAdd true, so the receiver can start adding without
                    // losing the current background.
                    mVirtualBgUrl = if (!bean.isAdd) bean.url else mVirtualBgUrl
                    iRecordSettingChangeListener.onVirtualBgChange(isVirtualBg, mVirtualBgUrl, mVirtualBgUrlIndex, bean.isAdd)
                }
            }
        }
        return mVirtualBgListener
    }

    /**
     * The first value is the current URL (null, empty or a chosen URL); the second is the category
     * of the last pick.
     */
    fun getCurrentVirtualBgInfo() = Pair(mVirtualBgUrl, mVirtualBgCategoryId)

    fun setIsVirtualBg(isVirtualBg: Boolean = false) {
        // Returns early when the value is unchanged, so repeated calls with the same flag leave
        // the state as it is.
        if (this.isVirtualBg == isVirtualBg) return
        this.isVirtualBg = isVirtualBg
    }

    fun setVirtualBg(virtualBgUrl: String? = null) {
        mVirtualBgUrl = virtualBgUrl
    }

    fun setCustomizeVirtualBg(url: String) {
        // Only the custom page (id -1) receives the URL. If the pager has not created that page
        // yet, the call does nothing.
        val tab = mFragmentCache[-1]
        tab?.addCustomVirtualBg(url)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        mIsFinishInflate = true
    }

    /**
     * LayoutInflater calls onFinishInflate after inflating a view from XML. Otherwise the tabs are
     * built on the first global layout, and the listener removes itself so it runs only once.
     */
    fun setVirtualBgClassifyData(list: List<Category>, mFragmentManager: FragmentManager) {
        if (mIsFinishInflate) {
            initMainViews(list, mFragmentManager)
        } else {
            this.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    initMainViews(list, mFragmentManager)
                    this@SettingVirtualBgLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }
    }

    /**
     * Clearing mCategoryList first means a repeated call does not duplicate tabs. The custom
     * category always becomes page 0, so a supplied list of 3 gives 4 pages.
     */
    private fun initMainViews(list: List<Category>, mFragmentManager: FragmentManager) {
        virtualBgFragmentViewpager?.run {
            mCategoryList.clear()
            mCategoryList.add(Category(-1, "自定义", null, false, true))
            mCategoryList.addAll(list)
            // The pager adapter and the indicator adapter both read mCategoryList, so tab index n
            // and page n show the same category.
            this@run.adapter = MyAdapter(mFragmentManager, mCategoryList)

            this@run.overScrollMode = OVER_SCROLL_NEVER
        }
        CommonNavigator(context).apply {
            mIndicatorAdapter = IndicatorAdapter(mCategoryList, mTextList)
            adapter = mIndicatorAdapter
            virtualBgFragmentTab?.navigator = this
        }

        ViewPagerHelper.bind(virtualBgFragmentTab, virtualBgFragmentViewpager)
    }

    private inner class IndicatorAdapter(val list: List<Category>, val textList: ArrayList<ColorTransitionPagerTitleView>) : CommonNavigatorAdapter() {
        override fun getCount(): Int {
            return list.size
        }

        override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
            return ColorTransitionPagerTitleView(context).apply {
                text = list[index].name
                normalColor = Color.parseColor("#99ffffff")
                selectedColor = Color.parseColor("#ffffffff")
                // Tapping a title switches the pager to that index.
                setOnClickListener { virtualBgFragmentViewpager?.currentItem = index }
                textList.add(this@apply)
            }
        }

        override fun getIndicator(context: Context?): IPagerIndicator {
            return LinePagerIndicator(context).apply {
                // MODE_EXACTLY draws the line at the fixed width set below (12dp), 2dp tall with
                // 1dp rounded corners, instead of spanning the title.
                mode = LinePagerIndicator.MODE_EXACTLY
                setLineHeight(dip2px(2f).toFloat())
                setLineWidth(dip2px(12f).toFloat())
                roundRadius = dip2px(1F).toFloat()
                startInterpolator = AccelerateInterpolator()
                endInterpolator = DecelerateInterpolator(2.0f)
                setColors(getResColor(R.color.white))
            }
        }
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed. getItem
     * returns the cached fragment for a category id when there is one; otherwise it creates the
     * fragment with the shared listener and stores it, so categories with the same id share one
     * fragment.
     */
    private inner class MyAdapter(mFragmentManager: FragmentManager, val datas: List<Category>) : FragmentStatePagerAdapter(mFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getItem(position: Int): Fragment {
            val mCategoryId = datas[position].id
            return if (mFragmentCache.containsKey(mCategoryId)) {
                mFragmentCache.getValue(mCategoryId)
            } else {
                VirtualBgListFragment.newInstance(mCategoryId, isHorizontalTemplate, createVirtualBgListener()).also {
                    mFragmentCache[mCategoryId] = it
                }
            }
        }

        override fun getCount(): Int {
            return datas.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return datas[position].name
        }
    }
}
