/*
 * Decodes an animated PNG into one reused ARGB bitmap. For each frame it writes the bitmap to a
 * cache path built from the frame index and source path, then emits progress. The handle and
 * bitmap are kept in fields so onRecycle can release them if decoding stops early.
 */
package com.jalvetec.kt.module.creative.core.sprite_cache.decoder

import android.graphics.Bitmap
import com.jalvetec.kt.module.creative.core.sprite_cache.cache.base.ICache
import com.jalvetec.kt.module.creative.core.sprite_cache.data.DecodeProgress
import com.jalvetec.kt.module.creative.core.sprite_cache.data.DecodeType
import com.jalvetec.kt.module.creative.core.sprite_cache.data.FrameData
import com.jalvetec.kt.module.creative.core.sprite_cache.decoder.base.Decoder
import com.jalvetec.kt.module.creative.core.sprite_cache.queue.data.BridgeEmitter
import com.linecorp.apng.decoder.ApngHandle

class APNGDecoder : Decoder {

    constructor() : super(DecodeType.APNG)

    constructor(cache: ICache) : super(DecodeType.APNG, cache)

    private var handle: ApngHandle? = null
    private var temp: Bitmap? = null

    override fun onRecycle() {
        handle?.recycle()
        handle = null
        temp?.recycle()
        temp = null
    }

    override fun onDecode(path: String, publishProgress: BridgeEmitter<DecodeProgress>): FrameData? {
        val cache = cachePool
        handle = ApngHandle.decode(path)
        handle?.apply {
            // 无帧时不解码
            val frameCount = frameCount.let {
                // A frame count of zero or less becomes null, so the elvis returns null before any
                // bitmap is allocated or any progress is sent.
                if (it <= 0) null else it
            } ?: return null
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
                it.setHasAlpha(true)
            }
            temp = bitmap
            // Loop count is passed as -1, and duration is the handle's total for the whole
            // animation.
            val data = FrameData(width, height, frameCount, -1, duration)
            repeat(frameCount) { index ->
                seekToFrame(index, bitmap)
                cache.writeToDisk(bitmap, cache.getFrameCacheFolder(index, path))
                publishProgress.onNext(DecodeProgress(index, data))
            }
            // The same bitmap held every frame, so it is freed once, only after all frames are
            // written.
            if (!bitmap.isRecycled) bitmap.recycle()
            return data
        }
        return null
    }
}
