/*
 * Holds one shared ExoGLDecoder for each VideoType. The first init creates both decoders and
 * initialises them, and getPlayer hands them out until release. Calling getPlayer before init, or
 * after release, returns null. release shuts the decoders down and drops the map, so the next init
 * builds fresh ones.
 */
package com.jalvetec.video.module.creative.core.mgr

import android.content.Context
import android.util.ArrayMap
import com.jalvetec.media.video.decoder.exo.ExoGLDecoder

object IllustrateCacheMgr {

    enum class VideoType {
        Element, Background
    }

    private var mExoCache: ArrayMap<VideoType, ExoGLDecoder>? = null

    fun init(context: Context) {
        initExoPlayer(context)
    }

    private fun initExoPlayer(context: Context) {
        // A second init is a no-op while decoders are cached, so live players are never replaced
        // or initialised twice.
        if (mExoCache != null && mExoCache?.isNotEmpty() == true) return
        if (mExoCache == null) mExoCache = ArrayMap()
        mExoCache?.put(VideoType.Element, ExoGLDecoder(context, null))
        mExoCache?.put(VideoType.Background, ExoGLDecoder(context, null))
        mExoCache?.forEach {
            it.value.init()
        }
    }

    fun getPlayer(type: VideoType): ExoGLDecoder? {
        return mExoCache?.get(type)
    }

    fun release() {
        mExoCache?.forEach {
            it.value.release()
        }
        mExoCache?.clear()
        mExoCache = null
    }

}
