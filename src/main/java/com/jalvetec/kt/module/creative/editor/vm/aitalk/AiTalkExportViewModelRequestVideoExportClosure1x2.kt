/*
 * Reports the final result to the listener. If outputFile is a non-empty regular file, it calls
 * onSuccess with videoDuration and the file's path; otherwise it calls onError. The Completable
 * argument is not used.
 */
package com.jalvetec.kt.module.creative.editor.vm.aitalk

import com.jalvetec.kt.module.aitalk.render.util.IAiTalkExportListener
import io.reactivex.Completable
import java.io.File

internal class AiTalkExportViewModelRequestVideoExportClosure1x2(
    private val outputFile: File,
    private val listener: IAiTalkExportListener,
    private val videoDuration: Long
) : Function1<Completable, Unit> {

    override fun invoke(completable: Completable) {
        val finalVideoPath = File(outputFile.absolutePath).takeIf {
            it.isFile && it.exists() && it.length() > 0
        }?.absolutePath
        if (finalVideoPath != null) {
            listener.onSuccess(videoDuration, finalVideoPath)
        } else {
            listener.onError("无法合成视频文件")
        }
    }
}
