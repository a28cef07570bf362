/*
 * Shows a two-column list screen whose rows come from AnimHomeViewModel.data, with each row kind
 * matched, bound and wired by its own AnimHomeActivity helper object. initView places the toolbar
 * and list below the status bar, then installs the adapter, grid style, spacing and refresh
 * handlers, and creates the AdvViewModel. initData needs that AdvViewModel to request two banner
 * slots and the user's creation count, so initView must run before initData. initObserve sends UI
 * state, list data, refresh results and banner replies back to the views. The new*Adapter
 * functions build the nested child adapters that the row binders use.
 */
package com.jalvetec.kt.module.anim.home.ui

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.jalvetec.business.adv.AdvBusiness
import com.jalvetec.framework.utils.ScreenUtils
import com.jalvetec.framework.utils.StatusBarUtil
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.framework.utils.itemadapter.itemStyleBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.kt.module.anim.home.databinding.KtAnimHomeActivityHomeBinding
import com.jalvetec.kt.module.anim.home.databinding.KtAnimHomeItemBannerBinding
import com.jalvetec.kt.module.anim.home.databinding.KtAnimHomeItemKtCreativeBinding
import com.jalvetec.kt.module.anim.home.databinding.KtAnimHomeItemKtCreativeItemLastEditBinding
import com.jalvetec.kt.module.anim.home.databinding.KtAnimHomeItemRecommendBinding
import com.jalvetec.kt.module.anim.home.databinding.KtAnimHomeItemRecommendItemBinding
import com.jalvetec.kt.module.anim.home.databinding.KtAnimHomeItemSpecialBinding
import com.jalvetec.kt.module.anim.home.databinding.KtAnimHomeItemSpecialItemBinding
import com.jalvetec.kt.module.anim.home.databinding.KtAnimHomeItemTemplateBinding
import com.jalvetec.kt.module.anim.home.databinding.KtAnimHomeItemTemplateCreativeBinding
import com.jalvetec.kt.module.anim.home.databinding.KtAnimHomeItemTemplateTipBinding
import com.jalvetec.kt.module.anim.home.entity.AnimHomeType
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.entity.http.home.AdvEntity
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.entity.local.creative.Category
import com.jalvetec.kt.module.entity.local.creative.RecommendTag
import com.jalvetec.kt.module.router.adv.AdvRouter
import com.jalvetec.kt.module.router.core.link.IRoutableView
import com.jalvetec.kt.module.router.core.link.UrlLinkRouter
import com.jalvetec.kt.module.router.creation.CreationRouter
import com.jalvetec.kt.module.router.template.TemplateRouter
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.operations.sensor.trackEventEntryName
import com.jalvetec.standard.vm.Injection
import com.jalvetec.vm.adv.AdvViewModel

@Deprecated("废弃")
class AnimHomeActivity : BaseBindVMActivity<AnimHomeViewModel, KtAnimHomeActivityHomeBinding>() {

    /**
     * Assigned only at the end of initView; initData and initObserve read it, so reaching it
     * before initView throws UninitializedPropertyAccessException.
     */
    private lateinit var mAdvViewModel: AdvViewModel
    /**
     * Passed as the source tag to both the side banner control and the banner dialog.
     */
    private val source = "做视频"
    /**
     * Built on first access, which is in initView; the data observer reuses the same instance.
     */
    private val adapter by lazy {
        newAnimHomeAdapter()
    }
    /**
     * Internal so the row helper objects can route links; the cast throws ClassCastException on
     * first use unless this activity, directly or through its base class, implements
     * IRoutableView.
     */
    internal val linkRouter by lazy {
        UrlLinkRouter(this as IRoutableView)
    }
    /**
     * The factory object is the lazy initializer itself, so the control is created only when the
     * first side banner reply arrives.
     */
    private val mHomeSideBannerControl by lazy(AnimHomeActivitySideBannerControlFactory)
    private var mCreationNum: Int = Int.MAX_VALUE

    /**
     * The status bar is transparent and content is drawn beneath it, which is why initView shifts
     * the toolbar down by the status bar height.
     */
    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isUseStatusBar = true
        activityConfig.isStatusBarTransparent = true
        activityConfig.isSteep = true
    }

    /**
     * The factory gets null here, unlike the AdvViewModel factory in initView, which gets an
     * AdvBusiness.
     */
    override fun initVM(): AnimHomeViewModel =
        ViewModelProvider(
            this,
            Injection.provideJalvetecViewModelFactory(null)
        ).get(AnimHomeViewModel::class.java)

    override fun initView() {
        val statusBarHeight = StatusBarUtil.getStatusBarHeight(this)
        layout.toolbar.apply {
            // Assumes the toolbar sits in a CollapsingToolbarLayout, otherwise the cast throws;
            // reassigning layoutParams makes the new margin take effect.
            layoutParams = (layoutParams as CollapsingToolbarLayout.LayoutParams).apply {
                topMargin = statusBarHeight
            }
        }
        layout.rv.apply {
            // The list fills the space below the toolbar, e.g. screen 2000 minus toolbar 150 minus
            // status bar 50 gives a height of 1800.
            layoutParams = layoutParams.apply {
                height =
                    ScreenUtils.getScreenHeight(this@AnimHomeActivity) - layout.toolbar.height - statusBarHeight
            }
        }
        layout.ivBack.click {
            finish()
        }
        layout.ivIntro.click {
            // The tap is tracked before the dialog opens, whichever entry is then picked.
            trackEventEntryName("makeVideopageClick", "教程")
            AlertDialog.Builder(this)
                .setItems(arrayOf("动画视频进阶教程", "录制视频快速上手")) { _, i ->
                    when (i) {
                        0 -> TemplateRouter.startKtTutorialActivity()
                        1 -> TemplateRouter.startVideoTutorialActivity()
                    }
                }.show()
        }
        layout.rv.apply {
            //两列网格
            adapter = this@AnimHomeActivity.adapter
            itemStyleBuilder {
                // A single lookup is shared by the grid style and the spacing decoration, so both
                // agree on which rows take the full width.
                val spanSizeLookup = AnimHomeActivitySpanSizeLookup(this@AnimHomeActivity)
                // With a span count of 2, a row whose lookup returns 2 fills the width and a row
                // returning 1 takes half of it.
                setItemStyle(
                    gridStyle(
                        spanCount = 2,
                        spanSize = spanSizeLookup::getSpanSize
                    )
                )
                // The decoration gets the same span count of 2; changing one of the two values
                // without the other misaligns the spacing.
                setItemDecoration(
                    itemDecoration(
                        AnimHomeActivityGridItemSpacing(
                            this@AnimHomeActivity,
                            spanSizeLookup,
                            2
                        )
                    )
                )
            }
        }
        layout.layoutRefresh.apply {
            setOnRefreshListener {
                // Pull to refresh reruns the full initial load in the view model.
                mViewModel.initData()
            }
            setOnLoadMoreListener {
                // Loading more only requests further normal templates, with false as the flag.
                mViewModel.loadNormalTemplate(false)
            }
        }

        val advBusiness = AdvBusiness()
        // Created here so that initData, which runs after this, can use it.
        mAdvViewModel = ViewModelProvider(this,
                Injection.provideJalvetecViewModelFactory(
                        advBusiness
                )).get(AdvViewModel::class.java)
    }

    override fun initData() {
        //弹窗广告
        mAdvViewModel.requestNewBannerAdv(45, 15)
        //侧边 广告
        mAdvViewModel.requestNewBannerAdv(45, 12)
        //用户当前总数
        val requestNumSingle = CreationRouter.service.requestUserCreationNum(365)
        // The subscription is added to the AdvViewModel so its lifetime is tied to that view
        // model; failures go to the handler object instead of crashing.
        mAdvViewModel.addDisposable(requestNumSingle.subscribe({
            mCreationNum = it.data
        }, AnimHomeActivityCreationNumErrorHandler))
    }

    override fun initObserve() {
        mViewModel.mUiState.observe(this) {
            // Every state emission shows or hides the loading dialog, so a state with showLoading
            // false always dismisses it.
            if (it.showLoading) showLoadingDialog() else dismissLoadingDialog()

            it.msg?.let { text -> ToastUtils.show(text) }

            // msg and showError are checked independently, so a single state can produce two
            // toasts.
            it.showError?.let { tip -> ToastUtils.show(tip) }
        }
        mViewModel.data.observe(this) {
            // Each emission hands the whole row list to the adapter.
            adapter.setItemData(it, true)
        }
        mViewModel.refreshSuccessState.observe(this) {
            layout.layoutRefresh.apply {
                // The same result closes both the refresh and the load more indicators, whichever
                // of them started the request.
                finishRefresh(it)
                finishLoadMore(it)
            }
        }
        mViewModel.enableLoadMore.observe(this) {
            layout.layoutRefresh.setEnableLoadMore(it)
        }
        // Both observers are shared objects that open the web creative page and the draft editor.
        mViewModel.projectId.observe(this, AnimHomeActivityWebCreativeOpener)
        mViewModel.mIntoCreativeDraftIdObserver.observe(this, AnimHomeActivityDraftOpener)

        mAdvViewModel.mNewAdvBannerObserver.observe(this) {
            // Replies for any slot other than 12 or 15 are ignored.
            when (it.first) {
                12 -> {
                    layout.advView.setAdvInfo(AdvEntity(
                            androidUrl = it.second.thumbnailBannerUrl,
                            linkUrl = it.second.linkUrl,
                            title = it.second.title))
                    // Runs on every slot 12 reply and rebinds the lazily created control to the
                    // banner view and the list.
                    mHomeSideBannerControl.bindView(layout.advView, layout.rv, source, AnimHomeActivitySideBannerLinkOpener(this))
                }
                15 -> {
                    AdvRouter.showNewAdvBannerDialog(this, AdvEntity(
                            androidUrl = it.second.thumbnailBannerUrl,
                            linkUrl = it.second.linkUrl,
                            title = it.second.title), source)
                }
            }
        }
    }

    /**
     * For each AnimHomeType entry, the adapter uses the row layout whose matcher accepts it; the
     * creative rows also get click wiring when their view is created.
     */
    private fun newAnimHomeAdapter() = ItemBindAdapter<AnimHomeType> {
        //创作区类型
        setItemDSLBuild<KtAnimHomeItemKtCreativeBinding> {
            setItemType(AnimHomeActivityCreativeRowMatcher)
            setItemDataBuild(AnimHomeActivityCreativeRowBinder(this@AnimHomeActivity))
            setItemViewCreate(AnimHomeActivityCreativeRowClickSetup(this@AnimHomeActivity))
        }
        //模板创作区类型
        setItemDSLBuild<KtAnimHomeItemTemplateCreativeBinding> {
            setItemType(AnimHomeActivityTemplateCreativeRowMatcher)
            setItemDataBuild(AnimHomeActivityTemplateCreativeRowBinder(this@AnimHomeActivity))
            setItemViewCreate(AnimHomeActivityTemplateCreativeRowClickSetup)
        }
        //轮播图
        setItemDSLBuild<KtAnimHomeItemBannerBinding> {
            setItemType(AnimHomeActivityBannerRowMatcher)
            setItemDataBuild(AnimHomeActivityBannerRowBinder(this@AnimHomeActivity))
        }
        //特殊效果类型
        setItemDSLBuild<KtAnimHomeItemSpecialBinding> {
            setItemType(AnimHomeActivitySpecialRowMatcher)
            setItemDataBuild(AnimHomeActivitySpecialRowBinder(this@AnimHomeActivity))
        }
        //推荐类型
        setItemDSLBuild<KtAnimHomeItemRecommendBinding> {
            setItemType(AnimHomeActivityRecommendRowMatcher)
            setItemDataBuild(AnimHomeActivityRecommendRowBinder(this@AnimHomeActivity))
        }
        //模板类型
        setItemDSLBuild<KtAnimHomeItemTemplateBinding> {
            setItemType(AnimHomeActivityTemplateRowMatcher)
            setItemDataBuild(AnimHomeActivityTemplateRowBinder(this@AnimHomeActivity))
            setItemClick(AnimHomeActivityTemplateRowClick)
        }
        //模板tip类型
        setItemDSLBuild<KtAnimHomeItemTemplateTipBinding> {
            setItemType(AnimHomeActivityTemplateTipRowMatcher)
            setItemViewCreate(AnimHomeActivityTemplateTipRowClickSetup)
        }
    }

    //最近编辑类型
    internal fun newItemLastEditAdapter() = ItemBindAdapter<DraftEntity> {
        setItemDSLBuild<KtAnimHomeItemKtCreativeItemLastEditBinding> {
            // Caps the recent edit strip at 10 drafts, whatever the list length.
            setMaxItemCount(10)
            // The binder also gets the adapter itself, for example to reach its data while
            // binding.
            setItemDataBuild(AnimHomeActivityLastEditItemBinder(this@AnimHomeActivity, this@ItemBindAdapter))
            setItemClick(AnimHomeActivityLastEditItemClick(this@AnimHomeActivity))
        }
    }

    //关键词类型
    internal fun newItemKeywordAdapter() = ItemBindAdapter<RecommendTag>(AnimHomeActivityKeywordAdapterBuilder)

    //特殊效果子项类型
    internal fun newItemSpecialAdapter() = ItemBindAdapter<Category> {
        setItemDSLBuild<KtAnimHomeItemSpecialItemBinding> {
            // As with the other child adapters, the binder receives both the activity and this
            // adapter.
            setItemDataBuild(AnimHomeActivitySpecialItemBinder(this@AnimHomeActivity, this@ItemBindAdapter))
            setItemClick(AnimHomeActivitySpecialItemClick)
        }
    }

    //推荐子项类型
    internal fun newItemRecommendAdapter() = ItemBindAdapter<TemplateData> {
        setItemDSLBuild<KtAnimHomeItemRecommendItemBinding> {
            setItemDataBuild(AnimHomeActivityRecommendItemBinder(this@AnimHomeActivity, this@ItemBindAdapter))
            setItemClick(AnimHomeActivityRecommendItemClick)
        }
    }

}
