/*
 * Shows a dialog with a paged two-column grid of videos fetched through the MineApi getMineVideo
 * call, and turns a tapped video into a new scene model. init wires up the grid, the retry action
 * and the load-more footer, and each page that loadVideoData receives is appended to videos, which
 * the adapter reads directly. useTemplate reuses a cached processed mp4 when one exists; otherwise
 * it downloads the source and hands it to an encoder object, with mLoadingDialog showing both
 * phases. createTempleteModel then resets the shared SceneEntitySetMgr model and addVideoSprite
 * adds the file on the main thread.
 */
package com.jalvetec.standard.ui.template

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalvetec.business.data.VideoData
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.file.isExistFile
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.security.MD5Tools
import com.jalvetec.imgselector.decoration.DividerGrid
import com.jalvetec.laihuabase.base.BaseDialogFragment
import com.jalvetec.laihuabase.base.load.baseLoadParam
import com.jalvetec.laihuabase.base.load.downLoadFile
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.creative.base.JalvetecLottieView
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.laihuabase.utils.setVisible
import com.jalvetec.laihuabase.widget.dialog.ProgressDialog
import com.jalvetec.laihuabase.statelayout.StateLayout
import com.jalvetec.mediakit.VideoDemuxer
import com.jalvetec.standard.R
import com.jalvetec.xlog.JalvetecLogger
import com.belrelia.simpleadapter.SimpleAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.umeng.analytics.MobclickAgent

import io.reactivex.Single
import io.reactivex.disposables.Disposable

import java.util.ArrayList
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import okhttp3.Call

class TTSChooseFragment : BaseDialogFragment(), View.OnClickListener {

    /**
     * Backing list shared with the adapter; it is cleared on a state-layout refresh and otherwise
     * only appended to.
     */
    val videos = ArrayList<VideoData>()
    private var isVideoEmpty = false
    /**
     * Holds only the most recent list request, since each load overwrites it; onDestroyView
     * disposes it.
     */
    private var videoDisposable: Disposable? = null
    /**
     * One-based page number: reset to 1 on retry, raised before each load-more, and lowered again
     * when a load-more fails.
     */
    private var pageIndex = 1
    /**
     * Page size passed to baseLoadParam together with pageIndex.
     */
    private var pageCount = 30

    override fun getResId(): Int {
        return R.layout.fragment_choose_tts
    }

    override fun initFragmentConfig(fragmentConfig: DialogFragmentConfig) {
    }

    override fun init(savedInstanceState: Bundle?) {
        requireView().findViewById<FrameLayout>(R.id.view_choose_template_mask_bg).setOnClickListener(this)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(context, 2)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(DividerGrid(dip2px(4f), false))
        // The adapter holds the videos list itself, so every change to that list is followed by
        // notifyDataSetChanged.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = SimpleAdapter(videos, R.layout.layout_choose_video_item, TTSChooseFragmentVideoItemBinder(this))
        // Retry starts over from page 1 with an empty list.
        requireView().findViewById<StateLayout>(R.id.choose_video_state_layout).setRefreshListener(object : StateLayout.OnViewRefreshListener {
            override fun refreshClick() {
                pageIndex = 1
                videos.clear()
                requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
                loadVideoData(false)
            }

            override fun loginClick() {

            }
        })
        // Pull-to-refresh is off, so paging beyond the first page comes only from the load-more
        // footer.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            pageIndex++
            loadVideoData(true)
        }
        loadVideoData(false)
    }

    /**
     * Formats seconds as mm:ss, e.g. 125 gives m=2, s=5 and "02:05"; minutes are not wrapped into
     * hours, so 3725 gives "62:05".
     */
    internal fun toTimeStr(second: Int): String {
        val m = second / 60
        val s = second % 60
        return "${toTime(m)}:${toTime(s)}"
    }

    private fun toTime(time: Int): String {
        return if (time < 10) "0$time" else time.toString()
    }

    /**
     * Adds the fixed type and fileType filters to the paging parameters; isLoadMore decides how an
     * empty result and a failure are treated.
     */
    private fun loadVideoData(isLoadMore: Boolean) {
        val params = baseLoadParam(pageCount, pageIndex)
        params["type"] = 0
        params["fileType"] = 27
        videoDisposable = RetrofitMgr.commonRetrofit.create(JalveTecApi.MineApi::class.java)
                .getMineVideo(params)
                .setCheckEmpty(false)
                .build()
                .schedule()
                .subscribe({
                    view?.findViewById<JalvetecLottieView>(R.id.tv_choose_video_progress).setVisible(false)
                    // An empty first page shows the empty tip; an empty load-more page adds
                    // nothing.
                    if (it.data.isEmpty() && !isLoadMore) {
                        view?.findViewById<TextView>(R.id.tv_tips_video_empty).setVisible(true)
                    } else {
                        it.data.forEach { video -> videos.add(video) }
                        view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.notifyDataSetChanged()
                    }
                    // The tip is recomputed from the whole list, so it reflects every loaded page
                    // and not only the last response.
                    view?.findViewById<TextView>(R.id.tv_tips_video_empty).setVisible(videos.isEmpty())
                    view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                }, {
                    // On failure the load-more footer is finished and pageIndex is stepped back,
                    // so the next load-more retries the failed page.
                    if (isLoadMore) {
                        pageIndex--
                    }
                    view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(false)
                    view?.findViewById<JalvetecLottieView>(R.id.tv_choose_video_progress).setVisible(false)
                    it.printStackTrace()
                    ToastUtils.show("加载失败")
                })
    }

    override fun onDestroyView() {
        videoDisposable?.dispose()
        super.onDestroyView()
    }

    /**
     * Local paths come from the source URL: orgFilePath is its cache path, and MD5Tools.convert16
     * of that path names the processed mp4. If that mp4 is already present, the download and
     * processing are skipped. The two AtomicReferences are shared with the cancel handler, and
     * call is filled in only after downLoadFile returns.
     */
    internal fun useTemplate(data: VideoData) {
        val call = AtomicReference<Call?>(null)
        val isCancel = AtomicReference<Boolean?>(false)
        val orgFilePath = CacheMgr.getFileLocalFilePath(data.url)
        val dstFilePath = MD5Tools.convert16(orgFilePath)
        val newDstFilePath = CacheMgr.getFileLocalFilePath(dstFilePath, "mp4", false)
        if (!isExistFile(newDstFilePath)) {
            mLoadingDialog = ProgressDialog(context!!).apply {
                setOnClickListener(TTSChooseFragmentDownloadCancelClick(isCancel, newDstFilePath, call))
            }
            showProgessLoading()
            call.set(downLoadFile(getRealUrl(data.url), orgFilePath, {
                // If the user cancelled before the download finished, processing does not start.
                if (isCancel.get() != true) {
                    JalvetecLogger.d("下载完成，开始FFMpeg处理")
                    mLoadingDialog?.mLastProgress = 1
                    handleFFmpeg(data, orgFilePath, newDstFilePath)
                }
            }, {
                // The dialog closes on any failure, but the toast appears only when the user did
                // not cancel.
                hideProgressLoading()
                if (isCancel.get() != true)
                    ToastUtils.show(R.string.add_video_failure)
            }, { current, total ->
                // the download fills the first half of the progress bar
                val value = (current.toFloat() / total * 100).toInt() / 2
                mLoadingDialog?.setProgress(value)
            }))
        } else {
            createTempleteModel(newDstFilePath, data)
        }
    }

    /**
     * The cleanup object gets both the output and the source path for the encoder to use on
     * cancel, and the Single is subscribed without result or error handlers.
     */
    private fun handleFFmpeg(data: VideoData, origin: String, newDst: String) {
        val onCancel = TTSChooseFragmentFFmpegFileCleanup(newDst, origin)
        val encoder = Single.create<Void>(TTSChooseFragmentFFmpegEncoder(this, newDst, origin, data, onCancel))

        encoder.schedule().subscribe()
    }

    /**
     * Both dialog helpers post to the main thread, so the dialog changes after the caller returns,
     * and the two helpers take effect in the order they were called.
     */
    fun showProgessLoading() {
        GlobalScope.launch(Dispatchers.Main) {
            mLoadingDialog?.setProgress(1)
            mLoadingDialog?.show()
        }
    }

    fun hideProgressLoading() {
        GlobalScope.launch(Dispatchers.Main) {
            mLoadingDialog?.hide()
            mLoadingDialog = null
        }
    }

    /**
     * Shared by useTemplate, the download callbacks, the cancel handler and hideProgressLoading,
     * which clears it.
     */
    var mLoadingDialog: ProgressDialog? = null
    /**
     * Any direction value other than the Horizontal one, unknown values included, gives a vertical
     * scene. The global SceneEntitySetMgr model is replaced and its duration set from
     * videoData.during before the video is added.
     */
    fun createTempleteModel(filePath: String, videoData: VideoData) {
        val during = videoData.during
        val direction = videoData.direction
        val orientation: String = if (direction == ValueOf.TemplateOptimized.Orientation.Vertical.value) {
            "Vertical"
        } else if (direction == ValueOf.TemplateOptimized.Orientation.Horizontal.value) {
            "Horizontal"
        } else {
            "Vertical"
        }
        SceneEntitySetMgr.createNewModel(0, false, orientation)
        SceneEntitySetMgr.mScene.duration = during
        SceneEntitySetMgr.useNewVideoDecoder = false
        addVideoSprite(filePath)
    }

    /**
     * Each call gets a fresh random resId unless the caller passes one.
     */
    private fun addVideoSprite(url: String, resId: String = UUID.randomUUID().toString()) {
        // If the file has no usable track, the URL and user id are sent to MobclickAgent and a
        // failure toast is shown instead of adding the sprite.
        if (VideoDemuxer.checkTrackAvailable(url)) {
            GlobalScope.launch(Dispatchers.Main, block = TTSChooseFragmentVideoSpriteAdder(this, url, resId))
        } else {
            val msg = "no found track,url is $url ,UserId:${AccountUtils.getUserId()}"
            MobclickAgent.reportError(context, msg)
            ToastUtils.show(R.string.add_video_failure)
        }
    }

    /**
     * Only the backdrop mask is handled; a tap there closes the dialog even after state is saved.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.view_choose_template_mask_bg -> {
                dismissAllowingStateLoss()
            }
        }
    }

}
