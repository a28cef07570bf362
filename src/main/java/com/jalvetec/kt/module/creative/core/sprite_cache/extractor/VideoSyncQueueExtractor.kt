/*
 * Builds a video preview by starting a FrameSequentialExtractorManger for a path and blocking the
 * calling thread until the manager reports its first frame. The manager's callbacks set a done
 * flag and unpark the waiting thread. Only onFirstFrameReady lets execution continue; an error or
 * the end of decoding returns null. Width, height and duration are then read with
 * MediaMetadataRetriever, and createPreview wraps the manager with them. The manager is kept in
 * vfe and stopped only by release.
 */
package com.jalvetec.kt.module.creative.core.sprite_cache.extractor

import android.content.Context
import android.media.MediaMetadataRetriever
import com.jalvetec.base.generalutils.extensions.media.getDuration
import com.jalvetec.base.generalutils.extensions.media.getHeight
import com.jalvetec.base.generalutils.extensions.media.getWidth
import com.jalvetec.kt.module.creative.core.sprite_cache.extractor.base.AbsExtractor
import com.jalvetec.kt.module.creative.core.sprite_cache.preview.IPreview
import com.jalvetec.kt.module.creative.core.sprite_cache.preview.PreviewVideoSync
import com.jalvetec.media.video.fastseek.core.extractor.FrameSequentialExtractorManger
import com.jalvetec.media.video.fastseek.core.extractor.IFrameSequentialExtractorManager
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.LockSupport

open class VideoSyncQueueExtractor(val context: Context, val compress: Boolean) : AbsExtractor() {

    /**
     * The manager from the latest execSync call, kept so release can stop it; each call overwrites
     * the previous one.
     */
    private var vfe: FrameSequentialExtractorManger? = null

    override fun execSync(path: String, progress: ((Int) -> Unit)?): IPreview? {
        val manger = FrameSequentialExtractorManger(context, -1, path, compress)
        vfe = manger
        val thread = Thread.currentThread()
        // 同步等待第一帧加载完毕再继续执行
        var isInit = false
        val done = AtomicBoolean(false)
        manger.start(object : IFrameSequentialExtractorManager {
            override fun onFirstFrameReady() {
                isInit = true
                done.set(true)
                LockSupport.unpark(thread)
            }

            override fun onError(e: Exception) {
                e.printStackTrace()
                isInit = false
                done.set(true)
                LockSupport.unpark(thread)
            }

            override fun onDecodeEnd() {
                isInit = false
                done.set(true)
                LockSupport.unpark(thread)
            }
        })
        // Parks until a callback sets done, re-checking after each wake because park can return
        // spuriously; an interrupt also ends the wait, and then null is returned unless the first
        // frame had already arrived.
        while (!done.get() && !thread.isInterrupted) {
            LockSupport.park()
        }
        if (!isInit) {
            return null
        }
        var duration = 0
        var videoWidth = 0
        var videoHeight = 0
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(path)
            duration = retriever.getDuration()?.toInt() ?: 0
            videoWidth = retriever.getWidth() ?: 0
            videoHeight = retriever.getHeight() ?: 0
        } catch (e: Exception) {
            return null
        } finally {
            retriever.release()
        }
        // A zero width, height or duration, including a missing metadata value that defaulted to
        // 0, yields null instead of a preview.
        return if (videoWidth != 0 && videoHeight != 0 && duration != 0) {
            createPreview(manger, videoWidth, videoHeight, duration)
        } else {
            null
        }
    }

    /**
     * Overridable hook that wraps the started manager, so subclasses can return a different
     * IPreview for the same frame source.
     */
    open fun createPreview(
        vfe: FrameSequentialExtractorManger,
        videoWidth: Int,
        videoHeight: Int,
        duration: Int
    ): IPreview {
        return PreviewVideoSync.createPreview(vfe, videoWidth, videoHeight, duration)
    }

    override fun release() {
        vfe?.stop()
    }
}
