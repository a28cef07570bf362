/*
 * Contract the extractors use to decode a file into FrameData, pushing DecodeProgress through an
 * emitter, choosing a thread count and releasing resources afterwards.
 */
package com.jalvetec.kt.module.creative.core.sprite_cache.decoder.base

import com.jalvetec.kt.module.creative.core.sprite_cache.cache.base.ICache
import com.jalvetec.kt.module.creative.core.sprite_cache.data.DecodeProgress
import com.jalvetec.kt.module.creative.core.sprite_cache.data.DecodeType
import com.jalvetec.kt.module.creative.core.sprite_cache.data.FrameData
import com.jalvetec.kt.module.creative.core.sprite_cache.queue.data.BridgeEmitter
import com.linecorp.apng.decoder.ApngException

import java.io.IOException

interface IDecoder {
    val decodeType: DecodeType
    val cachePool: ICache
    @Throws(ApngException::class, IOException::class)
    fun onDecode(path: String, publishProgress: BridgeEmitter<DecodeProgress>): FrameData?
    fun onThreadCount(): Int
    /**
     * TaskMergeQueueExtractor calls this after every decode attempt, whether it succeeded or
     * threw.
     */
    fun onRecycle()
}
