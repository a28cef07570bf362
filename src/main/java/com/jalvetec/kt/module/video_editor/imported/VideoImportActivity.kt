/*
 * Lets the user pick one or more videos from either the device's media store or their cloud
 * material list, then prepares them and opens the video editor. Tab taps, pull-to-refresh and
 * load-more all go through switchTab, loadLocalVideo or loadCloudVideo, which replace or extend
 * the adapter's list, while mSelectData holds the ordered selection that updateButtonText
 * reflects. Export turns each selected entry into a path, checks the selection and total duration,
 * and hands the paths to goEdit. goEdit downloads or verifies the files, preprocesses them on IO,
 * fills the shared EditVideoInfoMgr state and opens the editor for a result. RxJava subscriptions
 * live in mDisposables and the import coroutine in videoHandleJob, and onDestroy releases both.
 */
package com.jalvetec.kt.module.video_editor.imported

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.http.bean.DataBuilder
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindDSL
import com.jalvetec.framework.utils.FkConstants
import com.jalvetec.framework.utils.ScreenUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.plusAssign
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.framework.utils.ext.launchUI
import com.jalvetec.framework.utils.ext.copyTo
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.function.getResColor
import com.jalvetec.imgselector.entity.LocalMediaFolder
import com.jalvetec.imgselector.model.LocalMediaLoader
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.base.ext.isFileExists
import com.jalvetec.kt.module.entity.local.subtitle.SubtitleStyle
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.core.permission.anno.RequiresPermissions
import com.jalvetec.kt.module.router.subtitle.SubtitleRouter
import com.jalvetec.kt.module.router.video_editor.VideoEditorRouter
import com.jalvetec.kt.module.subtitle.applyToFont
import com.jalvetec.kt.module.video_editor.R
import com.jalvetec.kt.module.video_editor.data.VideoImportEntity
import com.jalvetec.kt.module.video_editor.data.VideoInfoModel
import com.jalvetec.kt.module.video_editor.databinding.LayoutVideoThumbBinding
import com.jalvetec.kt.module.video_editor.databinding.ActivityVideoImportBinding
import com.jalvetec.kt.module.video_editor.edit.utils.VideoFastSeekPreInitialize
import com.jalvetec.kt.module.video_editor.export.EditVideoInfoMgr
import com.jalvetec.kt.module.video_editor.widget.ImportDialog
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.cache.FileCacheMgr
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.utils.baseLoadParam
import com.jalvetec.laihuabase.viewbinding.BaseBindActivity
import com.jalvetec.laihuabase.widget.itemdecoration.DividerGridItemDecoration
import com.jalvetec.operations.sensor.trackEvent
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.max
import org.json.JSONObject

@RequiresPermissions(
    denyContent = "你需要授予图片或视频访问权限, 否则无法选择文件",
    permissions = [
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        "SDK_INT:33:" + Manifest.permission.READ_MEDIA_IMAGES,
        "SDK_INT:33:" + Manifest.permission.READ_MEDIA_VIDEO]
)
class VideoImportActivity : BaseBindActivity<BasePresenter, ActivityVideoImportBinding>(),
    View.OnClickListener {

    /**
     * Keys of the JSON payload that trackAppToolImport sends.
     */
    companion object {
        private const val VIDEO_SOURCE = "video_source"
        private const val ENTRY_NAME = "entry_name"
        private const val TOOL_TYPE = "tool_type"
    }

    override fun initActivityConfig(config: ActivityConfig) {
        super.initActivityConfig(config)
        config.isUseStatusBar = true
    }

    override fun init(savedInstanceState: Bundle?) {
        ImmersionBar
            .with(this)
            .titleBar(R.id.cl_topbar)
            .statusBarColor("#1f1f1f")
            .statusBarDarkFont(false)
            .init()
        // Must exist before the switchTab call below, because opening the local tab calls
        // loadAllMedia on it.
        mLocalMediaLoader = LocalMediaLoader(contentResolver, 2, false, 0, 0)

        layout.apply {
            ivBack.setOnClickListener(this@VideoImportActivity)
            llExportBtn.setOnClickListener(this@VideoImportActivity)
            slRefreshLayout.setEnableRefresh(true)
            slRefreshLayout.setEnableLoadMore(true)
            clTabCloud.setOnClickListener(this@VideoImportActivity)
            clTabLocal.setOnClickListener(this@VideoImportActivity)
            llExportBtn.round(22f, getResColor(com.jalvetec.kt.module.base.R.color.colorThemeEditVideo))
        }
        clearSelect()
        // This runs before the RecyclerView gets its layout manager and adapter; that works
        // because mAdapter is created when the activity object is built and the list loads
        // asynchronously.
        switchTab(TAB_INDEX_LOCAL)
        layout.rvVideoList.layoutManager = GridLayoutManager(this, 4)
        layout.rvVideoList.addItemDecoration(DividerGridItemDecoration(5))
        layout.rvVideoList.adapter = mAdapter
        // Each listener records which gesture started the load, because finishRefresh and
        // loadCloudVideo read mIsRefresh to pick the indicator to stop and to decide between
        // replacing and appending.
        layout.slRefreshLayout.setOnRefreshListener {
            mIsRefresh = true
            onRefresh()
        }
        layout.slRefreshLayout.setOnLoadMoreListener {
            mIsRefresh = false
            onLoadMore()
        }
        clearSelect()
    }

    private lateinit var mLocalMediaLoader: LocalMediaLoader
    /**
     * Set by the refresh and load-more listeners just before each load; stays false for the first
     * load from init.
     */
    private var mIsRefresh = false
    /**
     * Zero-based page index that only loadCloudVideo sends.
     */
    private var mPageIndex = 0
    /**
     * Holds the import coroutine from goEdit so that onDestroy can cancel it.
     */
    internal var videoHandleJob:Job? = null

    private fun clearSelect() {
        mSelectData.clear()
        updateButtonText(0)
    }

    /**
     * Goes back to the first page and reloads the current tab from scratch; switchTab also empties
     * the grid.
     */
    private fun onRefresh() {
        mPageIndex = 0
        switchTab(mCurrTabIndex)
        clearSelect()
    }

    /**
     * The page index is advanced before the request, and loadCloudVideo steps it back if the
     * request errors.
     */
    private fun onLoadMore() {
        mPageIndex++
        loadCloudVideo()
        clearSelect()
    }

    private suspend fun videoEntityToPath(v: VideoImportEntity): String {
        // 1. 云视频, 直接返回路径, 后面视频处理会下载
        if (!v.isLocal) return v.path
        // 2. android10 以下直接返回路径
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return v.path
        // 3. android10 以上从uri拿到视频, 然后保存到私有目录
        val outputPath = urlOrPathToCache(v.path)
        // If uri is null or copyTo reports failure, v.path is returned instead of the cache path,
        // so the caller always gets a string but may receive the original path.
        return v.uri?.run {
            if (copyTo(contentResolver, outputPath)) {
                outputPath
            } else v.path
        } ?: v.path
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                onBackPressed()
            }
            R.id.ll_export_btn -> {
                // A second tap within 2000 ms is ignored, so two export coroutines do not overlap.
                if (mTooFastChecker.isTooFast(2000)) return
                lifecycleScope.launch {
                    showLoadingDialog()
                    val datas = arrayListOf<String>()
                    val isLocal = mCurrTabIndex == TAB_INDEX_LOCAL
                    // Paths are resolved one by one in selection order; on Android 10 and later
                    // this copies each file before any check below runs.
                    mSelectData.forEach {
                        val path = videoEntityToPath(it)
                        JalvetecLogger.d("处理视频 $path")
                        datas.add(path)
                    }
                    hideLoadingDialog()
                    // Checks run in this order: empty selection, then total duration, and only
                    // then tracking and goEdit.
                    when {
                        datas.isEmpty() -> {
                            ToastUtils.show("最少选择一个视频")
                        }
                        !checkDuration() -> {
                            ToastUtils.show("所有视频时长不能超过40分钟")
                        }
                        else -> {
                            // The source label uses the tab captured before the suspending
                            // conversions, not the tab current at this point.
                            trackAppToolImport(if (isLocal) "本地视频" else "云素材视频",nameByToolsId)
                            goEdit(datas)
                        }
                    }
                }
            }
            R.id.cl_tab_cloud -> {
                switchTab(TAB_INDEX_CLOUD)
            }
            R.id.cl_tab_local -> {
                switchTab(TAB_INDEX_LOCAL)
            }
        }
    }

    /**
     * Tool name used for tracking; any id outside the listed ones, including the default -1, gives
     * the fallback label.
     */
    private val nameByToolsId: String
        get() {
            return when(mToolsId){
                4 -> "添加字幕"
                5 -> "视频配乐"
                6 -> "添加配音"
                7 -> "裁剪视频"
                8 -> "拼接视频"
                9 -> "视频变速"
                10 -> "修改比例"
                14 -> "视频剪辑"
                else -> "没有指定视频来源"
            }
        }

    private fun enableExportBtn(b: Boolean) {
        layout.llExportBtn.apply {
            if (b) {
                layout.tvExportTitle.alpha = 1.0f
                round(22f, getResColor(com.jalvetec.kt.module.base.R.color.colorThemeEditVideo))
            } else {
                layout.tvExportTitle.alpha = 0.4f
                round(22f, Color.parseColor("#343437"))
            }
            // Disabling also blocks taps, while the visible change is only the title alpha and the
            // background color.
            isEnabled = b
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the job makes loadVideoInfoModel stop before its next item; clearing
        // mDisposables drops any pending list loads.
        videoHandleJob?.cancel()
        mDisposables.clear()
    }

    private fun goEdit(datas: ArrayList<String>) {
        // True only during the cloud download phase; the cancel handler gets it together with the
        // paths.
        val isDownloading = AtomicReference<Boolean?>(false)
        val dialog = ImportDialog()
        // Used wherever both the loading dialog and the import dialog must be closed.
        val dismissDialog = {
            hideLoadingDialog()
            dialog.dismissAllowingStateLoss()
        }
        dialog.setCancelCallback(VideoImportActivityImportCancelHandler(dismissDialog, this, isDownloading, datas))
        dialog.show(supportFragmentManager,"import")

        videoHandleJob = launchUI {

            if (mCurrTabIndex == TAB_INDEX_CLOUD) {
                dialog.setTitle("正在下载视频")
                // Cloud imports show the bar at 10 before the first file finishes.
                dialog.setProgress(10)
                isDownloading.set(true)
            }
            val videoList: ArrayList<VideoInfoModel> =
                loadVideoInfoModel(datas, videoHandleJob, VideoImportActivityGoEditFileListClosure2x1(dialog))
            // An empty list means every local file was missing, an exception was caught, or the
            // job was cancelled before the first item.
            if (videoList.isEmpty()) {
                toastS("无法加载视频,请检查视频是否损坏")
                dismissDialog()
                return@launchUI
            }
            isDownloading.set(false)
            dialog.setTitle("正在预处理...")
            dialog.setProgress(0)
            // Preprocessing runs on IO through the closure, and success is judged afterwards only
            // by VideoFastSeekPreInitialize.isInitialized().
            withContext(Dispatchers.IO, VideoImportActivityGoEditClosure2x1(this@VideoImportActivity, videoList, dialog))
            if (!VideoFastSeekPreInitialize.isInitialized()) {
                toastS("加载失败,请手动排除某些无法加载的视频!")
                return@launchUI
            }
            EditVideoInfoMgr.setVideoTrackPlayerList(videoList)
            // 设置默认显示区域高度
            val h = ScreenUtils.getScreenHeight(this@VideoImportActivity) - getDp(390f) - getDp(44f) -
                ImmersionBar.getStatusBarHeight(this@VideoImportActivity)
            EditVideoInfoMgr.subtitleInfoModel.apply {
                playViewHeight = h.toInt()
                playViewWidth = h.toInt()
                matrix.reset()
                // The subtitle starts 10 dp from the left and two thirds of the way down; for h =
                // 900 px it sits at y = 600.
                matrix.postTranslate(getDp(10f), h / 3 * 2)
                val subtitleStyles: ArrayList<SubtitleStyle> = SubtitleRouter.getSubtitleStyleList()
                // With no styles, font and fontStyleId keep their current values.
                if (subtitleStyles.isNotEmpty()) {
                    val default = subtitleStyles.first()
                    default.applyToFont(font)
                    fontStyleId = default.styleId
                }
            }
            dismissDialog()
            // Opened for a result so that onActivityResult can close this screen when editing
            // returns RESULT_OK.
            VideoEditorRouter
                .buildEditPage(mToolsId, mPageSource).navigationForResult(this@VideoImportActivity, REQUEST_CODE_EDIT)
        }
    }

    /**
     * Runs on IO. Before each item it checks whether job is cancelled and, if so, returns the list
     * built so far. Any exception is printed and an empty list is returned, so callers treat an
     * empty list as failure.
     */
    private suspend fun loadVideoInfoModel(
        datas: ArrayList<String>,
        job: Job?,
        progressCall: (Int) -> Unit,
    ): ArrayList<VideoInfoModel> = withContext(Dispatchers.IO) {
        val list = arrayListOf<VideoInfoModel>()
        try {
            when (mCurrTabIndex) {
                TAB_INDEX_CLOUD -> {
                    val size = datas.size
                    datas.forEachIndexed { index, d ->
                        if (job?.isCancelled == true){
                            return@withContext list
                        }
                        val outputPath = urlOrPathToCache(d)
                        // Each download blocks this IO thread until its last emission; a download
                        // error is thrown here and, once caught below, empties the whole list.
                        FileCacheMgr.requestDownload(d.getRealUrl(), outputPath).blockingLast()
                        list.add(VideoInfoModel.createDefault(true, outputPath))
                        // Integer math: with three files, indexes 0, 1 and 2 report 33, 66 and
                        // 100.
                        progressCall((index + 1) * 100 / size)
                        // Waits 200 ms after each file before the next one.
                        delay(200)
                    }
                }
                else -> {
                    datas.forEach {
                        if (job?.isCancelled == true){
                            return@withContext list
                        }
                        // Local paths that no longer exist are dropped silently, so the result can
                        // be shorter than datas.
                        if (it.isFileExists()) {
                            list.add(VideoInfoModel.createDefault(false, it))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            list.clear()
        }
        return@withContext list
    }

    private fun checkDuration(): Boolean {
        // Adds up the stored duration of each selected entry, which for local items is it.duration
        // / 1000 from loadLocalVideo, and compares it with fifteen times FkConstants.MINUTE_1.
        var total = 0L
        mSelectData.forEach {
            total += it.duration
        }
        return total <= MAX_VIDEO_DURATION
    }

    private val REQUEST_CODE_LOGIN_EDIT = 4
    private val REQUEST_CODE_EDIT = 5

    private val MAX_VIDEO_DURATION = FkConstants.MINUTE_1 * 15
    internal val MAX_VIDEO_COUNT = 4
    /**
     * Local videos longer than this are not listed; see the comparison in loadLocalVideo.
     */
    internal val maxVideoTotalDurationMs = 30 * 60 * 1000L
    /**
     * Starts equal to TAB_INDEX_LOCAL.
     */
    internal var mCurrTabIndex = 1
    /**
     * Built when the activity object is created, so it already exists when init attaches it and
     * when switchTab sets its data.
     */
    internal var mAdapter: AcrobatBindAdapter<VideoImportEntity> = getAdapter()

    internal fun checkCount(): Boolean {
        // True once the selection holds MAX_VIDEO_COUNT (4) or more entries.
        return mSelectData.size >= MAX_VIDEO_COUNT
    }

    internal fun checkMinDuration(entity: VideoImportEntity): Boolean {
        // True for entries whose stored duration is 1 or less.
        return entity.duration <= 1L
    }

    internal fun updateButtonText(count: Int) {
        // A count of 2 shows "(2/4)按顺序拼接视频", a count of 1 shows "导入视频", and 0 also disables the
        // button through enableExportBtn.
        layout.tvExportTitle.text = if (count > 1) {
            "($count/$MAX_VIDEO_COUNT)按顺序拼接视频"
        } else {
            "导入视频"
        }
        enableExportBtn(count >= 1)
    }

    /** 页面来源 */
    private val mPageSource: String by lazy {
        // Read once on first use, and passed to the edit page.
        intent.getStringExtra("source") ?: "视频剪辑"
    }

    /**
     * The order in which entries are added is the order of the paths sent to the editor.
     */
    internal val mSelectData = arrayListOf<VideoImportEntity>()

    private val mDisposables = CompositeDisposable()

    fun switchTab(index: Int) {
        // Always empties the selection and the grid before loading, so items from the other tab
        // are never shown.
        clearSelect()
        mAdapter.setData(arrayListOf())
        mCurrTabIndex = index
        layout.viewSplitLocal.setVisible(mCurrTabIndex == TAB_INDEX_LOCAL)
        layout.viewSplitCloud.setVisible(mCurrTabIndex == TAB_INDEX_CLOUD)
        if (mCurrTabIndex == TAB_INDEX_LOCAL) {
            layout.tvTitleCloud.setTextColor(Color.parseColor("#939395"))
            layout.tvTitleLocal.setTextColor(Color.WHITE)
            loadLocalVideo()
        } else {
            if (AccountUtils.hasLogined()) {
                layout.tvTitleLocal.setTextColor(Color.parseColor("#939395"))
                layout.tvTitleCloud.setTextColor(Color.WHITE)
                loadCloudVideo()
            } else {
                // Without a login, the index falls back to local, nothing is loaded and the grid
                // stays empty until the login page returns; its callback calls switchTab again
                // with the tab that matches the login state.
                ToastUtils.show(com.jalvetec.kt.module.base.R.string.please_login)
                mCurrTabIndex = TAB_INDEX_LOCAL
                AccountRouter
                    .buildLoginPage(null, null, "视频剪辑页", false, "视频剪辑")
                    .navigationForResult(this) { _, _ ->
                        if (AccountUtils.hasLogined()) {
                            switchTab(TAB_INDEX_CLOUD)
                        } else {
                            switchTab(TAB_INDEX_LOCAL)
                            ToastUtils.show("需要登录后才能访问哦")
                        }
                    }
            }
        }
        // Load more is on only for the cloud tab; in the not-logged-in branch the index was
        // already reset, so it is turned off.
        layout.slRefreshLayout.setEnableLoadMore(mCurrTabIndex == TAB_INDEX_CLOUD)
    }

    /**
     * Used both as the download target for cloud files and as the copy target for Android 10 and
     * later.
     */
    internal fun urlOrPathToCache(path: String) = CacheMgr.getCacheFilePath(path, "video_edit")

    /**
     * Public and mutable; starts at -1 and is passed to the edit page and to nameByToolsId.
     */
    var mToolsId = -1

    /**
     * 标签页类型
     */
    internal val TAB_INDEX_LOCAL = 1
    internal val TAB_INDEX_CLOUD = 2

    /**
     * Builds one item type bound to LayoutVideoThumbBinding; how cells are drawn and selected is
     * defined by the two closures, which receive this activity.
     */
    private fun getAdapter() = AcrobatBindAdapter<VideoImportEntity> {
        val dsl = AcrobatBindDSL<VideoImportEntity, LayoutVideoThumbBinding>()
        dsl.showItem(VideoImportActivityGetAdapterClosure1x1x1(this@VideoImportActivity))
        dsl.onViewCreate(VideoImportActivityGetAdapterClosure1x1x2(this@VideoImportActivity))
        val item = dsl.build()
        item.bindingClass = LayoutVideoThumbBinding::class.java
        items.add(item)
    }

    /**
     * 获取本地所有视频
     */
    fun loadLocalVideo() {
        showLoadingDialog()
        // loadAllMedia runs inside the Single, on whatever schedulers schedule() applies, and then
        // emits the loader's folder list.
        val handleDisposable = Single.create<List<LocalMediaFolder>> {
            mLocalMediaLoader.loadAllMedia()
            it.onSuccess(mLocalMediaLoader.imageFolders)
        }.schedule().subscribe({ imageFolders ->
            hideLoadingDialog()
            val tempData = arrayListOf<VideoImportEntity>()
            if (imageFolders.isNotEmpty()) {
                // Only the first folder returned is listed.
                imageFolders[0].images.forEach {
                    // The duration is cut to whole seconds before the comparison in ms: 1,800,999
                    // becomes 1,800,000 and is kept, while 1,801,000 is dropped.
                    if ((it.duration / 1000) * 1000 <= maxVideoTotalDurationMs) {
                        tempData.add(VideoImportEntity(it.availablePath, it.availablePath, it.duration/1000, false, true, it.uri))
                    }
                }
            }
            mAdapter.setData(tempData)
            mAdapter.notifyDataSetChanged()
            finishRefresh()
        }, {
            hideLoadingDialog()
            // Both success and error stop the indicator, so the refresh layout never stays
            // spinning.
            finishRefresh()
            it.printStackTrace()
        })
        mDisposables += handleDisposable
    }

    private fun finishRefresh() {
        // The first load from init, where mIsRefresh is false, goes through finishLoadMore.
        if (mIsRefresh) {
            layout.slRefreshLayout.finishRefresh()
        } else {
            layout.slRefreshLayout.finishLoadMore()
        }
    }

    /**
     * 从云端获取视频
     */
    fun loadCloudVideo() {
        showLoadingDialog()
        // Requests pages of 20 at mPageIndex; the type and fileType values are passed as given.
        val param: HashMap<String, Any> = baseLoadParam(20, mPageIndex)
        param["type"] = 1
        param["fileType"] = 26
        val observer = DataBuilder(RetrofitMgr.commonRetrofit.create(JalveTecApi.ElementApi::class.java).getMyVideo(param))
            .build()
        mDisposables += observer.schedule().subscribe({ result ->
            hideLoadingDialog()
            if (result.isSuccess()) {
                // Refresh starts from a new list, while load more appends to the adapter's own
                // list in place. An empty page from the server turns load more off.
                val tempData = if (mIsRefresh) {
                    arrayListOf()
                } else {
                    mAdapter.data
                }
                if (result.data.isEmpty()) {
                    layout.slRefreshLayout.setEnableLoadMore(false)
                }
                result.data.forEach {
                    // Uses the larger of the two duration fields of each result.
                    val dur = max(it.duration, it.during)
                    tempData.add(VideoImportEntity(it.url, it.thumbnailUrl, dur.toLong(), false, false))
                }
                // When loading more, tempData is the adapter's own list, so the new items are
                // already in it before setData.
                mAdapter.setData(tempData)
                mAdapter.notifyDataSetChanged()
            }
            // Runs whether or not the result reports success.
            finishRefresh()
        }, {
            hideLoadingDialog()
            // A failed load more steps the page back, so the next pull asks for the same page
            // again: if page 2 fails, the index goes back to 1 and the retry requests 2.
            if (!mIsRefresh && mPageIndex > 0) {
                mPageIndex--
            }
            finishRefresh()
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After a login result, the export tap is replayed; after a successful edit, this import
        // screen closes.
        if (requestCode == REQUEST_CODE_LOGIN_EDIT) {
            if (AccountUtils.hasLogined()) onClick(layout.llExportBtn)
        } else if (requestCode == REQUEST_CODE_EDIT) {
            if (resultCode == Activity.RESULT_OK) {
                finish()
            }
        }
    }

    private fun trackAppToolImport(source:String, toolType: String){
        // Returns early when toolType is "语音转字幕"; otherwise it sends the source and the tool name
        // under the companion keys.
        if (toolType == "语音转字幕") return
        val param = JSONObject()
        param.put(VIDEO_SOURCE,source)
        param.put(ENTRY_NAME,toolType)
        trackEvent("appToolImport", param)
    }

}
