/*
 * Decodes a GIF frame by frame into a single reused ARGB bitmap, saving each frame to its indexed
 * cache path and emitting progress after each save. The handle and bitmap sit in fields so
 * onRecycle can free them, and the handle is only recycled if it is not already recycled.
 */
package com.jalvetec.kt.module.creative.core.sprite_cache.decoder

import android.graphics.Bitmap
import com.jalvetec.gifDrawable.GifInfoHandle
import com.jalvetec.kt.module.creative.core.sprite_cache.data.DecodeProgress
import com.jalvetec.kt.module.creative.core.sprite_cache.data.DecodeType
import com.jalvetec.kt.module.creative.core.sprite_cache.data.FrameData
import com.jalvetec.kt.module.creative.core.sprite_cache.decoder.base.Decoder
import com.jalvetec.kt.module.creative.core.sprite_cache.queue.data.BridgeEmitter

class GIFDecoder : Decoder(DecodeType.GIF) {

    private var handle: GifInfoHandle? = null
    private var temp: Bitmap? = null

    override fun onRecycle() {
        handle?.let {
            if (!it.isRecycled) {
                it.recycle()
            }
        }
        handle = null
        temp?.recycle()
        temp = null
    }

    override fun onDecode(path: String, publishProgress: BridgeEmitter<DecodeProgress>): FrameData? {
        val cache = cachePool
        // The local shadows the field but also assigns it, so onRecycle can reach the same handle.
        val handle = GifInfoHandle(path).also { handle = it }
        val duration = handle.duration
        val frameCount = handle.numberOfFrames
        val bitmap = Bitmap.createBitmap(handle.width, handle.height, Bitmap.Config.ARGB_8888).also {
            temp = it
            it.setHasAlpha(true)
        }
        val data = FrameData(handle.width, handle.height, frameCount, -1, duration)
        // With zero frames the loop is skipped, and metadata with frameCount 0 is still returned.
        repeat(frameCount) {
            handle.seekToFrame(it, bitmap)
            cache.writeToDisk(bitmap, cache.getFrameCacheFolder(it, path))
            publishProgress.onNext(DecodeProgress(it, data))
        }
        if (!bitmap.isRecycled) bitmap.recycle()
        return data
    }


}
