/*
 * Models an image sprite that adds an optional crop type and crop data to the common sprite
 * fields. These crop fields feed into the sprite hash and are carried over in deep copies. Content
 * counts as ready only when a cached file exists for the sprite's url.
 */
package com.jalvetec.kt.module.creative.core.model.sprite

import com.jalvetec.framework.utils.file.exists
import com.jalvetec.kt.module.entity.constants.ElementFileType
import com.jalvetec.kt.module.entity.local.creative.sprite.Outward
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.sprite.SpriteLocalData
import com.jalvetec.kt.module.entity.local.creative.tempalte.TransformEffect
import com.jalvetec.laihuabase.cache.CacheMgr

//图片
data class ImageSprite(override var url: String, override val resourceId: String?, override var zIndex: Int,
                       override val category: String, override val fileType: Int,override var isLocal:Boolean = false
                      ,override var outward: Outward,override var startTime: Float = 0f,override var enterEffect: TransformEffect? = null,
                       override var stayEffect: TransformEffect,override var exitEffect: TransformEffect? = null
                                ,override var localData: SpriteLocalData = SpriteLocalData()
                                ,var cropType: String? = null,
                       var cropData: CropData? = null
)
    :Sprite() {
    override var type: String = "Image"

    /**
     * Convenience form that sets category to an empty string, start time to 0, and both enter and
     * exit effects to null.
     */
    constructor(url: String, resourcesId: String,
                fileType: Int,
                isLocal:Boolean,
                outward: Outward,index: Int, stayEffect: TransformEffect, localData: SpriteLocalData,
                cropType: String? = null,
                cropData: CropData? = null)
            : this(url,resourcesId, index, "",fileType,isLocal,outward,0f,null,stayEffect,null,localData,cropType, cropData)

    override fun spriteHash(): Int {
        // Crop type and crop data are mixed into the base hash, so a change to cropping alone
        // changes the hash inputs.
        return mixHash(super.spriteHash(), cropType, cropData)
    }
    override fun createContent(): Boolean {
        return exists(CacheMgr.getResourceCachePath(url))
    }

    override fun clone(): Sprite {
        // A data class copy is shallow, so cropData, outward and the effects are shared with the
        // original.
        return copy()
    }

    override fun deepCopy(): Sprite {
        val sprite = super.deepCopy()
        if (sprite is ImageSprite) {
            sprite.cropType = this.cropType
            // Null crop data stays null; otherwise the copy gets its own crop data, so edits to it
            // don't reach the original.
            sprite.cropData = this.cropData?.deepCopy()
        }
        return sprite
    }

    /**
     * 是否允许裁剪图片
     */
    val isAllowCropImage: Boolean
        get() {
            // Cropping is allowed for the image file type, or for any sprite that already has crop
            // data.
            return fileType == ElementFileType.IMAGE_IMAGE.type || cropData != null
        }

    //是否是任意裁剪
    val isFreedom get() = cropType == "free"
    //是否是遮罩
    val isSvgMask get() = cropType == "svg"


}
