/*
 * Dialog shown after a design is exported. It reads the file type, save data and origin from its
 * arguments, uploads the template record and shows the thumbnail. For PNG or JPG it opens the
 * share grid at once. For MP4 it locks the dialog and exports in one of two ways: locally through
 * the canvas proxy's encoder, or as a server task that a fixed-rate timer polls every five
 * seconds. Both ways end in updateExportView. The internal fields are shared with the helper
 * callback classes in this package, which read and clear them as the export moves on.
 */
package com.jalvetec.design.editor.ui.dialog

import android.app.Activity
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.editor.canvas.ICanvasProxy
import com.jalvetec.design.editor.common.bean.ExportFileBean
import com.jalvetec.design.editor.common.bean.SharePlatformBean
import com.jalvetec.design.mydesign.model.UserDraftBean
import com.jalvetec.design.editor.databinding.DDialogFragmentSaveFileBinding
import com.jalvetec.design.editor.ui.act.DesignCanvasActivity
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel
import com.jalvetec.design.editor.ui.vm.SaveFileViewModel
import com.jalvetec.design.editor.ui.vm.TemplateOptUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.toastS
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuacommon.cache.manager.FileLoadManager
import com.jalvetec.laihuacommon.contants.StorageConstants
import com.jalvetec.laihuacommon.ext.AppUtils
import com.jalvetec.laihuacommon.ext.screenHeight
import com.jalvetec.laihuacommon.http.UrlHelper
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.entity.SaveFileBean
import com.jalvetec.laihuapublic.entity.SensorInfo
import com.jalvetec.laihuapublic.ext.getDp2PxInt
import com.jalvetec.laihuapublic.ext.getStr
import com.jalvetec.laihuapublic.ext.invisible
import com.jalvetec.laihuapublic.ext.loadImgNoScale
import com.jalvetec.laihuapublic.ext.visible
import com.jalvetec.laihuapublic.utils.SensorsTrackUtils
import com.jalvetec.laihuapublic.utils.ShareHelper
import com.jalvetec.laihuapublic.utils.divider.SpaceItemDecoration
import com.jalvetec.xlog.JalvetecLogger
import com.umeng.socialize.bean.SHARE_MEDIA
import java.io.File
import java.net.URLEncoder
import java.util.Timer
import java.util.UUID
import kotlin.concurrent.fixedRateTimer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

const val EXTRA_EXPORT_FILE_TYPE = "extra_export_file_type"

class SaveFileDialogFragment : BaseTranslucentDialogFragment<DDialogFragmentSaveFileBinding>() {

    companion object {
        const val SAVE_FILE_DIALOG_FRAGMENT = "SaveFileDialogFragment"
    }

    /**
     * Milliseconds used as both the initial delay and the period of the polling timer, so the
     * first status check runs five seconds after the server task is created.
     */
    private val AUTO_EXPORT_DURATION = 5000L

    /**
     * Set only when the host is a DesignCanvasActivity. While it is null, cancel skips stopping
     * the encoder, return finishes nothing, and MP4 export takes the server route.
     */
    private var mCanvasActivity: DesignCanvasActivity? = null
    /**
     * Overwritten from the arguments. A missing key gives the text "null", which matches no branch
     * in initView, so neither sharing nor export starts.
     */
    private var mFileType = "PNG"
    private var mShareData: ArrayList<SharePlatformBean>? = null
    /**
     * When false, a finished MP4 export shows a toast and dismisses instead of switching to the
     * share view.
     */
    private var mIsFromCanvas = true

    override fun setHeight() = screenHeight - getDp2PxInt(44)

    /**
     * Analytics record reused across taps: the item click sets the platform, an image share sets
     * the type, and shareDesign sends it.
     */
    private val mSensorShareInfo = SensorInfo.Share("", "保存结果分享页", "链接")

    /**
     * Its id, size, data, thumbnail and file name drive the upload, the export, sharing and saving
     * to the gallery.
     */
    internal var mSaveFileData: SaveFileBean? = null
    /**
     * Non-null only while a server export is being polled. The poller sets it to null on success
     * so that later responses skip the download.
     */
    internal var mAutoCheckTimer: Timer? = null
    internal lateinit var mViewModel: SaveFileViewModel
    /**
     * Server export task id. While it is set, cancel asks the server to delete the task before
     * dismissing. Each finished export path clears it.
     */
    internal var mTaskId: String? = null
    /**
     * Resolved once, on first use, through the producer. NONE mode adds no locking, so it is only
     * meant to be touched from the main thread.
     */
    internal val canvasVm: DesignCanvasViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        SaveFileDialogFragmentCanvasViewModelProducer(this, null, null)
    )

    override fun initView() {
        (this@SaveFileDialogFragment.activity as? DesignCanvasActivity)?.let {
            mCanvasActivity = it
        }
        // Scoped to the host context's store rather than this dialog's, so the view model outlives
        // the dialog. The context must be a ViewModelStoreOwner or the cast throws.
        mViewModel =
            ViewModelProvider(context as ViewModelStoreOwner).get(SaveFileViewModel::class.java)

        arguments?.let {
            mFileType = it.getString("extra_export_file_type").toString()
            // Non-null cast: the arguments must carry the save data under this key, or initView
            // throws.
            mSaveFileData = it.getSerializable("extra_export_save_data") as SaveFileBean
            mIsFromCanvas = it.getBoolean("extra_export_from_canvas")
        }

        // Runs for every file type. Both upload callbacks are no-ops, so its result never changes
        // the dialog.
        uploadTemplate()
        //展示图片
        mSaveFileData?.let {
            it.thumbnailUrl?.let { thumbnailUrl ->
                binding.ivSaveImage.loadImgNoScale(thumbnailUrl)
            }
        }

        // PNG and JPG need no export step here: the export is recorded as successful and sharing
        // opens. MP4 makes the dialog non-cancelable, shows 0% and hides the return, re-edit and
        // share views until updateExportView brings them back.
        when (mFileType) {
            "PNG" -> {
                canvasVm.setExportSensorsData(mSaveFileData, mFileType, true)
                initShareRecyclerView()
            }
            "JPG" -> {
                canvasVm.setExportSensorsData(mSaveFileData, mFileType, true)
                initShareRecyclerView()
            }
            "MP4" -> {
                isCancelable = false
                binding.llSaveProgress.visible()
                binding.tvFileSaveTitle.text = getString(R.string.export_file_saving_msg)
                binding.tvSaveProgress.text = "0%"
                binding.tvReedit.visibility = View.INVISIBLE
                binding.tvReedit.isEnabled = false
                binding.tvReturn.visibility = View.INVISIBLE
                binding.tvReturn.isEnabled = false
                binding.tvShareTo.visibility = View.INVISIBLE
                binding.rvShare.visibility = View.INVISIBLE
                createExportWorks()
            }
        }
        setOnClick()
    }

    private fun uploadTemplate() {
        mSaveFileData?.let {
            TemplateOptUtils.instance
                .searchDBAndUploadTemplate(
                    it.id,
                    SaveFileDialogFragmentUploadSuccessNoOp,
                    SaveFileDialogFragmentUploadFailIgnorer
                )
        }
    }

    private fun setOnClick() {
        // Cancel stops any local encode first. Without a server task it dismisses at once;
        // otherwise it asks the server to delete the task, and the dialog closes only when that
        // succeeds.
        binding.ivSaveCancel.setOnClickListener {
            mCanvasActivity?.let { act ->
                act.canvasSurface?.let { surface ->
                    surface.canvasProxy?.let {
                        stopEncode(it)
                    }
                }
            }
            if (mTaskId == null) {
                dismiss()
                return@setOnClickListener
            }
            mViewModel.deleteExport(mTaskId!!)
                .observe(this@SaveFileDialogFragment, SaveFileDialogFragmentExportCancelObserver(this@SaveFileDialogFragment))
        }
        binding.tvReturn.setOnClickListener {
            canvasVm.mBackType = "导出"
            mCanvasActivity?.finish()
        }
        binding.tvReedit.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Fills a five-column grid with five share targets; the last one, MORE, copies the link. A tap
     * records the platform name and fetches the draft for the save data's id from canvasVm.
     * SaveFileDialogFragmentDraftCreatedSharer then calls shareDesign.
     */
    private fun initShareRecyclerView() {
        mShareData = arrayListOf(
            SharePlatformBean(
                R.mipmap.d_icon_share_we_chat,
                getString(R.string.share_we_chat),
                SHARE_MEDIA.WEIXIN
            ),
            SharePlatformBean(
                R.mipmap.d_icon_share_qq,
                getString(R.string.share_qq),
                SHARE_MEDIA.QQ
            ),
            SharePlatformBean(
                R.mipmap.d_icon_share_we_circle,
                getString(R.string.share_we_circle),
                SHARE_MEDIA.WEIXIN_CIRCLE
            ),
            SharePlatformBean(
                R.mipmap.d_icon_share_q_zone,
                getString(R.string.share_q_zone),
                SHARE_MEDIA.QZONE
            ),
            SharePlatformBean(
                R.mipmap.d_icon_share_link,
                getString(R.string.share_link),
                SHARE_MEDIA.MORE
            )
        )
        binding.tvTitle.text = "已保存至手机相册"
        binding.tvShareTo.visible()
        binding.rvShare.visible()
        binding.rvShare.apply {
            val shareAdapter = ShareDialogAdapter()
            layoutManager = GridLayoutManager(context, 5)
            addItemDecoration(SpaceItemDecoration(getDp2PxInt(22), 1))
            shareAdapter.setList(mShareData)
            shareAdapter.setOnItemClickListener { _, _, position ->
                (this@SaveFileDialogFragment.activity)?.let { activity ->
                    val item = shareAdapter.getItem(position)
                    mSensorShareInfo.shapePlatform = item.platformName
                    item.sharePlatform?.let { platform ->
                        mSaveFileData?.let { data ->
                            canvasVm.getTemplate(data.id)
                                .observe(
                                    this@SaveFileDialogFragment,
                                    SaveFileDialogFragmentDraftCreatedSharer(
                                        this@SaveFileDialogFragment,
                                        activity,
                                        platform
                                    )
                                )
                        }
                    }
                }
            }
            adapter = shareAdapter
        }
    }

    /**
     * The URL-encodes the draft url, title and thumbnail, while the draft and user ids go in raw.
     * A null field becomes the text "null" before encoding, and a title "My card" is sent as
     * "My+card". MORE copies the URL and dismisses, draft type 0 shares the shown bitmap, and
     * other types share a link card. The analytics event is sent on every path.
     */
    internal fun shareDesign(act: Activity, template: UserDraftBean?, shareMedia: SHARE_MEDIA) {
        val url =
            UrlHelper.getShareAgreementsUrl() + "json=${URLEncoder.encode(template?.url.toString(), "UTF-8")}&type=1&title=${URLEncoder.encode(template?.title.toString(), "UTF-8")}&did=" +
                    "${template!!.id}&uid=${template.userId}&thumbnailUrl=${URLEncoder.encode(template.thumbnailUrl.toString(), "UTF-8")}&isAppShare=1"
        if (shareMedia == SHARE_MEDIA.MORE) {
            AppUtils.copyTextToClipboard(requireContext(), url)
            ToastUtils.show(getStr(R.string.share_copy_to_clipboard))
            dismissAllowingStateLoss()
        } else {
            val isImgShare = template?.type == 0
            if (isImgShare) {
                // Shares the image loaded into the dialog in initView, not a fresh download.
                val bitmap = binding.ivSaveImage.drawable.toBitmap()
                val helper = ShareHelper(act)
                helper.shareImageByBitmap(bitmap, shareMedia)
                mSensorShareInfo.shapeType = "图片"
            } else {
                val title = template?.title ?: ""
                val imgUrl = template?.thumbnailUrl
                // Relative thumbnail paths are prefixed with the resource host. For example,
                // "a/b.png" becomes getResourceUrl() + "a/b.png". A missing path stays missing, so
                // shareUrl falls back to the bundled logo.
                val thumbnailUrl = if (!imgUrl.isNullOrEmpty() && !imgUrl.startsWith("http")) {
                    UrlHelper.getResourceUrl() + imgUrl
                } else {
                    imgUrl
                }
                ShareHelper(act).shareUrl(
                    url, title,
                    getString(R.string.share_link_title),
                    thumbnailUrl, shareMedia
                )
            }
        }
        SensorsTrackUtils.laiivaShare(mSensorShareInfo)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Stops further polling ticks. A check that has already been launched still runs.
        mAutoCheckTimer?.cancel()
    }

    override fun getViewBinding(inflater: LayoutInflater): DDialogFragmentSaveFileBinding {
        return DDialogFragmentSaveFileBinding.inflate(layoutInflater)
    }

    /**
     * The background timer thread only launches a main-thread coroutine that runs the poller, so
     * all view updates stay on the main thread. The timer is stored so that onDismiss and the
     * poller can cancel it.
     */
    private fun checkExportProgress(exportBean: ExportFileBean) {
        mAutoCheckTimer = fixedRateTimer(
            name = "auto_check_export", initialDelay = AUTO_EXPORT_DURATION,
            period = AUTO_EXPORT_DURATION
        ) {
            GlobalScope.launch(
                Dispatchers.Main,
                block = SaveFileDialogFragmentExportProgressPoller(this@SaveFileDialogFragment, exportBean)
            )
        }
    }

    /**
     * Ends the MP4 progress state. From the canvas it hides the progress, re-enables return and
     * re-edit, shows the share grid and allows cancelling again. Otherwise it toasts the saved
     * message and dismisses.
     */
    internal fun updateExportView() {
        if (mIsFromCanvas) {
            binding.llSaveProgress.invisible()
            binding.tvReedit.visibility = View.VISIBLE
            binding.tvReedit.isEnabled = true
            binding.tvReturn.visibility = View.VISIBLE
            binding.tvReturn.isEnabled = true
            initShareRecyclerView()
            isCancelable = true
        } else {
            toastS(getString(R.string.export_file_saved_msg))
            dismiss()
        }
    }

    private fun startEncode(
        canvasProxy: ICanvasProxy,
        cacheVideoPath: File,
        bitRate: Int,
        frameRate: Int,
        onRenderingUpdate: (percent: Int) -> Unit,
        onComplete: (path: String?) -> Unit
    ) {
        canvasProxy.exportVideo(
            cacheVideoPath,
            bitRate,
            frameRate,
            onRenderingUpdate,
            onComplete
        )

    }

    private fun stopEncode(canvasProxy: ICanvasProxy) {
        canvasProxy.cancelExportVideo()
    }

    /**
     * Deletes the whole export cache folder, removing earlier outputs, then encodes into a new
     * UUID-named subfolder. Progress text updates only while the dialog is resumed. On completion,
     * a resumed dialog hands the path to SaveFileDialogFragmentLocalVideoSaver, which runs once
     * the lifecycle is started; otherwise the folder is deleted here. Exceptions are printed and
     * otherwise ignored.
     */
    private fun exportVideoLocal(canvasProxy: ICanvasProxy) {
        val cacheDir = StorageConstants().EXPORT_CACHE_PATH
        val cacheVideoDir = File(cacheDir.toString())
        val cacheVideoPath = File(cacheVideoDir, UUID.randomUUID().toString())
        try {
            if (cacheVideoDir.exists()) {
                cacheVideoDir.deleteRecursively()
            }
            // Encoding starts only if the folder was created, with a bit rate of 2000000 and a
            // frame rate of 25.
            if (cacheVideoPath.mkdirs()) {
                //生成视频，具体流程在canvas处理,保存之前需要先删除旧视频
                startEncode(
                    canvasProxy, cacheVideoPath, 2000000, 25,
                    { percent ->
                        if (isResumed) {
                            binding.tvFileSaveTitle.text = getString(R.string.export_file_saving_msg)
                            binding.tvSaveProgress.text = "$percent%"
                        }
                    },
                    { path ->
                        if (isResumed) {
                            lifecycleScope.launchWhenStarted(
                                SaveFileDialogFragmentLocalVideoSaver(
                                    path,
                                    this@SaveFileDialogFragment,
                                    cacheVideoDir
                                )
                            )
                        } else {
                            //删除输出目录
                            try {
                                cacheVideoDir.deleteRecursively()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses local encoding when the canvas proxy exists and reports that it can export locally.
     * Otherwise it creates a server task from the save data's size and data, returning early when
     * the data is null. A successful result stores the task id and starts polling.
     */
    private fun createExportWorks() {
        val canvasProxy = mCanvasActivity?.canvasSurface?.canvasProxy
        if (canvasProxy != null && canvasProxy.couldExportVideoByLocal()) {
            //生成视频
            exportVideoLocal(canvasProxy)
        } else {
            mSaveFileData?.let {
                val width = it.width
                val height = it.height
                val data = it.data ?: return
                mViewModel.createExportVideo(
                    null,
                    3,
                    width,
                    height,
                    data
                ).observe(this@SaveFileDialogFragment) { result ->
                    if (result.isSuccess()) {
                        result.data?.let { data ->
                            JalvetecLogger.d("成功创建导出视频任务  ${data.taskId}")
                            mTaskId = data.taskId
                            checkExportProgress(data)
                        }
                    }
                }
            }
        }
    }

    /**
     * The URL and the type "3007" form the same pair the download callback uses to find the cached
     * file.
     */
    internal fun exportVideo(videoUrl: String) {
        FileLoadManager().downloadFile(
            templateId = "111",
            url = videoUrl,
            type = "3007",
            callback = SaveFileDialogFragmentVideoDownloadCallback(videoUrl, this)
        )
    }

    private class ShareDialogAdapter :
        BaseQuickAdapter<SharePlatformBean, BaseViewHolder>(R.layout.d_item_export_share_dialog) {

        override fun convert(holder: BaseViewHolder, item: SharePlatformBean) {
            holder.setText(R.id.tv_platform_name, item.platformName)
            holder.setImageResource(R.id.iv_platform_icon, item.platformIcon)
        }

    }

}
