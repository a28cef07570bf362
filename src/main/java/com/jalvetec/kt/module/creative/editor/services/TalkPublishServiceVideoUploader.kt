/*
 * Uploads the video at a cache path through the upload route's multipart manager and wraps its
 * callbacks in an Observable. Each percent becomes a progress snapshot for the video path, the
 * returned URL is saved on the shared upload info before completion, and failures are logged and
 * passed on as errors. Start and step callbacks are ignored.
 */
package com.jalvetec.kt.module.creative.editor.services

import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.upload.UploadRoute
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal class TalkPublishServiceVideoUploader(
    private val uploadTalkFileInfo: TalkPublishService.UploadTalkFileInfo
) : (String) -> ObservableSource<out TalkPublishService.ProgressInfo> {
    override fun invoke(cachePath: String): ObservableSource<out TalkPublishService.ProgressInfo> {
        // Nothing is uploaded until the returned Observable is subscribed, and each subscription
        // starts a new upload.
        return Observable.create<TalkPublishService.ProgressInfo> { emitter ->
            (ARouterManager.navigation("/kt_upload/upload") as UploadRoute)
                .getMultipartUploadMgr()
                .startUpload(
                    cachePath,
                    { },
                    { _, percent, _, _ ->
                        val uploadSize = uploadTalkFileInfo.videoSize * (percent / 100f)
                        // Video progress is measured against the whole task total, e.g. videoSize
                        // 600, total 1000 and percent 50 give 300 uploaded and speed 0.3.
                        val speed = uploadSize / uploadTalkFileInfo.uploadTotalSize
                        emitter.onNext(
                            TalkPublishService.ProgressInfo(
                                uploadTalkFileInfo.taskId,
                                uploadTalkFileInfo.path ?: "",
                                uploadSize.toLong(),
                                uploadTalkFileInfo.uploadTotalSize,
                                speed,
                                false
                            )
                        )
                    },
                    { },
                    { url ->
                        uploadTalkFileInfo.uploadVideoUrl = url
                        // The URL is set before completion so observers of completion can read it.
                        emitter.onComplete()
                    },
                    { throwable ->
                        JalvetecLogger.e("上传失败 $cachePath   ${throwable.message}")
                        // After onError no further progress from this upload reaches subscribers.
                        emitter.onError(throwable)
                    }
                )
        }
    }
}
