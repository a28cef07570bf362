/*
 * Publishes the current scene model as a video. postWork writes the model to a JSON file, starts
 * RenderingService and shows a progress dialog. Render events come in through
 * onRenderProgressUpdate; on success a cover frame is drawn off the main thread. The video, the
 * cover, the publish request and, optionally, a linked draft then run as a chain in which each
 * step calls the next. Any failed step goes through handleFailure. The class shares one dialog,
 * mConfigData, mExportData and mDisposable, and bindCallback must run before any step ends,
 * because mEndCallback is lateinit.
 */
package com.jalvetec.kt.module.creative.editor.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.google.gson.GsonBuilder
import com.jalvetec.business.file.uploadFileMain
import com.jalvetec.business.sensors.StatisHelper
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.callBack
import com.jalvetec.framework.utils.ext.createTransparentBitmap
import com.jalvetec.framework.utils.ext.isValidate
import com.jalvetec.framework.utils.file.saveToFile
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.rxbus2.event.RenderUpdateEvent
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.editor.activity.VideoShareActivity
import com.jalvetec.kt.module.creative.editor.dialog.PublishProgressDialog
import com.jalvetec.kt.module.creative.render.render.RenderingService
import com.jalvetec.kt.module.creative.render.renderer.GlobalRenderer
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.dao.DraftEntityDao
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.entity.constants.StorageConstants
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.creation.CreationRouter
import com.jalvetec.kt.module.router.pay.service.WidgetProvide
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.kt.module.router.upload.UploadRoute
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.http.getUserKey
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import org.json.JSONObject

/**
 * needUploadDraft is only read by setProgress, where it decides whether the progress bar is split
 * into three stages or two.
 */
class PublishUploadMgr(val context: Context, val fragmentManger: FragmentManager, var needUploadDraft: Boolean = true) {

    /**
     * Created lazily. It is set back to null after a success or a cancel, so the next show builds
     * a fresh dialog.
     */
    private var mProgressDialog: PublishProgressDialog? = null
    /**
     * Holds the cover-frame and associate-draft subscriptions so that disposed() can cancel them.
     */
    private val mDisposable = CompositeDisposable()
    private var mProgressCallback: ((progress: Int) -> Unit)? = null
    /**
     * handleFailure and handleSuccess invoke this without a check, so reaching either before
     * bindCallback throws UninitializedPropertyAccessException.
     */
    private lateinit var mEndCallback: (data: ExportData?) -> Unit
    private var mSaveCallback: ((data: ExportData?) -> Unit)? = null
    /**
     * Kept so the retry button in showUploadFailure can resume the upload with the same data.
     */
    private var mExportData: ExportData? = null
    /**
     * The overall percentage shown in the dialog, combined from all stages by setProgress.
     */
    private var mProgress = 0
    /**
     * Assigned by postWork. initPublishProgressDialog reads isShowChat from it, and the export
     * retry reuses it.
     */
    internal lateinit var mConfigData: ConfigData
    private val TAG = javaClass.simpleName
    private val mUploadDraftMgr = UploadDraftMgr()
    /**
     * Builds the dialog only while none exists. Its "isShowChat" argument comes from mConfigData,
     * so postWork must have assigned that first.
     */
    private fun initPublishProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = PublishProgressDialog()
            val args = Bundle()
            args.putBoolean("isShowChat", mConfigData.isShowChat)
            mProgressDialog?.arguments = args
            mProgressDialog?.hideSystemUI(true)
        }
    }


    /**
     * The model is changed in place (title prefix, calculateOutward) before it is serialized, so
     * the rendering service reads the adjusted model from jsonPath.
     */
    fun postWork(configData: ConfigData) {
        mConfigData = configData
        val intent = Intent(context, RenderingService::class.java)
        val userInfo = AccountRouter.accountMgr.getAccountInfo()
        var username = "我"
        // The "username" extra is added for any non-null nickname, even an empty one; only the
        // local prefix ignores empty names.
        userInfo?.nickname?.let {
            intent.putExtra("username", it)
            if (it.isNotEmpty()) username = it
        }
        // The title is prefixed with the user's nickname, or "我" when there is none or it is
        // empty. The prefix is added to the model itself, so it is only added when the title does
        // not already start with it (as on the retry from showExportFailure).
        val titlePrefix = username + "的"
        if (!SceneEntitySetMgr.mTemplateModel.title.startsWith(titlePrefix)) {
            SceneEntitySetMgr.mTemplateModel.title = titlePrefix + SceneEntitySetMgr.mTemplateModel.title
        }
        // Runs before serialization so the values it computes are written into the JSON.
        SceneEntitySetMgr.calculateOutward(SceneEntitySetMgr.mTemplateModel)
        // serializeSpecialFloatingPointValues lets NaN or Infinity floats be written instead of
        // making Gson throw.
        val json = GsonBuilder().serializeSpecialFloatingPointValues().create().toJson(SceneEntitySetMgr.mTemplateModel)
        val jsonPath = CacheMgr.getFileLocalFilePath(SceneEntitySetMgr.mTemplateModel.id, "json", false)
        // The save result is only logged, so the service is started even if the JSON file could
        // not be written.
        JalvetecLogger.d("save json to $jsonPath result ${saveToFile(json, jsonPath)}")
        intent.putExtra("jsonPath", jsonPath)
        intent.putExtra("title", SceneEntitySetMgr.mTemplateModel.title)
        // The watermark is removed when the config asks for it or when the current user is a VIP.
        intent.putExtra(
            "removeWaterMark",
            configData.isRemoveWatermark || ARouterManager.navigation<WidgetProvide>("/pay/widget").getVipMgr().isVIP(AccountUtils.userId)
        )
        context.startService(intent)
        showProgressDialog()
    }

    /**
     * Resets the progress to 0 in both branches, unlike tryShowProgressDialog. Exceptions such as
     * showing after the state has been saved are printed and swallowed.
     */
    private fun showProgressDialog() {
        try {
            initPublishProgressDialog()
            if (mProgressDialog == null) return
            if (mProgressDialog!!.isVisible || mProgressDialog!!.isAdded) {
                mProgress = 0
                mProgressDialog!!.showProgressStatus(mProgress)
            } else {
                mProgress = 0
                mProgressDialog!!.show(fragmentManger, TAG)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * A finished event with a null bundle does nothing. A finished event whose "renderRes" is
     * false shows the export failure dialog. An unfinished event only advances stage 1 of the
     * progress.
     */
    fun onRenderProgressUpdate(event: RenderUpdateEvent) {
        JalvetecLogger.d("onRenderProgressUpdate isFinish = ${event.isFinish}")
        if (event.isFinish) {
            event.bundle?.let { bundle: Bundle ->
                if (bundle.getBoolean("renderRes")) {
                    val onCoverReady = PublishUploadMgrCoverReadyHandler(bundle, this)
                    // The cover frame is rendered inside the callable, so it runs on whatever
                    // thread schedule() assigns. An exception there goes to handleFailure.
                    val disposable = Observable.fromCallable {
                        val id = SceneEntitySetMgr.mTemplateModel.id
                        val imagePath: String = getCoverPath(id)
                        imagePath
                    }.schedule().subscribe({
                        onCoverReady(it)
                    }, {
                        it.printStackTrace()
                        handleFailure()
                    })
                    mDisposable.add(disposable)
                } else {
                    showExportFailure()
                }

            }
        } else {
            setProgress(1, event.progress)
        }
    }

    /**
     * step 渲染1    上传视频 2   上传草稿 3
     */
    private fun setProgress(step: Int, progress: Int) {
        val totalStep = if (needUploadDraft) 3 else 2
        mProgress = (progress / totalStep + 100f / totalStep * (step - 1)).toInt()
        JalvetecLogger.d("mProgress = $mProgress  totalStep = $totalStep  step = $step  progress = $progress")
        mProgressDialog?.setProgress(mProgress)
    }

    /**
     * Records the data first so that a later upload-failure retry has it, then shows the dialog
     * and starts the upload chain.
     */
    internal fun tryUploadVideo(exportData: ExportData) {
        mExportData = exportData
        tryShowProgressDialog()
        uploadVideo(exportData)
    }

    /**
     * Unlike showProgressDialog, an already added dialog keeps its current progress instead of
     * dropping back to 0.
     */
    internal fun tryShowProgressDialog() {
        try {
            initPublishProgressDialog()
            if (mProgressDialog == null) return
            if (mProgressDialog!!.isVisible || mProgressDialog!!.isAdded) {
                mProgressDialog!!.showProgressStatus(mProgress)
            } else {
                mProgress = 0
                mProgressDialog!!.show(fragmentManger, TAG)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs on the calling thread and blocks until every drawable is loaded. The returned path is
     * the same whether or not a file was written.
     */
    private fun getCoverPath(id: String): String {
        val savePath = StorageConstants.getWorkVideoCoverPath(id)
        // 取视频中间时刻的画面作为封面
        var bitmap = createTransparentBitmap(SceneEntitySetMgr.mTemplateModel.resolution.width.toInt(), SceneEntitySetMgr.mTemplateModel.resolution.height.toInt())
        val canvas = Canvas(bitmap)
        val renderer = GlobalRenderer(SceneEntitySetMgr.mTemplateModel)
        // Half the duration, rounded. For example, a 10001 duration gives round(5000.5) = 5001.
        val thumbTime = Math.round(renderer.getDuration() * 0.5f)
        renderer.loadDrawable().blockingForEach {
            PublishUploadMgrDrawableProgressIgnorer(it)
        }
        // Moves the renderer to the thumbnail time before drawing that frame onto the bitmap's
        // canvas.
        renderer.onTimeChange(thumbTime)
        renderer.render(thumbTime, canvas)
        // An invalid bitmap is not saved, so the returned path may point to a file that does not
        // exist.
        if (bitmap.isValidate())
            saveToFile(bitmap, savePath)

        return savePath
    }

    fun disposed() {
        // After dispose, a CompositeDisposable disposes anything added to it at once, so later
        // subscriptions on this manager are cancelled immediately.
        if (!mDisposable.isDisposed) mDisposable.dispose()
    }

    /**
     * Closes and drops the dialog, then opens the share screen. The screen opens only when export
     * data was recorded.
     */
    private fun showUploadSuccess() {
        mProgressDialog?.dismissAllowingStateLoss()
        mProgressDialog = null
        // 上传完成后通知刷新首页选秀信息
        val service = UnclassedRouter.service
        service.notifyCompetitionHomeMineVideoUpdate()
        // 跳转到分享
        mExportData?.let {
            val intent = Intent(context, VideoShareActivity::class.java)
            intent.putExtras(
                    bundleOf(
                            "videoUrl" to it.videoUrl,
                            "videoPath" to it.videoPath,
                            "videoTitle" to it.title,
                            "videoId" to it.videoId,
                            "thumbnailPath" to it.coverUrl,
                            "id" to it.id,
                            "saveGallery" to false,
                            "view_from" to "simple_creative"
                    )
            )
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK on
            // Android P and later, or the call throws.
            if (context !is Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * 导出失败
     */
    private fun showExportFailure() {
        ToastUtils.show(com.jalvetec.kt.module.creative.editor.R.string.publish_export_failed)
        mProgressDialog?.showFailStatus({
            // 重新导出
            this.postWork(mConfigData)
        }) {
            // 取消
            RxBus.getDefault().send(1537)
            mProgressDialog?.dismissAllowingStateLoss()
            mProgressDialog = null
        }

    }

    /**
     * Retry goes back through tryUploadVideo. uploadVideo skips the video upload when videoUrl is
     * set, and uploadThumbnailPath skips the cover upload when coverUrl is set.
     */
    private fun showUploadFailure() {
        ToastUtils.show(com.jalvetec.kt.module.creative.editor.R.string.upload_video_failure)
        mProgressDialog?.showUploadStatus({
            // 点击重试
            mExportData?.let { tryUploadVideo(it) }
        }) {
            // 点击取消
            RxBus.getDefault().send(1537)
            mProgressDialog?.dismissAllowingStateLoss()
            mProgressDialog = null
        }
    }

    /**
     * Returns this so it can be chained right after the constructor.
     */
    fun bindCallback(progress: (data: Int) -> Unit, end: (data: ExportData?) -> Unit, save: (data: ExportData?) -> Unit): PublishUploadMgr {
        mProgressCallback = progress
        mEndCallback = end
        mSaveCallback = save
        return this
    }

    /**
     * A null videoUrl means the local file at videoPath still has to be uploaded through the
     * multipart upload manager. The trailing lambda is its failure path.
     */
    fun uploadVideo(data: ExportData) {
        mExportData = data
        if (data.videoUrl == null) {
            //此处需要上传视频

            val uploadMgr = ARouterManager.navigation<UploadRoute>("/kt_upload/upload").getMultipartUploadMgr()
            uploadMgr.startUpload(data.videoPath, PublishUploadMgrVideoStartIgnorer,
                PublishUploadMgrVideoProgressIgnorer,
                PublishUploadMgrVideoStepIgnorer,
                PublishUploadMgrVideoUploadedHandler(data, this, data)
            ) {
                handleFailure()
            }
        } else {
            uploadThumbnailPath(data)

        }
    }


    /**
     * A null coverUrl means the cover at coverPath still has to be uploaded. Otherwise it moves
     * straight on to the publish request.
     */
    internal fun uploadThumbnailPath(data: ExportData) {
        if (data.coverUrl == null) {
            //此处需要上传图片
            uploadFileMain(File(data.coverPath), PublishUploadMgrCoverUploadedHandler(data, this), {
                it.printStackTrace()
                handleFailure()
            })
        } else {
            publishVideo(data)
        }
    }

    /**
     * Returns 0 for a missing file instead of throwing, so the publish request still carries a
     * size.
     */
    private fun getFileSize(path: String): Long {
        val file = File(path)
        val size = if (file.exists()) {
            file.length()
        } else {
            0L
        }
        JalvetecLogger.d("getFileSize $path -> $size")
        return size
    }

    /**
     * The !! on videoUrl and coverUrl throws if either is still null. The catch block turns that,
     * like any other exception while building the request, into handleFailure.
     */
    internal fun publishVideo(data: ExportData) {
        try {
            val allowPublishWork = if (data.configData.allowPublishWork) 1 else 0
            val map = HashMap<String, Any>()
            map["projectId"] = data.id
            map["times"] = data.times
            map["isTmp"] = if (SceneEntitySetMgr.isFromTemplate) 1 else 0
            map["shareToSquare"] = allowPublishWork
            map["url"] = data.videoUrl!!
            map["thumbnailUrl"] = data.coverUrl!!
            map["title"] = data.title
            map["data"] = data.tempJson
            map["size"] = getFileSize(data.videoPath)
            // With a recording, videoType is "1" when subtitles exist and "2" otherwise. Without a
            // recording the key is left out.
            if (SceneEntitySetMgr.hasRecord()) {
                map["videoType"] = if (SceneEntitySetMgr.hasSubtitle()) {
                    "1"
                } else {
                    "2"
                }
            }
            SceneEntitySetMgr.mTemplateModel.templateId?.let {
                map["templateId"] = it
            }
            // 2 for a vertical model, 1 otherwise.
            map["direction"] = if (SceneEntitySetMgr.isVertical()) 2 else 1

            if (data.configData.joinCompetition) {
                map["activityId"] = UnclassedRouter.service.competitionMgr.competitionId
            }
            CreationRouter.service.publishVideo(map).schedule().callBack(
                {
                    // The server id is stored on the data because associateDraft later needs it.
                    // The local video path is remembered under a user-scoped key with that id
                    // appended.
                    data.videoId = it.id
                    SPUtils.putString(getUserKey("video_local") + "${it.id}", data.videoPath)
                    publishSimpleTemplate(data)
                },
                {
                    it.printStackTrace()
                    handleFailure()
                })
        } catch (e: Exception) {
            e.printStackTrace()
            handleFailure()
        }
    }


    /**
     * The draft step runs only when the config asks for a draft link; otherwise publishing ends
     * here with success.
     */
    fun publishSimpleTemplate(data: ExportData) {
        if (data.configData.isAssociateDraft) {
            uploadDraft(data)
        } else {
            handleSuccess(data)
        }

    }


    /**
     * Tells the caller that nothing was produced (null), then shows the retry/cancel dialog.
     */
    private fun handleFailure() {
        mEndCallback.invoke(null)
        showUploadFailure()
    }

    /**
     * Tracks the export, passes the finished data to the caller, then closes the dialog and opens
     * the share screen.
     */
    private fun handleSuccess(data: ExportData) {
        trackExportVideo(data)
        mEndCallback.invoke(data)
        showUploadSuccess()
    }
    /**
     * Watermark and definition come only from the user's VIP status, not from
     * ConfigData.isRemoveWatermark.
     */
    private fun trackExportVideo(data: ExportData){
        val service = ARouterManager.navigation<WidgetProvide>("/pay/widget").getVipMgr()
        val vip = service.isVIP(AccountUtils.userId)
        val watermark = if (vip){
           "无水印"
        }else{
            "默认水印"
        }
        val definition = if (vip){
            "1080P"
        }else{
            "720P"
        }
        val bean = JSONObject().apply {
            put("content_id", data.id)
            put("content_name",data.title)
            put("template_id", SceneEntitySetMgr.mTemplateModel.templateId)
            put("draft_id", "0")//todo 关联草稿的id
            put("video_duration", data.times)
            put("title", data.title)
            put("watermark", watermark)
            put("definition", definition)
            put("authorization", data.configData.allowPublishWork)
            put("is_personal_material", SceneEntitySetMgr.getUsePersonalMaterial())
            put("is_insert_cover_to_mp4", SceneEntitySetMgr.mTemplateModel.useCustomCover)
            put("is_teamwork",false)
            put("is_subtitles",SceneEntitySetMgr.hasSubtitle())
            put("is_upload_success",false)
            //元素数据
            put("page_number",SceneEntitySetMgr.mTemplateModel.scenes.size)
            put("audio_page_number",false)
            put("AI_dubbing_number",false)
            put("number_of_the_used_AI",false)
            put("sound_recording_number",1)
            put("upload_picture_number",1)
            put("upload_video_number",1)
            //音频
            put("is_global_background_music", SceneEntitySetMgr.getUseBackgroundMusic())
            put("is_global_dubbing", SceneEntitySetMgr.hasRecord())
            //耗时
            put("timecost_of_composing",1)
            put("timecost_of_making",1)

        }
        StatisHelper.trackEvent("exportVideo", bean)
    }
    fun getDraftEntity(): DraftEntity? {
        // Clears the session before the query so the draft row is read fresh from the database
        // rather than from the session cache.
        DaoManager.getInstance().clearSession()
        // Rows with the model's id, newest date first. The first one is returned, or null when
        // there are none.
        val list = DaoManager.getInstance().session.draftEntityDao.queryBuilder().where(DraftEntityDao.Properties.Id.eq(SceneEntitySetMgr.mTemplateModel.id)).orderDesc(DraftEntityDao.Properties.Date).list()
        if (list.isEmpty()) return null
        return list[0]
    }

    private fun uploadDraft(data: ExportData) {
        val draft = getDraftEntity()
        // When no draft row exists, there is nothing to associate, so the published video is
        // treated as a success.
        if (draft != null) {
            // The success callback reads data.videoId with !!, which publishVideo set before this
            // step.
            mUploadDraftMgr.bindEvent(PublishUploadMgrDraftStartIgnorer, PublishUploadMgrDraftProgressIgnorer, {
                // 上传成功,关联草稿
                associateDraft(data.videoId!!, it.id, data)
            }, {
                // 上传失败
                JalvetecLogger.e("上传草稿失败${it.localizedMessage}")
                it.printStackTrace()
                handleFailure()
            })
            mUploadDraftMgr.uploadDraft(draft, true)
        } else {
            handleSuccess(data)
        }

    }

    /**
     * Links the published video to the uploaded draft on the server. A reply that is not a success
     * shows the server message and counts as a failure.
     */
    private fun associateDraft(videoId: String, draftId: String, data: ExportData) {
        val map = HashMap<String, String>().apply {
            put("videoId", videoId)
            put("draftId", draftId)
        }
        CreationRouter.service.associateDraft(map).schedule().subscribe({
            if (it.isSuccess()) {
                handleSuccess(data)
            } else {
                ToastUtils.show(it.msg)
                handleFailure()
            }

        }, {
            it.printStackTrace()
            handleFailure()
        }).run {
            mDisposable.add(this)
        }
    }

    /**
     * isAssociateDraft decides whether publishSimpleTemplate uploads and links a draft. isShowChat
     * is passed to the progress dialog.
     */
    data class ConfigData(
        val allowPublishWork: Boolean,
        val joinCompetition: Boolean,
        val isShowChat: Boolean,
        val isRemoveWatermark: Boolean = false,
        val isAssociateDraft: Boolean
    )

    /**
     * A null videoUrl or coverUrl means that file has not been uploaded yet. The chain fills these
     * in and sets videoId after publishing.
     */
    data class ExportData(
        val id: String,
        val title: String,
        val times: Int,
        val tempJson: String,
        var coverPath: String,
        var coverUrl: String?,
        var videoPath: String,
        var videoUrl: String?,
        var videoId: String?,
        val configData: ConfigData
    )

}
