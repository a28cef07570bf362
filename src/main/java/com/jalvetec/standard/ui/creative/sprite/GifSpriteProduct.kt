/*
 * Builds a GifSprite from a cached GIF by decoding it with Movie to learn its size. It then lets
 * makeSprite scale and center the sprite in the template's scene resolution.
 */
package com.jalvetec.standard.ui.creative.sprite

import android.graphics.Movie
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.model.GifSprite
import com.jalvetec.laihuabase.model.Resolution
import com.jalvetec.laihuabase.model.Sprite

class GifSpriteProduct : AbstractSprite {
    override fun createSprite(
        url: String, fileType: Int, resourceId: String,
        materialType: Int,
        isLocal: Boolean, resolution: Resolution
    ): Sprite {
        // Movie.decodeFile returns null when the file can't be decoded, so the size falls back to
        // the template resolution. The 2/5 ratio below then shrinks that to 40% of the scene.
        val movie = Movie.decodeFile(CacheMgr.getFileLocalFilePath(url))
        return makeSprite(
            movie?.width() ?: SceneEntitySetMgr.mTemplateModel.resolution.width.toInt(),
            movie?.height() ?: SceneEntitySetMgr.mTemplateModel.resolution.height.toInt(),
            SceneEntitySetMgr.mTemplateModel.resolution,
            calculateRatio = { _, imgHeight, sceneResolution ->
                sceneResolution.height * 2 / 5f / imgHeight
            },
            builder = { outward, transformFilter, spriteLocalData, index ->
                GifSprite(
                    url, resourceId, fileType,
                    index, isLocal, outward, transformFilter, spriteLocalData
                )
            })
    }

}
