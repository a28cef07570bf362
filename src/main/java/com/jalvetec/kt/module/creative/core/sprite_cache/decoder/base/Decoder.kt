/*
 * Base decoder that keeps a fixed DecodeType and a cache, which defaults to the CachePool entry
 * for that type, and asks for one worker thread unless a subclass overrides it.
 */
package com.jalvetec.kt.module.creative.core.sprite_cache.decoder.base

import com.jalvetec.kt.module.creative.core.sprite_cache.cache.CachePool
import com.jalvetec.kt.module.creative.core.sprite_cache.cache.base.ICache
import com.jalvetec.kt.module.creative.core.sprite_cache.data.DecodeType

abstract class Decoder(
        private val _decodeType: DecodeType, private val cache: ICache = CachePool.get(_decodeType)
) : IDecoder {
    override val decodeType: DecodeType
        get() = _decodeType

    override val cachePool: ICache
        get() = cache

    override fun onThreadCount(): Int = 1
}
