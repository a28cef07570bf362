/*
 * Shows a paged four-column grid of TemplateData elements and lets the user add them to the
 * editor, with a long-press row preview and a double tap that toggles collection. Page requests
 * are built in getObservable, and loaded pages are merged into mData by loadElementDataCallback,
 * which also places a full-width "PREVIEW" marker item at index 16. mData is shared by the
 * adapter, the span-size lookup, the preview row range and the collect updates, so it must always
 * match what the adapter shows. A click passes through guide, third-party and VIP checks into
 * doAction, which downloads the file if needed and then hands it to handleElement. handleElement
 * builds a Sprite off the main thread and adds it through editorProxy.
 */
package com.jalvetec.kt.module.creative.editor.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.sensors.StatisHelper
import com.jalvetec.exception.ApiException
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindDSL
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindMgr
import com.jalvetec.framework.utils.getNavigationBarHeight
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.animation.EnterType
import com.jalvetec.framework.utils.animation.ViewShowAnimationHelper
import com.jalvetec.framework.utils.ext.event
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.plusAssign
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.validation.FormatValidationTools
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.base.ext.isVideo
import com.jalvetec.kt.module.base.ext.isCollection
import com.jalvetec.kt.module.base.ext.isVip
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.business.ElementPresenter
import com.jalvetec.kt.module.creative.editor.control.CreativeGuideEvent
import com.jalvetec.kt.module.creative.editor.databinding.ItemElementBinding
import com.jalvetec.kt.module.creative.editor.databinding.ItemLongPressPreviewBinding
import com.jalvetec.kt.module.creative.editor.popupwindow.ElementPopupWindows
import com.jalvetec.kt.module.creative.editor.utils.CollectListRefreshEvent
import com.jalvetec.kt.module.creative.editor.utils.baseMaterialParamMap
import com.jalvetec.kt.module.creative.editor.utils.collectionRequest
import com.jalvetec.kt.module.creative.editor.utils.rcl.ScrollStateListener
import com.jalvetec.kt.module.creative.editor.widget.recyclerview.ItemDecoration
import com.jalvetec.kt.module.entity.constants.ElementFileType
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.Background
import com.jalvetec.kt.module.entity.local.creative.tempalte.FilterLH
import com.jalvetec.kt.module.entity.local.pay.VIPTipsConfig
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.pay.service.FEATURE
import com.jalvetec.kt.module.router.pay.service.WidgetProvide
import com.jalvetec.laihuabase.base.BaseFragment
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.cache.FileCacheMgr
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.utils.loadCommonImg
import com.jalvetec.media.video.mediaKit.VideoDemuxer
import com.jalvetec.operations.sensor.trackEvent
import com.jalvetec.xlog.JalvetecLogger
import com.umeng.analytics.MobclickAgent
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * 基础列表元列表 支持长按预览，双击收藏
 */
abstract class AbsListElementFragment : AbsElementFragment(), ElementPresenter.ElementView {

    /**
     * Backing list for the grid; after a load with more than 16 items it also holds a "PREVIEW"
     * marker at index 16 that is not a real element.
     */
    var mData = ArrayList<TemplateData>()

    /**
     * Page size sent as sOfPage; a returned page smaller than this turns load-more off.
     */
    private val PAGE_COUNT = 40
    /**
     * One-based page number: reset to 1 on a fresh load, incremented before each load-more request
     * and rolled back when a load fails.
     */
    private var pageIndex = 1
    /**
     * Makes the loading view appear only for the first request; later loads keep the current
     * content on screen.
     */
    private var isFirst = true
    private lateinit var adapter: AcrobatBindAdapter<TemplateData>
    /**
     * True while a long-press preview is open; the raw touch handler in viewEvent tears the
     * preview down on up or cancel only when this is set.
     */
    var isLongPress = false
    /**
     * One-shot flag; onVisibleToUserChanged clears it the first time the fragment becomes visible.
     */
    var isNeedRefreshData = true
    var popupWindows: ElementPopupWindows? = null
    private val presenter: ElementPresenter by lazy {
        ElementPresenter(this)
    }

    /**
     * Built lazily on first show or hide; it slides tvStore in from the bottom and out again.
     */
    private val animation: ViewShowAnimationHelper by lazy {
        ViewShowAnimationHelper(getLayout().tvStore, EnterType.BOTTOM_IN)
    }

    override fun initFragmentConfig(fragmentConfig: BaseFragment.FragmentConfig) {
        super.initFragmentConfig(fragmentConfig)
        // Automatic RxBus registration is turned off; this class registers in onCreate and
        // unregisters in onDestroy instead.
        fragmentConfig.applyRxBus = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the whole fragment lifetime, so events can arrive while the view is
        // destroyed and before it is recreated.
        RxBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)
    }

    /**
     * Called with the root view right after super.onViewCreated; it fires only if it is set before
     * the view is created.
     */
    var viewCreatedListener: ((View) -> Unit)? = null

    fun setOnViewCreatedListener(listener: ((View) -> Unit)?) {
        viewCreatedListener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreatedListener?.invoke(view)
    }

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        // Starts on the empty view; loadElementDataCallback hides the state layout once a page
        // arrives.
        getLayout().stateLayout.showEmptyView(R.string.material_get_empty)
        getLayout().materialRv.layoutManager = getLayoutManager()
        getLayout().materialRv.addItemDecoration(
            ItemDecoration(dividerWidth, dividerHeight, true)
        )
        adapter = getAdapter()
        getLayout().materialRv.adapter = adapter
        // Load-more asks for the next page; pull-to-refresh is off, so fresh loads come only from
        // requestRefresh or from first visibility.
        getLayout().refreshLayout.setOnLoadMoreListener {
            presenter.loadElement(true)
        }
        getLayout().refreshLayout.setEnableRefresh(false)
        getLayout().rowBackgroundMask.round(5f, Color.parseColor("#f6f6f6"))

        getLayout().tvStore.setOnClickListener {
            editorProxy?.onStoreClick()
        }

        // isShow keeps each animation from running twice in a row. Hiding needs a single scroll
        // step over 10dp, and showing also needs a total scroll of at least 30dp.
        getLayout().materialRv.addOnScrollListener(object : ScrollStateListener() {

            var isShow = true

            override fun onScrollUp(totalScrollY: Int, currentScrollY: Int) {
                if (abs(currentScrollY) > dip2px(10f) && isShow) {
                    JalvetecLogger.i("查看更多  隐藏 ${this@AbsListElementFragment::class.java.simpleName}")
                    isShow = false
                    animation.hide()
                }

            }

            override fun onScrollDown(totalScrollY: Int, currentScrollY: Int) {
                if (totalScrollY >= dip2px(30f) && abs(currentScrollY) > dip2px(10f) && !isShow) {
                    JalvetecLogger.i("查看更多  显示 ${this@AbsListElementFragment::class.java.simpleName}")
                    isShow = true
                    animation.show()
                }
            }
        })
    }

    open val dividerHeight
        get() = dividerWidth
    /**
     * Screen width minus 280dp, split into four gaps; on a 1080px screen at density 3 this gives
     * (1080 - 840) / 4 = 60px. dividerHeight reuses this value unless overridden.
     */
    open val dividerWidth
        get() = (ViewUtils.getScreenWidth() - dip2px(280f)) / 4

    override fun notifyDataChange() {
        super.notifyDataChange()
        // The adapter is only assigned in init, so calls made before that do nothing instead of
        // throwing.
        if (this::adapter.isInitialized) {
            adapter.notifyDataSetChanged()
        }
    }

    fun notifyItemRemove(position: Int) {
        // The item leaves mData even when the adapter does not exist yet; a removal animation is
        // then followed by a full refresh.
        mData.removeAt(position)
        if (this::adapter.isInitialized) {
            adapter.notifyItemRemove(position)
            adapter.notifyDataSetChanged()
        }
    }

    fun notifyRangeChange(startPos: Int, endPos: Int) {
        if (this::adapter.isInitialized) {
            // The range is inclusive: startPos 4 and endPos 7 refresh 4 items.
            adapter.notifyItemRangeChanged(startPos, endPos - startPos + 1)
        }
    }

    fun tryShowEmptyView() {
        if (this::adapter.isInitialized && adapter.itemCount <= 0) {
            getLayout().stateLayout.showEmptyView()
        }
    }

    /**
     * Registers two item types, the normal element cell and the long-press preview cell, each
     * chosen by its own matcher object.
     */
    open fun getAdapter(): AcrobatBindAdapter<TemplateData> {
        return AcrobatBindAdapter {
            itemDSLNormalItem(this, AbsListElementFragmentNormalItemInit)
            itemDSL<ItemLongPressPreviewBinding> {
                isMeetData(AbsListElementFragmentPreviewItemMatcher)
            }
        }
    }

    /**
     * Public so subclasses can reuse the standard cell in their own adapters. overwriteInit runs
     * last, so it can replace any handler or matcher set above it.
     */
    fun itemDSLNormalItem(
        item: AcrobatBindMgr<TemplateData>,
        overwriteInit: (AcrobatBindDSL<TemplateData, ItemElementBinding>.() -> Unit)? = null
    ) {
        item.itemDSL<ItemElementBinding> {
            showItem{ data, postion, view ->
                showBaseItem(data, postion, view)
            }
            onDoubleTap { data, postion ->
                onDoubleTap(data, postion)
            }
            onClick { data, postion ->
                onClick(data)
            }
            longPress(AbsListElementFragmentLongPressToast)
            onViewCreate { parent, binding, holder ->
                viewEvent(binding, holder)
            }
            isMeetData(AbsListElementFragmentNormalItemMatcher)
            overwriteInit?.invoke(this)
        }
    }

    fun viewEvent(
        binding: ItemElementBinding,
        viewHolder: AcrobatBindAdapter.AcrobatBindViewHolder<TemplateData>
    ) {
        // Click, double tap and long press go to the handler objects. The trailing lambda sees
        // every raw touch event, so the preview lasts only while the finger stays down.
        binding.root.event(
            AbsListElementFragmentItemClickHandler(viewHolder, this),
            AbsListElementFragmentItemDoubleTapHandler(viewHolder, this),
            AbsListElementFragmentItemLongPressHandler(viewHolder, this, binding)
        ) {
            if (it.action == MotionEvent.ACTION_CANCEL || it.action == MotionEvent.ACTION_UP) {
                if (!isLongPress) {
                    return@event
                }
                popupWindows?.dismiss()
                popupWindows = null
                isLongPress = false
                getLayout().rowBackgroundMask.setVisible(false)
            }
        }
    }

    /**
     * Indexes into mData of the items in the current preview popup, in popup order. The list is
     * rebuilt on each long press and holds only the items that addPreviewData accepted.
     */
    var priviewIndexs = ArrayList<Int>()


    private fun showPreviewPopup(
        viewHolder: AcrobatBindAdapter.AcrobatBindViewHolder<TemplateData>,
        binding: ItemElementBinding
    ) {
        val position = viewHolder.adapterPosition
        // Gives the pressed item's column. From position 16 on, the full-width PREVIEW row shifts
        // every index by one, so 1 is subtracted. Example: position 21 gives 20 % 4 = 0, so the
        // row is 21..24; position 14 gives 2, so the row is 12..15. Both ends are clamped to
        // mData.
        val reletivePos = if (position > 15) (position - 1) % 4 else position % 4
        val (startPos, endPos) = when (reletivePos) {
            0 -> {
                max(
                    0, position
                ) to min(
                    mData.size - 1, position + 3
                )
            }
            1 -> {
                max(
                    0, position - 1
                ) to min(
                    mData.size - 1, position + 2
                )
            }
            2 -> {
                max(
                    0, position - 2
                ) to min(
                    mData.size - 1, position + 1
                )
            }
            3 -> {
                max(
                    0, position - 3
                ) to min(
                    mData.size - 1, position
                )
            }
            else -> {
                // Reached when adapterPosition is NO_POSITION (-1), because -1 % 4 is -1 in
                // Kotlin. The preview then covers only index 0.
                0 to 0
            }
        }
        val previewDatas = ArrayList<TemplateData>()
        priviewIndexs.clear()
        for (i in startPos..endPos) {
            // addPreviewData decides which entries go into the popup; by default, entries without
            // a url are skipped.
            addPreviewData(mData[i], i, previewDatas)
        }
        getLayout().rowBackgroundMask.setVisible(true)

        // Moves the highlight mask to the pressed row's top, minus 5dp, so it frames that row.
        if (getLayout().rowBackgroundMask.layoutParams is FrameLayout.LayoutParams) {
            var params = getLayout().rowBackgroundMask.layoutParams
            (params as FrameLayout.LayoutParams).topMargin = binding.root.top - dip2px(5f)
        }
        popupWindows = ElementPopupWindows(
            previewDatas, fileType.materialType, 4,binding.root.context
        )
        // The popup sits this far above the bottom: 250dp when the editor panel is open, otherwise
        // 160dp, plus the navigation bar height if the device has one. Example: at density 3 with
        // the panel closed and no navigation bar, the offset is 480px.
        val extraViewHeight = dip2px(if (editorProxy?.isOpen() == true) 250f else 160f)
        val navigationHeight =
            if (checkDeviceHasNavigationBar(requireContext())) getNavigationBarHeight() else 0
        val defaultYoff = extraViewHeight + navigationHeight
        popupWindows?.showAtLocation(binding.root, Gravity.BOTTOM, 0, defaultYoff)
    }

    open fun longPress(
        viewHolder: AcrobatBindAdapter.AcrobatBindViewHolder<TemplateData>,
        binding: ItemElementBinding
    ) {
        showPreviewPopup(viewHolder, binding)
    }

    /**
     * Keeps priviewIndexs and datas in step: an item with a null or empty url is added to neither.
     */
    open fun addPreviewData(data: TemplateData, i: Int, datas: ArrayList<TemplateData>) {
        if (data.url.isNullOrEmpty()) return
        priviewIndexs.add(i)
        datas.add(data)
    }

    /**
     * 检查设备是否有底部虚拟按键
     */
    private fun checkDeviceHasNavigationBar(context: Context): Boolean {

        //通过判断设备是否有返回键、菜单键(不是虚拟键,是手机硬件)来确定是否有navigation bar
        val hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey()
        val hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
        // The device is treated as having a navigation bar only when it lacks both a permanent
        // menu key and a hardware back key.
        return !hasMenuKey && !hasBackKey
    }

    open fun showBaseItem(
        data: TemplateData,
        postion: Int,
        view: ItemElementBinding
    ) {
        // Binds the fields every subclass shares, then calls the showItem hook for extras. The
        // progress bar reflects the download state at bind time; doAction calls notifyDataChange
        // so this runs again.
        view.tvName.setVisible(false)
        view.image.scaleType = ImageView.ScaleType.FIT_CENTER
        loadCommonImg(
            requireContext(), data.thumbnailUrl, view.image, R.color.colorCreativeTheme, R.color.colorCreativeTheme
        )
        view.image.round(4f)
        view.ivVip.setVisible(data.isVip())
        view.ivMaterialCollection.setVisible(data.isCollection())
        view.pbDownload.setVisible(FileCacheMgr.isDownloading(data.url))
        showItem(data, postion, view)
    }

    open fun showItem(
        data: TemplateData,
        postion: Int,
        binding: ItemElementBinding
    ) {

    }

    /**
     * Toggles collection. The lambda is passed to requestCollect as its callback. trackCollect
     * runs before the flip, so operation_type names the action being taken. favorites becomes null
     * if the item was collected and a non-null marker otherwise.
     */
    open fun onDoubleTap(
        data: TemplateData,
        postion: Int
    ) {
        requestCollect(data) {
            trackCollect(data)
            data.favorites = if (data.isCollection()) null else Any()
            RxBus.getDefault().post(CollectListRefreshEvent())
            adapter.notifyItemChanged(postion)
        }
    }

    private fun trackCollect(data: TemplateData) {
        StatisHelper.trackEvent("collectContent",
            JSONObject().apply {
                put("material_id", data.id)
                put("content_name", data.title)
                put("collect_content", "道具")
                put("module", "编辑器元素栏")
                put("operation_type", if (data.isCollection()) "取消收藏" else "收藏")
            })
    }

    fun requestCollect(data: TemplateData, callBack: (() -> Unit)?) {
        // An item with an empty id gets a toast and no request. The current collection state is
        // passed so the request knows which way to toggle, and the disposable belongs to the
        // presenter.
        if (data.id.isNotEmpty()) {
            collectionEvent(fileType.tabName, data.id)
            val disposable = collectionRequest(getMaterialType(data), data.id, data.isCollection(),
                AbsListElementFragmentCollectSuccessHandler(callBack),
                AbsListElementFragmentCollectErrorHandler
            )
            presenter.addDisposable(disposable)
        } else {
            ToastUtils.show(R.string.resources_do_not_exist)
        }
    }

    /**
     * Hook for subclasses whose items mix material types; the default uses the tab's fileType.
     */
    open fun getMaterialType(data: TemplateData) = fileType.materialType

    open fun getFileType(data: TemplateData) = fileType.type

    override fun loadElementFailure(throwable: Throwable) {
        // Only an ApiException with error code -1 leads to the empty state. Other failures show
        // the empty view when no data is loaded, and otherwise hide the state layout.
        getLayout().refreshLayout.finishLoadMore()
        // Undoes the increment made in builderPageParams, so a retried load-more asks for the same
        // page again. Example: a failed request for page 3 sets pageIndex back to 2.
        if (pageIndex > 1) {
            pageIndex--
        }
        if (throwable is ApiException && throwable.errorCode == -1) {
            if (!handldEmptyData()) {
                getLayout().stateLayout.showEmptyView()
            }
        } else if (mData.isEmpty()) {
            getLayout().stateLayout.showEmptyView()
        } else {
            getLayout().stateLayout.visibility = View.INVISIBLE
        }
    }

    /**
     * Returning true means the subclass has handled the code -1 case, and the default empty view
     * is skipped.
     */
    open fun handldEmptyData(): Boolean {
        return false
    }

    open fun getEmptyResLayoutId() = R.layout.element_empty_layout

    override fun loadElementDataCallback(newData: ArrayList<TemplateData>, isLoadMore: Boolean) {
        getLayout().stateLayout.visibility = View.INVISIBLE
        // A fresh load replaces the list and a load-more appends to it. Load-more stays on only
        // for full pages: 40 items keep it on, 39 turn it off.
        if (!isLoadMore) {
            mData.clear()
        } else {
            getLayout().refreshLayout.finishLoadMore()
        }
        getLayout().refreshLayout.setEnableLoadMore(newData.size >= PAGE_COUNT)
        // The placeholder hook runs only when the list is empty before appending, so it can change
        // newData before it is added.
        if (mData.isEmpty()) {
            insertPlaceholderData(newData)
        }
        mData.addAll(newData)
        // Inserts the full-width marker once there are more than 16 items; the check keeps later
        // pages from adding a second one. Example: a first page of 40 items becomes 41 with the
        // marker at 16, and the next page brings the total to 81 with nothing new inserted.
        if (mData.size > 16 && mData[16].id != "PREVIEW") {

            val templateData = TemplateData()
            templateData.id = "PREVIEW"
            mData.add(16, templateData)
        }
        adapter.setData(mData)
        adapter.notifyDataSetChanged()
        if (mData.isEmpty()) {
            getLayout().stateLayout.showEmptyView()
        }
        // The store button is shown only while there is data.
        getLayout().tvStore.setVisible(mData.isNotEmpty())
    }

    open fun insertPlaceholderData(newData: ArrayList<TemplateData>) {

    }

    fun resetPreviewsItem() {
        // Removes the marker wherever later inserts or removals have moved it, then puts it back
        // at index 16 if more than 16 items remain.
        mData.firstOrNull { it.id == "PREVIEW" }?.let {
            mData.remove(it)
        }
        if (mData.size > 16 && mData[16].id != "PREVIEW") {
            val item = TemplateData()
            item.id = "PREVIEW"
            mData.add(16, item)
        }
        adapter.setData(mData)
        adapter.notifyDataSetChanged()
    }

    override fun getObservable(isLoadMore: Boolean): Observable<ArrayList<TemplateData>> {
        if (isFirst) {
            // Shows the loading view only on the first request ever, not on later fresh loads.
            getLayout().stateLayout.showLoadingView()
            isFirst = false
        }
        val params = baseMaterialParamMap(fileType.materialType)
        builderPageParams(params, isLoadMore)
        return RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.ElementApi::class.java)
            .getElement(params)
    }

    fun builderPageParams(params: HashMap<String, Any>, isLoadMore: Boolean) {
        // Pre-increment: the first load-more after a fresh load sends pIndex 2, and a fresh load
        // always sends 1.
        params["sOfPage"] = PAGE_COUNT
        // A fresh load starts paging over from the first page
        if (!isLoadMore) {
            pageIndex = 1
        }
        params["pIndex"] = if (isLoadMore) ++pageIndex else 1
    }

    protected open fun getLayoutManager(): RecyclerView.LayoutManager {
        val manager = GridLayoutManager(context, 4)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The lookup reads mData by adapter position, so mData must match the adapter's
                // contents. The PREVIEW marker spans all 4 columns and every other item spans 1.
                val data = mData[position]
                if (data.id == "PREVIEW") {
                    return 4
                }
                return 1
            }
        }
        return manager
    }

    open fun onClick(
        templateData: TemplateData
    ) {
        // In guide mode the current guide step is posted first, before any of the add paths below.
        if (SceneEntitySetMgr.isGuide) {
            SceneEntitySetMgr.step?.let { step ->
                RxBus.getDefault().post(CreativeGuideEvent(step.first, step.second))
            }
        }
        // Third-party material is resolved by its own request and skips the VIP check and doAction
        // here.
        if (templateData.isThirdMaterialData()) {
            RetrofitMgr.commonRetrofit.create(JalveTecApi.ElementApi::class.java)
                .getThirdMaterial(fileType.materialType, templateData.id)
                .schedule()
                .subscribe(
                    AbsListElementFragmentThirdMaterialClickHandler(templateData, this),
                    AbsListElementFragmentThirdMaterialClickErrorHandler
                )
            return
        }
        if (templateData.isVip()) {
            val config = VIPTipsConfig(
                3,
                "动画VIP素材",
                templateData.url,
                templateData.thumbnailUrl,
                null,
                templateData.fileType,
                "VIP素材",
                true
            )
            // VIP items go to the VIP manager with doAction passed in as the action to run; other
            // items run doAction directly.
            ARouterManager.navigation<WidgetProvide>("/pay/widget").getVipMgr().doActionWithVip(
                FEATURE.FEATURE_MATERIAL, childFragmentManager, "AbsListElement",
                true, false, config, {
                    doAction(templateData)
                }
            )
        } else {
            doAction(templateData)
        }
    }

    private fun doAction(data: TemplateData, suc: (() -> Unit)? = null, fail: (() -> Unit)? = null) {
        // The order of cases matters. A missing url toasts and calls fail. A download already in
        // progress is ignored, and neither callback runs. An uncached file is downloaded, with
        // refreshes at start and end so the progress bar is drawn, then added; suc does not run on
        // this path. A cached file is added at once and then calls suc.
        when {
            data.url.isNullOrEmpty() -> {
                ToastUtils.show(R.string.material_add_failure)
                fail?.invoke()
            }
            FileCacheMgr.isDownloading(data.url) -> JalvetecLogger.d("downloading")
            !FileCacheMgr.isCached(data.url) -> {
                val disposable = FileCacheMgr.requestDownload(data.url, getCachePath(data.url))
                    .schedule()
                    .doOnSubscribe {
                        notifyDataChange()
                    }
                    .doOnComplete {
                        notifyDataChange()
                        handleElement(data)
                    }
                    .subscribe(
                        AbsListElementFragmentDownloadProgressLogger,
                        AbsListElementFragmentDownloadErrorHandler(fail)
                    )
                // The download subscription is cleared in onDestroyView, so it ends with the view.
                compositeDisposable += disposable
            }
            else -> {
                JalvetecLogger.d("Cached")
                handleElement(data)
                suc?.invoke()
            }
        }
    }

    open fun getCachePath(url: String?) = CacheMgr.getResourceCachePath(url)

    /**
     * Cleared rather than disposed in onDestroyView; RxJava's CompositeDisposable stays usable
     * after clear, so a recreated view can add to it again.
     */
    private var compositeDisposable = CompositeDisposable()
    override fun onDestroyView() {
        super.onDestroyView()
        compositeDisposable.clear()
    }

    fun loadFileWithCache(
        data: TemplateData
    ) {
        // Same add path as onClick but without the guide or VIP steps. The loading dialog is
        // hidden through doAction's suc and fail callbacks.
        if (data.isThirdMaterialData()){
            RetrofitMgr.commonRetrofit.create(JalveTecApi.ElementApi::class.java)
                .getThirdMaterial(fileType.materialType,data.id)
                .schedule()
                .subscribe(
                    AbsListElementFragmentThirdMaterialLoadHandler(data, this),
                    AbsListElementFragmentThirdMaterialLoadErrorHandler
                )
            return
        }
        if (!FormatValidationTools.isEmpty(data.url)) {
            showLoadingDialog()
            doAction(data, { hideLoadingDialog() }) { hideLoadingDialog() }
            return
        }
        ToastUtils.show(R.string.material_add_failure)
    }

    open fun handleElement(data: TemplateData) {
        showLoadingDialog()
        // Runs in lifecycleScope, so it is cancelled with the fragment. The Sprite is built on the
        // IO dispatcher and handed back through the AtomicReference. A null result adds nothing,
        // but the dialog is still hidden.
        lifecycleScope.launch {
            val element = AtomicReference<Sprite?>()
            withContext(
                Dispatchers.IO,
                AbsListElementFragmentSpriteBuilder(element, data, this@AbsListElementFragment)
            )
            element.get()?.let {
                editorProxy?.addElement(it, isFromUser = true)
            }
            hideLoadingDialog()
        }
        // The click is tracked at once, before the sprite has been built.
        trackMaterialClick(data, fileType.tabName)
    }

    fun addBackground(data: TemplateData){
        addBackground(data.url,data.id)
    }

    fun addBackground(
        url: String,
        id: String
    ) {
        // The url counts as a video only when it is non-empty and isVideo() holds; anything else
        // becomes an image background.
        val type = when {
            url.isNotEmpty() && url.isVideo() -> ElementFileType.BACKGROUND_VIDEO.type
            else -> ElementFileType.BACKGROUND_IMG.type
        }
        // A video background is applied only when its cached file has a usable track; images skip
        // this check.
        val isRun = if (type == ElementFileType.BACKGROUND_VIDEO.type) {
            val path = CacheMgr.getResourceCachePath(url)
            VideoDemuxer.checkTrackAvailable(path)
        } else true
        if (isRun) {
            JalvetecLogger.i("添加背景")
            val background = Background(id, url, type = type.toString())
            // Throws if there is no current scene; runFilter returns quietly in that case instead.
            SceneEntitySetMgr.mCurrScene!!.setBackGroundKeepEffect(background)
            editorProxy?.setBackground(background, true)
        } else {
            val paramError =
                "no found track,url is $url ,UserId:${AccountUtils.userId}"
            MobclickAgent.reportError(context, paramError)
            ToastUtils.show(R.string.add_video_failure)
        }
    }

    fun addFilter(data: TemplateData) {
        runFilter(data.url)
    }

    private fun runFilter(url: String) {
        val path = CacheMgr.getResourceCachePath(url)
        val scene = SceneEntitySetMgr.mCurrScene ?: return
        // The filter must have a usable track in its cached file. Otherwise an error with the url
        // and user id is reported and a toast is shown.
        val isRun = VideoDemuxer.checkTrackAvailable(path)
        if (isRun) {
            val filter = FilterLH("", url)
            // The new filter replaces the scene's current specialEffects.
            scene.specialEffects = filter
            editorProxy?.setFilter(filter, true)
        } else {
            val paramError =
                "no found track,url is $url ,UserId:${AccountUtils.userId}"
            MobclickAgent.reportError(context, paramError)
            ToastUtils.show(R.string.add_video_failure)
        }
    }

    private fun onLoadFailure(it: Throwable) {
        // Hides the loading dialog, shows a failure toast and logs the message.
        hideLoadingDialog()
        ToastUtils.show("添加元素失败")
        JalvetecLogger.e(it.localizedMessage)
    }

    fun collectStateChange(data: TemplateData) {
        JalvetecLogger.d("collectStateChange")
        // Copies f and favorites onto the first item with a matching id, then stops; items with
        // the same id further down are left unchanged.
        for (item in mData) {
            if (item.id == data.id) {
                item.f = data.f
                item.favorites = data.favorites
                notifyDataChange()
                break
            }
        }
    }

    fun notifyDatas(it: ArrayList<TemplateData>) {
        // Replaces the whole list without re-inserting the PREVIEW marker; call resetPreviewsItem
        // if the marker is needed.
        mData.clear()
        mData.addAll(it)
        adapter.setData(mData)
        adapter.notifyDataSetChanged()
    }

    fun requestRefresh(){
        presenter.loadElement()
    }

    override fun onVisibleToUserChanged(isVisibleToUser: Boolean) {
        super.onVisibleToUserChanged(isVisibleToUser)
        // Loads only the first time the fragment becomes visible. The flag is cleared even when
        // mTooFastChecker rejects the call within 500, so a skipped load is not retried on later
        // visibility.
        if (isVisibleToUser && isNeedRefreshData) {
            isNeedRefreshData = false
            if (!mTooFastChecker.isTooFast(500)) {
                presenter.loadElement()
            }
        }
    }

    fun trackMaterialClick(bean: TemplateData, type: String) {
        trackEvent("laipicAppDoratoonMaterialClick", JSONObject().apply {
            put("material_id", bean.id)
            put("type",type)
            // A payType above 0 is reported as member pricing; anything else is reported as free.
            put("price_type", if (bean.payType > 0) "个人会员" else "免费")
            put("price", bean.price)
        })
    }
}
