/*
 * Loads an animated WebP into a library decoder and pulls each frame as its own bitmap. Each frame
 * is written to its indexed cache path, and progress is emitted after the write. The decoder is
 * kept in a field so onRecycle can release it.
 */
package com.jalvetec.kt.module.creative.core.sprite_cache.decoder

import com.jalvetec.kt.module.creative.core.sprite_cache.data.DecodeProgress
import com.jalvetec.kt.module.creative.core.sprite_cache.data.DecodeType
import com.jalvetec.kt.module.creative.core.sprite_cache.data.FrameData
import com.jalvetec.kt.module.creative.core.sprite_cache.decoder.base.Decoder
import com.jalvetec.kt.module.creative.core.sprite_cache.queue.data.BridgeEmitter
import com.jalvetec.media.libwebp.io.loader.FileLoader

class WebPDecoder : Decoder(DecodeType.WEBP) {

    private var mDecoder: com.jalvetec.media.libwebp.decoder.WebPDecoder? = null

    override fun onRecycle() {
        mDecoder?.release()
    }

    override fun onDecode(path: String, publishProgress: BridgeEmitter<DecodeProgress>): FrameData? {
        val cache = cachePool

        mDecoder = com.jalvetec.media.libwebp.decoder.WebPDecoder().also {
            it.load(FileLoader(path))
        }

        val dec = mDecoder!!
        val totalCount = dec.frameCount
        val rect = dec.webPRect
        // Size comes from the decoder's rect, and the duration is converted to Int.
        val data = FrameData(rect.width(), rect.height(), totalCount, -1, dec.durationMs.toInt())
        repeat(totalCount) { index ->
            val bitmap = dec.getFrameBitmap(index)
            // Frames that yield no bitmap are skipped with no write and no progress, so the
            // emitted indexes can have gaps.
            if (bitmap != null) {
                cache.writeToDisk(bitmap, cache.getFrameCacheFolder(index, path))
                publishProgress.onNext(DecodeProgress(index, data))
            }
        }
        return data
    }

}
