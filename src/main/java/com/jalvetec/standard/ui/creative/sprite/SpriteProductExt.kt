/*
 * Shared sizing step for the producers: it scales a source size by a producer-supplied ratio and
 * centers the result in the scene. The builder then receives an Outward, a TransformEffect and
 * SpriteLocalData whose matrix, viewbox and end time are already set.
 */
package com.jalvetec.standard.ui.creative.sprite

import android.graphics.Matrix
import android.graphics.RectF
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.model.Outward
import com.jalvetec.laihuabase.model.Resolution
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.SpriteLocalData
import com.jalvetec.laihuabase.model.TransformEffect

fun <T : Sprite> AbstractSprite.makeSprite(
    srcWidth: Int,
    srcHeight: Int,
    resolution: Resolution = Resolution(720f, 1280f),
    calculateRatio: (Int, Int, Resolution) -> Float,
    builder: (Outward, TransformEffect, SpriteLocalData, index: Int) -> T
): T {
    val viewWidth = resolution.width
    val viewHeight = resolution.height
    val ratio = calculateRatio(srcWidth, srcHeight, resolution)
    // Scale is capped at 1, so sprites are only shrunk and never enlarged. For example, a
    // 1024×2048 source in a 720×1280 scene with ratio 512/2048 = 0.25 becomes 256×512 at (232,
    // 384).
    val scale = if (ratio < 1) ratio else 1f

    val width = (srcWidth * scale).run {
        // When unscaled, the original integer is kept; scaled sizes are truncated toward zero.
        if (scale < 1) this.toInt() else srcWidth
    }
    val height = (srcHeight * scale).run {
        if (scale < 1) this.toInt() else srcHeight
    }
    val witdh = width.toFloat()
    val heightf = height.toFloat()
    val viewbox = RectF(0f, 0f, witdh, heightf)

    // center the sprite in the scene
    val initX = (viewWidth - width) / 2f
    val initY = (viewHeight - height) / 2f
    val matrix = Matrix().apply {
        postTranslate(initX, initY)
    }

    val localData = SpriteLocalData()
    localData.let {
        it.setMatrix(matrix)
        it.viewbox = viewbox
        // The sprite's end time spans the scene's full duration.
        it.endTime = SceneEntitySetMgr.mScene.duration
    }
    // The index given to the builder is the scene's current sprite count.
    return builder(
        Outward(initX, initY, viewbox.width(), viewbox.height(), 0f, 1f, false),
        TransformEffect(
            id = "",
            duration = SceneEntitySetMgr.mScene.duration
        ),
        localData,
        SceneEntitySetMgr.mScene.sprites.size
    )
}
