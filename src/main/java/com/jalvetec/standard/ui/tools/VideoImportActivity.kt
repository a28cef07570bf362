/*
 * Lets the user pick up to four videos, either from the device's media store or from a paged list
 * of cloud videos for the logged-in account, and then opens the video editor with them. Tab
 * switches, pull-to-refresh and load-more all run through switchTab, loadLocalVideo and
 * loadCloudVideo, which fill the shared adapter. The item setup helper reads and changes
 * mSelectData and calls updateButtonText, which keeps the export button in step with the
 * selection. Pressing export checks the selection and passes its paths to goEdit. goEdit copies or
 * downloads each file into the cache in the background and hands the resulting list to
 * EditVideoInfoMgr before starting VideoEditActivity.
 */
package com.jalvetec.standard.ui.tools

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager

import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.business.data.VideoImportEntity
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.FkConstants
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.framework.utils.function.round
import com.jalvetec.imgselector.entity.LocalMediaFolder
import com.jalvetec.imgselector.model.LocalMediaLoader
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.base.load.baseLoadParam
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.creative.EditVideoInfoMgr
import com.jalvetec.laihuabase.creative.MaterialResCacheMgr
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.model.isSuccess
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.render.util.VideoInfoModel
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.utils.plusAssign
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.laihuabase.widget.dialog.ImportDialog
import com.jalvetec.laihuabase.widget.itemdecoration.DividerGridItemDecoration
import com.jalvetec.standard.R
import com.jalvetec.standard.base.JalveTecApplication
import com.jalvetec.standard.ui.account.LoginActivity
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.creation.video.VideoEditActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import io.reactivex.disposables.CompositeDisposable

import kotlinx.android.synthetic.main.activity_video_import.*

import org.json.JSONObject

class VideoImportActivity : BaseActivity<BasePresenter>(), View.OnClickListener {

    companion object {
        /**
         * Key under which the video source label is sent in the analytics event properties.
         */
        private const val VIDEO_SOURCE:String="video_source"
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.setUseStatusBar(true)
    }

    override fun getResId(): Int {
        return R.layout.activity_video_import
    }

    /**
     * Set by the refresh and load-more listeners; finishRefresh uses it to close the matching
     * indicator, and loadCloudVideo uses it to choose between replacing and appending the list.
     */
    private var mIsRefresh = false

    internal lateinit var mLocalMediaLoader: LocalMediaLoader

    /**
     * Zero-based page number for the cloud request; onRefresh resets it to 0.
     */
    private var mPageIndex = 0

    override fun init(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).apply {
            titleBar(R.id.cl_topbar)
            statusBarColor("#1f1f1f")
            statusBarDarkFont(false)
            init()
        }
        // loadLocalVideo reads only the first folder in this loader's imageFolders.
        mLocalMediaLoader = LocalMediaLoader(contentResolver, 2, false, 0, 0)
        iv_back.setOnClickListener(this)
        ll_export_btn.setOnClickListener(this)
        sl_refresh_layout.setEnableRefresh(true)
        sl_refresh_layout.setEnableLoadMore(true)
        cl_tab_cloud.setOnClickListener(this)
        cl_tab_local.setOnClickListener(this)
        ll_export_btn.round(22f, Color.parseColor("#42ccff"))
        clearSelect()
        switchTab(TAB_INDEX_LOCAL)
        rv_video_list.layoutManager = GridLayoutManager(this, 4)
        rv_video_list.addItemDecoration(DividerGridItemDecoration(5))
        rv_video_list.adapter = mAdapter
        // The flag must be set before loading starts so that the later finishRefresh call stops
        // the refresh animation rather than load-more.
        sl_refresh_layout.setOnRefreshListener {
            mIsRefresh = true
            onRefresh()
        }
        sl_refresh_layout.setOnLoadMoreListener {
            mIsRefresh = false
            onLoadMore()
        }
        clearSelect()
        JalveTecApplication.instance.checkWatermarkFree()
    }

    /**
     * Empties the selection and sets the button to its disabled state. Unlike reset, it leaves the
     * isSelect flags on adapter items untouched.
     */
    private fun clearSelect() {
        mSelectData.clear()
        updateButtonText(0)
    }

    /**
     * Reloads the current tab from the first page; for the local tab this reloads the whole media
     * list.
     */
    private fun onRefresh() {
        mPageIndex = 0
        switchTab(mCurrTabIndex)
        clearSelect()
    }

    /**
     * Load-more is only switched on while the cloud tab is shown, so this always continues the
     * cloud list.
     */
    private fun onLoadMore() {
        // Page index grows before the request and is rolled back if the request fails.
        mPageIndex++
        loadCloudVideo()
        clearSelect()
    }

    internal val TAB_INDEX_LOCAL = 1
    private val TAB_INDEX_CLOUD = 2
    private val REQUEST_CODE_LOGIN_TAB = 3
    private val REQUEST_CODE_LOGIN_EDIT = 4
    private val REQUEST_CODE_EDIT = 5
    /**
     * checkDuration compares the summed durations of the selected items against this limit.
     */
    private val MAX_VIDEO_DURATION = FkConstants.MINUTE_1 * 15
    /**
     * Cap on the selection size; checkCount reports when it is reached, and the button text shows
     * it.
     */
    internal val MAX_VIDEO_COUNT = 4
    /**
     * Tool id from the launching intent, -1 if absent; it is passed on to the editor.
     */
    private val mFromToolId:Int by lazy { intent.getIntExtra("TOOLS_ID", -1) }
    private val mFromToolTitle by lazy { intent.getStringExtra("TOOLS_TITLE") }
    internal var mCurrTabIndex = TAB_INDEX_LOCAL
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> onBackPressed()
            R.id.cl_tab_local -> {
                switchTab(TAB_INDEX_LOCAL)
            }
            R.id.cl_tab_cloud -> {
                switchTab(TAB_INDEX_CLOUD)
            }
            R.id.ll_export_btn -> {
                // Taps that mTooFastChecker reports as too fast are ignored, so a second import
                // cannot start.
                if (mTooFastChecker.isTooFast) {
                    return
                }
                showLoadingDialog()
                val data = arrayListOf<String>()
                // isLocal ends up holding the last item's flag. switchTab clears the selection, so
                // every selected item comes from the same tab.
                var isLocal = true
                for (item in mSelectData) {
                    isLocal = item.isLocal
                    data.add(item.path)
                }
                // The loading dialog shown above is hidden again on these early returns.
                if (data.isEmpty()) {
                    hideLoadingDialog()
                    ToastUtils.show("最少选择一个视频")
                    return
                } else if (!checkDuration()) {
                    hideLoadingDialog()
                    ToastUtils.show("所有视频时长不能超过40分钟")
                    return
                } else{
                    val videoSource=if (isLocal)"本地视频" else "云素材视频"
                    val toolType=mFromToolTitle
                    trackAppToolImport(videoSource,toolType)
                }
                // The loading dialog stays up here; goEdit hides it when copying finishes or
                // fails.
                goEdit(data)
            }
        }
    }

    /**
     * Enabled shows full-opacity text on the blue background; disabled shows 0.4 alpha on a dark
     * background and blocks taps.
     */
    private fun enableExportBtn(def: Boolean) {
        if (def) {
            tv_export_title.alpha = 1f
            ll_export_btn.round(22f, Color.parseColor("#42ccff"))
        } else {
            tv_export_title.alpha = 0.4f
            ll_export_btn.round(22f, Color.parseColor("#343437"))
        }
        ll_export_btn.isEnabled = def
    }

    /**
     * Clears the selection and unchecks every loaded item, then redraws the whole grid.
     */
    private fun reset() {
        mSelectData.clear()
        for (item in mAdapter.getData()) {
            item.isSelect = false
        }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Picks download or copy from the current tab, not from each item. Each file is followed by a
     * 500 ms pause. Progress is count over total, so three files report about 0.33, 0.67, then
     * 1.0. A failed file is left out of the list rather than raising an error.
     */
    private fun goEdit(datas: ArrayList<String>) {

        val dialog = ImportDialog()
        dialog.setTitle(if (datas.size == 1) "正在加载视频" else "正在拼接视频")
        var count = 0
        // Copies local videos or downloads cloud videos into the cache before opening the editor
        val observer = Single.create(SingleOnSubscribe<ArrayList<VideoInfoModel>> {

            val videos = arrayListOf<VideoInfoModel>()
            for (item in datas) {
                // Cache destination derived from the source path or URL; the copy or download
                // writes there.
                val path = CacheMgr.getFileLocalFilePath(item)
                if (mCurrTabIndex == TAB_INDEX_CLOUD) {
                    val isSuccess = MaterialResCacheMgr.downloadFile(item.getRealUrl(), path)
                    if (isSuccess) {
                        videos.add(VideoInfoModel(path, true, 1f))
                    }
                }else {
                    val isSuccess = FileTools.copyFile(item,path)
                    if (isSuccess) {
                        videos.add(VideoInfoModel(path, false, 1f))
                    }
                }
                Thread.sleep(500)
                ++count
                dialog.setProgress(count / datas.size.toFloat())
            }
            it.onSuccess(videos)
        }).schedule()
            .subscribe({
                dialog.dismissAllowingStateLoss()
                hideLoadingDialog()
                // The editor opens only if every file was prepared; with 3 selected and 2 ready,
                // only the failure toast is shown.
                if (it.size == datas.size) {
                    EditVideoInfoMgr.addVideoList(it)
                    val intent = Intent(this, VideoEditActivity::class.java)
                    intent.putExtras(bundleOf("TOOLS_ID" to mFromToolId))
                    // A RESULT_OK answer to this request closes the import screen in
                    // onActivityResult.
                    this.startActivityForResult(intent, REQUEST_CODE_EDIT)
                } else {
                    ToastUtils.show("预处理视频失败")
                }
            }, {
                hideLoadingDialog()
                dialog.dismissAllowingStateLoss()
                it.printStackTrace()
                ToastUtils.show("预处理视频失败${it.localizedMessage}")
            })

        // The subscription from goEdit is not added to mDisposables; it and the dialog go to the
        // cancel handler.
        dialog.setCancelCallback(VideoImportActivityImportCancelHandler(observer, dialog))
        dialog.show(supportFragmentManager, "import")

    }

    /**
     * Holds the local and cloud load subscriptions so onDestroy can drop them.
     */
    private val mDisposables = CompositeDisposable()

    /**
     * Clears the selection and the grid first, so items from the previous tab never stay
     * selectable. If a guest picks the cloud tab, the index falls back to local, no list is
     * loaded, and the login screen opens; its result is handled under REQUEST_CODE_LOGIN_TAB.
     */
    fun switchTab(index: Int) {
        clearSelect()
        mAdapter.setData(arrayListOf())
        mCurrTabIndex = index
        view_split_local.setVisible(mCurrTabIndex == TAB_INDEX_LOCAL)
        view_split_cloud.setVisible(mCurrTabIndex == TAB_INDEX_CLOUD)
        if (mCurrTabIndex == TAB_INDEX_LOCAL) {
            tv_title_cloud.setTextColor(Color.parseColor("#939395"))
            tv_title_local.setTextColor(Color.WHITE)
            loadLocalVideo()
        } else {
            if (AccountUtils.hasLogined()) {
                tv_title_local.setTextColor(Color.parseColor("#939395"))
                tv_title_cloud.setTextColor(Color.WHITE)
                loadCloudVideo()
            } else {
                ToastUtils.show("请先登录")
                mCurrTabIndex = TAB_INDEX_LOCAL
                startActivityForResult(Intent(this, LoginActivity::class.java), REQUEST_CODE_LOGIN_TAB)
            }
        }
        // Only the paged cloud list supports load-more.
        sl_refresh_layout.setEnableLoadMore(mCurrTabIndex == TAB_INDEX_CLOUD)
    }

    /**
     * A count of 2 shows "(2/4)" plus the ordered-join label; counts 0 and 1 show the plain import
     * label. The button is enabled from a count of 1.
     */
    internal fun updateButtonText(count: Int) {
        tv_export_title.text = if (count > 1) "(${count}/${MAX_VIDEO_COUNT})按顺序拼接视频" else "导入视频"
        enableExportBtn(count >= 1)
    }

    /**
     * Shared with the item setup helper, which adds and removes entries as items are tapped.
     */
    internal val mSelectData = arrayListOf<VideoImportEntity>()

    /**
     * The adapter is built when the activity object is created, so switchTab can call setData on
     * it before init attaches it to the RecyclerView.
     */
    internal var mAdapter = getAdapter()
    private fun getAdapter(): AcrobatAdapter<VideoImportEntity> {
        return AcrobatAdapter(VideoImportActivityThumbItemSetup(this))
    }

    fun loadLocalVideo() {
        showLoadingDialog()
        mDisposables += Single.create(SingleOnSubscribe<List<LocalMediaFolder>> {
            // Queries the media store within the Single, off the caller of loadLocalVideo as
            // arranged by schedule().
            mLocalMediaLoader.loadAllMedia()
            it.onSuccess(mLocalMediaLoader.imageFolders)
        }).schedule()
            .subscribe({
                hideLoadingDialog()
                val list = arrayListOf<VideoImportEntity>()
                if (it.isNotEmpty()) {
                    val data = it[0]
                    val loadImages = data.getImages()
                    for (item in loadImages) {
                        // The available path serves as both the file and the thumbnail. The
                        // duration is divided by 1000 using integer division, so 2500 becomes 2.
                        list.add(VideoImportEntity(item.availablePath, item.availablePath, item.duration / 1000, false, true))
                    }
                }
                mAdapter.setData(list)
                mAdapter.notifyDataSetChanged()
                finishRefresh()
            }, {
                hideLoadingDialog()
                finishRefresh()
                it.printStackTrace()
            })
    }

    /**
     * Stops whichever indicator the last gesture started, based on mIsRefresh.
     */
    private fun finishRefresh() {
        if (mIsRefresh) {
            sl_refresh_layout.finishRefresh()
        } else {
            sl_refresh_layout.finishLoadMore()
        }
    }

    fun loadCloudVideo() {
        showLoadingDialog()
        // Requests 20 items for page mPageIndex.
        val loadParams = baseLoadParam(20, mPageIndex)
        loadParams["type"] = 1
        loadParams["fileType"] = 26
        val loadVideosObserver = RetrofitMgr.getCommonRetrofit().create(JalveTecApi.ElementApi::class.java).getMyVideo(loadParams)
        mDisposables += loadVideosObserver.build().schedule()
            .subscribe({
                hideLoadingDialog()
                if (it.isSuccess()) {
                    // A refresh starts a new list; otherwise this page's items are added to the
                    // list returned by getData.
                    val listData = if (mIsRefresh) arrayListOf() else mAdapter.getData()
                    // Load-more is switched off when this page brings no items.
                    if (it.getData().isEmpty()) {
                        sl_refresh_layout.setEnableLoadMore(false)
                    }
                    for (item in it.getData()) {
                        // The larger of the two duration fields is used as the item's duration.
                        listData.add(VideoImportEntity(item.url, item.thumbnailUrl, Math.max(item.duration, item.during).toLong(), false, false))
                    }
                    mAdapter.setData(listData)
                    mAdapter.notifyDataSetChanged()
                }
                finishRefresh()
            }, {
                hideLoadingDialog()
                // A failed load-more steps the page back so the next attempt asks for the same
                // page again.
                if (!mIsRefresh && mPageIndex > 0) {
                    mPageIndex--
                }
                finishRefresh()
            })
    }

    override fun onDestroy() {
        mDisposables.clear()
        super.onDestroy()
    }

    /**
     * After the tab login, the cloud tab opens if login succeeded and the local tab otherwise.
     * After the edit login, the export tap is repeated. After editing, RESULT_OK closes this
     * screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_LOGIN_TAB) {
            if (AccountUtils.hasLogined()) {
                switchTab(TAB_INDEX_CLOUD)
            } else {
                switchTab(TAB_INDEX_LOCAL)
                ToastUtils.show("需要登录后才能访问哦")
            }
        } else if (requestCode == REQUEST_CODE_LOGIN_EDIT) {
            if (AccountUtils.hasLogined()) {
                onClick(ll_export_btn)
            }
        } else if (requestCode == REQUEST_CODE_EDIT) {
            if (resultCode == Activity.RESULT_OK) {
                finish()
            }
        }
    }

    /**
     * Sums the durations of the selected items; for example, 300 plus 500 gives 800, which passes
     * only if MAX_VIDEO_DURATION is at least 800.
     */
    private fun checkDuration(): Boolean {
        var result: Long = 0
        for (item in mSelectData) {
            result += item.duration
        }
        return result <= MAX_VIDEO_DURATION
    }

    /**
     * True once four items are selected.
     */
    internal fun checkCount(): Boolean {
        return mSelectData.size >= MAX_VIDEO_COUNT
    }

    /**
     * True for durations of 1 or less; a local clip of 1999 ms is stored as 1, so it counts.
     */
    internal fun checkMinDuration(data: VideoImportEntity): Boolean {
        return data.duration <= 1
    }

    /**
     * Sends the appToolImport event with the source label and the tool title, except when the tool
     * title is "语音转字幕".
     */
    private fun trackAppToolImport(videoSource: String, toolType: String){
        if(toolType == "语音转字幕")return
        val properties = JSONObject()
        properties.put(VIDEO_SOURCE, videoSource)
        properties.put("tool_type", toolType)
        SensorsDataAPI.sharedInstance().track("appToolImport", properties)
    }
}
