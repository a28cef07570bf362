/*
 * Decides the outcome of the merge step from two flags, the audio mix result and the video render
 * result, and from the temporary files. Only when both flags are true and both files are non-empty
 * does it mux them into outputFile with MediaMuxerCompat. In every other case it returns an error
 * Completable whose message says which side failed.
 */
package com.jalvetec.kt.module.creative.editor.vm.aitalk

import com.jalvetec.kt.module.creative.render.utils.MediaMuxerCompat
import io.reactivex.Completable
import java.io.File

internal class AiTalkExportViewModelRequestVideoExportClosure1x1(
    private val tmpRenderVideoFile: File,
    private val tmpMixedAudioFile: File,
    private val outputFile: File
) :
    Function2<Boolean, Boolean, Completable> {

    override fun invoke(mixAudio: Boolean, renderVideo: Boolean): Completable {

        //视频渲染
        val videoPath = File(tmpRenderVideoFile.absolutePath)
            .takeIf { it.isFile && it.exists() && it.length() > 0 }
            ?.absolutePath

        //音频混合
        val audioPath = File(tmpMixedAudioFile.absolutePath)
            .takeIf { it.isFile && it.exists() && it.length() > 0 }
            ?.absolutePath

        if (mixAudio && renderVideo) {
            if (audioPath != null && videoPath != null) {
                var isSuccess = false
                var ex: Exception? = null
                // isSuccess and ex are read right after the call returns, so only values set by
                // that point decide the result.
                MediaMuxerCompat.mergeAudioAndVideo(
                    audioPath,
                    videoPath,
                    outputFile.absolutePath,
                    {}
                ) { e, result ->
                    ex = e
                    isSuccess = result
                }
                if (isSuccess) {
                    return Completable.complete()
                }
                return Completable.error(ex)
            }
            val msg = "合成失败,音频:${if (audioPath != null) "成功" else "失败"},视频渲染:${if (videoPath == null) "失败" else "成功"}"
            return Completable.error(Exception(msg))
        }
        // Reached when either flag is false. This message reports the flags, not the files.
        val msg = "合成失败,音频:${if (mixAudio) "成功" else "失败"},视频渲染:${if (!renderVideo) "失败" else "成功"}"
        return Completable.error(Exception(msg))
    }

}
