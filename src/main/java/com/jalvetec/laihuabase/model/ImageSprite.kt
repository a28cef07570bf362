/*
 * Describes an image element as a Sprite whose type is fixed to the image element type. Its
 * content counts as created only when the file for its url already exists in the local cache. The
 * secondary constructor leaves category empty, startTime at zero and both enter and exit effects
 * null.
 */
package com.jalvetec.laihuabase.model

import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.constants.ValueOf

/**
 * 图片类型元素
 */
data class ImageSprite(
    override var url: String,
    override val resourceId: String?,
    override var zIndex: Int,
    override val category: String?,
    override val fileType: Int,
    override var isLocal: Boolean = false,
    override var outward: Outward,
    override var startTime: Float = 0f,
    override var enterEffect: TransformEffect? = null,
    override var stayEffect: TransformEffect,
    override var exitEffect: TransformEffect? = null,
    override var localData: SpriteLocalData = SpriteLocalData()
) : Sprite() {

    override var type: String = ValueOf.ElementsType.image

    override fun createContent(): Boolean {

        // The url is mapped to its cache path first, so an image whose file was never cached
        // returns false.
        val filePath = CacheMgr.getFileLocalFilePath(url)
        return FileTools.exists(filePath)
    }

    override fun clone() = copy()

    constructor(
        url: String,
        resourcesId: String,
        fileType: Int,
        isLocal: Boolean,
        outward: Outward,
        index: Int,
        stayEffect: TransformEffect,
        localData: SpriteLocalData
    ) : this(url, resourcesId, index, "", fileType, isLocal, outward, 0f, null, stayEffect, null, localData)
}
