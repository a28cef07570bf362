/*
 * Turns frame-sequence files into previews by running an IDecoder inside a TaskMergeQueueExecutor
 * keyed by file path. The executor's task decodes, forwards progress through the emitter and
 * always calls onRecycle, whether decoding succeeded or threw. execSync blocks until decoding ends
 * and turns frame indexes into percentages. fetchFirstFrameAndContinueDecoding returns once the
 * first frame arrives while the rest keeps decoding. Both build the preview over the decoder's
 * cache pool, and release shuts the executor down.
 */
package com.jalvetec.kt.module.creative.core.sprite_cache.extractor

import com.jalvetec.kt.module.creative.core.sprite_cache.data.DecodeProgress
import com.jalvetec.kt.module.creative.core.sprite_cache.data.FrameData
import com.jalvetec.kt.module.creative.core.sprite_cache.decoder.base.IDecoder
import com.jalvetec.kt.module.creative.core.sprite_cache.extractor.base.AbsExtractor
import com.jalvetec.kt.module.creative.core.sprite_cache.preview.IPreview
import com.jalvetec.kt.module.creative.core.sprite_cache.preview.PreviewImage
import com.jalvetec.kt.module.creative.core.sprite_cache.queue.TaskMergeQueueExecutor
import com.jalvetec.kt.module.creative.core.sprite_cache.queue.data.Key

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.io.File

import kotlin.math.roundToInt

class TaskMergeQueueExtractor(val decoder: IDecoder) : AbsExtractor() {

    /**
     * The worker count comes from the decoder, which is one by default in Decoder.
     */
    private val executor = TaskMergeQueueExecutor<Path, DecodeProgress, FrameData>(decoder.onThreadCount()) {
        key, emits ->

        val data = try {
            decoder.onDecode(key.path, emits)
        } catch (e: Throwable) {
            // The error reaches subscribers first, and the decoder is recycled even if reporting
            // throws. The task then yields null.
            try {
                emits.onError(e)
            } finally {
                try {
                    decoder.onRecycle()
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
            }
            return@TaskMergeQueueExecutor null
        }
        // A recycle failure after a good decode is only logged, so the decoded data is still
        // returned.
        try {
            decoder.onRecycle()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        data
    }


    override fun execSync(path: String, progress: ((Int) -> Unit)?): IPreview? {
        if (!File(path).exists()) return null
        var hasError = false
        val key = Path(path)
        executor.execute(key)
                .blockingSubscribe({
                    kotlin.runCatching {
                        (it.frameIndex.toFloat() * 100 / it.frameData.frameCount).roundToInt()
                    }
                            .getOrNull()?.let {
                                progress?.invoke(it)
                            }
                }, { hasError = true })
        if (hasError) return null
        return executor.get(key)?.let { PreviewImage.createPreview(path, decoder.cachePool, it) }
    }

    /**
     * 阻塞获取首帧,解码在子线程持续进行
     */
    fun fetchFirstFrameAndContinueDecoding(path: String): IPreview? {
        // Any throw, including an error or an empty completion of the Single, becomes null.
        return try {
            if (!File(path).exists()) return null
            Single.create<IPreview> { emit ->
                val key = Path(path)
                // Only the first frame completes the Single; later emissions keep decoding without
                // reporting. An error, or an end without any frame, fails it.
                var isFirst = true
                executor.execute(key).subscribeOn(Schedulers.computation())
                        .observeOn(Schedulers.computation())
                        .subscribe({
                            if (isFirst) {
                                emit.onSuccess(
                                        PreviewImage.createPreview(path, decoder.cachePool, it.frameData)
                                )
                                isFirst = false
                            }
                        }, {
                            emit.tryOnError(it)
                        }, {
                            // tryOnError does nothing once onSuccess has fired, so a normal
                            // completion after the first frame is harmless.
                            emit.tryOnError(NoSuchElementException())
                        })
            }.blockingGet()
        } catch (e: Throwable) {
            null
        }
    }

    override fun release() {
        executor.release()
    }

    /**
     * Identifies a task by its raw path string.
     */
    inner class Path(val path: String) : Key() {
        override fun uniqueKey(): String {
            return path
        }
    }
}
