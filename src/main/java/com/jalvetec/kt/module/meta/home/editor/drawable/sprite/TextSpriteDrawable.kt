/*
 * Renders a text sprite through four child drawables that are all handed the same textRectF
 * instance, so they share one bounds rectangle. Preparation only downloads the font found for the
 * text style's art, when there is one. Before each children pass textRectF is emptied, and
 * onDrawSprite moves the pivot to the rect's centre only while the rect is non-empty.
 */
package com.jalvetec.kt.module.meta.home.editor.drawable.sprite

import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.RectF

import com.jalvetec.kt.module.entity.http.template.Scene
import com.jalvetec.kt.module.entity.http.template.sprite.Sprite
import com.jalvetec.kt.module.entity.http.template.sprite.value.TextSpriteValue
import com.jalvetec.kt.module.meta.home.editor.drawable.base.AbsEmojiDrawable
import com.jalvetec.kt.module.meta.home.editor.drawable.base.AbsRectDrawable
import com.jalvetec.kt.module.meta.home.editor.drawable.sprite.rect.AbsTouchRectDrawable
import com.jalvetec.kt.module.meta.home.editor.drawable.sprite.rect.MoveRectDrawable
import com.jalvetec.kt.module.meta.home.editor.drawable.sprite.rect.RotateRectDrawable
import com.jalvetec.kt.module.meta.home.editor.drawable.sprite.rect.TextRectDrawable
import com.jalvetec.kt.module.meta.home.editor.drawable.sprite.rect.TextScaleRectDrawable

class TextSpriteDrawable(scene: Scene, sprite: Sprite) : AbsSpriteDrawable(scene, sprite) {

    /**
     * The cast is forced, so constructing this for a sprite whose value is not a TextSpriteValue
     * throws.
     */
    private val value = (sprite.info.value as? TextSpriteValue)!!
    private val textRectF = RectF()

    override fun initChildren(): List<AbsRectDrawable> {
        return listOf(
                TextRectDrawable(sprite, textRectF),
                MoveRectDrawable(scene, sprite, textRectF),
                TextScaleRectDrawable(sprite, textRectF),
                RotateRectDrawable(sprite, textRectF)
        )
    }

    override fun onPrepareSprite(onPrepared: () -> Unit) {
        value.textStyle.art?.let { value.getFontUrl(it) }?.run {
            // Success is ignored: onPrepared fires even if the font download fails.
            downloadFile(this) { _, _ ->
                onPrepared.invoke()
            }
        } ?: onPrepared.invoke()
    }

    override fun updatePivotPointF(pointF: PointF) {
        super.updatePivotPointF(pointF)
    }

    override fun onDrawSprite(canvas: Canvas, progress: Float) {
        if (!textRectF.isEmpty) {
            pivotPointF.set(textRectF.centerX(), textRectF.centerY())
        }
    }

    override fun onDrawChildren(canvas: Canvas, progress: Float) {
        textRectF.setEmpty()
        super.onDrawChildren(canvas, progress)
    }

    /**
     * Returns true only for touch-rect children of a non-editable sprite; every other child of any
     * sprite gets false.
     */
    override fun onInterceptChildDraw(child: AbsEmojiDrawable): Boolean {
        return !sprite.editable && child is AbsTouchRectDrawable
    }
}
