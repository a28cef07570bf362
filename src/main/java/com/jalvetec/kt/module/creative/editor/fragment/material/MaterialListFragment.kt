/*
 * Shows a three-column grid of materials loaded by MaterialListFragmentLoadPresenter, using type,
 * style, keyword and category fields that loadData or the "type_key" argument set before a load.
 * The adapter registers two item types on one binding, chosen by their matchers, and the binder
 * and listener classes call back into this fragment. A tap runs doOnClick, which may first fetch a
 * resolved URL, then may pass through the VIP gate, and ends in doAction, which downloads to the
 * cache if needed and posts the element. A double tap toggles collection, and search events are
 * tracked only while mKeyword is non-empty.
 */
package com.jalvetec.kt.module.creative.editor.fragment.material

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindDSL
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.plusAssign
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.schedule
import com.jalvetec.imgselector.decoration.DividerGrid
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.base.ext.isCollection
import com.jalvetec.kt.module.base.ext.isVip
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.databinding.KtTemplateItemMaterialListBinding
import com.jalvetec.kt.module.creative.editor.popupwindow.ElementPopupWindows
import com.jalvetec.kt.module.creative.editor.utils.MoreMaterialEvent
import com.jalvetec.kt.module.creative.editor.utils.collectionRequest
import com.jalvetec.kt.module.creative.editor.utils.handleElementPost
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.constants.ElementFileType
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.entity.local.pay.VIPTipsConfig
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.pay.service.FEATURE
import com.jalvetec.kt.module.router.pay.service.WidgetProvide
import com.jalvetec.laihuabase.base.load.AbsRefreshFragment
import com.jalvetec.laihuabase.base.load.SimpleLoadPresenter
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.cache.FileCacheMgr
import com.jalvetec.operations.sensor.trackEvent
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONObject

class MaterialListFragment : AbsRefreshFragment<TemplateData>() {

    internal var mStyleId = 0
    /**
     * Defaults to the background image type until onCreateLoadPresenter reads the argument or
     * loadData replaces it; it decides the request type, the cover ratio and the element type
     * posted.
     */
    internal var mTypeId = ElementFileType.BACKGROUND_IMG.materialType
    private var mTypeName = "素材"
    internal var mCategory: String? = ""
    internal var mKeyword = ""
    private  var mKeywordType: String? = ""
    var isLongPress = false
    var popupWindows:ElementPopupWindows? = null
    /**
     * Holds the URL lookups and downloads started by taps; double-tap collection requests go to
     * the presenter's disposables instead.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        recyclerView.addItemDecoration(DividerGrid(dip2px(10F), true))
        rowLongPressedBackground.round(8F , Color.parseColor("#f6f6f6"))
        recyclerView.setBackgroundColor(Color.parseColor("#f5f5f5"))
        smartRefreshLayout.setBackgroundColor(Color.parseColor("#f5f5f5"))
    }
     /**
      * True only for special effects and background images, whose covers follow the scene
      * orientation instead of a square; resetRatio and MaterialListFragmentCoverOptions both
      * branch on it.
      */
     internal fun isChangeRatio(): Boolean{
       return mTypeId == ElementFileType.SPECIAL_EFFECTS.materialType || mTypeId == ElementFileType.BACKGROUND_IMG.materialType
    }
     /**
      * Sets the cover's constraint ratio per item: a vertical scene with a background image gives
      * "H,9:16", a horizontal one "H,16:9", and any other type "W,1:1".
      */
     internal fun resetRatio(binding: KtTemplateItemMaterialListBinding){
        val params = binding.itemMaterialCoverImg.layoutParams as ConstraintLayout.LayoutParams
        if(!isChangeRatio()){
            // Each branch compares before writing, so a recycled view already at the right ratio
            // keeps its params; the square branch sets CENTER_CROP only when it rewrites the
            // ratio, while the other branch sets FIT_CENTER on every call.
            if(params.dimensionRatio != "W,1:1"){
                params.dimensionRatio = "W,1:1"
                binding.itemMaterialCollectionImg.scaleType = ImageView.ScaleType.CENTER_CROP
            }
        }else{
            if(SceneEntitySetMgr.isVertical()){
                if(params.dimensionRatio != "H,9:16"){
                    params.dimensionRatio = "H,9:16"
                }
            }else{
                if(params.dimensionRatio != "H,16:9"){
                    params.dimensionRatio = "H,16:9"
                }
            }
            binding.itemMaterialCollectionImg.scaleType = ImageView.ScaleType.FIT_CENTER
        }
    }
    /** The base class's list, for this fragment's closures (the base keeps it protected). */
    internal val listView: androidx.recyclerview.widget.RecyclerView get() = recyclerView

    override fun getAdapter(): AcrobatBindAdapter<TemplateData> {
        // Each item goes to whichever registered type's isMeetData matcher accepts it.
        return AcrobatBindAdapter<TemplateData> {
            // regular material item
            val dsl = AcrobatBindDSL<TemplateData, KtTemplateItemMaterialListBinding>()
            // Only the first type gets a payload binder, a view-create gesture binder and a
            // double-tap listener; the second has its own binder, corner rounding and click
            // listener.
            dsl.showItem(MaterialListFragmentItemBinder(this@MaterialListFragment))
            dsl.showItemPayload(MaterialListFragmentFavoriteBadgeBinder)
            dsl.onViewCreate(MaterialListFragmentItemGestureBinder(this@MaterialListFragment))
            dsl.onClick(MaterialListFragmentItemClickListener(this@MaterialListFragment))
            dsl.onDoubleTap(MaterialListFragmentItemDoubleTapListener(this@MaterialListFragment))
            dsl.isMeetData(MaterialListFragmentNonGifMatcher)
            items.add(dsl.build().also { it.bindingClass = KtTemplateItemMaterialListBinding::class.java })
            // second item type sharing the same layout
            val secondDsl = AcrobatBindDSL<TemplateData, KtTemplateItemMaterialListBinding>()
            secondDsl.isMeetData(MaterialListFragmentGifMatcher)
            secondDsl.showItem(MaterialListFragmentGifItemBinder(this@MaterialListFragment))
            secondDsl.onViewCreate(MaterialListFragmentGifItemCornerRounder)
            secondDsl.onClick(MaterialListFragmentGifItemClickListener(this@MaterialListFragment))
            items.add(secondDsl.build().also { it.bindingClass = KtTemplateItemMaterialListBinding::class.java })
        }
    }

    override fun showPage(resultData: ResultData<ArrayList<TemplateData>>) {
        // The base class handles the result first; tracking runs after it and only for keyword
        // searches.
        super.showPage(resultData)
        if(mKeyword.isNotEmpty()){
            trackSearchResult()
        }
    }

    private fun trackSearchResult(){
        // has_result and search_result_num both come from mTotal, so a search with mTotal 0
        // reports false and 0.
        val props = JSONObject().apply {
            put("productfrom","动画创作")
            put("search_source","动画素材搜索")
            put("keyword",mKeyword)
            put("has_result",mTotal > 0)
            put("material_type",mTypeName)
            put("search_type","动画素材")
            put("search_result_num",mTotal)
            put("keyword_type",mKeywordType)
        }
        trackEvent("searchResult",props)
    }

    private fun trackSearchResultClick(templateData: TemplateData?,position :Int){
        // A null item sends no event; position_number is whatever position the caller passed.
        templateData?.let {
            val props = JSONObject().apply {
                put("productfrom","动画创作")
                put("search_source","动画素材搜索")
                put("search_type","动画素材")
                put("keyword",mKeyword)
                put("keyword_type",mKeywordType)
                put("choose_price","全部")
                put("position_number",position)
                put("material_id",it.id)
            }
            trackEvent("searchResultClick",props)
        }
    }

     /**
      * Every filter field is overwritten, so omitted keywordType and typeName fall back to their
      * defaults rather than keeping the previous search's values; loadData(true) on the presenter
      * then starts the load with them.
      */
     fun loadData(type:Int, styleId:Int, keyword:String, category:String?, keywordType:String? = "手动输入", typeName:String = "素材"){
        mTypeId = type
        mStyleId = styleId
        mKeyword = keyword
        mCategory = category
        mKeywordType = keywordType
        mTypeName = typeName
        mPresenter.loadData(true)
    }


    internal fun onDoubleTap(data: TemplateData, pos: Int) {
        // The current collected flag is passed so the request toggles it; the toggler receives the
        // item, this fragment and pos to update the row, and the disposable joins the presenter's
        // set.
        val disposable = collectionRequest(mTypeId, data.id, data.isCollection(),
            MaterialListFragmentCollectToggler(data, this, pos),
            MaterialListFragmentCollectErrorHandler)
        mPresenter.addDisposable(disposable)
    }

    override fun getLayoutManager(): GridLayoutManager {
        return GridLayoutManager(context, 3)
    }

    override fun onCreateLoadPresenter(savedInstanceState: Bundle?): SimpleLoadPresenter<TemplateData> {
        // Reads the type before the presenter exists, falling back to background images when
        // arguments are null or lack "type_key".
        mTypeId = arguments?.getInt("type_key", ElementFileType.BACKGROUND_IMG.materialType)?:ElementFileType.BACKGROUND_IMG.materialType
        return MaterialListFragmentLoadPresenter(this)
    }

    internal fun doOnClick(templateData: TemplateData, pos: Int) {
        // Third-party items first fetch their URL, store it on the item and re-enter doOnClick
        // with it, so the VIP gate and download run on the fetched URL; a failed response toasts
        // the server message and a thrown error a fixed message.
        if (templateData.isThirdMaterialData()) {
            val disposable = RetrofitMgr.commonRetrofit.create(JalveTecApi.ElementApi::class.java)
                .getThirdMaterial(mTypeId, templateData.id)
                .schedule().subscribe({ dt ->
                if (dt.isSuccess()) {
                    templateData.url = dt.data.url
                    doOnClick(templateData, pos)
                } else {
                    ToastUtils.show(dt.msg)
                }
            }, { e ->
                e.printStackTrace()
                ToastUtils.show("添加素材失败")
            })
            compositeDisposable.add(disposable)
        } else {
            // VIP items reach doAction only through the ok callback of the pay widget's
            // doActionWithVip; other items go straight there.
            if (templateData.isVip()) {
                val config = VIPTipsConfig(
                    3, "动画VIP素材", templateData.url, templateData.thumbnailUrl,
                    null, templateData.fileType, "VIP素材", true
                )
                ARouterManager.navigation<WidgetProvide>("/pay/widget").getVipMgr()
                    .doActionWithVip(
                        FEATURE.FEATURE_MATERIAL,
                        childFragmentManager,
                        "MaterialList",
                        false, false,
                        config = config,
                        ok = {
                            doAction(templateData, pos)
                        }
                    )
            } else {
                doAction(templateData, pos)
            }
        }
    }

     /**
      * position defaults to 0 and is only used for search click tracking.
      */
     private fun  doAction(data : TemplateData,position:Int = 0){
        if(mKeyword.isNotEmpty()){
            trackSearchResultClick(data,position)
        }
        val cachePath = CacheMgr.getResourceCachePath(data.url)
        // Three outcomes keyed by URL: a tap during an active download is only logged, a cached
        // file is handled at once, and otherwise the file downloads to cachePath and is handled on
        // completion.
        if (FileCacheMgr.isDownloading(data.url)) {
            JalvetecLogger.d("downloading")
        } else if (FileCacheMgr.isCached(data.url)) {
            JalvetecLogger.d("Cached")
            handleElement(data)
        } else {
            val disposable =
                FileCacheMgr.requestDownload(data.url , cachePath)
                    .schedule().doOnComplete{
                        // The list refreshes before the element is posted; progress events only
                        // log, and a download error toasts instead of posting.
                        notifyDataChange()
                        handleElement(data)
                    }.subscribe({ progress ->
                        JalvetecLogger.d("下载进度" + progress.readBytes + "/" + progress.total)
                    }, { e ->
                        e.printStackTrace()
                        ToastUtils.show(R.string.material_add_failure)
                    })
            compositeDisposable += disposable
        }
    }

    private fun handleElement(data: TemplateData) {
        // The type id goes out as a string with the item, then a MoreMaterialEvent is posted on
        // the RxBus for its subscribers.
        handleElementPost(mTypeId.toString(), data)
        RxBus.getDefault().post(MoreMaterialEvent())
    }

    /**
     * clear() cancels the tracked requests but keeps this instance usable, so requests started
     * after a view rebuild still run.
     */
    override fun onDestroyView() {
        // The base teardown runs before the tracked requests are cleared.
        super.onDestroyView()
        compositeDisposable.let {
            if(!it.isDisposed)
                it.clear()
            it.clear()
        }
    }


}
