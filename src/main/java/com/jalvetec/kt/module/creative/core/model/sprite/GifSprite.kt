/*
 * Represents a GIF sprite as a data class carrying its resource, stacking order, outward, timing,
 * transform effects and loop settings. Its readiness check looks only at whether the url's file is
 * in the local resource cache, and cloning relies on the data-class copy.
 */
package com.jalvetec.kt.module.creative.core.model.sprite

import com.jalvetec.framework.utils.file.exists
import com.jalvetec.kt.module.creative.core.model.SelfLoopSprite
import com.jalvetec.kt.module.entity.local.creative.sprite.Outward
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.sprite.SpriteLocalData
import com.jalvetec.kt.module.entity.local.creative.tempalte.TransformEffect
import com.jalvetec.laihuabase.cache.CacheMgr

data class GifSprite(
    override var url: String,
    override val resourceId: String?,
    override var zIndex: Int,
    override val category: String,
    override val fileType: Int,
    override var isLocal: Boolean = false,
    override var outward: Outward,
    override var startTime: Float = 0f,
    override var enterEffect: TransformEffect? = null,
    override var stayEffect: TransformEffect,
    override var exitEffect: TransformEffect? = null,
    override var isLoop: Boolean = true,
    override var numberOfLoops: Int = 1,
    override var localData: SpriteLocalData = SpriteLocalData()
) : SelfLoopSprite() {

    /**
     * Maps index to zIndex and fills the rest with an empty category, start time 0 and no enter or
     * exit effect.
     */
    constructor(
        url: String,
        resourceId: String,
        fileType: Int,
        index: Int,
        isLocal: Boolean,
        outward: Outward,
        stayEffect: TransformEffect,
        isLoop: Boolean,
        numberOfLoops: Int,
        localData: SpriteLocalData
    ) : this(
        url, resourceId, index, "", fileType, isLocal, outward, 0f, null,
        stayEffect, null, isLoop, numberOfLoops, localData
    )

    /**
     * Declared outside the primary constructor, so copy() does not carry it over and a clone
     * always starts with "Gif".
     */
    override var type: String = "Gif"

    // Content is available once the resource has been cached locally
    override fun createContent(): Boolean {
        // The path is derived from url, which is mutable.
        return exists(CacheMgr.getResourceCachePath(url))
    }

    override fun clone(): Sprite {
        // Shallow copy: outward, effects and localData stay shared with the original.
        return this.copy()
    }

    override fun spriteHash(): Int {
        return super.spriteHash()
    }
}
