/*
 * Builds video previews by running a FrameExtractorManger cache job for the path, then reading
 * duration, width and height with MediaMetadataRetriever. The manager is held weakly, so execSync
 * returns null if none was given or it has been collected. Subclasses only change which preview
 * type createPreview builds.
 */
package com.jalvetec.kt.module.creative.core.sprite_cache.extractor

import android.media.MediaMetadataRetriever

import com.jalvetec.base.generalutils.extensions.media.getDuration
import com.jalvetec.base.generalutils.extensions.media.getHeight
import com.jalvetec.base.generalutils.extensions.media.getWidth
import com.jalvetec.kt.module.creative.core.sprite_cache.extractor.base.AbsExtractor
import com.jalvetec.kt.module.creative.core.sprite_cache.preview.IPreview
import com.jalvetec.kt.module.creative.core.sprite_cache.preview.PreviewVideo
import com.jalvetec.media.video.fastseek.core.extractor.FrameExtractorManger

import java.io.File
import java.lang.ref.WeakReference

import kotlin.math.roundToInt

open class VideoQueueExtractor(
    private val vfeManager: WeakReference<FrameExtractorManger>?
) : AbsExtractor()  {

    //要保证java线程同步的功能
    override fun execSync(path: String, progress: ((Int) -> Unit)?): IPreview? {
        if (!File(path).exists()) return null
        vfeManager?.get()?.let { vfe ->
            vfe.addVideo(vfe.generateCacheJob(path)).blockingSubscribe({
                progress?.invoke((it * 100).roundToInt())
            }, {
                it.printStackTrace()
                println("视频解码失败:$it")
            })
            val retriever = MediaMetadataRetriever()
            var duration = 0
            var width = 0
            var height = 0
            try {
                retriever.setDataSource(path)
                duration = retriever.getDuration()?.toInt() ?: 0
                width = retriever.getWidth() ?: 0
                height = retriever.getHeight() ?: 0
            } catch (e: Exception) {
                // The finally block still releases the retriever on this early return.
                return null
            } finally {
                retriever.release()
            }
            // A missing value reads as zero, so absent metadata also yields no preview.
            if (width == 0 || height == 0 || duration == 0) return null
            return createPreview(path, vfe, width, height, duration)
        }
        return null
    }

    open fun createPreview( path: String, vfe: FrameExtractorManger, videoWidth: Int, videoHeight: Int, duration: Int): IPreview {
        return PreviewVideo.createPreview(path, vfe, videoWidth, videoHeight, duration)
    }

    override fun release() {
        vfeManager?.get()?.let {
            it.stop()
        }
        // After stopping the manager, clearing the reference makes later execSync calls return
        // null.
        vfeManager?.clear()
    }
}
