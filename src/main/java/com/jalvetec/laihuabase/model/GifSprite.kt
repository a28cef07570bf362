/*
 * Describes a GIF layer as a Sprite with its url, layer order, timing, effects and local data,
 * with the type fixed to the GIF element kind. Content counts as ready only when a file exists at
 * the path CacheMgr gives for the url.
 */
package com.jalvetec.laihuabase.model

import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.constants.ValueOf

data class GifSprite(
    override var url: String, // 资源url
    override val resourceId: String?,
    override var zIndex: Int, // 图层序号
    override val category: String?, // 分类
    override val fileType: Int, // 资源的文件类型
    override var isLocal: Boolean = false, // 是否为本地文件
    override var outward: Outward, // 外围边框
    override var startTime: Float = 0f, // 出现时间
    override var enterEffect: TransformEffect? = null,
    override var stayEffect: TransformEffect,
    override var exitEffect: TransformEffect? = null,
    override var localData: SpriteLocalData = SpriteLocalData()
) : Sprite() {
    override var type: String = ValueOf.ElementsType.GIF

    /**
     * Builds a sprite with an empty category, start time 0 and no enter or exit effect.
     */
    constructor(
        url: String, // 资源url
        resourceId: String,
        fileType: Int,
        index: Int, // 图层序号
        isLocal: Boolean,
        outward: Outward,
        stayEffect: TransformEffect,
        localData: SpriteLocalData
    ) : this(url, resourceId, index, "", fileType, isLocal, outward, 0f, null, stayEffect, null, localData)

    override fun createContent(): Boolean {
        val gifPath = CacheMgr.getFileLocalFilePath(url)
        return FileTools.exists(gifPath)
    }

    /**
     * The data-class copy is shallow, so outward, the effects and localData stay shared with the
     * original.
     */
    override fun clone(): Sprite {
        return copy()
    }
}
