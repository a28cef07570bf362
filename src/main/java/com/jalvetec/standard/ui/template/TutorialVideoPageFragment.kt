/*
 * Shows tutorial videos as a tab strip over a pager, one page per category. The presenter delivers
 * categories through onLoadTutorialClassify, which refills the `datas` list that both the pager
 * adapter and the tab navigator read. Refresh and load-more requests from the host reach the
 * presenter and are passed on to whichever page is showing. Scroll callbacks move the tab strip
 * down by the amount the content has scrolled past the folding header, so it stays at the top.
 */
package com.jalvetec.standard.ui.template

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import com.jalvetec.business.data.RecommendCategoryData
import com.jalvetec.business.main.TutorialVideoPagePresenter
import com.jalvetec.laihuabase.base.BaseFragment
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.template.adapter.TutorialVideoTabAdapter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.fragment_tutorial_video_page.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 *  @Description: Tab 布局的教程
 *
 */

class TutorialVideoPageFragment
    : BaseTemplateAndTutorialVideoFragment<TutorialVideoPagePresenter>(),
        TutorialVideoPagePresenter.TutorialVideoPageView{

    // Assigned in initTabLayout, so the code checks isInitialized before using it elsewhere.
    private lateinit var tutorialVideoTabAdapter: TutorialVideoTabAdapter
    // This one list instance is shared by the pager adapter and the navigator adapter, so it is
    // changed in place and never replaced; both adapters then see new categories.
    private val datas = ArrayList<RecommendCategoryData>()

    override fun getResId(): Int = R.layout.fragment_tutorial_video_page

    override fun initFragmentConfig(fragmentConfig: BaseFragment.FragmentConfig) {
        super.initFragmentConfig(fragmentConfig)
        // Goes together with the @Subscribe annotation on loadData below.
        fragmentConfig.setApplyRxBus(true)
    }

    override fun init(savedInstanceState: Bundle?) {
        // The presenter must exist before loadData calls mPresenter.refreshData.
        mPresenter = TutorialVideoPagePresenter(this)
        // The tabs and pager are built before the first load, so the adapter is ready when
        // categories arrive.
        initTabLayout()
        loadData()
    }


    override fun notifyDataChange() {
    }

    fun initTabLayout(){
        tutorialVideoTabAdapter = TutorialVideoTabAdapter(childFragmentManager, datas)
        vp_tutorial_tab_viewpager.adapter = tutorialVideoTabAdapter
        tab_tutorial_tab_category.run {
            val commonNavigator = CommonNavigator(this@TutorialVideoPageFragment.context)
            // With adjust mode off, titles keep their own widths and the strip scrolls; the
            // selected title is scrolled to about 35% of the strip's width.
            commonNavigator.scrollPivotX = 0.35f
            commonNavigator.isAdjustMode = false

            commonNavigator.adapter = object : CommonNavigatorAdapter() {

                // Reads the shared list each time it is asked, so notifyDataSetChanged on the
                // navigator picks up the new categories.
                override fun getCount(): Int = datas.size

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val simplePagerTitleView = SimplePagerTitleView(context)
                    simplePagerTitleView.text = datas[index].name
                    simplePagerTitleView.normalColor = Color.parseColor("#9B9B9B")
                    simplePagerTitleView.selectedColor = Color.parseColor("#212121")
                    simplePagerTitleView.setOnClickListener {
                        // Uses ?. because the synthetic view reference can be null once the
                        // fragment's view is gone.
                        vp_tutorial_tab_viewpager?.currentItem = index
                        SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    }
                    return simplePagerTitleView
                }

                override fun getIndicator(context: Context): IPagerIndicator {
                    val indicator = WrapPagerIndicator(context)
                    indicator.fillColor = Color.parseColor("#F0F0F0")
                    return indicator
                }
            }
            navigator = commonNavigator
        }
        // Links page scrolling and selection in the pager to the indicator.
        ViewPagerHelper.bind(tab_tutorial_tab_category, vp_tutorial_tab_viewpager)
    }

    override fun onScrollViewChange(foldLayoutHeight: Int, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // The then-branch is empty, so the strip is brought to the front unless the activity is
        // finishing or destroyed.
        if (activity!=null&&activity!!.isFinishing||activity!=null&&activity!!.isDestroyed){
        }else{
            tab_tutorial_tab_category?.bringToFront()
        }
        // Example: foldLayoutHeight 200, scrollY 350 puts the strip at y 150, which keeps it at
        // the top of the visible area; at scrollY 200 or less it stays at 0.
        if (scrollY>foldLayoutHeight){
            val yLocation = (scrollY - foldLayoutHeight) *1.0f
            tab_tutorial_tab_category.y = yLocation
        }else{
            tab_tutorial_tab_category.y = 0f
        }
    }

    override fun onLoadMore() {
        loadMore()
    }

    override fun onRefresh() {
        loadData()
    }

    // Load-more applies only to the page in view and does nothing when there is no page.
    fun loadMore(){
        val currentFragment = getCurrentFragment()
        currentFragment?.onLoadMore()
    }

    // Also runs when a bus event with this code arrives. It reloads the categories and the current
    // page's content.
    @Subscribe(code = 1543)
    fun loadData(){
        mPresenter.refreshData()
        val currentFragment = getCurrentFragment()
        currentFragment?.onRefresh()
    }

    // The adapter check covers a callback that arrives before initTabLayout has run.
    override fun onLoadTutorialClassify(categorys: ArrayList<RecommendCategoryData>) {
        datas.clear()
        datas.addAll(categorys)
        if (::tutorialVideoTabAdapter.isInitialized){
            tutorialVideoTabAdapter.notifyDataSetChanged()
        }
        tab_tutorial_tab_category?.navigator?.notifyDataSetChanged()
    }

    // isRefreshing decides whether a refresh or a load-more has just ended.
    override fun finishLoad() {
        if (isRefreshing()){
            finishRefresh()
        } else {
            finishLoadMore()
        }
        notifyDataChange()
    }

    /**
     * 获取当前fragment
     */
    private fun getCurrentFragment():BaseTemplateAndTutorialVideoFragment<*>?{
        // Returns null while the adapter is not ready, the pager view is gone, or no categories
        // have loaded yet.
        if (!::tutorialVideoTabAdapter.isInitialized||vp_tutorial_tab_viewpager==null||tutorialVideoTabAdapter.count<=0){
            return null
        }
        return tutorialVideoTabAdapter.getItem(vp_tutorial_tab_viewpager.currentItem)
    }
}
