/*
 * Holds the sprites involved in a crop edit; replaceCropDataWith passes cropSprite and a given
 * sprite to ImageCropDataAdapterUtil.replaceCropDataWith.
 */
package com.jalvetec.kt.module.creative.editor.utils.revoke

import com.jalvetec.kt.module.creative.editor.utils.ImageCropDataAdapterUtil
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite

/**
 * 裁头操作需要记录的数据
 */
class RevokeImgCropData(
        val oldSprite: Sprite,
        val cropSpriteCopy: Sprite,
        /**
         * 原始裁头数据的图片角色
         */
        val cropSprite: Sprite
){
    fun replaceCropDataWith(data: Sprite) {
        ImageCropDataAdapterUtil.replaceCropDataWith(cropSprite, data)
    }
}
