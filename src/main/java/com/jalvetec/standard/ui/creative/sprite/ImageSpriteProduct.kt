/*
 * Builds an ImageSprite from a cached bitmap file by reading only its dimensions. makeSprite then
 * scales it to at most 2/5 of the scene height and centers it.
 */
package com.jalvetec.standard.ui.creative.sprite

import android.graphics.BitmapFactory
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.creative.getSceneResolution
import com.jalvetec.laihuabase.model.ImageSprite
import com.jalvetec.laihuabase.model.Resolution
import com.jalvetec.laihuabase.model.Sprite

class ImageSpriteProduct : AbstractSprite {
    override fun createSprite(
        url: String, fileType: Int, resourceId: String,
        materialType: Int,
        isLocal: Boolean, resolution: Resolution
    ): Sprite {
        val options = BitmapFactory.Options()
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(CacheMgr.getFileLocalFilePath(url), options)
        // Example: a 3000-pixel-tall photo in a 1280-tall scene gives ratio 512/3000 ≈ 0.17, and
        // images at most 512 tall keep their size.
        return makeSprite(
            options.outWidth, options.outHeight,
            getSceneResolution(),
            calculateRatio = { _, imgHeight, sceneResolution ->
                sceneResolution.height * 2 / 5f / imgHeight
            },
            builder = { outward, transformFilter, spriteLocalData, index ->
                ImageSprite(
                    url, resourceId, fileType, isLocal, outward,
                    index, transformFilter, spriteLocalData
                )
            })
    }

}
