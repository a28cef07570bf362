/*
 * Shows a paged four-column grid of material items, downloads the item the user picks into a local
 * cache and then hands it to the editor. Pages come from getObservable, which builds the paging
 * parameters; results arrive in loadElementDataCallback, which merges them into mData, inserts a
 * full-width "PREVIEW" row at index 16 and pushes the list to the adapter, while
 * loadElementFailure rolls the page number back. Taps reach onClick through viewEvent, which
 * resolves third-party URLs, sends VIP items through a membership dialog or a reward ad, and then
 * runs doAction to download and add the item. A long press opens a preview popup for the pressed
 * row, and lifting or cancelling the touch closes it. mData is the shared list that the adapter,
 * the span lookup and the gesture handlers all index into, and init must run before the methods
 * that use adapter directly.
 */
package com.jalvetec.standard.ui.creative.fragment

import android.content.Context
import android.content.Intent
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
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.business.creative.ElementPresenter
import com.jalvetec.business.data.TemplateData
import com.jalvetec.business.data.isCollection
import com.jalvetec.business.data.isVip
import com.jalvetec.business.data.rxevent.CollectListRefreshEvent
import com.jalvetec.business.data.setCollection
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.business.http.ProgressInfo
import com.jalvetec.business.http.fetchMaterialFile
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatDSL
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.dataValidation.FormatValidationTools
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.function.event
import com.jalvetec.framework.utils.function.round
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.toastS
import com.jalvetec.laihuabase.base.BaseFragment
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.exception.ApiException
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.model.Background
import com.jalvetec.laihuabase.model.FilterLH
import com.jalvetec.laihuabase.model.isSuccess
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.laihuabase.statics.StatisHelper
import com.jalvetec.laihuabase.utils.isVideo
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.laihuabase.utils.plusAssign
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.mediakit.VideoDemuxer
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.account.LoginActivity
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.common.widget.statelayout.StateLayout
import com.jalvetec.standard.ui.creative.RewardGiveDialog
import com.jalvetec.standard.ui.creative.util.baseMaterialParamMap
import com.jalvetec.standard.ui.creative.util.collectionRequest
import com.jalvetec.standard.ui.vip.VIPMgr
import com.jalvetec.standard.ui.vip.VIPTipsConfig
import com.jalvetec.standard.ui.vip.doActionWithVip
import com.jalvetec.standard.utils.RewardAdMgr
import com.jalvetec.xlog.JalvetecLogger
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.umeng.analytics.MobclickAgent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import kotlin.math.max
import kotlin.math.min

/**
 * Base for the editor's material tabs; subclasses change the adapter, item binding, divider sizes,
 * cache path, empty layout and placeholder rows through the open methods.
 */
abstract class AbsListElementFragment : AbsElementFragment(), ElementPresenter.ElementView {

    /**
     * Set by a long click and cleared on the next ACTION_UP or ACTION_CANCEL, so the popup and row
     * mask are only torn down after a long press.
     */
    var isLongPress = false
    /**
     * Assigned in init. Some notify methods check isInitialized, but loadElementDataCallback,
     * resetPreviewsItem, notifyDatas and onDoubleTap use it directly and need init to have run
     * first.
     */
    internal lateinit var adapter: AcrobatAdapter<TemplateData>
    /**
     * Only assigned when the user is not a VIP at onCreate; the reward callback in onClick reads
     * it.
     */
    internal lateinit var mRewardMgr : RewardAdMgr

    var popupWindows: ElementPopupWindows? = null

    var viewCreatedListener :((View)->Unit)? = null


    override fun initFragmentConfig(fragmentConfig: BaseFragment.FragmentConfig) {
        super.initFragmentConfig(fragmentConfig)
        // The bus is registered by hand in onCreate and unregistered in onDestroy instead, so
        // registration follows the fragment's own lifetime.
        fragmentConfig.applyRxBus = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RxBus.getDefault().register(this)
        initRewardAd()
    }

    private fun initRewardAd() {
        // VIP users get no reward manager, since they never reach the reward-ad path.
        if(!VIPMgr.instance.isVIP(AccountUtils.getUserId())){
            mRewardMgr = RewardAdMgr()
            this.mRewardMgr.setup (context){ eventCode, data ->
                if(eventCode == RewardAdMgr.REWARD_EVENT_CODE.onADLoad){
                    // A load result of false makes the ad show at once.
                    if(!(data as Boolean)){
                        mRewardMgr.showAdNow()
                    }
                }else if(eventCode == RewardAdMgr.REWARD_EVENT_CODE.onAdExpose){
                    // Hides the loading dialog that onClick's reward callback showed before
                    // requesting the ad.
                    hideLoadingDialog()
                }else if(eventCode == RewardAdMgr.REWARD_EVENT_CODE.onReward){
                    // The reward event carries the rewarded item. After the confirmation dialog it
                    // is added through doAction as if the user had paid.
                    val tempData = data as TemplateData
                    val dialog = RewardGiveDialog.newDialog(tempData.thumbnailUrl, AbsListElementFragmentInitRewardAdDialogClosure1x1)
                    dialog.show(childFragmentManager,"reward")
                    doAction(tempData)
                }

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getDefault().unregister(this)
    }

    fun setOnViewCreatedListener(listener : ((View)->Unit)?){
        viewCreatedListener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the base view setup, so the listener sees the fully created view.
        viewCreatedListener?.invoke(view)
    }

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        val resId = getEmptyResLayoutId()
        // A layout id of 0 keeps the StateLayout's default empty view.
        if (resId != 0) {
            getView()!!.findViewById<StateLayout>(R.id.state_layout).setEmptyRes(resId)
        }
        getView()!!.findViewById<RecyclerView>(R.id.material_rv).layoutManager = getLayoutManager()
        getView()!!.findViewById<RecyclerView>(R.id.material_rv).addItemDecoration(
            ItemDecoration(
                getDividerWidth(),
                getDividerHeight(),
                false
            )
        )
        adapter = getAdapter()
        getView()!!.findViewById<RecyclerView>(R.id.material_rv).adapter = adapter
        // Pull-to-refresh is turned off below, so the footer's load-more is the only gesture that
        // fetches data; it passes the load-more flag to the presenter.
        getView()!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener {
            presenter.loadElement(true)
        }
        getView()!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(false)
        // Gives the long-press row highlight rounded corners; it stays hidden until
        // showPreviewPopup.
        round(getView()!!.findViewById<View>(R.id.row_background_mask), 5f, Color.parseColor("#f6f6f6"))
    }

    open fun getDividerHeight(): Int {
        // Row spacing defaults to the column spacing, so the gaps are square.
        return getDividerWidth()
    }

    open fun getDividerWidth(): Int {
        // Splits the screen width left over beside 280dp of items into four gaps. For example, if
        // dip2px(280f) is 840 on a 1080px screen, the gap is (1080 - 840) / 4 = 60px.
        return (ViewUtils.getScreenWidth() - dip2px(280f)) / 4
    }


    override fun notifyDataChange() {
        super.notifyDataChange()
        // Data can change before init has created the adapter, so the refresh is skipped until
        // then.
        if (::adapter.isInitialized) {
            adapter.notifyDataSetChanged()
        }

    }

    fun notifyItemRemove(position: Int) {
        // Removes from mData even when the adapter is not ready, and throws if position is outside
        // mData.
        mData.removeAt(position)
        if (::adapter.isInitialized) {
            adapter.notifyItemRemove(position)
            adapter.notifyDataSetChanged()

        }
    }

    fun notifyRangeChange(startPos: Int, endPos: Int) {
        if (::adapter.isInitialized) {
            // endPos is inclusive: 4 and 7 refresh 7 - 4 + 1 = 4 items.
            adapter.notifyItemRangeChanged(startPos, endPos - startPos + 1)
        }
    }

    fun tryShowEmptyView() {
        if (::adapter.isInitialized) {
            if (adapter.itemCount <= 0) {
                getView()!!.findViewById<StateLayout>(R.id.state_layout).showEmptyView()
            }
        }
    }

    open fun getAdapter(): AcrobatAdapter<TemplateData> {
        return AcrobatAdapter<TemplateData>(AbsListElementFragmentAdapterBuilder(this))
    }

    /**
     * Sets up the standard item: the item_element layout, binding through showBaseItem, and
     * routing of clicks and double taps to this fragment.
     */
    fun buildNormalItem(it: AcrobatDSL<TemplateData>) {
        it.resId(R.layout.item_element)
        it.showItem { data, i, view ->
            showBaseItem(data, i, view)
        }
        it.onDoubleTap { data, i -> onDoubleTap(data, i) }

        it.onClick { data, _ -> onClick(data) }

        it.longPress(AbsListElementFragmentNormalItemLongPressToast)
        // Each created view gets its own gesture handling through viewEvent, bound to the view
        // holder rather than to a fixed position.
        it.onViewCreate { _, view, viewHolder ->
            viewEvent(view,viewHolder)
        }
    }

    fun viewEvent(view: View, viewHolder: AcrobatAdapter.AcroViewHolder<TemplateData>) {
        // Each handler reads adapterPosition when it fires and checks it against mData, because a
        // holder can report -1 or a stale index while the list is changing.
        view.event(click = {
            if (viewHolder.adapterPosition in 0 until mData.size) {
                onClick(mData[viewHolder.adapterPosition])
            }
        }, dblClick = {
            if (viewHolder.adapterPosition in 0 until mData.size) {
                onDoubleTap(mData[viewHolder.adapterPosition], viewHolder.adapterPosition)
            }
        }, longClick = {
            if (viewHolder.adapterPosition in 0 until mData.size) {
                isLongPress = true
                longPress(viewHolder,view)
            }
        }, upEvent = {
            if (it.action == MotionEvent.ACTION_CANCEL || it.action == MotionEvent.ACTION_UP) {
                if (isLongPress) {
                    popupWindows?.dismiss()
                    popupWindows = null
                    isLongPress = false
                    getView()!!.findViewById<View>(R.id.row_background_mask).setVisible(false)
                }
            }
        })

    }



    private fun showPreviewPopup(viewHolder: AcrobatAdapter.AcroViewHolder<TemplateData>, view: View) {
        // Works out the column of the pressed item. From position 16 on, the full-width PREVIEW
        // row takes one slot, so later items are shifted by one. For example, position 21 gives
        // (21 - 1) % 4 = 0, and position 10 gives 10 % 4 = 2.
        val position = viewHolder.adapterPosition
        val i = if (position > 15) {
            (position - 1) % 4
        } else {
            position % 4
        }
        val start: Int
        val end: Int
        // Widens the pressed position to its whole row and clips it to mData. For example,
        // position 10 in column 2 gives 8..11, and position 21 in column 0 gives 21..24, cut to
        // the last index if the list is shorter.
        when (i) {
            0 -> {
                start = max(0, position)
                end = min(mData.size - 1, position + 3)
            }
            1 -> {
                start = max(0, position - 1)
                end = min(mData.size - 1, position + 2)
            }
            2 -> {
                start = max(0, position - 2)
                end = min(mData.size - 1, position + 1)
            }
            3 -> {
                start = max(0, position - 3)
                end = min(mData.size - 1, position)
            }
            else ->{
                start = 0
                end = 0
            }
        }
        val popData = arrayListOf<TemplateData>()
        // priviewIndexs is rebuilt on each popup, so it lists the mData indices of the current
        // popup's items in order.
        priviewIndexs.clear()
        for (index in start..end) {
            val model = mData[index]
            addPreviewData(model, index, popData)
        }
        getView()!!.findViewById<View>(R.id.row_background_mask).setVisible(true)
        if (getView()!!.findViewById<View>(R.id.row_background_mask).layoutParams is FrameLayout.LayoutParams) {
            val layoutParams = getView()!!.findViewById<View>(R.id.row_background_mask).layoutParams as FrameLayout.LayoutParams
            // Aligns the highlight with the pressed row, starting 5dp above the item's top.
            layoutParams.topMargin = view.top - dip2px(5f)
        }

        popupWindows = ElementPopupWindows(
            popData,
            this.fileType.materialType,
            4,
            view.context
        )
        // The popup sits higher when the editor panel is open.
        val bottomHeight = if (editorProxy.isOpen()) {
            dip2px(250f)
        } else {
            dip2px(160f)
        }
        // Adds the navigation bar height when the device has no hardware back or menu key. The
        // config_showNavigationBar resource is the default, and the qemu.hw.mainkeys system
        // property overrides it ("1" means no bar, "0" means a bar). Reflection failures are only
        // printed, and the resource value is kept.
        val navigationHeight = if (checkDeviceHasNavigationBar(context!!)) {
            var hasNavigationBar = false
            val id = Utils.getResources().getIdentifier("config_showNavigationBar", "bool", "android")
            if (id > 0) {
                hasNavigationBar = Utils.getResources().getBoolean(id)
            }
            try {
                val systemPropertiesClass = Class.forName("android.os.SystemProperties")
                val m = systemPropertiesClass.getMethod("get", String::class.java)
                val navBarOverride = m.invoke(systemPropertiesClass, "qemu.hw.mainkeys") as String
                when (navBarOverride) {
                    "1" -> hasNavigationBar = false
                    "0" -> hasNavigationBar = true
                    else -> {
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (hasNavigationBar) {
                val resourceId = Utils.getResources().getIdentifier("navigation_bar_height", "dimen", "android")
                Utils.getResources().getDimensionPixelSize(resourceId)
            } else {
                0
            }
        } else {
            0
        }

        popupWindows?.showAtLocation(view, Gravity.BOTTOM, 0, bottomHeight + navigationHeight)
    }

    /**
     * Skips items without a URL, so datas and priviewIndexs stay in step, index for index.
     */
    open fun addPreviewData(data: TemplateData, index: Int, datas: ArrayList<TemplateData>) {
        val url = data.url
        if (!url.isNullOrEmpty()) {
            priviewIndexs.add(index)
            datas.add(data)
        }
    }

    private fun checkDeviceHasNavigationBar(context: Context): Boolean {
        //通过判断设备是否有返回键、菜单键(不是虚拟键,是手机屏幕外的按键)来确定是否有navigation bar
        val hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey()
        val hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
        // True only when the device has neither a physical menu key nor a physical back key.
        return !hasMenuKey && !hasBackKey
    }

    open fun showBaseItem(data: TemplateData, postion: Int, view: View) {
        view.findViewById<TextView>(R.id.tv_name).setVisible(false)
        view.findViewById<ImageView>(R.id.image).scaleType = ImageView.ScaleType.FIT_CENTER
        val path = data.thumbnailUrl
        loadImage(
            context, path, view.findViewById<ImageView>(R.id.image), R.drawable.template_placeholder
            , R.drawable.template_placeholder
        )

        view.findViewById<ImageView>(R.id.iv_vip).setVisible(data.isVip())
        view.findViewById<ImageView>(R.id.iv_material_collection).setVisible(data.isCollection())

        // The progress bar shows only while this URL is downloading. Cached and uncached items
        // both hide the download icon and the progress bar.
        if (cacheHelper.isDownloading(data.url)) {
            println("cacheFile doFinally")
            view.findViewById<ImageView>(R.id.iv_download).setVisible(false)
            view.findViewById<ProgressBar>(R.id.pb_download).setVisible(true)
        } else if (cacheHelper.isCached(data.url,getCachePath(data.url))) {
            println("cacheFile isCached")
            view.findViewById<ProgressBar>(R.id.pb_download).setVisible(false)
            view.findViewById<ImageView>(R.id.iv_download).setVisible(false)
        } else {
            println("cacheFile init")
            view.findViewById<ProgressBar>(R.id.pb_download).setVisible(false)
            view.findViewById<ImageView>(R.id.iv_download).setVisible(false)
        }

        // Hook for subclasses, called after the shared binding.
        showItem(data, postion, view)

    }

    open fun showItem(data: TemplateData, postion: Int, view: View) {

    }

    open fun longPress(viewHolder: AcrobatAdapter.AcroViewHolder<TemplateData>, view: View) {
        showPreviewPopup(viewHolder,view)
    }

    var mData = arrayListOf<TemplateData>()
    var priviewIndexs = arrayListOf<Int>()
    /**
     * trackCollect runs first, so the event records the state before the toggle. The local flip
     * happens only in the success callback.
     */
    open fun onDoubleTap(data: TemplateData, postion: Int) {
        trackCollect(data)
        requestCollect(data) {
            // Flips the local favorite state: null when it was collected, otherwise a non-null
            // placeholder.
            data.favorites = if (data.isCollection()) null else Any()
            RxBus.getDefault().post(CollectListRefreshEvent())
            adapter.notifyItemChanged(postion)
        }
    }

    private fun trackCollect(it: TemplateData) {
        val params = JSONObject()
        params.put("material_id", it.id)
        params.put("content_name", it.title)
        params.put("collect_content", "道具")
        params.put("module", "编辑器素材栏")
        params.put("operation_type", if (it.isCollection()) "取消收藏" else "收藏")
        StatisHelper.trackEvent("collectContent", params)
    }

    /**
     * Page size sent as sOfPage. A page shorter than this turns load-more off.
     */
    val PAGE_COUNT = 40
    /**
     * Page numbers start at 1. It is advanced before a load-more request and moved back if that
     * request fails.
     */
    private var pageIndex = 1
    /**
     * The loading view is shown only for the very first request. Later loads keep the current list
     * on screen.
     */
    private var isFirst = true
    /**
     * Cleared on the first visible callback, so the automatic load happens once.
     */
    var isNeedRefreshData = true

    fun requestCollect(data: TemplateData, callbaclk: () -> Unit) {
        // An item without an id gets a toast and no request.
        if(!data.id.isNullOrEmpty()){
            collectionEvent(fileType.tabName,data.id)
            val disposable = collectionRequest(
                this.getMaterialType(data),
                data.id,
                data.isCollection(),
                AbsListElementFragmentCollectSuccessHandler(callbaclk)
            ) {
                // A failure sends a logged-out user to LoginActivity; otherwise it shows a toast
                // with the error message.
                it.printStackTrace()
                if (!AccountUtils.hasLogined()) {
                    startActivity(Intent(activity, LoginActivity::class.java))
                } else {
                    ToastUtils.show(getS(R.string.collect_failure) + it.message)
                }
            }
            // The presenter holds the request's disposable.
            presenter.addDisposable(disposable)
        }else{
            ToastUtils.show(R.string.resources_do_not_exist)
        }



    }

    open fun getMaterialType(data: TemplateData): Int {
        return fileType.materialType
    }

    open fun getFileType(data: TemplateData): Int {
        return fileType.type
    }

    /**
     * Keeps track of downloading and cached URLs for doAction and for the item badges in
     * showBaseItem.
     */
    private val cacheHelper = CacheHelper()

    override fun loadElementFailure(throwable: Throwable) {
        // A failed load-more ends the footer and gives back its page number, so the next try asks
        // for the same page.
        getView()!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        if (pageIndex > 1) {
            pageIndex--
        }
        // An ApiException with code -1 shows the empty view unless a subclass handles it in
        // handldEmptyData. Any other error shows it only when nothing has loaded, so a failed
        // load-more keeps the current list.
        if(throwable is ApiException && throwable.errorCode == -1 && !handldEmptyData()){
            getView()!!.findViewById<StateLayout>(R.id.state_layout).showEmptyView()
        } else if (mData.isEmpty() && !(throwable is ApiException && throwable.errorCode == -1)) {
            getView()!!.findViewById<StateLayout>(R.id.state_layout).showEmptyView()
        }

    }

    override fun loadElementDataCallback(newData: ArrayList<TemplateData>, isLoadMore: Boolean) {
        // Clears any loading, empty or error view laid over the list.
        getView()!!.findViewById<StateLayout>(R.id.state_layout).removeAllViews()
        if (!isLoadMore) {
            mData.clear()
        } else {
            getView()!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        }
        // For example, a full page of 40 keeps load-more on, and a page of 39 turns it off.
        getView()!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(newData.size >= PAGE_COUNT)
        if (mData.isEmpty()) {
            // Only when the list starts empty, which is always the case after a refresh, so
            // placeholder rows go at the top.
            insertPlaceholderData(newData)
        }

        newData.filterNotNull().forEach { mData.add(it) }


        // Puts the full-width PREVIEW row after the first 16 items (four rows). For example, 40
        // new items become 41, and the old item 16 moves to 17. On later pages index 16 is already
        // PREVIEW, so no second one is added.
        if (mData.size > 16 && mData[16].id != "PREVIEW") {
            val model = TemplateData()
            model.id = "PREVIEW"
            mData.add(16, model)
        }
        adapter.setData(mData)
        adapter.notifyDataSetChanged()
        if (mData.isEmpty()) {
            getView()!!.findViewById<StateLayout>(R.id.state_layout).showEmptyView()
        }
    }


    open fun insertPlaceholderData(newData: ArrayList<TemplateData>) {

    }

    /**
     * Moves the PREVIEW row back to index 16 after items were added or removed. If 16 or fewer
     * items remain, it is dropped.
     */
    fun resetPreviewsItem() {
        mData.firstOrNull { it.id == "PREVIEW" }?.let { mData.remove(it) }
        if (mData.size > 16 && mData[16].id != "PREVIEW") {
            val model = TemplateData()
            model.id = "PREVIEW"
            mData.add(16, model)
        }
        adapter.setData(mData)
        adapter.notifyDataSetChanged()
    }

    override fun getObservable(isLoadMore: Boolean): Observable<ArrayList<TemplateData>> {
        if (isFirst) {
            getView()!!.findViewById<StateLayout>(R.id.state_layout).showLoadingView()
            isFirst = false
        }

        // Builds the request for this tab's material type, then the paging keys are added on top.
        val params = baseMaterialParamMap(this.fileType.materialType, 0, 0, 0, 1)
        builderPageParams(params, isLoadMore)
        return RetrofitMgr.getJalvetecRetrofit().create(JalveTecApi.ElementApi::class.java)
            .getElement(params)
    }

    fun builderPageParams(params: HashMap<String, Any>, isLoadMore: Boolean) {
        // A refresh always asks for page 1. A load-more asks for one past the last page. For
        // example, if page 3 fails, loadElementFailure sets pageIndex back to 2, and the next
        // load-more asks for 3 again.
        params["sOfPage"] = PAGE_COUNT
        if (isLoadMore) {
            pageIndex += 1
        } else {
            pageIndex = 1
        }
        params["pIndex"] = pageIndex
    }

    protected open fun getLayoutManager(): RecyclerView.LayoutManager {
        val gridLayoutManager = GridLayoutManager(context, 4)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // The PREVIEW row spans all four columns. Every other item takes one. The lookup
            // indexes mData, so mData must match what the adapter shows.
            override fun getSpanSize(position: Int): Int {
                return if (mData[position].id == "PREVIEW") {
                    4
                } else {
                    1
                }
            }
        }
        return gridLayoutManager
    }



    open fun onClick(templateData: TemplateData) {
        // Third-party items get their real URL first, then onClick runs again on the updated item.
        if(templateData.isThirdMaterialData){
            RetrofitMgr.getCommonRetrofit()
                .create(JalveTecApi.ElementApi::class.java)
                .getThirdMaterial(fileType.materialType,templateData.id)
                .schedule()
                .subscribe(Consumer {
                    if(it.isSuccess()){
                        templateData.url = it.data.url
                        onClick(templateData)
                    }else{
                        ToastUtils.show(it.msg)
                    }
                },AbsListElementFragmentThirdMaterialClickErrorHandler)
        }else{
            if (templateData.isVip()) {
                val vipConfig = VIPTipsConfig(
                    3,
                    "编辑器-使用付费素材-开通会员弹窗",
                    templateData.url,
                    templateData.thumbnailUrl,
                    null,
                    templateData.fileType,
                    "VIP素材",
                    true
                )
                // VIP items go through the membership prompt. Confirming runs doAction, and the
                // reward option shows a loading dialog and plays an ad, which leads to onReward in
                // initRewardAd.
                val vFeature = VIPMgr.FEATURE.FEATURE_MATERIAL
                // vip专享的素材，视频弹出激励广告
                doActionWithVip(vFeature,childFragmentManager,"AbsListElement",isShowAd = true,isFrom1V1 = false , tipsConfig = vipConfig,confirmCallback = {
                    doAction(templateData)
                },rewardCallbak = {
                    showLoadingDialog()
                    if(mRewardMgr.isAdValidate()){
                        mRewardMgr.showAd(templateData)
                    }else{
                        mRewardMgr.reFetchAd(templateData)
                    }
                })
            }else{
                doAction(templateData)
            }
        }

    }

    private fun doAction(it: TemplateData) {
        // Picks one of four outcomes: no URL shows a toast, an ongoing download is ignored, a
        // cached file is added straight away, and anything else starts a download.
        if(it.url.isNullOrEmpty()){
            ToastUtils.show(R.string.material_add_failure)
        }else if (cacheHelper.isDownloading(it.url)) {
            JalvetecLogger.d("downloading")
        } else if (cacheHelper.isCached(it.url,getCachePath(it.url))) {
            JalvetecLogger.d("Cached")
            println("filepath = ${getCachePath(it.url)(it.url)}")
            handleElement(it)
        } else {
            // The download goes into compositeDisposable, so onDestroyView stops it.
            // updateProgress adds the item when the download completes.
            compositeDisposable += cacheHelper.cache(it.url,getCachePath(it.url)).schedule().updateProgress(it)
        }
    }

    /**
     * Returns a resolver that maps a URL to its local cache file; subclasses can point to a
     * different location.
     */
    open fun getCachePath(url:String): (path: String) -> String {
        return AbsListElementFragmentCachePathResolver(url)
    }

    private val compositeDisposable = CompositeDisposable()


    override fun onDestroyView() {
        super.onDestroyView()
        // clear() disposes the downloads but keeps the container usable if the view is created
        // again.
        compositeDisposable.clear()
    }

    private fun Observable<ProgressInfo>.updateProgress(data: TemplateData): Disposable {
        // Refreshes the list when the download starts, so showBaseItem can show the progress bar
        // while isDownloading is true.
        return doOnSubscribe {
            println("cacheFile doOnSubscribe")
            notifyDataChange()
        }
            .doOnComplete {
                handleElement(data)
            }
            .doFinally {
                println("cacheFile doFinally ${data.url}")
                notifyDataChange()
            }
            .subscribe(AbsListElementFragmentCacheProgressPrinter
                , Consumer {
                    JalvetecLogger.e(it, "download error")
                    toastS(getText(R.string.music_download_err).toString())
                })
    }

    /**
     * A separate loading path: it resolves third-party URLs the same way as onClick, then fetches
     * into the CacheMgr path behind a loading dialog, and the presenter owns the request.
     */
    fun loadFileWithCache(data: TemplateData) {
        if(data.isThirdMaterialData){
            RetrofitMgr.getCommonRetrofit().create(JalveTecApi.ElementApi::class.java)
                .getThirdMaterial(fileType.materialType,data.id)
                .schedule()
                .subscribe(Consumer { result ->
                    if(result.isSuccess()){
                        data.url = result.data.url
                        loadFileWithCache(data)
                    }else{
                        ToastUtils.show(result.msg)
                    }
                }, AbsListElementFragmentThirdMaterialLoadErrorHandler)
        }else{
            val url = data.url
            // An empty URL shows the add-failure toast and fetches nothing.
            if(!FormatValidationTools.isEmpty(url)){
                val completable = fetchMaterialFile(url,CacheMgr.getFileLocalFilePath(url))
                showLoadingDialog()
                val disposable =
                    completable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Action {
                            hideLoadingDialog()
                            handleElement(data)
                        }, Consumer {
                            onLoadFailure(it)
                        })
                presenter.addDisposable(disposable)
            }else{
                ToastUtils.show(R.string.material_add_failure)
            }

        }
    }

    open fun handleElement(data: TemplateData) {
        showLoadingDialog()
        // Shows a loading dialog, then adds the item on the main thread in a coroutine.
        GlobalScope.launch(Dispatchers.Main, block = AbsListElementFragmentElementAdder(this, data))
    }

    fun addBackground(data: TemplateData) {
        addBackground(data.url,data.id)
    }
    fun addBackground(url: String, id: String) {
        // A URL detected as a video becomes a video background, and anything else, including an
        // empty URL, becomes an image background.
        val type =  if(url.isNotEmpty() && isVideo(url)) ValueOf.ElementFileType.BACKGROUND_VIDEO.type else ValueOf.ElementFileType.BACKGROUND_IMG.type
        var isVideoAvailable = true
        if(type == ValueOf.ElementFileType.BACKGROUND_VIDEO.type){
            val localFilePath = CacheMgr.getFileLocalFilePath(url)
            // Video backgrounds are checked for a usable track in the cached local file. Image
            // backgrounds skip the check.
            isVideoAvailable = VideoDemuxer.checkTrackAvailable(localFilePath)
        }

        if(isVideoAvailable){
            val b = Background(
                id, url,
                null, null, null,
                0, 0, type)
            // Writes the background to the scene model and to the editor.
            SceneEntitySetMgr.mScene.background = b
            editorProxy.setBackground(b, true)
        }else{
            MobclickAgent.reportError(context,"no found track,url is $url" + " ,UserId:" + AccountUtils.getUserId())
            ToastUtils.show(R.string.add_video_failure)
        }
    }

    fun addFilter(data: TemplateData) {
        runFilter(data.url)
    }
    private fun runFilter(url: String) {
        val filePath = CacheMgr.getFileLocalFilePath(url)
        // Filters are always checked for a usable track. A file without one is reported and not
        // applied.
        if ( VideoDemuxer.checkTrackAvailable(filePath)) {
            val filterLH = FilterLH("", url)
            SceneEntitySetMgr.mScene.specialEffects = filterLH
            editorProxy.setFilter(filterLH, true)
        }else{
            MobclickAgent.reportError(context,"no found track,url is $url" + " ,UserId:" + AccountUtils.getUserId())
            ToastUtils.show(R.string.add_video_failure)
        }
    }

    private fun onLoadFailure(it: Throwable) {
        hideLoadingDialog()
        ToastUtils.show("添加元素失败")
        JalvetecLogger.t(TAG)
        JalvetecLogger.e(it.localizedMessage)
    }

    fun collectStateChange(data: TemplateData) {
        JalvetecLogger.d("collectStateChange")
        // Copies the collection flag onto the first item with the same id and refreshes the list.
        for (item in mData) {
            if(item.id == data.id){
                item.setCollection(data.isCollection())
                notifyDataChange()
                break
            }
        }
    }

    /**
     * Replaces the list wholesale. No PREVIEW row is inserted here.
     */
    fun notifyDatas(it: ArrayList<TemplateData>){
        mData.clear()
        mData.addAll(it)
        adapter.setData(mData)
        adapter.notifyDataSetChanged()
    }

    fun requestRefresh() {
        presenter.loadElement()

    }

    override fun onVisibleToUserChanged(isVisibleToUser: Boolean) {
        super.onVisibleToUserChanged(isVisibleToUser)
        // The flag is cleared before the toofastChecker check, so a call it rejects does not retry
        // on a later visibility change.
        if (isVisibleToUser && isNeedRefreshData) {
            isNeedRefreshData = false
            if (toofastChecker.isTooFast(500)) return
            presenter.loadElement()
        }
    }

    /**
     * Created on first use, which is the first load or collect request.
     */
    private val presenter by lazy {
        ElementPresenter(this)
    }

    /**
     * Return true to keep the default empty view from showing for an ApiException with code -1.
     */
    open fun handldEmptyData(): Boolean {
        return false
    }


    /**
     * Return 0 to keep the StateLayout's own empty view.
     */
    open fun getEmptyResLayoutId():Int{
        return R.layout.element_empty_layout
    }

}
