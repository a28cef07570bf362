/*
 * Shows a grid of downloadable materials of one element type, fetched page by page from the
 * element API and filtered by keyword, category, canvas direction and style. loadData stores the
 * filters and forces a reload, and the presenter's getApiDataSrc reads those fields each time it
 * builds a request. A tap goes through doOnClick: third-party items first fetch their real URL,
 * VIP items pass a VIP gate or a reward ad, and the rest go to doAction, which downloads the file
 * through cacheHelper if needed and then hands it to handleElementPost. A double tap toggles
 * collection state, and download and lookup subscriptions live in compositeDisposable until
 * onDestroy clears it.
 */
package com.jalvetec.standard.ui.creative.fragment

import android.graphics.Color
import android.os.Bundle
import android.util.ArrayMap
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.jalvetec.business.data.TemplateData
import com.jalvetec.business.data.isCollection
import com.jalvetec.business.data.isVip
import com.jalvetec.business.data.rxevent.CollectListRefreshEvent
import com.jalvetec.business.data.rxevent.CollectStateEvent
import com.jalvetec.business.data.rxevent.MoreMaterialEvent
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.business.http.ProgressInfo
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.JsonUtils
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.function.isValid
import com.jalvetec.framework.utils.function.round
import com.jalvetec.framework.utils.getReal
import com.jalvetec.framework.utils.toastS
import com.jalvetec.imgselector.decoration.DividerGrid
import com.jalvetec.laihuabase.base.load.AbsRefreshFragment
import com.jalvetec.laihuabase.base.load.SimpleLoadPresenter
import com.jalvetec.laihuabase.base.load.baseLoadParam
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.http.calladapter.DataBuilder
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.model.isSuccess
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.laihuabase.statics.StatisHelper
import com.jalvetec.laihuabase.utils.plusAssign
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.creative.person.sModellingJson
import com.jalvetec.standard.ui.creative.util.collectionRequest
import com.jalvetec.standard.ui.creative.util.handleElementPost
import com.jalvetec.standard.ui.vip.VIPMgr
import com.jalvetec.standard.ui.vip.VIPTipsConfig
import com.jalvetec.standard.ui.vip.doActionWithVip
import com.jalvetec.standard.utils.RewardAdMgr
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import org.json.JSONObject

class MaterialListFragment : AbsRefreshFragment<TemplateData>() {

    var isLongPress = false
    /**
     * Sent as the "style" request parameter, and changed only through loadData.
     */
    internal var mStyleId = 0
    var popupWindows: ElementPopupWindows? = null
    /**
     * Material type of the list, which defaults to background images; onCreateLoadPresenter
     * overwrites it from the "type_key" argument, and loadData overwrites it again.
     */
    internal var mTypeId = ValueOf.ElementFileType.BACKGROUND_IMG.materialType
    /**
     * A null, empty or "0" category means the request carries no category filter.
     */
    internal var mCategory: String? = ""
    /**
     * A non-empty keyword marks the list as a search, which turns on the searchResult and
     * searchResultClick tracking events.
     */
    internal var mKeyword: String? = ""
    private var mSource: String? = ""
    private var mKeywordType: String? = ""
    /**
     * Lateinit, so it is initialised only in initRewardAd for non-VIP users or in the VIP failure
     * path; other uses must check ::mRewardMgr.isInitialized first.
     */
    internal lateinit var mRewardMgr: RewardAdMgr

    /**
     * Keyed by material URL, it tells doAction whether a file is downloading or already cached,
     * and it supplies the download stream.
     */
    internal val cacheHelper = CacheHelper()
    /**
     * Holds the third-party URL lookups and the file downloads. Collection requests from
     * onDoubleTap go to the presenter's disposables instead.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        // Adds 10dp grid spacing between cells; the background colours below are set after the
        // reward ad setup.
        recyclerView.addItemDecoration(DividerGrid(10f.dip2px(), true))
        rowLongPressedBackground.round(8f, Color.parseColor("#f6f6f6"))
        initRewardAd()
        recyclerView.setBackgroundColor(Color.parseColor("#f5f5f5"))
        smartRefreshLayout.setBackgroundColor(Color.parseColor("#f5f5f5"))
    }

    private fun initRewardAd() {
        // The reward-ad manager is set up here only for users who are not VIP at init time. The VIP
        // failure path below sets it up if it is still missing.
        if (!VIPMgr.instance.isVIP(AccountUtils.getUserId())) {
            mRewardMgr = RewardAdMgr()
            mRewardMgr.setup(context, MaterialListFragmentInitRewardAdClosure(this))
        }
    }


    /**
     * Backgrounds and special effects follow the canvas aspect ratio, so their covers switch
     * between 9:16 and 16:9; every other type uses square covers.
     */
    internal fun isChangeRatio() = mTypeId == ValueOf.ElementFileType.SPECIAL_EFFECTS.materialType || mTypeId == ValueOf.ElementFileType.BACKGROUND_IMG.materialType

    /**
     * Called per item view so that recycled cells pick up the current ratio. Each ratio is
     * assigned only when it differs from the current value; for example, a vertical canvas with a
     * background type gives "H,9:16" and FIT_CENTER.
     */
    internal fun resetRatio(view: View) {
        val imageView = view.findViewById<ImageView>(R.id.item_material_cover_img)
        val params = imageView.layoutParams as ConstraintLayout.LayoutParams

        if (isChangeRatio()) {
            if (SceneEntitySetMgr.isVertical()) {
                if (params.dimensionRatio != "H,9:16") {
                    params.dimensionRatio = "H,9:16"
                }
            } else {
                if (params.dimensionRatio != "H,16:9") {
                    params.dimensionRatio = "H,16:9"
                }
            }
            view.findViewById<ImageView>(R.id.item_material_collection_img).scaleType = ImageView.ScaleType.FIT_CENTER
        } else {
            if (params.dimensionRatio != "W,1:1") {
                params.dimensionRatio = "W,1:1"
                view.findViewById<ImageView>(R.id.item_material_collection_img).scaleType = ImageView.ScaleType.CENTER_CROP
            }
        }
    }


    override fun getLayoutManager(): GridLayoutManager {
        // Starts at three columns; handleDataBeforeShow resets the span count each time a page
        // arrives.
        return GridLayoutManager(context, 3)
    }

    override fun getAdapter(): AcrobatAdapter<TemplateData> {
        return AcrobatAdapter(MaterialListFragmentAdapterBuilder(this))
    }

    override fun onCreateLoadPresenter(savedInstanceState: Bundle?): SimpleLoadPresenter<TemplateData> {
        // Falls back to background images when arguments are null or the key is absent.
        mTypeId = arguments?.getInt("type_key", ValueOf.ElementFileType.BACKGROUND_IMG.materialType)
                ?: ValueOf.ElementFileType.BACKGROUND_IMG.materialType
        return object : SimpleLoadPresenter<TemplateData>(this) {
            override fun getApiDataSrc(isForceNet: Boolean, isLoadMore: Boolean): DataBuilder<ResultData<ArrayList<TemplateData>>?> {
                //获取reqMap<String,Object>
                val map = baseLoadParam(numDataOfPage, getPageIndex(isLoadMore))
                // The keyword key is always present in the request, as an empty string when no
                // search is active.
                if (!mKeyword.isNullOrEmpty()) {
                    map["keyword"] = mKeyword!!
                } else {
                    map["keyword"] = ""
                }
                map["type"] = mTypeId
                val category = mCategory
                if (category != null && category != "0" && category.isNotEmpty()) {
                    map["category"] = category
                }

                // Direction "2" means a vertical canvas and "1" a horizontal one, so the server
                // returns covers that match the canvas.
                map["direction"] = if (SceneEntitySetMgr.isVertical()) "2" else "1"
                map["style"] = mStyleId
                //使用DataBuilder<>调用Retrofit
                return RetrofitMgr.getCommonRetrofit().create(JalveTecApi.ElementApi::class.java)
                        .getElementList(map).setCheckEmpty(true)
            }

            /**
             * The page size is fixed at 30, and the setter discards any value assigned to it.
             */
            override var numDataOfPage: Int
                get() = 30
                set(value) {
                }

            override fun handleDataBeforeShow(pageData: ResultData<ArrayList<TemplateData>>,
                                              isByForceUpdate: Boolean, isLoadMore: Boolean) {
                super.handleDataBeforeShow(pageData, isByForceUpdate, isLoadMore)
                val manager = recyclerView.layoutManager as GridLayoutManager
                // Landscape canvases with ratio-following types get two columns so the 16:9 covers
                // stay wide; for example, a horizontal canvas with background images gives 2, and
                // stickers or a vertical canvas give 3.
                manager.spanCount = if (isChangeRatio() && !SceneEntitySetMgr.isVertical()) 2 else 3

                if (mTypeId == ValueOf.ElementFileType.PERSON_LOTTIE.materialType) {
                    // For person Lottie lists, local modelling entries from sModellingJson go in at
                    // index 0 of the first page when it is empty or its first item is not already of
                    // MODELLING type. Each entry is free (pay type 0) and flagged as a GIF.
                    val needModelling = if (pageData.data.isNotEmpty()) {
                        pageData.data[0].getFileType() != ValueOf.ElementFileType.MODELLING.type
                    } else {
                        true
                    }
                    val list = arrayListOf<TemplateData>()
                    // Only the first page is checked, so load-more pages never receive modelling
                    // entries.
                    if (needModelling && !isLoadMore) {
                        // Each map key becomes the title after getReal, and each value becomes the
                        // URL; if parsing returns null, nothing is inserted.
                        JsonUtils.parseJson1<ArrayMap<String, String>>(sModellingJson)?.let {
                            for (item in it) {
                                if (item.value != null) {
                                    val data = TemplateData()
                                    data.setUrl(item.value)
                                    data.setPayType(0)
                                    data.setGif(true)
                                    data.setTitle(getReal(item.key))
                                    data.setFileType(ValueOf.ElementFileType.MODELLING.type)
                                    list.add(data)
                                }
                            }
                        }
                        if (list.isValid()) {
                            pageData.data.addAll(0, list)
                        }
                    }
                }
            }
        }
    }

    override fun showPage(resultData: ResultData<ArrayList<TemplateData>>) {
        // The base class shows the page first, so mTotal already reflects this result when the
        // search event is tracked.
        super.showPage(resultData)
        if (!mKeyword.isNullOrEmpty()) {
            trackSearchResult()
        }
    }

    private fun trackSearchResult() {
        val json = JSONObject()
        json.put("search_source", mSource)
        json.put("keyword", mKeyword)
        // has_result is derived from mTotal, so a search with zero total results is reported as
        // false.
        json.put("has_result", mTotal > 0)
        json.put("material_type", "素材")
        json.put("search_type", "素材搜索")
        json.put("search_result_num", mTotal)
        json.put("keyword_type", mKeywordType)
        StatisHelper.trackEvent("searchResult", json)
    }

    private fun trackSearchResultClick(templateData: TemplateData?, position: Int) {
        // Nothing is tracked when the item is null.
        if (templateData != null) {
            val json = JSONObject()
            json.put("search_source", mSource)
            json.put("keyword", mKeyword)
            json.put("keyword_type", mKeywordType)
            json.put("position_number", position)
            json.put("material_id", templateData.getId())
            json.put("click_type", "选择素材")
            StatisHelper.trackEvent("searchResultClick", json)
        }
    }

    /**
     * All filters are stored before loadData(true) forces a reload, because getApiDataSrc reads
     * these fields when it builds the request. Source and keyword type fall back to the
     * editor-toolbar and manual-input labels.
     */
    fun loadData(type: Int, styleId: Int, keyword: String, category: String?,
                 source: String? = "编辑器道具栏", keywordType: String? = "手动输入") {
        mTypeId = type
        mStyleId = styleId
        mKeyword = keyword
        mCategory = category
        mSource = source
        mKeywordType = keywordType
        mPresenter.loadData(true)
    }

    internal fun onDoubleTap(data: TemplateData, pos: Int) {
        // The request is given the item's current collected state. On success the favorites marker
        // flips (null when uncollected), the collect list and state listeners are notified over
        // RxBus, and only this cell is redrawn, using payload 1.
        val disposable = collectionRequest(mTypeId, data.getId(), data.isCollection(), {
            data.setFavorites(if (data.isCollection()) null else Object())
            RxBus.getDefault().post(CollectListRefreshEvent())
            RxBus.getDefault().post(CollectStateEvent(data, LhStringUtils.parseInt(data.getMaterialType())))
            rAdapter.notifyItemChanged(pos, 1)
        }, MaterialListFragmentCollectErrorHandler)
        mPresenter.addDisposable(disposable)
    }

    internal fun doOnClick(templateData: TemplateData, pos: Int) {
        if (templateData.isThirdMaterialData()) {
            // Third-party items have no usable URL yet, so the real URL is fetched first. On
            // success, doOnClick runs again with the updated item, so the VIP and download steps
            // then apply; on failure the server message is shown as a toast.
            compositeDisposable.plusAssign(RetrofitMgr.getCommonRetrofit().create(JalveTecApi.ElementApi::class.java)
                    .getThirdMaterial(mTypeId, templateData.getId())
                    .schedule()
                    .subscribe(Consumer { data ->
                        if (data.isSuccess()) {
                            templateData.setUrl(data.data.url)
                            doOnClick(templateData, pos)
                        } else {
                            ToastUtils.show(data.msg)
                        }
                    }, MaterialListFragmentThirdMaterialErrorHandler))
        } else if (templateData.isVip()) {
            // Builds the VIP prompt shown for a paid material from the item's URL, thumbnail and
            // file type.
            val config = VIPTipsConfig(3, "编辑器-使用付费素材-开通会员弹窗",
                    templateData.getUrl(), templateData.getThumbnailUrl(), null, templateData.getFileType(), "VIP素材", true)
            // A VIP user goes straight to doAction. Otherwise the failure callback shows a loading
            // dialog and then either plays a ready reward ad or fetches a new one for this item.
            doActionWithVip(VIPMgr.FEATURE.FEATURE_MATERIAL, childFragmentManager, file_tag = "MaterialList", vipTextConfig = config, successCallback = {
                doAction(templateData, pos)
            }, failedCallback = {
                if (!::mRewardMgr.isInitialized) {
                    mRewardMgr = RewardAdMgr()
                    mRewardMgr.setup(context, MaterialListFragmentInitRewardAdClosure(this))
                }
                showLoadingDialog()
                if (mRewardMgr.isAdValidate()) {
                    mRewardMgr.showAd(templateData)
                } else {
                    mRewardMgr.reFetchAd(templateData)
                }
            })
        } else {
            doAction(templateData, pos)
        }
    }

    /**
     * Runs only after the VIP and third-party checks have passed; position feeds the click
     * tracking and defaults to 0.
     */
    private fun doAction(data: TemplateData, position: Int = 0) {
        if (!mKeyword.isNullOrEmpty()) {
            trackSearchResultClick(data, position)
        }
        // Special effects use their own cache path resolver, so the cached and downloading checks
        // look under a different file path for that type.
        val function: (String) -> String = if (mTypeId == ValueOf.ElementFileType.SPECIAL_EFFECTS.materialType) {
            MaterialListFragmentEffectCachePathResolver(data)
        } else {
            MaterialListFragmentCachePathResolver(data)
        }
        when {
            //下载中
            cacheHelper.isDownloading(data.getUrl()) -> JalvetecLogger.d("downloading")
            //已下载
            cacheHelper.isCached(data.getUrl(), function) -> {
                JalvetecLogger.d("Cached")
                handleElement(data)
            }
            else -> {
                // A fresh download whose subscription is kept until onDestroy; handleElement runs
                // only when the stream completes.
                compositeDisposable.plusAssign(cacheHelper.cache(data.getUrl(), function)
                        .schedule()
                        .updateProgress(data)
                )
            }
        }

    }

    /**
     * Refreshes the list when the download subscribes and again in doFinally, after completion or
     * error. Progress values go only to a logger, an error shows a download-failed toast, and
     * completion applies the element.
     */
    private fun Observable<ProgressInfo>.updateProgress(data: TemplateData): Disposable {
        return doOnSubscribe(Consumer {
            System.out.println("cacheFile doOnSubscribe")
            notifyDataChange()
        }).doFinally(Action {
            System.out.println("cacheFile doFinally")
            notifyDataChange()
        }).subscribe(MaterialListFragmentProgressLogger, Consumer { e ->
            JalvetecLogger.e(e,"download error")
            toastS(getText(R.string.music_download_err).toString())
        }, Action {
            handleElement(data)
        })
    }

    private fun handleElement(data: TemplateData) {
        // The material type is passed as a string together with the item, and MoreMaterialEvent is
        // posted after it.
        handleElementPost(mTypeId.toString(), data)
        RxBus.getDefault().post(MoreMaterialEvent())
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear() cancels pending lookups and downloads, so no toast or list refresh runs after
        // the fragment is destroyed, and the composite itself stays reusable.
        compositeDisposable.clear()
    }
}
