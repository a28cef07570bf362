/*
 * Builds a video sprite from a video file already in the local cache. Its width and height become
 * the base size passed to makeSprite. The scale rule is the same one used for SVG sprites, two
 * fifths of the template resolution height divided by the video height. The factory wraps the
 * result in a VideoSprite whose type is always the VIDEO constant.
 */
package com.jalvetec.standard.ui.creative.sprite

import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.model.Outward
import com.jalvetec.laihuabase.model.Resolution
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.SpriteLocalData
import com.jalvetec.laihuabase.model.TransformEffect
import com.jalvetec.laihuabase.model.VideoSprite
import com.jalvetec.laihuabase.utils.videoDimension

class VideoSpriteProduct : AbstractSprite {
    override fun createSprite(
        url: String,
        fileType: Int,
        resourceId: String,
        materialType: Int,
        isLocal: Boolean,
        resolution: Resolution
    ): Sprite {
        // first is passed to makeSprite as the width and second as the height.
        val sizePair = CacheMgr.getFileLocalFilePath(url).videoDimension()
        return makeSprite(
            this, sizePair.first, sizePair.second, SceneEntitySetMgr.mTemplateModel.resolution,
            { w, h, res -> res.height * 2.0f / 5.0f / h },
            { outWard: Outward, stayEffect: TransformEffect, local: SpriteLocalData, index: Int ->
                VideoSprite(
                    url,
                    resourceId,
                    ValueOf.ElementFileType.VIDEO.type,
                    true,
                    outWard,
                    index,
                    stayEffect,
                    local
                )
            }
        )
    }
}
