/*
 * Shows the home screen as one grid list built from two server calls. getObservable starts the
 * banner and home template requests together and joins their results into the shared mHomeEntity.
 * loadDataCallback then passes that data to setListData, which rebuilds the flat entry list in
 * place and refreshes the adapter. The adapter is built over that same mHomeEntity, and mAdapter
 * is set only in getAdapter, so the span lookup and setListData need getAdapter to have run first.
 * Clicks from the adapter record analytics events and open other screens, and an RxBus event with
 * code 2050 reloads the page.
 */
package com.jalvetec.standard.ui.main

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalvetec.business.data.BannerData
import com.jalvetec.business.data.HomePageWrapperData
import com.jalvetec.business.data.HomeTemplateData
import com.jalvetec.business.data.HomeWrapperEntity
import com.jalvetec.business.data.TofuBlockData
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.laihuabase.base.BaseFragment
import com.jalvetec.laihuabase.base.BaseListFragment
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.http.api.UrlHelper
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.laihuabase.statics.StatisHelper
import com.jalvetec.laihuabase.statics.eventU
import com.jalvetec.standard.R
import com.jalvetec.standard.utils.bannerClick
import com.jalvetec.standard.utils.gotoWebActivity
import com.jalvetec.standard.utils.startTemplateClassifyListActivity
import com.jalvetec.standard.utils.startTemplateDetailActivity

import io.reactivex.Observable
import io.reactivex.functions.BiFunction

class HomePageFragment : BaseListFragment<HomepageListAdapter, HomePageWrapperData>(), HomepageListAdapter.HomePageListener {

    /**
     * 首次点击返回的操作会被拦截
     */
    var canGoBack = false

    private lateinit var mAdapter: HomepageListAdapter

    /**
     * Six columns divide evenly by both 2 and 3, so one row holds three vertical cards or two
     * horizontal cards or tofu blocks.
     */
    val GRID_COUNT = 6

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        val layoutManager = GridLayoutManager(context, GRID_COUNT, GridLayoutManager.VERTICAL, false)
        val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // A banner takes 6 spans, a full row; a vertical template takes 6/3 = 2 spans, so
                // three fit in a row; a horizontal template takes 6/2 = 3 spans, so two fit. Any
                // type not matched also gets 2 spans.
                val type = mAdapter.getItemViewType(position)
                if (type == HomeWrapperEntity.ItemType.BANNER.ordinal
                        || type == HomeWrapperEntity.ItemType.SECTION.ordinal
                        || type == HomeWrapperEntity.ItemType.DIVIDER.ordinal) {
                    return GRID_COUNT
                } else if (type == HomeWrapperEntity.ItemType.VERTICAL_TEMPLATE.ordinal) {
                    return GRID_COUNT / 3
                } else if (type == HomeWrapperEntity.ItemType.VERTICAL_PLACEHOLDER_TEMPLATE.ordinal) {
                    return GRID_COUNT / 3
                } else if (type == HomeWrapperEntity.ItemType.HORIZONTAL_TEMPLATE.ordinal) {
                    return GRID_COUNT / 2
                } else if (type == HomeWrapperEntity.ItemType.TOFU_BLOCK.ordinal) {
                    return GRID_COUNT / 2
                }
                return GRID_COUNT / 3
            }
        }
        layoutManager.spanSizeLookup = spanSizeLookup
        return layoutManager
    }

    /**
     * This subscription only receives events because initFragmentConfig turns RxBus on for this
     * fragment.
     */
    @Subscribe(code = 2050)
    fun refreshPage() {
        request()
    }

    override fun getAdapter(): HomepageListAdapter {
        // The adapter holds the same mHomeEntity object, so the changes made by setListData are
        // seen after notifyDataSetChanged.
        mAdapter = HomepageListAdapter(mHomeEntity, this)
        return mAdapter
    }

    override fun addItemDecoration(recyclerView: RecyclerView) {
        recyclerView.addItemDecoration(ItemDecoration())
    }

    override fun initBaseListFragmentConfig(config: BaseListFragment.BaseListFragmentConfig) {
        super.initBaseListFragmentConfig(config)
        // Paging is turned off, and getObservable ignores both of its flags.
        config.setEnableLoadMode(false)
    }

    override fun getObservable(isLoadmore: Boolean, isForce: Boolean): Observable<HomePageWrapperData> {
        eventU("home_page_request_number")
        val homeApi = RetrofitMgr.getJalvetecRetrofit().create(JalveTecApi.HomeApi::class.java)
        val bannerObservable = homeApi.getBanner(1)
        val homeObservable = homeApi.home()
        // zip emits only after both requests have emitted, and it fails if either request fails.
        // The join writes into mHomeEntity and returns it, so loadDataCallback receives that same
        // object.
        return Observable.zip(bannerObservable, homeObservable, BiFunction<List<BannerData>, ArrayList<HomeTemplateData>, HomePageWrapperData> { t1, t2 ->
            mHomeEntity.homeTemplateDatas = t2
            mHomeEntity.bannerData = t1
            return@BiFunction mHomeEntity
        })
    }

    private var mHomeEntity: HomePageWrapperData = HomePageWrapperData()

    override fun loadDataCallback(isLoadmore: Boolean, data: HomePageWrapperData, hasMore: Boolean) {
        setListData(data, isLoadmore)
    }

    private fun setListData(datas: HomePageWrapperData, isLoadMore: Boolean) {
        // Without the clear, each refresh would add a second copy of every entry.
        if (!isLoadMore) {
            mHomeEntity.mDataset.clear()
        }
        // The order of the adds fixes the screen order: banners, then templates, then a divider,
        // then the two tofu blocks.
        val bannerDatas = datas.bannerData
        if (bannerDatas != null && bannerDatas.isNotEmpty()) {
            mHomeEntity.addBannerEntity(bannerDatas)
        }
        val templateDatas = datas.homeTemplateDatas
        if (templateDatas != null && templateDatas.isNotEmpty()) {
            mHomeEntity.addTempletes(templateDatas)
        }
        // The divider and the tofu blocks are added on every load, even when both responses are
        // empty.
        mHomeEntity.addDivider()
        // Both blocks are created with enable set to true, so the "coming soon" toast in
        // onTofuBlockClick is not shown for them.
        mHomeEntity.addTofuBlockEntity(TofuBlockData(0, "教程", UrlHelper.courseUrl, R.drawable.ic_home_tutorial, R.drawable.ic_home_tutorial_pressed, true))
        mHomeEntity.addTofuBlockEntity(TofuBlockData(1, "案例", UrlHelper.casesUrl, R.drawable.ic_home_case, R.drawable.ic_home_case_pressed, true))
        mAdapter.notifyDataSetChanged()
    }

    override fun onClickTemplateItem(optimized: Int, id: String) {
        eventU("home_page_click_single_template")
        // context!! throws if the fragment is not attached when the click arrives.
        startTemplateDetailActivity(context!!, optimized, id)
        activity?.overridePendingTransition(R.anim.anim_enter_right, R.anim.anim_exit_left)
    }

    override fun onClickBanner(banner: BannerData) {
        val map = HashMap<String, String>()
        map["bannerName"] = "banner_${banner.title}"
        StatisHelper.onEvent("home_page_click_banner", map)
        val activity = activity
        bannerClick(activity, banner.linkUrl, banner.title)
    }

    //    首次点击返回的操作会被拦截
    fun interceptBack(): Boolean {
        // The first call returns true, so the back press is held, and it sets canGoBack. Every
        // later call returns false, because nothing here resets the flag.
        return !checkCanGoBack()
    }

    private fun checkCanGoBack(): Boolean {
        if (canGoBack) {
            return true
        }
        canGoBack = true
        return false
    }

    override fun onClickMore(data: HomeTemplateData) {
        eventU("home_page_click_more")
        startTemplateClassifyListActivity(context!!, data.id)
        activity?.overridePendingTransition(R.anim.anim_enter_right, R.anim.anim_exit_left)
    }

    override fun onTofuBlockClick(data: TofuBlockData) {
        if (data.enable) {
            // These strings must match the titles given in setListData to record an event. A block
            // with any other title still opens its page, but no event is recorded.
            when (data.title) {
                "教程" -> {
                    eventU("home_page_click_course")
                }
                "案例" -> {
                    eventU("home_page_click_case")
                }
            }
            context?.let { it.gotoWebActivity(data.url, data.title) }
        } else {
            ToastUtils.show("敬请期待")
        }
    }

    override fun initFragmentConfig(fragmentConfig: BaseFragment.FragmentConfig) {
        super.initFragmentConfig(fragmentConfig)
        fragmentConfig.setApplyRxBus(true)
    }
}
