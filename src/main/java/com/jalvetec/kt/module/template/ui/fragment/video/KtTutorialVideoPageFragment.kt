/*
 * Shows tutorial video categories as tabs over a view pager, with a state layout switching among
 * loading, error and content views. init creates the presenter, builds the tab bar and pager, and
 * then starts a load. The presenter calls back onRefreshing, then onLoadTutorialClassify with any
 * new categories, then finishLoad with the outcome. Categories live in one list that is refilled
 * in place, after which both the pager adapter and the tab navigator are told to refresh. Loads
 * start from init, from the state layout's retry and from a bus event.
 */
package com.jalvetec.kt.module.template.ui.fragment.video

import android.content.Context
import android.graphics.Color
import android.os.Bundle

import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.kt.module.entity.http.lession_college.RecommendCategoryData
import com.jalvetec.kt.module.template.databinding.KtTemplateFragmentTutorialVideoPageBinding
import com.jalvetec.kt.module.template.ui.tutorial.kt.adapter.KtTutorialTabAdapter
import com.jalvetec.laihuabase.base.BaseFragment
import com.jalvetec.laihuabase.statelayout.StateLayout
import com.jalvetec.laihuabase.viewbinding.BaseBindFragment

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

class KtTutorialVideoPageFragment :
    BaseBindFragment<KtTutorialVideoPagePresenter, KtTemplateFragmentTutorialVideoPageBinding>(),
    KtTutorialVideoPagePresenter.TutorialVideoPageView, StateLayout.OnViewRefreshListener {

    /**
     * Read directly by the tab navigator for its count and titles, and handed to the pager
     * adapter; onLoadTutorialClassify clears and refills it rather than replacing it.
     */
    private val data = arrayListOf<RecommendCategoryData>()

    /**
     * Becomes true after the first successful load and is never reset, so a later failure keeps
     * the old tabs on screen instead of showing the error view.
     */
    private var hasData: Boolean = false

    private lateinit var ktTutorialTabAdapter: KtTutorialTabAdapter

    override fun initFragmentConfig(fragmentConfig: BaseFragment.FragmentConfig) {
        super.initFragmentConfig(fragmentConfig)
        fragmentConfig.applyRxBus = true
    }

    override fun init(savedInstanceState: Bundle?) {
        mPresenter = KtTutorialVideoPagePresenter(this)
        // Must run before loadData, because finishLoad calls notifyDataChange, which uses the
        // lateinit adapter without checking it.
        initTabLayout()
        loadData()
        layout.templateStateLayout.setRefreshListener(this)
    }

    private fun initTabLayout() {
        ktTutorialTabAdapter = KtTutorialTabAdapter(childFragmentManager, data)
        layout.vpTutorialTabViewpager.adapter = ktTutorialTabAdapter
        layout.tabTutorialTabCategory.run {
            navigator = CommonNavigator(this@KtTutorialVideoPageFragment.context).apply {
                scrollPivotX = 0.35f
                setAdjustMode(false)
                adapter = object : CommonNavigatorAdapter(){
                    // The count is read from data on each call, so it follows the list once the
                    // navigator is notified.
                    override fun getCount() = data.size

                    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                        val colorTransitionPagerTitleView = SimplePagerTitleView(context).apply {
                            text = data[index].name
                            normalColor = Color.parseColor("#9B9B9B")
                            selectedColor = Color.parseColor("#212121")
                            // Tapping a title moves the pager to that tab's index.
                            setOnClickListener {
                                this@KtTutorialVideoPageFragment.layout.vpTutorialTabViewpager.currentItem = index
                            }
                        }
                        return colorTransitionPagerTitleView
                    }

                    override fun getIndicator(context: Context): IPagerIndicator {
                        val indicator = WrapPagerIndicator(context).apply {
                            fillColor = Color.parseColor("#F0F0F0")
                        }
                        return indicator
                    }

                }
            }
        }
        // Links the tab bar to the pager so that swiping moves the indicator; the title click
        // listeners handle the opposite direction.
        ViewPagerHelper.bind(layout.tabTutorialTabCategory, layout.vpTutorialTabViewpager)
    }

    /**
     * Also runs when a bus event with this code arrives; each call clears the presenter's list and
     * shows the loading view before the request goes out.
     */
    @Subscribe(code = 769)
    fun loadData() {
        mPresenter.refreshData()
    }

    /**
     * On success the content view shows even when no categories came back, since the presenter
     * reports success for any response that arrives. On error, the content view is kept only if
     * some earlier load succeeded.
     */
    override fun finishLoad(hasError: Boolean) {
        if (hasError) {
            if (hasData) {
                layout.templateStateLayout.showContentView()
            } else {
                layout.templateStateLayout.showErrorView()
            }
        } else {
            notifyDataChange()
            layout.templateStateLayout.showContentView()
            hasData = true
        }

    }

    override fun onRefreshing() {
        layout.templateStateLayout.showLoadingView()
    }

    override fun onLoadTutorialClassify(categorys: ArrayList<RecommendCategoryData>) {
        data.clear()
        data.addAll(categorys)
        // Checks that the lateinit adapter is set before touching it, unlike notifyDataChange,
        // which assumes it is.
        if (::ktTutorialTabAdapter.isInitialized) {
            ktTutorialTabAdapter.notifyDataSetChanged()
        }
        // The navigator is nullable, so the refresh is skipped if none is set.
        layout.tabTutorialTabCategory.navigator?.notifyDataSetChanged()
    }

    override fun notifyDataChange() {
        // Requires initTabLayout to have run, since the adapter is lateinit.
        ktTutorialTabAdapter.notifyDataSetChanged()
    }

    override fun refreshClick() {
        // A retry from the state layout goes through the same load path as init.
        loadData()
    }

    override fun loginClick() {
    }
}
