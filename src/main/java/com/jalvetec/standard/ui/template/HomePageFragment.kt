/*
 * Builds the home screen: a banner carousel, two creative entry cards, a horizontal recommend
 * list, and a two-tab area whose child fragments swap inside one container, all under a collapsing
 * app bar with pull-to-refresh. On init the presenter is created, then loadData asks it for banner
 * and recommend data, which come back through onBannerChange and onLoadRecommendCollectionData
 * into the ItemBannerView and RecommendCollectHolder inner classes. Pull-to-refresh reloads that
 * data and passes refresh and load-more to whichever child fragment is current. The app bar's
 * scroll offset, kept in appBarOffsetY, sets the bar background and status-bar font, and banner
 * page changes reuse that offset.
 */
package com.jalvetec.standard.ui.template

import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.business.data.BannerData
import com.jalvetec.business.data.RecommendListItemData
import com.jalvetec.business.main.HomePagePresenter
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.ScreenUtils
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.function.round
import com.jalvetec.laihuabase.base.BaseFragment
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.laihuabase.statics.StatisHelper
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.laihuabase.utils.setVisible
import com.jalvetec.laihuabase.widget.PreventConflictRecyclerView
import com.jalvetec.laihuabase.widget.banner.ColorRectHintView
import com.jalvetec.laihuabase.widget.banner.LoopPagerAdapter
import com.jalvetec.laihuabase.widget.banner.RollPagerView
import com.jalvetec.laihuabase.statelayout.StateLayout
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.competition.CompetitionMgr
import com.jalvetec.standard.utils.gotoSearch
import com.jalvetec.standard.utils.gotoWebActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlin.math.abs
import kotlin.math.roundToInt
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class HomePageFragment : BaseFragment<HomePagePresenter>(), View.OnClickListener, HomePagePresenter.HomePageView, StateLayout.OnViewRefreshListener {
    /**
     * Loaded on first use from application resources. The tab navigator reads indexes 0 and 1, so
     * the array needs at least two entries.
     */
    private val tabTitles by lazy { Utils.getApplication().resources.getStringArray(R.array.home_page_tab_list) }
    private var itemBannerView: ItemBannerView? = null
    private var itemCreativeEnter: ItemCreativeEnter? = null
    private var recommendCollectHolder: RecommendCollectHolder? = null
    private var newTemplatePageFragment: NewTemplatePageFragment? = null
    private var tutorialVideoPageFragment: TutorialVideoPageFragment? = null
    /**
     * The tab fragment now shown. Pull-to-refresh, load-more and tab-title clicks are passed to
     * it.
     */
    private var currentFragment: BaseTemplateAndTutorialVideoFragment<*>? = null
    /**
     * Last vertical offset reported by the app bar: 0 when fully expanded, down to minus
     * totalScrollRange when collapsed. Banner page changes read it to apply the same
     * white-or-color rule as the offset listener.
     */
    private var appBarOffsetY = 0
    /**
     * mMainColor and mDefaultColor are the two ends of the color blended by app bar scroll
     * fraction.
     */
    private val mMainColor = ContextCompat.getColor(Utils.getApplication(), R.color.colorThemeLight)
    private val mDefaultColor = Color.parseColor("#96A3FF")
    private var mVerifyBannerColor = mMainColor
    /**
     * Last color applied or picked for the bar. The offset listener repaints only when the blended
     * color differs from it, and banner page changes overwrite it.
     */
    private var mCurrentColor = mDefaultColor
    /**
     * Handed to the current child fragment in selectTab so it can read and close the shared
     * refresh layout. Each call looks the layout up again, so once the fragment's view is gone it
     * returns false or does nothing.
     */
    private val mRefreshEventListener = object : BaseTemplateAndTutorialVideoFragment.OnRefreshLayoutControlListener {
        override fun isRefreshing(): Boolean {
            return view?.findViewById<SmartRefreshLayout>(R.id.sf_refresh_view)?.isRefreshing
                    ?: false
        }

        override fun finishRefresh() {
            view?.findViewById<SmartRefreshLayout>(R.id.sf_refresh_view)?.finishRefresh()
        }

        override fun finishLoadMore() {
            view?.findViewById<SmartRefreshLayout>(R.id.sf_refresh_view)?.finishLoadMore()
        }
    }

    override fun getResId(): Int {
        return R.layout.fragment_home_page
    }

    override fun initFragmentConfig(fragmentConfig: FragmentConfig) {
        super.initFragmentConfig(fragmentConfig)
        // Turns on the config's RxBus option; loadData below carries an RxBus @Subscribe
        // annotation.
        fragmentConfig.applyRxBus = true
    }

    override fun init(savedInstanceState: Bundle?) {
        //将我们的toolbar等view拉高至状态栏高度
        val statusHeight = ImmersionBar.getStatusBarHeight(this)
        // The presenter must exist before loadData runs a few lines down, because loadData calls
        // it directly.
        mPresenter = HomePagePresenter(this)
        val clOrientation = view!!.findViewById<ConstraintLayout>(R.id.clOrientation)
        val clParams = clOrientation.layoutParams as ConstraintLayout.LayoutParams
        // Changes the existing layout params in place rather than assigning new ones.
        clParams.setMargins(0, statusHeight, 0, 0)
        view!!.findViewById<ImageView>(R.id.btn_search).setOnClickListener(this)
        view!!.findViewById<StateLayout>(R.id.template_state_layout).setRefreshListener(this)
        // The competition button is only made visible and wired when the flag is set; otherwise it
        // keeps its layout state.
        if (CompetitionMgr.isBannerShow) {//添加赛事入口
            setVisible(view!!.findViewById<Button>(R.id.btnCompetition), true)
            view!!.findViewById<Button>(R.id.btnCompetition).setOnClickListener {
                val mUrl = CompetitionMgr.competitionDetailsUrl
                // A null or empty URL opens nothing, but the click is still tracked.
                if (!mUrl.isNullOrEmpty()) {
                    context?.gotoWebActivity(CompetitionMgr.competitionDetailsUrl)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
        // The banner and recommend holders are created after this call. onBannerChange and
        // onLoadRecommendCollectionData use safe calls, so a result arriving while they are still
        // null is dropped.
        loadData()
        // initBanner ends by calling selectTab(0), so the first tab fragment is added here, before
        // the refresh listeners exist.
        initBanner()
        initRecommendCollect()
        initRefreshLayout()
    }

    /**
     * 处理item点击后的effect事件
     */
    override fun onClick(v: View?) {
        // Only the search button is handled; every click, matched or not, is passed to the click
        // tracker.
        when (v?.id) {
            R.id.btn_search -> { //搜索
                StatisHelper.trackEvent("searchClick", "search_source", "首页-顶部搜索")
                requireActivity().gotoSearch(8, "首页-顶部搜索")
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun initRefreshLayout() {
        // A pull reloads this screen's banner and recommend data and also asks the current tab
        // fragment to refresh its own list.
        view?.findViewById<SmartRefreshLayout>(R.id.sf_refresh_view)?.setOnRefreshListener { loadData();currentFragment?.onRefresh() }
        view?.findViewById<SmartRefreshLayout>(R.id.sf_refresh_view)?.setOnLoadMoreListener { currentFragment?.onLoadMore() }
    }

    private fun initRecommendCollect() {
        val rootView: View = requireView()
        recommendCollectHolder = RecommendCollectHolder(requireContext(), rootView.findViewById(R.id.include_template_recommend))
    }

    private fun initBanner() {
        itemBannerView = ItemBannerView(view!!.findViewById(R.id.homepage_banner))
        itemCreativeEnter = ItemCreativeEnter(view!!.findViewById(R.id.template_creative_enter))
        val indicator = requireView().findViewById<MagicIndicator>(R.id.template_and_tutorial_tab)
        val navigator = CommonNavigator(context)
        navigator.isAdjustMode = true
        // Fixed at two tabs. Each title click tracks an id, scrolls the current tab to the top,
        // then switches tabs.
        navigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return 2
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ColorTransitionPagerTitleView(context)
                simplePagerTitleView.text = tabTitles[index]
                simplePagerTitleView.textSize = 16f
                simplePagerTitleView.normalColor = ContextCompat.getColor(context, R.color.color999)
                simplePagerTitleView.selectedColor = ContextCompat.getColor(context, R.color.texAimTitle)
                // Only indexes 0 and 1 occur, because getCount returns 2, so the empty-string
                // branch is not reached.
                val tabsId: String = when (index) {
                    0 -> {
                        "tabTemplate"
                    }
                    1 -> {
                        "tabTutorialVideo"
                    }
                    else -> ""
                }
                simplePagerTitleView.setOnClickListener {
                    StatisHelper.trackEvent("tabsClick", "tabContent", tabsId)
                    // Scrolls the tab that is current before the switch; clicking the already
                    // shown tab just scrolls it to the top, because switchShowFragment returns
                    // early for the same fragment.
                    currentFragment?.scrollToTop()
                    selectTab(index)
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.setColors(
                        ContextCompat.getColor(context, R.color.texAimTitle))
                indicator.mode = LinePagerIndicator.MODE_MATCH_EDGE
                // Width, height and corner radius are converted from dp to pixels.
                indicator.lineWidth = ScreenUtils.dp2px(26f).toFloat()
                indicator.lineHeight = ScreenUtils.dp2px(3f).toFloat()
                indicator.yOffset = 5f
                indicator.roundRadius = ScreenUtils.dp2px(2f).toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                return indicator
            }
        }
        indicator.navigator = navigator
        selectTab(0)
        val appBarLayout = requireView().findViewById<AppBarLayout>(R.id.root_appbar)
        val colorEvaluator = ArgbEvaluator()
        // Fraction = verticalOffset / totalScrollRange, from 0 (expanded) to -1 (collapsed). The
        // absolute value blends mDefaultColor into mMainColor.
        appBarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            appBarOffsetY = verticalOffset
            val total = appBarLayout.totalScrollRange
            val evaluateValue = verticalOffset.toFloat() / total.toFloat()
            // Example: range 600, offset -150 gives 0.25, below 0.3, so the bar stays white with
            // dark status-bar text. Offset -300 gives 0.5, so the bar takes the color halfway
            // between the two ends, with light text over a transparent status bar.
            val calculateColor = abs(evaluateValue) < 0.3
            val currentColor = colorEvaluator.evaluate(abs(evaluateValue), mDefaultColor, mMainColor) as Int
            // Skips repainting and re-running ImmersionBar while the blended color has not
            // changed.
            if (mCurrentColor != currentColor) {
                mCurrentColor = currentColor
                if (calculateColor) {//深色字体
                    appBarLayout.setBackgroundColor(Color.WHITE)
                    ImmersionBar.with(this)
                            .statusBarColorInt(Color.WHITE)
                            .autoStatusBarDarkModeEnable(true)
                            .statusBarDarkFont(true).init()
                } else {//浅色字体
                    appBarLayout.setBackgroundColor(currentColor)
                    ImmersionBar.with(this)
                            .statusBarColorInt(Color.parseColor("#00FFFFFF"))
                            .autoStatusBarDarkModeEnable(true, 0f)
                            .statusBarDarkFont(false, 0f).init()


                }
            }
        }
    }

    /**
     * Tab fragments are created on first selection and then kept, so switching back shows the same
     * instance with its state.
     */
    private fun selectTab(position: Int) {
        when (position) {
            0 -> {
                if (newTemplatePageFragment == null) {
                    newTemplatePageFragment = NewTemplatePageFragment()
                }
                switchShowFragment(currentFragment, newTemplatePageFragment)
                currentFragment = newTemplatePageFragment
                // The recommend section is hidden on tab 0 and shown on tab 1.
                setVisible(view?.findViewById(R.id.include_template_recommend), false)
            }
            1 -> {
                if (tutorialVideoPageFragment == null) {
                    tutorialVideoPageFragment = TutorialVideoPageFragment()
                }
                switchShowFragment(currentFragment, tutorialVideoPageFragment)
                currentFragment = tutorialVideoPageFragment
                setVisible(view?.findViewById(R.id.include_template_recommend), true)
            }
        }
        // Ends any refresh or load-more still spinning, so the new tab does not inherit the old
        // tab's indicator state.
        if (view?.findViewById<SmartRefreshLayout>(R.id.sf_refresh_view)?.isRefreshing == true) {
            view?.findViewById<SmartRefreshLayout>(R.id.sf_refresh_view)?.finishLoadMore()
            view?.findViewById<SmartRefreshLayout>(R.id.sf_refresh_view)?.finishRefresh()
        }
        // Rebinds on every switch so whichever fragment is now current can control the refresh
        // layout.
        currentFragment?.bindEventIntoFragment(mRefreshEventListener)
    }

    /**
     * Shows one child fragment and hides the other in a single transaction. A null target, or a
     * target equal to the shown fragment, is a no-op.
     */
    private fun switchShowFragment(from: Fragment?, to: Fragment?) {
        if (to == null || to == from) {
            return
        }
        val fragmentManager = childFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // The first time a fragment is shown it is added under its class's canonical name as tag;
        // later it is only un-hidden, so it is never added twice.
        if (!to.isAdded) {
            transaction.add(R.id.fragment_container, to, to::class.java.canonicalName)
        } else {
            transaction.show(to)
        }
        if (from != null) {
            transaction.hide(from)
        }
        // Commits even if the fragment's state has already been saved, in which case this change
        // may be lost on restore.
        transaction.commitAllowingStateLoss()
    }

    @Subscribe(code = 1543)
    fun loadData() {
        mPresenter.loadBanner()
        mPresenter.loadRecommendCollection()
    }

    override fun onBannerChange(data: MutableList<BannerData>) {
        itemBannerView?.setData(data)
    }

    override fun onLoadRecommendCollectionData(data: ArrayList<RecommendListItemData>) {
        recommendCollectHolder?.setData(data)
    }

    override fun loginClick() {

    }

    override fun finishLoad() {

    }

    /**
     * Retry from the state layout reloads the same data as a pull-to-refresh, but does not refresh
     * the tab fragment.
     */
    override fun refreshClick() {
        loadData()
    }

    /**
     * Wraps the banner carousel: keeps the list of banner data, the looping adapter that turns
     * entries into image pages, and a page listener that tracks the selected banner's background
     * color.
     */
    inner class ItemBannerView(var view: View) {
        var mPagerView: RollPagerView = view.findViewById(R.id.banner_homepage)
        var mBannerEntitys = arrayListOf<BannerData>()
        var mAdapter: LoopAdapter

        inner class LoopAdapter(private val rollPagerView: RollPagerView) : LoopPagerAdapter(rollPagerView) {
            override fun getView(view: View?, container: ViewGroup, position: Int): View {
                // A page view passed back in is reused; otherwise a new ImageView is made,
                // stretched to fill the width and the pager's current height.
                var itemView: View? = view
                if (itemView == null) {
                    itemView = ImageView(container.context)
                    itemView.setScaleType(ImageView.ScaleType.FIT_XY)
                    itemView.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rollPagerView.height))
                }
                val entity = mBannerEntitys[position]
                if (itemView is ImageView) {
                    // The same placeholder drawable is passed in both drawable slots.
                    loadImage(rollPagerView.context, entity.bannerUrl, itemView,
                        R.drawable.template_placeholder, R.drawable.template_placeholder)
                }
                itemView.setOnClickListener {
                    // The tracked content is the banner title and image URL joined by a dash.
                    StatisHelper.trackEvent("bannerClick", "bannerContent", entity.title + "-" + entity.bannerUrl)
                    Actions.dispatchBannerEntry(it.context, entity)
                }
                return itemView
            }

            /**
             * Reports the number of real banners; the looping base adapter works from this count.
             */
            override fun getRealCount(): Int {
                return mBannerEntitys.size
            }
        }

        init {
            // Tags the banner root with this class's simple name.
            view.tag = javaClass.simpleName
            mAdapter = LoopAdapter(mPagerView)
            mPagerView.setAdapter(mAdapter)
            mPagerView.setHintView(ColorRectHintView(view.context, Color.WHITE, -1))
            mPagerView.round(10f, Color.TRANSPARENT)
            mPagerView.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageSelected(position: Int) {
                    if (mBannerEntitys.isNotEmpty()) {
                        // Pager positions can exceed the banner count, so they are reduced with
                        // modulo: with 3 banners, position 7 maps to banner 1.
                        val realPosition = position % mBannerEntitys.size
                        // A bgColor not starting with "#" is replaced in the stored entry with
                        // white, so parseColor does not reject it here or on later selections.
                        if (!mBannerEntitys[realPosition].bgColor.startsWith("#")) {
                            mBannerEntitys[realPosition].bgColor = "#FFFFFF"
                        }
                        mCurrentColor = Color.parseColor(mBannerEntitys[realPosition].bgColor)
                    } else {
                        mCurrentColor = mMainColor
                    }
                    val total = view.findViewById<AppBarLayout>(R.id.root_appbar).totalScrollRange
                    val evaluateValue = appBarOffsetY.toFloat() / total.toFloat()
                    // Uses the same 0.3 threshold as the app bar offset listener: near expanded
                    // the bar stays white, otherwise it takes the selected banner's color.
                    if (abs(evaluateValue) < 0.3) {
                        view.findViewById<AppBarLayout>(R.id.root_appbar).setBackgroundColor(Color.WHITE)
                    } else {
                        view.findViewById<AppBarLayout>(R.id.root_appbar).setBackgroundColor(mCurrentColor)
                    }

                    // Position 0 is not tracked as a slide.
                    if (position > 0) {
                        StatisHelper.trackEvent("bannerPictureSlide", "event", position.toString())
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {}

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            })
        }

        /**
         * Copies the given entries into the adapter's own list, so later changes to the caller's
         * list do not reach the adapter.
         */
        fun setData(mBannerEntitys: List<BannerData>) {
            this.mBannerEntitys.clear()
            this.mBannerEntitys.addAll(mBannerEntitys)
            // The page hint is shown only when there is more than one banner.
            mPagerView.setHintVisibility(mBannerEntitys.size > 1)
            mPagerView.setPlayDelay(4000)
            mPagerView.setAnimationDurtion(1000 + 3000)
            mAdapter.notifyDataSetChanged()
        }
    }

    inner class ItemCreativeEnter(var view: View) {
        init {
            // Both entry cards are rounded with a 10 radius and filled with fixed colors, then
            // each click is tracked under its own content label before opening its screen.
            view.findViewById<ConstraintLayout>(R.id.cl_creative_free).round(10f, Color.parseColor("#FF6F32"))
            view.findViewById<ConstraintLayout>(R.id.clVideoCut).round(10f, Color.parseColor("#FF65B580"))
            view.findViewById<ConstraintLayout>(R.id.cl_creative_free).setOnClickListener {
                StatisHelper.trackEvent("homeBottomBanner", "bannerContent", "AI绘图")
                Actions.gotoAIPicture(it.context)
            }
            view.findViewById<ConstraintLayout>(R.id.clVideoCut).setOnClickListener {
                StatisHelper.trackEvent("homeBottomBanner", "bannerContent", "视频剪辑")
                Nav.with(it.context).to(NavConstants.VideoCut)
            }
        }
    }

    /**
     * Sets up the horizontal recommend list: a horizontal layout manager, an item decoration, an
     * adapter and a "more" click handler.
     */
    inner class RecommendCollectHolder(val context: Context, var view: View) : RecyclerView.ViewHolder(view) {
        val recyclerView: PreventConflictRecyclerView = view.findViewById(R.id.rv_recommend_list_recommend)
        private var adapter: AcrobatAdapter<RecommendListItemData>

        init {
            view.tag = javaClass.simpleName
            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = getAdapter()
            recyclerView.addItemDecoration(RecommendItemDecoration())
            recyclerView.adapter = adapter
            view.findViewById<TextView>(R.id.tv_recommend_list_more).setOnClickListener(RecommendMoreClick())
        }

        private fun getAdapter(): AcrobatAdapter<RecommendListItemData> {
            // Item height cap is screen width times 0.432, rounded: a 1080-pixel-wide screen gives
            // 466.56, rounded to 467.
            val maxHeight = (ScreenUtils.getScreenWidth(context) * 0.432f).roundToInt()
            return AcrobatAdapter(RecommendAdapterFunction(this, maxHeight))
        }

        /**
         * Replaces the whole adapter data and redraws every item.
         */
        fun setData(data: java.util.ArrayList<RecommendListItemData>) {
            adapter.setData(data)
            adapter.notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * Private string keys, each with a lower snake case value matching its name.
         */
        private const val CATEGORY_NAME = "category_name"
        private const val ENTRY_NAME = "entry_name"
        private const val RECOMMEND_POSITION = "recommend_position"
    }


}
