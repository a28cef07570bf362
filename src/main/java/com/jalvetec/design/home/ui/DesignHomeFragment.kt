/*
 * Builds a design home screen whose list is filled by a chain of observed requests. initData
 * starts with scenes, and each result then starts the next request in turn: banners, then
 * operation items, then templates. A successful template response finally shows the guide mask. A
 * successful but empty response removes the matching adapter row instead of filling it.
 * Pull-to-refresh re-enters the chain at the banner step, and each banner load also fetches two
 * promo lists that may open a popup dialog and a side banner.
 */
package com.jalvetec.design.home.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.jalvetec.design.api.account.account.AccountMgrV2
import com.jalvetec.design.home.R
import com.jalvetec.design.home.adapter.DesignHomeAdapter
import com.jalvetec.design.home.databinding.DFragmentDesignHomeBinding
import com.jalvetec.design.home.utils.HomeAdPop
import com.jalvetec.design.home.utils.HomeAdSide
import com.jalvetec.design.home.utils.SideBannerControlHelper
import com.jalvetec.design.home.viewmodel.DesignHomeViewModel
import com.jalvetec.kt.module.router.core.link.IRoutableView
import com.jalvetec.kt.module.router.core.link.UrlLinkRouter
import com.jalvetec.laihuacommon.base.BaseVmFragment
import com.jalvetec.laihuacommon.ext.hide
import com.jalvetec.laihuacommon.ext.navigation
import com.jalvetec.laihuacommon.ext.navigationToVip
import com.jalvetec.laihuacommon.ext.show
import com.jalvetec.laihuacommon.http.UrlHelper
import com.jalvetec.laihuapublic.manager.GuideViewManager
import com.jalvetec.laihuapublic.utils.SensorsTrackUtils
import com.jalvetec.laihuapublic.utils.setEventName
import io.reactivex.disposables.Disposable

/**
 * Implementing IRoutableView lets linkRoute build a UrlLinkRouter around this fragment.
 */
class DesignHomeFragment : BaseVmFragment<DFragmentDesignHomeBinding, DesignHomeViewModel>(),
    IRoutableView {
    private var defaultColor = 0
    private lateinit var homeAdapter: DesignHomeAdapter
    /**
     * The helper is created only on first use, which is either the side-close click or the
     * bindView call when a side banner is shown.
     */
    private val mHomeSideBannerControl: SideBannerControlHelper by lazy(DesignHomeFragmentSideBannerControlInitializer)

    override fun initView() {
        activity?.let {
            defaultColor = ContextCompat.getColor(
                it,
                com.jalvetec.laihuapublic.R.color.theme_default_color_start
            )
        }
        // The adapter is given the view model's homeItems list, which is the same list initData
        // checks before it starts loading.
        homeAdapter = DesignHomeAdapter(viewModel.homeItems, this)
        binding.apply {
            homeRecyclerview.layoutManager = LinearLayoutManager(activity)
            homeRecyclerview.adapter = homeAdapter
            // A refresh re-enters the chain at banners, so scenes are not fetched again.
            smartRefreshLayout.setOnRefreshListener {
                bannerObserve()
                // finishRefresh(100) ends the refresh animation after 100 ms without waiting for
                // any of the requests.
                it.finishRefresh(100)
            }
            smartRefreshLayout.setEnableLoadMore(false)
            //搜索
            ivSearch.setEventName("设计搜索")
            ivSearch.setOnClickListener {
                SensorsTrackUtils.makePicturePageClick("顶部搜索模板")
                ARouter.getInstance().build("/design_template/TemplateSearchActivity")
                    .apply { DesignHomeFragmentSearchExtrasFiller.invoke(this) }.navigation()
            }
            //VIP
            ivVipIcon.setOnClickListener {
                SensorsTrackUtils.makePicturePageClick("顶部会员入口")
                navigationToVip("作图首页VIP")
            }
            //关闭侧边推广
            ivSideClose.setOnClickListener {
                // The tracking call reads bannerTitle, which stays null until something assigns
                // it.
                SensorsTrackUtils.laipicAppBannerPopup("点击", bannerTitle, "作图", "浮窗")
                layoutSideBanner.hide()
                // After hiding the layout, the helper is told to stop its control over the side
                // banner.
                mHomeSideBannerControl.disableControl()
            }
            //退出
            ivLogo.setOnClickListener {
                activity?.finish()
            }
        }
        // Only these four ids reach the child-click listener below, so a new clickable id must be
        // registered here as well as handled in the when.
        homeAdapter.addChildClickViewIds(
            R.id.tv_more,
            R.id.layout_create_empty,
            R.id.layout_enter_design,
            R.id.layout_more_template
        )
        homeAdapter.setOnItemChildClickListener { _, view, i ->
            when (view.id) {
                //模板-更多
                R.id.tv_more -> {
                    SensorsTrackUtils.templateSource = "运营推荐栏更多"
                    val template = homeAdapter.getItem(i).template
                    // The template can be null, and string concatenation then turns the label into
                    // "null>模板中心".
                    SensorsTrackUtils.makePicturePageClick(template?.title + ">模板中心")
                    ARouter.getInstance().build("/design_template/TemplateListActivity")
                        .apply { DesignHomeFragmentTemplateListExtrasFiller(template).invoke(this) }
                        .navigation()
                }
                //新建空白
                R.id.layout_create_empty -> {
                    // Guests are sent to guest login instead of the canvas, and the tracking calls
                    // below run in both cases.
                    if (AccountMgrV2.hasLogin()) {
                        navigation("/design_editor/DesignCanvasActivity")
                    } else {
                        AccountMgrV2.navigationGuestLogin(requireActivity(), "新建空白设计")
                    }
                    view.setEventName("新建设计空白")
                    SensorsTrackUtils.createSource = "设计首页-点击创作"
                    SensorsTrackUtils.makePicturePageClick("新建空白画布")
                    SensorsTrackUtils.laipicAppStartEdit("新建空白")
                }
                //我的设计草稿
                R.id.layout_enter_design -> {
                    view.setEventName("我的设计草稿")
                    SensorsTrackUtils.makePicturePageClick("我的草稿")
                    navigation("/design_myDesign/MyDesignActivity")
                }
                //模板-更多--添加更多模板
                R.id.layout_more_template -> {
                    navigation("/design_template/TemplateListActivity")
                }
            }
        }
    }

    override fun initData() {
        // When the view model already holds items, no request is made and the adapter shows the
        // existing list.
        if (viewModel.homeItems.isEmpty()) {
            scenesObserve()
        }
    }

    private fun bannerObserve() {
        // operationObserve runs whether or not the request succeeded, so a failed banner load
        // still continues the chain. bannerPopObServe starts at once rather than after this
        // response.
        viewModel.getBanner().observe(this) {
            if (it.isSuccess()) {
                if ((it.data?.size ?: 0) > 0) {
                    it.data?.let { banners ->
                        homeAdapter.setBanner(banners)
                    }
                } else {
                    // Row 0 is removed only when a successful response has no data. A failed
                    // request leaves the row as it is.
                    homeAdapter.removeViewItem(0)
                }
            }
            operationObserve()
        }
        bannerPopObServe()
    }

    internal var bannerTitle: String? = null
    private fun bannerPopObServe() {
        // Only the first entry of the list requested with 15 is used, and HomeAdPop decides from
        // its displayFrequency whether the dialog opens.
        viewModel.getBannerPop(15).observe(this) {
            if (it.isSuccess()) {
                val bannerPop = it.data
                if (!bannerPop.isNullOrEmpty()) {
                    val item = bannerPop[0]
                    if (HomeAdPop().isDisplay(item.displayFrequency)) {
                        showHomeBannerPop(item.bannerUrl, item.linkUrl, item.title, "作图")
                    }
                }
            }
        }
        viewModel.getBannerPop(12).observe(this) {
            // takeIf turns a failed result into null, so the side banner code below is skipped.
            it.takeIf { it.isSuccess() }?.data?.let { data ->
                if (data.isNotEmpty()) {
                    val item = data[0]
                    if (HomeAdSide().isDisplay(item.displayFrequency)) {
                        binding.layoutSideBanner.show()
                        // DiskCacheStrategy.ALL caches both the original download and the
                        // transformed image on disk. The URL is the resource base URL followed by
                        // the item's bannerUrl.
                        Glide.with(this)
                            .load(UrlHelper.getResourceUrl() + item.bannerUrl)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(binding.ivSideImg)
                        val linkUrl = item.linkUrl
                        // bindView receives the side layout, the list and a click listener that
                        // carries the item and its link.
                        mHomeSideBannerControl.bindView(
                            binding.layoutSideBanner,
                            binding.homeRecyclerview,
                            DesignHomeFragmentBannerPopClickListener(linkUrl, this@DesignHomeFragment, item)
                        )
                    }
                }
            }
        }
    }

    private fun scenesObserve() {
        viewModel.getScenes().observe(this) {
            if (it.isSuccess()) {
                if ((it.data?.size ?: 0) > 0) {
                    it.data?.let { scenes ->
                        homeAdapter.setScenes(scenes)
                    }
                } else {
                    // An empty scenes result removes row 1.
                    homeAdapter.removeViewItem(1)
                }
            }
            // The banner step runs after every scenes emission, including failed ones.
            bannerObserve()
        }
    }

    private fun operationObserve() {
        viewModel.getOperation().observe(this) {
            if (it.isSuccess()) {
                if ((it.data?.size ?: 0) > 0) {
                    it.data?.let { operations ->
                        homeAdapter.setOperation(operations)
                    }
                } else {
                    // An empty operation result removes row 2.
                    homeAdapter.removeViewItem(2)
                }
            }
            // templateObserve runs whatever the operation result was.
            templateObserve()
        }
    }

    private fun templateObserve() {
        viewModel.getTemplate().observe(this) {
            if (it.isSuccess()) {
                if ((it.data?.size ?: 0) > 0) {
                    it.data?.let { templates ->
                        homeAdapter.setTemplate(templates)
                    }
                    // The more-template index is requested only when templates are present.
                    getBannerIndex()
                } else {
                    homeAdapter.removeViewItem(3)
                }
                // The mask is shown after any successful template response, even an empty one, but
                // not after a failure.
                homeMask()
            }
        }
    }

    /**
     * 首页蒙层
     */
    private fun homeMask() {
        // The mask needs the host activity, so it is skipped while the fragment is detached.
        activity?.let {
            GuideViewManager.showHomeGuideMask(
                it, binding.homeRecyclerview
            )
        }
    }


    /**
     * 模板-更多的索引
     */
    private fun getBannerIndex() {
        // getCommonConfig is triggered first, then tplBannerIndex is observed; null values are
        // ignored and each non-null value is passed to the adapter.
        viewModel.getCommonConfig()
        viewModel.tplBannerIndex.observe(this) {
            it?.let {
                homeAdapter.setMoreTemplateIndex(it)
            }
        }
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?
    ) = DFragmentDesignHomeBinding.inflate(inflater)

    override fun initViewModelClass(): Class<DesignHomeViewModel> =
        DesignHomeViewModel::class.java

    /**
     * The router is created on first access and wraps this fragment as its routable view.
     */
    val linkRoute: UrlLinkRouter by lazy { UrlLinkRouter(this) }



    /**
     * 首页浮窗广告
     */
    private fun showHomeBannerPop(bannerUlr: String?, linkURL: String?, title: String?,urlTitle:String?) {
        // A new dialog is created for each call and receives the four values as string arguments.
        // It is shown in the child fragment manager under its class name as tag.
        HomeBannerDialogFragment().apply {
            arguments = Bundle().apply {
                putString("home_banner_url", bannerUlr)
                putString("key_Link_url", linkURL)
                putString("key_banner_title", title)
                putString("key_url_title", urlTitle)
            }
        }.show(childFragmentManager, HomeBannerDialogFragment::class.java.name)
    }

    override fun addDispose(d: Disposable) {
        TODO("Not yet implemented")
    }

    override fun onLoadingStateChanged(isLoading: Boolean) {
        TODO("Not yet implemented")
    }
}
