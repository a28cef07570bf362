/*
 * Image sprite with touch children that all share mRect. After the inherited image draw, the
 * destination rect becomes both the pivot source and the children's bounds. Children are drawn
 * only while the sprite is editable.
 */
package com.jalvetec.kt.module.meta.home.editor.drawable.sprite

import android.graphics.Canvas
import android.graphics.RectF

import com.jalvetec.kt.module.entity.http.template.Scene
import com.jalvetec.kt.module.entity.http.template.sprite.Sprite
import com.jalvetec.kt.module.meta.home.editor.drawable.sprite.rect.AbsTouchRectDrawable
import com.jalvetec.kt.module.meta.home.editor.drawable.sprite.rect.DeleteRectDrawable
import com.jalvetec.kt.module.meta.home.editor.drawable.sprite.rect.DoubleFingerRectDrawable
import com.jalvetec.kt.module.meta.home.editor.drawable.sprite.rect.MoveRectDrawable
import com.jalvetec.kt.module.meta.home.editor.drawable.sprite.rect.RotateRectDrawable

/**
 * 可触摸的图片（带有旋转、放大、移动图标的图片）
 */
class TouchImageSpriteDrawable(scene: Scene, sprite: Sprite) : IconSpriteDrawable(scene, sprite) {

    private val mRect = RectF()

    override fun initChildren(): List<AbsTouchRectDrawable> {
        return listOf(
                MoveRectDrawable(scene, sprite, mRect),
                RotateRectDrawable(sprite, mRect),
                DeleteRectDrawable(sprite, mRect),
                DoubleFingerRectDrawable(sprite, mRect)
        )
    }

    override fun onDrawSprite(canvas: Canvas, progress: Float) {
        super.onDrawSprite(canvas, progress)
        // The pivot is the centre of rectDst: for (100, 50, 300, 250) it becomes (200, 150).
        pivotPointF.x = rectDst.left + rectDst.width() / 2
        pivotPointF.y = rectDst.top + rectDst.height() / 2
        // Copied after super.onDrawSprite so the children use this frame's destination.
        mRect.set(rectDst)
    }

    override fun onDrawChildren(canvas: Canvas, progress: Float) {
        // Non-editable sprites draw no children at all.
        if (sprite.editable) {
            super.onDrawChildren(canvas, progress)
        }
    }
}
