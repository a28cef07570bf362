/*
 * Builds, places and converts canvas sprites for the creative editor. generateTextViewBox measures
 * text into a box anchored at the origin. generateTextSprite wraps that box in a TextSprite
 * centered on the current template resolution and lasting the current scene's duration, and
 * addTextSprite marks it and hands it to the edit callback. copySpriteAttribute moves timing,
 * effects, flip and on-screen placement from a sprite onto the sprite replacing it.
 * generateTextSprite reads the shared SceneEntitySetMgr template and scene, so both must be loaded
 * before it is called.
 */
package com.jalvetec.standard.ui.creative

import android.graphics.Matrix
import android.graphics.RectF
import android.text.TextPaint

import com.jalvetec.framework.utils.MatrixUtils
import com.jalvetec.framework.utils.function.measureText
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.model.Font
import com.jalvetec.laihuabase.model.Outward
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.SpriteLocalData
import com.jalvetec.laihuabase.model.TextSprite
import com.jalvetec.laihuabase.model.TransformEffect
import com.jalvetec.standard.ui.creative.edit.IEditCallback

/**
 * With a null callback the sprite is still configured but never reaches the editor.
 */
fun addTextSprite(textSprite: TextSprite, iCreativeView: IEditCallback?, fileType: Int) {
    textSprite.localData.showReplaceBtn = false
    textSprite.fileType = fileType
    iCreativeView?.addMaterial(textSprite)
}

fun copySpriteAttribute(oldSprite: Sprite, newSprite: Sprite) {
    //设置辅助数据、入场、退场、初始停留时间等属性
    newSprite.enterEffect = oldSprite.enterEffect?.copy()
    newSprite.exitEffect = oldSprite.exitEffect?.copy()
    newSprite.startTime = oldSprite.startTime
    newSprite.outward.isFlipped = oldSprite.outward.isFlipped
    newSprite.localData.endTime = oldSprite.localData.endTime

    //按旧元素的显示尺寸计算新元素的等比缩放
    val oldWidth = oldSprite.localData.scaleX * oldSprite.localData.viewbox.width()
    val oldHeight = oldSprite.localData.scaleY * oldSprite.localData.viewbox.height()

    val widthScale = oldWidth / newSprite.localData.viewbox.width()
    val heightScale = oldHeight / newSprite.localData.viewbox.height()
    val minScale = minOf(widthScale, heightScale)

    //旧元素的中心点
    val oldMatrix = oldSprite.localData.matrix
    val centerArray = MatrixUtils.getPointByMatrix(
        oldMatrix,
        oldSprite.localData.viewbox.width() / 2f,
        oldSprite.localData.viewbox.height() / 2f
    )

    //以旧元素中心点生成新元素的Matrix
    val matrix = Matrix()
    // Translating first puts the new viewbox center on the old center, so the scale and rotation
    // that follow, both pivoting on that point, keep the sprite where the old one was.
    matrix.postTranslate(
        centerArray.x - newSprite.localData.viewbox.width() / 2,
        centerArray.y - newSprite.localData.viewbox.height() / 2
    )
    matrix.postScale(
        minScale, minScale,
        centerArray.x,
        centerArray.y
    )
    matrix.postRotate(oldSprite.localData.rotate, centerArray.x, centerArray.y)


    newSprite.localData.matrix = matrix
    newSprite.localData.rotate = oldSprite.localData.rotate
    newSprite.localData.scaleX = minScale
    newSprite.localData.scaleY = minScale
    newSprite.localData.isFirstAdd = false  //如果第一次添加会重置Matrix以及宽高


    val oldAnimationGraphs = oldSprite.stayEffect.animationGraphs
    if (!oldAnimationGraphs.isNullOrEmpty()) {
        newSprite.stayEffect.apply {
            // Only the first graph is rewritten: fromBounds becomes the new displayed size, and
            // toBounds is refit to the new aspect ratio, so toBounds 300x300 with a 100x50 viewbox
            // gives scale 3 and becomes 300x150.
            animationGraphs = oldSprite.stayEffect.animationGraphs
            animationGraphs!![0].apply {
                fromBounds.width = newSprite.localData.viewbox.width() * minScale
                fromBounds.height = newSprite.localData.viewbox.height() * minScale
                val animGraphScale = minOf(
                    toBounds.width / newSprite.localData.viewbox.width(),
                    toBounds.height / newSprite.localData.viewbox.height()
                )
                toBounds.width = newSprite.localData.viewbox.width() * animGraphScale
                toBounds.height = newSprite.localData.viewbox.height() * animGraphScale
            }
        }
    }
    newSprite.stayEffect.attachAnim = oldSprite.stayEffect.attachAnim
}

fun generateTextViewBox(content: String, paint: TextPaint, defWidth: Int): RectF {
    // measureText returns the width at index 0 and the height at index 1, and the sprite matrix,
    // not this box, decides where the text is placed.
    val arrays = content.measureText(defWidth, paint)
    val w = arrays[0]
    val h = arrays[1]
    return RectF(0f, 0f, w.toFloat(), h.toFloat())
}

fun generateTextSprite(
    content: String,
    viewBox: RectF,
    hexColor: String,
    size: Int
): TextSprite {
    val scenceW = SceneEntitySetMgr.mTemplateModel.resolution.width
    val scenceH = SceneEntitySetMgr.mTemplateModel.resolution.height
    // This centers the box in the scene: 1280x720 with a 400x100 box gives x 440 and y 310.
    val x = (scenceW - viewBox.width()) / 2
    val y = (scenceH - viewBox.height()) / 2
    val spriteLocal = SpriteLocalData()
    val sceneDuration = SceneEntitySetMgr.mScene.duration
    spriteLocal.endTime = sceneDuration
    val matrix = Matrix().apply {
        postTranslate(x, y)
    }
    spriteLocal.matrix = matrix
    spriteLocal.viewbox = viewBox
    // The sprite gets no animation type and spans the whole scene duration, matching endTime
    // above.
    val transformEffect = TransformEffect(
        ValueOf.ElementsAniType.none,
        sceneDuration
    )
    val editTemplate = Outward(
        x, y, viewBox.width(), viewBox.height(),
        0f, 1f, false
    )
    val font = Font(
        "", size, hexColor, "", "", "", "", "", ""
    )
    return TextSprite(
        "",
        content,
        font,
        editTemplate,
        SceneEntitySetMgr.mScene.sprites.size,
        spriteLocal,
        transformEffect
    )
}
