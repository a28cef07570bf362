/*
 * Runs an Android service that takes a recorded talk video path from a start or bind intent,
 * copies the video into local storage, uploads the video and then its thumbnail, and posts the
 * result metadata to a server API. Each intent becomes an UploadTalkFileInfo queued in
 * waitUploadInfo, and an Rx chain fills in its sizes while progress items go to listeners
 * registered by task id on the TalkPublish binder. When the chain completes,
 * checkUploadSuccessAndCommit checks the URL fields and commits them. Every ending path calls
 * removeTalkAndExit, which stops the service once no task is left.
 */
package com.jalvetec.kt.module.creative.editor.services

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.file.copyFile
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.security.MD5Tools
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.base.utils.LhStorageManager
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.upload.UploadRoute
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * 对话视频提交发布服务
 */

class TalkPublishService : Service() {

    /**
     * Intent extra keys. Only TALK_UPLOAD_PATH is required; missing strings default to "", the
     * duration to 0 and the flags to false.
     */
    companion object {
        const val TALK_UPLOAD_TASK_ID = "talkUploadTaskId"
        const val TALK_UPLOAD_PATH = "talkUploadPath"
        const val TALK_UPLOAD_DURATION = "talkUploadDurationMs"
        const val TALK_UPLOAD_THUMB_PATH = "talkUploadThumbPath"
        const val TALK_UPLOAD_WATERMARK = "talkUploadVideoWaterMark"
        const val TALK_UPLOAD_RESOLUTION = "talkUploadVideoResolution"
        const val TALK_UPLOAD_DIRECTION = "talkUploadVideoDirection"
        const val TALK_UPLOAD_NEED_EXAMINE = "talkUploadExamine"
    }

    /**
     * Tasks still in flight. Entries are removed by reference, and the service stops itself only
     * when this list becomes empty.
     */
    private val waitUploadInfo = mutableListOf<UploadTalkFileInfo>()
    /**
     * Holds the upload chain and the commit request, so clearing it on destroy cuts off their
     * callbacks.
     */
    private val mCompositeDisposable = CompositeDisposable()
    private val talkPublish = TalkPublish()

    override fun onCreate() {
        super.onCreate()
        JalvetecLogger.i("onCreate")
    }

    override fun onDestroy() {
        super.onDestroy()
        JalvetecLogger.i("退出ai对话视频上传服务")
        mCompositeDisposable.clear()
        talkPublish.callBackMap.clear()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        JalvetecLogger.i("onStartCommand $intent  $flags $startId")
        onNewIntent(intent)
        return super.onStartCommand(intent, flags, startId)
    }

    private fun onNewIntent(intent: Intent?) {
        // A null intent or one without a path adds no task, so it never leads to stopSelf.
        intent ?: return
        val uploadPath = intent.getStringExtra(TALK_UPLOAD_PATH) ?: return
        startUploadTask(uploadPath, intent)
    }

    private fun startUploadTask(uploadPath: String, intent: Intent) {
        // A null account yields a "null" prefix through String concatenation; the timestamp suffix
        // keeps titles distinct at one-second resolution.
        val fileName = AccountRouter.accountMgr.getAccountInfo()?.nickname +
                "的对话视频视频_${getDataString()}"
        val uploadFileInfo = UploadTalkFileInfo(
            intent.getStringExtra(TALK_UPLOAD_TASK_ID) ?: "",
            fileName,
            uploadPath,
            intent.getStringExtra(TALK_UPLOAD_THUMB_PATH) ?: "",
            intent.getLongExtra(TALK_UPLOAD_DURATION, 0),
            intent.getBooleanExtra(TALK_UPLOAD_WATERMARK, false),
            intent.getStringExtra(TALK_UPLOAD_RESOLUTION) ?: "",
            intent.getStringExtra(TALK_UPLOAD_DIRECTION) ?: "",
            intent.getBooleanExtra(TALK_UPLOAD_NEED_EXAMINE, false)
        )
        // Queued before any async work starts, so that an early error can find and remove it.
        waitUploadInfo.add(uploadFileInfo)
        //拷贝一份视频到本地资源目录
        val observable = Observable.create<String> { emitter ->
            val resCacheFilePath =
                LhStorageManager.getVideoResLocalFilePath(MD5Tools.convert16(UUID.randomUUID().toString()) + ".mp4")
            copyFile(uploadPath, resCacheFilePath)
            JalvetecLogger.i("文件复制成功 $uploadPath -> $resCacheFilePath")
            // Sizes come from the source files. Example: a 5,000,000-byte video and a 40,000-byte
            // thumbnail give uploadTotalSize 5,040,000; without a valid thumbnail extra the
            // thumbnail size stays 0.
            uploadFileInfo.videoSize = File(uploadPath).length()
            intent.getStringExtra(TALK_UPLOAD_THUMB_PATH)
                .takeIf { it.isValid() }
                ?.let { File(it).length() }?.let {
                    uploadFileInfo.videoThumbSize = it
                }
            uploadFileInfo.uploadTotalSize = uploadFileInfo.videoSize + uploadFileInfo.videoThumbSize
            // The copy's path, not the original, is what flatMap hands to the video uploader.
            emitter.onNext(resCacheFilePath)
            emitter.onComplete()
        }.flatMap(
            TalkPublishServiceVideoUploader(uploadFileInfo)
        ).concatWith( Observable.create<ProgressInfo> {emitter ->
            //上传缩略图
            val thumbPath = uploadFileInfo.thumbPath
            // With no thumbnail, one item with progress 1F is emitted and the stream completes, so
            // the chain still reaches onComplete.
            if (!thumbPath.isValid()) {
                emitter.onNext(
                    ProgressInfo(uploadFileInfo.taskId,
                        uploadFileInfo.thumbPath ?: "",
                        0,
                        0,
                        1F,
                        false
                    )
                )
                emitter.onComplete()
                return@create
            }
            val route = ARouterManager.navigation("/kt_upload/upload") as UploadRoute
            // This stream ends only when one of the handlers signals the emitter.
            route.getMultipartUploadMgr().startUpload(
                thumbPath ?: "",
                TalkPublishServiceThumbStartIgnorer,
                TalkPublishServiceThumbProgressEmitter(uploadFileInfo, emitter),
                TalkPublishServiceThumbStepIgnorer,
                TalkPublishServiceThumbUploadedHandler(uploadFileInfo, emitter),
                TalkPublishServiceThumbUploadErrorHandler(
                    thumbPath, emitter
                )
            )
        }
        )
        mCompositeDisposable.add(
            observable
                .schedule()
                .subscribe({
                    JalvetecLogger.i("上传中:$it")
                    // Each item goes only to the listeners registered under its own taskId; a task
                    // started without an id reports under "".
                    talkPublish.callListener(it.taskId, TalkPublishServiceProgressNotifier(it))
                }, {
                    // An error in the copy or in either upload drops the task silently, without
                    // calling any finish notifier.
                    removeTalkAndExit(uploadFileInfo)

                }, {
                    JalvetecLogger.i("两个任务上传完成")
                    checkUploadSuccessAndCommit(uploadFileInfo)
                })
        )
    }

    private fun checkUploadSuccessAndCommit(uploadFileInfo: UploadTalkFileInfo) {
        // onComplete fires even when a URL never arrived. In that case the commit is skipped and
        // the task is dropped, just as on an upload error.
        if(!uploadFileInfo.uploadSuccess()) {
            removeTalkAndExit(uploadFileInfo)
            return
        }
        val retrofitMgr = RetrofitMgr.getCommonRetrofit()
        val api = retrofitMgr.create(JalveTecApi.AiTalkApi::class.java)
        // isPass is sent as "2" only for tasks that need review; otherwise it is null.
        mCompositeDisposable.add(api.commitTalkVideoInfo(
            title = uploadFileInfo.title,
            times = uploadFileInfo.getSecString(),
            url = uploadFileInfo.uploadVideoUrl ?: "",
            thumbnail = uploadFileInfo.uploadVideoThumbUrl ?: "",
            description = uploadFileInfo.title,
            watermark = if (uploadFileInfo.waterMark) "默认水印" else "无水印",
            resolution = uploadFileInfo.resolution,
            direction = uploadFileInfo.direction,
            isPass =  if (uploadFileInfo.examine)"2" else null
        ).schedule().subscribe({
            // Listeners hear of completion only on a success response with a valid id, but the
            // task is removed in every case.
            if (it.isSuccess() && it.data.id.isValid()) {
                JalvetecLogger.i("提交数据成功 ${it.data.id}")
                talkPublish.callListener(
                    uploadFileInfo.taskId,
                    TalkPublishServiceFinishNotifier(uploadFileInfo)
                )
            }
            removeTalkAndExit(uploadFileInfo)
        }, {
            it.printStackTrace()
           removeTalkAndExit(uploadFileInfo)
        }))
    }


    inner class UploadTalkFileInfo(
        val taskId: String,
        val title: String,
        val path: String,
        val thumbPath: String?,
        val videoDuration: Long,
        val waterMark: Boolean,
        val resolution: String,
        val direction: String,
        val examine: Boolean
    ) {
        var uploadTotalSize = 0L //总大小
        var videoThumbSize = 0L //缩略图大小

        var videoSize = 0L //视频大小
        var uploadVideoUrl: String? = null
        var uploadVideoThumbUrl: String? = null

        /**
         * The thumbnail URL is required only when a valid thumbnail path was given; otherwise the
         * video URL alone decides the result.
         */
        fun uploadSuccess(): Boolean {
            return thumbPath?.isValid()?.let {
                if (it) {
                    uploadVideoThumbUrl.isValid()  && uploadVideoUrl.isValid()
                } else {
                    uploadVideoUrl.isValid()
                }
            }?:uploadVideoUrl.isValid()
        }
        /**
         * Converts milliseconds to seconds as text. Example: 5000 gives "5.0", which becomes "5";
         * 12340 gives "12.34", which is cut to "12.3". Values up to 100 ms keep their full float
         * text, so 80 gives "0.08".
         */
        fun getSecString(): String {
            if (videoDuration == 0L) return "0"
            var sec = (videoDuration / 1000f).toString()
            if (videoDuration > (100)) {
                // Any ".0" in the text, even 10.05, takes this branch and drops all decimals.
                sec = if (sec.contains(".0")) sec.subSequence(0, sec.indexOf(".")).toString()
                else {
                    if (sec.contains(".")) sec.subSequence(0,sec.indexOf(".")+2).toString()
                    else sec
                }
            }
            return sec
        }
    }

    /**
     * Stops the service only when this was the last pending task.
     */
    private fun removeTalkAndExit(uploadFileInfo: UploadTalkFileInfo) {
        waitUploadInfo.remove(uploadFileInfo)
        if (waitUploadInfo.isEmpty()) {
            JalvetecLogger.i("没有任务了,退出")
            stopSelf()
        }
    }

    private fun getDataString(): String =
        SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault())
            .format(Date())

    override fun onBind(intent: Intent): IBinder {
        // Binding with an intent that carries a path also starts an upload; every client gets the
        // same binder.
        onNewIntent(intent)
        return talkPublish
    }

    /**
     * Registry of listeners, kept as a list per task id; the same listener may be registered under
     * several ids.
     */
    class TalkPublish : Binder() {
        val callBackMap = mutableMapOf<String, MutableList<Listener>>()
        fun registerCallback(taskId: String, listener: Listener) {
            if (callBackMap[taskId] == null) {
                callBackMap[taskId] = mutableListOf()
            }
            callBackMap[taskId]?.add(listener)
        }
        /**
         * Removes the listener from every task's list, leaving empty lists in the map.
         */
        fun unRegisterCallback(listener: Listener) {
            callBackMap.entries.forEach {
                it.value.remove(listener)
            }
        }
        fun callListener(taskId: String, block: (listener: Listener) -> Unit) {
            callBackMap[taskId]?.forEach {
                block.invoke(it)
            }
        }
    }

    data class ProgressInfo(
        val taskId: String,
        val currentFile: String,
        val currentSize: Long,
        val totalSize: Long,
        val progress: Float,
        val finish: Boolean
    )

    interface Listener {
        fun onProgress(progress: ProgressInfo)
        fun onFinish(progress: ProgressInfo)
    }
}
