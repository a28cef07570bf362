/*
 * Describes a video element of a creative template: where it sits, when it starts, its effects,
 * its volume and mute setting, and local data excluded from serialization. Before a video element
 * is used, createContent checks that its cached file exists and holds a valid video.
 */
package com.jalvetec.kt.module.creative.core.model.sprite

import com.jalvetec.framework.utils.file.exists
import com.jalvetec.framework.utils.video.VideoUtil
import com.jalvetec.kt.module.entity.local.creative.sprite.Outward
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.sprite.SpriteLocalData
import com.jalvetec.kt.module.entity.local.creative.tempalte.TransformEffect
import com.jalvetec.laihuabase.cache.CacheMgr

/**
 * Description : 视频元素
 */
data class VideoSprite(
    override var url: String,
    override val fileType: Int,
    override val resourceId: String?,
    override var zIndex: Int,
    override val category: String,
    override var outward: Outward,
    override var startTime: Float,
    override var isLocal: Boolean = false,
    override var enterEffect: TransformEffect?,
    override var stayEffect: TransformEffect,
    override var exitEffect: TransformEffect?,
    //视频元素特有
    var volume: Int = 100,
    var isMute: Boolean = false,
    @Transient
    override var localData: SpriteLocalData,
) : Sprite() {

    /**
     * Not a constructor property, so copy() resets it to "Video" in the clone.
     */
    override var type: String = "Video"

    /**
     * Data class copy is shallow: the clone shares the same Outward, effect and localData objects
     * with the original.
     */
    override fun clone(): Sprite {
        return this.copy()
    }

    /**
     * Gives false when no cached file exists for url, true when the file passes VideoUtil's check,
     * and throws IllegalArgumentException when the file exists but is invalid.
     */
    override fun createContent(): Boolean {
        var valid: Boolean
        val cacheFile = CacheMgr.getResourceCachePath(url)
        if (!exists(cacheFile)) {
            valid = false
        } else {
            if (!VideoUtil.checkVideoValid(cacheFile)) {
                throw IllegalArgumentException("视频${url}无效")
            } else {
                valid = true
            }
        }
        return valid
    }

    override fun spriteHash(): Int {
        return super.spriteHash()
    }

    /**
     * Here resourcesId comes before fileType, and index becomes zIndex. The category is empty,
     * startTime is 0, there are no enter or exit effects, and volume is 100, unmuted.
     */
    constructor(
        url: String,
        resourcesId: String,
        fileType: Int,
        isLocal: Boolean,
        outward: Outward,
        index: Int,
        stayEffect: TransformEffect,
        localData: SpriteLocalData
    ) : this(url,
        fileType,
        resourcesId,
        index,
        "",
        outward,
        0f,
        isLocal,
        null,
        stayEffect,
        null,
        100,
        false,
        localData
    )
}
