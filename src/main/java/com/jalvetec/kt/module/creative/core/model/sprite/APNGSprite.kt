/*
 * Model for an animated PNG sprite that adds its own looping settings through SelfLoopSprite. The
 * secondary constructor fills in an empty category, start time 0 and no enter or exit effect.
 * createContent only checks whether the file for url is in the resource cache. clone and
 * spriteHash both rely on the data class, and the hash also takes in actionType.
 */
package com.jalvetec.kt.module.creative.core.model.sprite

import com.jalvetec.framework.utils.file.exists
import com.jalvetec.kt.module.creative.core.model.SelfLoopSprite
import com.jalvetec.kt.module.entity.local.creative.sprite.Outward
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.sprite.SpriteLocalData
import com.jalvetec.kt.module.entity.local.creative.tempalte.TransformEffect
import com.jalvetec.laihuabase.cache.CacheMgr

data class APNGSprite(
    override var url: String,
    override val resourceId: String?,
    override var zIndex: Int,
    override val category: String,//类别
    override val fileType: Int,
    override var isLocal: Boolean = false,
    override var outward: Outward,
    override var startTime: Float = 0f,//开始时间
    override var enterEffect: TransformEffect? = null,
    override var stayEffect: TransformEffect,
    override var exitEffect: TransformEffect? = null,
    override var isLoop: Boolean = true,//是否循环
    override var numberOfLoops: Int = 1,//循环次数
    override var localData: SpriteLocalData = SpriteLocalData(),
    val actionType: Int? = null
) : SelfLoopSprite() {
    /**
     * Declared in the body, so it is outside the generated equals, hashCode and copy parameters
     * and is always reset to "APNG".
     */
    override var type: String = "APNG"

    /**
     * index is passed on as zIndex.
     */
    constructor(url: String,//本地URL和网络URL
                resourceId: String,//资源ID
                fileType: Int,//文件类型
                index: Int,//z轴
                isLocal: Boolean,//是否是本地资料
                outward: Outward,//资源需要呈现的外观
                stayEffect: TransformEffect,
                isLoop: Boolean,//是否循环播放
                numberOfLoops: Int,
                localData: SpriteLocalData
    ) : this(
        url, resourceId, index, "", fileType,
        isLocal, outward, 0f, null, stayEffect, null, isLoop, numberOfLoops, localData
    )

    override fun createContent(): Boolean {
        // True only when the cached file for this url is already on disk.
        return exists(CacheMgr.getResourceCachePath(this.url))
    }

    override fun clone(): Sprite {
        // copy() copies fields but shares objects such as outward and localData with the original.
        return copy()
    }

    override fun spriteHash(): Int {
        // Two sprites that differ only in actionType get different hashes.
        return mixHash(super.spriteHash(), actionType)
    }
}
