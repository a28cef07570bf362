/*
 * Builds a discovery page: a state layout holding a pull-to-refresh vertical list whose first row
 * may be a looping banner, followed by category rows that each show recommendation cards. On
 * creation it fills the list with placeholder categories behind a preview mask, then requests the
 * hot-play-way data. The response rebuilds the row list, picks the content, empty or error state,
 * hides the mask and ends any refresh. Pull-to-refresh and the state layout's retry both re-run
 * that same request, and taps on banners and cards go through tryOpenLink. Subscriptions collect
 * in compositeDisposable, which is cleared when the view leaves the window.
 */
package com.jalvetec.kt.module.discovery.ui.page

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindDSL
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.widget.RoundRectImageView
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.discovery.R
import com.jalvetec.kt.module.discovery.databinding.KtDiscoveryItemHotWayBinding
import com.jalvetec.kt.module.discovery.databinding.KtDiscoveryItemHotWayContentBinding
import com.jalvetec.kt.module.discovery.databinding.KtDiscoveryPageHotWayBannerBinding
import com.jalvetec.kt.module.discovery.ui.DiscoverFragment
import com.jalvetec.kt.module.discovery.ui.decoration.HotPlayWayBgDecoration
import com.jalvetec.kt.module.entity.http.finder.HotPlayWayEntity
import com.jalvetec.kt.module.router.core.link.UrlLinkRouter
import com.jalvetec.laihuabase.statelayout.StateLayout
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.laihuabase.widget.banner.LoopPagerAdapter
import com.jalvetec.laihuabase.widget.banner.RollPagerView
import com.jalvetec.operations.sensor.trackEventBannerClick
import com.jalvetec.operations.sensor.trackEventEntryName
import com.jalvetec.standard.ui.subtitle.widgets.FirstLastMarginItemDecoration
import com.jalvetec.standard.ui.widget.mask.PreviewMaskView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import io.reactivex.disposables.CompositeDisposable

class HotPlayWay @JvmOverloads constructor(context: Context, defAttributeSet: AttributeSet? = null, defStyle: Int = 0) : StateLayout(context, defAttributeSet, defStyle), DiscoverFragment.PageOpenAble {

    private val maskView: PreviewMaskView
    private val refreshlayout: SmartRefreshLayout
    private val recyclerView: RecyclerView
    private val sceneGroupAdapter: AcrobatBindAdapter<Any>
    /**
     * Built on first access from HotPlayWayLinkRouterCreator, so no router exists until the first
     * link is opened; it may be null, in which case opening a link only records the event.
     */
    private val linkRoute: UrlLinkRouter? by lazy(HotPlayWayLinkRouterCreator(context, this))
    private val hotPlayWayBgDecoration:HotPlayWayBgDecoration

    /**
     * Replaced only by a successful response; a failed request keeps the banners from the previous
     * load.
     */
    internal var bannerData: List<HotPlayWayEntity.Banner>? = null

    /**
     * Holds only categories with at least one recommendation, so no category row is ever shown
     * empty.
     */
    private var categorys: List<HotPlayWayEntity.Category>? = null

    /**
     * Rows for the outer adapter: at most one banner list, then the categories; it is reused and
     * cleared on every response.
     */
    private  val  dataList= ArrayList<Any>()

    /**
     * Cleared rather than disposed on detach, so it still accepts new subscriptions if the view is
     * attached again.
     */
    internal val compositeDisposable: CompositeDisposable = CompositeDisposable()

    init {
        FrameLayout.inflate(context, R.layout.kt_discovery_page_hot_way, this)
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT)
        maskView = findViewById<PreviewMaskView>(R.id.kt_discovery_page_hot_way_mask)
        maskView.debugInfo = "精选推荐"
        maskView.maskViewCallBack = {
            if(view !is ViewGroup){
                showMask = true
            }
        }

        refreshlayout = findViewById<SmartRefreshLayout>(R.id.kt_discovery_page_refresh)
        recyclerView = findViewById<RecyclerView>(R.id.kt_discovery_page_hot_way_rcl)!!
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        sceneGroupAdapter = getSceneGroupAdapter()
        recyclerView.adapter = sceneGroupAdapter
        sceneGroupAdapter.notifyDataSetChanged()
        // The same 24dp value goes to both decorations so the background decoration lines up with
        // the list's first and last margins; the bottom inset also adds the shared extra bottom
        // margin.
        val firstLastMargin = getDpInt(24f)
        recyclerView.addItemDecoration(FirstLastMarginItemDecoration(getDpInt(16f),getDpInt(16f) + resources.getDimensionPixelOffset(com.jalvetec.kt.module.base.R.dimen.main_extra_bottom_margin),firstLastMargin))
        // Kept as a field because each response switches its hasBanner flag.
        hotPlayWayBgDecoration = HotPlayWayBgDecoration(firstLastMargin)
        recyclerView.addItemDecoration(hotPlayWayBgDecoration)

        // Placeholders come first so the list has rows under the mask while the request is in
        // flight.
        addPreviewData()
        getApiData()

        refreshlayout.setEnableRefresh(true)
        refreshlayout.setEnableLoadMore(false)

        refreshlayout.setOnRefreshListener {
            getApiData()
        }
        // The state layout's retry shows the loading view itself, since unlike a pull there is no
        // refresh header to show progress.
        setRefreshListener {
            showLoadingView()
            getApiData()
        }
    }

    /**
     * Produces 5 placeholder categories with 3 cards each, all with empty urls and dash text.
     */
    private fun addPreviewData(){
        val data = mutableListOf<Any>()
        for (i in 0 until 5) {
            val recommendList = mutableListOf<HotPlayWayEntity.RecommendInfo>()
            for (ii in 0 until 3){
                recommendList.add(HotPlayWayEntity.RecommendInfo("","--",""))
            }
            data.add(HotPlayWayEntity.Category("",0,"----",recommendList))
        }
        sceneGroupAdapter.setData(data)

    }

    private fun getApiData(){
        val da = RetrofitMgr.getCommonRetrofit()
                .create(JalveTecApi.HomeApi::class.java)
                .getHotPlayWayData()
        val disposable = da.schedule()
                .subscribe({ data->
                    dataList.clear()
                    if(data.isSuccess()){
                        bannerData = data.data.banner
                        // For example, categories A (3 recommendations), B (empty) and C (null)
                        // leave only A.
                        categorys = data.data.categorys?.filter { it.recommendInfo?.isNotEmpty() == true }

                        if(bannerData?.isNotEmpty() == true){
                            // The whole banner list goes in as a single row; the banner matcher
                            // recognises it because it is a List.
                            dataList.add(bannerData!!)
                            hotPlayWayBgDecoration.hasBanner = true
                        }else{
                            hotPlayWayBgDecoration.hasBanner = false
                        }

                        if(categorys?.isNotEmpty() == true){
                            dataList.addAll(categorys!!)
                        }

                        // The empty view depends on categories alone, so banners without any
                        // category still count as empty.
                        if(categorys?.isNotEmpty() == true){
                            showContentView()
                        }else{
                            showEmptyView()
                        }
                    }else{
                        showErrorView()
                    }
                    sceneGroupAdapter.setData(dataList)

                    maskView.animationHideMask()
                    refreshlayout.finishRefresh()
                },{
                    maskView.animationHideMask()
                    refreshlayout.finishRefresh()
                    it.printStackTrace()
                    showErrorView()
                })
        compositeDisposable.add(disposable)
    }

    /**
     * Two row types are registered, the banner first; a row counts as a banner only if it is a
     * List and not a Category.
     */
    private fun getSceneGroupAdapter(): AcrobatBindAdapter<Any> {
        return AcrobatBindAdapter<Any> {
            val bannerDsl = AcrobatBindDSL<Any, KtDiscoveryPageHotWayBannerBinding>()
            // the banner row holds the whole banner list as a single item
            bannerDsl.isMeetData { any: Any, _: Int -> any !is HotPlayWayEntity.Category && any is List<*> }
            // Binding does nothing per row; all banner setup is left to the onViewCreate handler.
            bannerDsl.showItem { any: Any, i: Int, binding: KtDiscoveryPageHotWayBannerBinding -> }
            bannerDsl.onViewCreate(HotPlayWayBannerHolderCreator(this@HotPlayWay))
            val bannerItem = bannerDsl.build()
            bannerItem.bindingClass = KtDiscoveryPageHotWayBannerBinding::class.java
            items.add(bannerItem)

            val categoryDsl = AcrobatBindDSL<Any, KtDiscoveryItemHotWayBinding>()
            categoryDsl.showItem(HotPlayWayCategoryBinder)
            categoryDsl.onViewCreate(HotPlayWayCategoryHolderCreator(this@HotPlayWay))
            categoryDsl.isMeetData(HotPlayWayCategoryMatcher)
            val categoryItem = categoryDsl.build()
            categoryItem.bindingClass = KtDiscoveryItemHotWayBinding::class.java
            items.add(categoryItem)
        }
    }

    /**
     * Single row type for recommendation cards; clicks go to HotPlayWaySceneClickListener, which
     * is given this page.
     */
    internal fun getSceneItemAdapter(): AcrobatBindAdapter<HotPlayWayEntity.RecommendInfo> {
        return AcrobatBindAdapter<HotPlayWayEntity.RecommendInfo> {
            val contentDsl = AcrobatBindDSL<HotPlayWayEntity.RecommendInfo, KtDiscoveryItemHotWayContentBinding>()
            contentDsl.showItem(HotPlayWaySceneBinder)
            contentDsl.onClick(HotPlayWaySceneClickListener(this@HotPlayWay))
            val contentItem = contentDsl.build()
            contentItem.bindingClass = KtDiscoveryItemHotWayContentBinding::class.java
            items.add(contentItem)
        }
    }

    /**
     * Records the entry-name event before routing, and passes pageSource as the "source"
     * parameter, null when omitted.
     */
    internal fun tryOpenLink(url: String?, name: String, pageSource: String? = null) {
        trackEventEntryName("laipicAppDiscoverypageClick",name)
        linkRoute?.mapping(url,"source" to pageSource)
    }


    //轮播图
    inner class PromotionsLoopAdapter(private val bannerData: List<HotPlayWayEntity.Banner>, var rollPagerView: RollPagerView) : LoopPagerAdapter(rollPagerView) {
        /**
         * Ignores the recycled view and builds a new rounded image each time, using the same
         * placeholder drawable while loading and on error.
         */
        override fun getView(view: View?, container: ViewGroup, position: Int): View {
            val view = RoundRectImageView(context).apply {
                this.setCornerSize(getDpInt(8f))
                this.scaleType = ImageView.ScaleType.CENTER_CROP
                this.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                loadImage(rollPagerView.context, bannerData[position].thumbnailBannerUrl, this, com.jalvetec.kt.module.base.R.drawable.bg_placeholder, com.jalvetec.kt.module.base.R.drawable.bg_placeholder)
                setOnClickListener {
                    // A banner titled "Sale" at position 2 records ("Sale", 2) and opens its link
                    // with name "bannerSale" and source "banner".
                    trackEventBannerClick(bannerData[position].title, position)
                    tryOpenLink(bannerData[position].linkUrl,"banner${bannerData[position].title}","banner")
                }
            }
            return view
        }

        /**
         * The loop size comes from the banner list given at construction, not from the page's
         * current bannerData.
         */
        override fun getRealCount(): Int = bannerData.size
    }

    /**
     * Does nothing; loading starts in init rather than when the page opens.
     */
    override fun onPageOpen() {

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear() drops pending requests so their callbacks no longer touch this detached view.
        if(!compositeDisposable.isDisposed){
            compositeDisposable.clear()
        }
    }
}
