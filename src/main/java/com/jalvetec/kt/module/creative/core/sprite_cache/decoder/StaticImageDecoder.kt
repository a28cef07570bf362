/*
 * Decodes a still image as a one-frame sequence, writing it to the index-0 cache path and emitting
 * a single progress event. A failed decode throws instead of returning null, and recycling has
 * nothing to release.
 */
package com.jalvetec.kt.module.creative.core.sprite_cache.decoder

import android.graphics.BitmapFactory
import com.jalvetec.kt.module.creative.core.sprite_cache.data.DecodeProgress
import com.jalvetec.kt.module.creative.core.sprite_cache.data.DecodeType
import com.jalvetec.kt.module.creative.core.sprite_cache.data.FrameData
import com.jalvetec.kt.module.creative.core.sprite_cache.decoder.base.Decoder
import com.jalvetec.kt.module.creative.core.sprite_cache.queue.data.BridgeEmitter

class StaticImageDecoder : Decoder(DecodeType.STATIC_IMAGE) {

    override fun onRecycle() {

    }

    override fun onDecode(path: String, publishProgress: BridgeEmitter<DecodeProgress>): FrameData? {
        val cache = cachePool
        val bitmap = BitmapFactory
            .decodeFile(path)
            ?: throw RuntimeException("图片解析失败 $path")
        // The count 1 also fills the duration field, so the result reads as 1 frame lasting 1 ms.
        val totalCount = 1
        val data = FrameData(bitmap.width, bitmap.height, totalCount, -1, totalCount)
        cache.writeToDisk(bitmap, cache.getFrameCacheFolder(0, path))
        publishProgress.onNext(DecodeProgress(0, data))
        bitmap.recycle()
        return data
    }


}
