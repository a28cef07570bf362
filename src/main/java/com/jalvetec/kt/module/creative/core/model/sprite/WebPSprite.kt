/*
 * Describes an animated WebP sprite whose readiness depends on its file already being in the
 * resource cache. The primary constructor carries all state. The secondary constructor fills
 * timing, category and effect defaults. The hash adds the optional action type to the inherited
 * hash, and clone duplicates the sprite through the data-class copy.
 */
package com.jalvetec.kt.module.creative.core.model.sprite

import com.jalvetec.framework.utils.file.exists
import com.jalvetec.kt.module.creative.core.model.SelfLoopSprite
import com.jalvetec.kt.module.entity.local.creative.sprite.Outward
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.sprite.SpriteLocalData
import com.jalvetec.kt.module.entity.local.creative.tempalte.TransformEffect
import com.jalvetec.laihuabase.cache.CacheMgr

data class WebPSprite(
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
    override var localData: SpriteLocalData = SpriteLocalData(),
    val actionType: Int? = null
) : SelfLoopSprite(), SpriteSpeakAble {
    override var type: String = "WebP"
    override var tone: String? = null
    override var languageCode: String? = null
    override var categoryCode: String? = null

    /**
     * Only checks for the cached file at the path derived from url; false means it has not been
     * cached yet.
     */
    override fun createContent(): Boolean {
        val path = CacheMgr.getResourceCachePath(url)
        return exists(path)
    }

    /**
     * Two sprites that differ only in actionType, for example 1 versus null, get different hashes.
     */
    override fun spriteHash(): Int {
        return mixHash(super.spriteHash(), actionType)
    }

    /**
     * Sets category to empty, startTime to 0, both enter and exit effects to null, and actionType
     * to null.
     */
    constructor(
        url: String,
        resourceId: String,
        fileType: Int,
        zIndex: Int,
        isLocal: Boolean,
        outward: Outward,
        stayEffect: TransformEffect,
        isLoop: Boolean,
        numberOfLoops: Int,
        localData: SpriteLocalData
    ) : this(
        url,
        resourceId,
        zIndex,
        "",
        fileType,
        isLocal,
        outward,
        0f,
        null,
        stayEffect,
        null,
        isLoop,
        numberOfLoops,
        localData
    )


    /**
     * copy is shallow, so outward and the effects stay shared; tone, languageCode and categoryCode
     * revert to null.
     */
    override fun clone(): Sprite = copy()
}
