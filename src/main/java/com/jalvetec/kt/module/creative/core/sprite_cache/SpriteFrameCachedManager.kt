/*
 * Sets up and hands out one shared frame extractor per decode type for sprite frames. setup must
 * run first: it points CachePool at a cache folder and, when video extraction is enabled, starts a
 * FrameExtractorManger that the three video extractors share through a weak reference. getDecoder
 * builds each extractor on first request and returns that same instance afterwards. The
 * still-image, WebP, GIF and APNG types each wrap their decoder in a TaskMergeQueueExtractor.
 * release tears things down in order: extractors, then the frame extractor manager, then the
 * on-disk cache.
 */
package com.jalvetec.kt.module.creative.core.sprite_cache

import android.content.Context

import com.jalvetec.kt.module.creative.core.sprite_cache.cache.CachePool
import com.jalvetec.kt.module.creative.core.sprite_cache.data.DecodeType
import com.jalvetec.kt.module.creative.core.sprite_cache.decoder.APNGDecoder
import com.jalvetec.kt.module.creative.core.sprite_cache.decoder.GIFDecoder
import com.jalvetec.kt.module.creative.core.sprite_cache.decoder.StaticImageDecoder
import com.jalvetec.kt.module.creative.core.sprite_cache.decoder.WebPDecoder
import com.jalvetec.kt.module.creative.core.sprite_cache.extractor.TaskMergeQueueExtractor
import com.jalvetec.kt.module.creative.core.sprite_cache.extractor.VideoBackgroundQueueExtractor
import com.jalvetec.kt.module.creative.core.sprite_cache.extractor.VideoFilterQueueExtractor
import com.jalvetec.kt.module.creative.core.sprite_cache.extractor.VideoQueueExtractor
import com.jalvetec.kt.module.creative.core.sprite_cache.extractor.base.AbsExtractor
import com.jalvetec.kt.module.creative.core.sprite_cache.extractor.base.IExtractor
import com.jalvetec.media.video.fastseek.core.extractor.FrameExtractorManger

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

object SpriteFrameCachedManager {
    /**
     * Holds at most one extractor per DecodeType; release empties it, so the next getDecoder call
     * builds fresh instances.
     */
    private val map = ConcurrentHashMap<DecodeType, IExtractor>()

    @Volatile
    private var vfeWeakRef: WeakReference<FrameExtractorManger>? = null

    /**
     * getDecoder reads this to decide whether a missing frame extractor means setup was never
     * called.
     */
    private var enableVideoFrameExtractor = true

    @Synchronized
    fun setup(ctx: Context, cacheDir: String, maxCacheSec: Int = 20, enableFrameCompress: Boolean = true, enableVideoFrameExtractor: Boolean = true) {
        this.enableVideoFrameExtractor = enableVideoFrameExtractor
        //缓存目录初始化
        if (cacheDir.isEmpty()) {
            CachePool.init(ctx.cacheDir.absolutePath)
        } else {
            CachePool.init(cacheDir)
        }
        if (enableVideoFrameExtractor) {
            val fem = FrameExtractorManger(ctx.applicationContext,
                maxCacheSec, 2, enableFrameCompress)
            fem.start()
            vfeWeakRef = WeakReference(fem)
        }
    }

    @Synchronized
    fun setLowDiskSpaceModel(enable: Boolean) {
        CachePool.setLowDiskSpaceModel(enable)
    }

    @Synchronized
    fun getDecoder(decodeType: DecodeType): IExtractor {
        // With video extraction enabled, a null reference means setup has not run or release has
        // since cleared it, so the call throws instead of building extractors without a frame
        // source.
        if (vfeWeakRef == null && enableVideoFrameExtractor) throw RuntimeException("请先调用setup")
        if (map[decodeType] != null) {
            return map[decodeType]!!
        }
        val extractor = when (decodeType) {
            DecodeType.STATIC_IMAGE -> {
                TaskMergeQueueExtractor(StaticImageDecoder())
            }
            DecodeType.WEBP -> {
                TaskMergeQueueExtractor(WebPDecoder())
            }
            DecodeType.GIF -> {
                TaskMergeQueueExtractor(GIFDecoder())
            }
            DecodeType.APNG -> {
                TaskMergeQueueExtractor(APNGDecoder())
            }
            DecodeType.VIDEO -> {
                VideoQueueExtractor(vfeWeakRef)
            }
            DecodeType.VIDEO_BACKGROUND -> {
                VideoBackgroundQueueExtractor(vfeWeakRef)
            }
            DecodeType.VIDEO_FILTER -> {
                VideoFilterQueueExtractor(vfeWeakRef)
            }
        }
        map[decodeType] = extractor
        return extractor
    }

    @Synchronized
    fun release() {
        // Each extractor is released inside its own try, so one failure does not skip the rest.
        // finally empties the map even if iteration itself fails.
        try {
            map.forEach {
                val value = it.value
                if (value is AbsExtractor) {
                    try {
                        value.release()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            map.clear()
        }

        // This runs only after the extractors are released. The reference is cleared and nulled
        // even when stop throws, which makes getDecoder demand setup again.
        try {
            vfeWeakRef?.get()?.stop()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            vfeWeakRef?.clear()
            vfeWeakRef = null
        }

        CachePool.clear()
        System.gc()
    }
}
