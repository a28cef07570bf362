/*
 * Builds and draws one scene: its children are a full-scene move target followed by one drawable
 * per sprite, chosen by the sprite's type code. Drawing scales the canvas so the scene's format
 * size fills it. The factors are kept in `sx` and `sy` so the touch proxy can divide pointer
 * coordinates back into scene space; they change on each draw, so touches use the scale from the
 * most recent draw.
 */
package com.jalvetec.kt.module.meta.home.editor.drawable

import android.graphics.Canvas
import android.graphics.PointF
import com.jalvetec.kt.module.entity.http.template.Scene
import com.jalvetec.kt.module.meta.home.editor.drawable.base.AbsEmojiDrawable
import com.jalvetec.kt.module.meta.home.editor.drawable.sprite.EmojiSpriteDrawable
import com.jalvetec.kt.module.meta.home.editor.drawable.sprite.GifSpriteDrawable
import com.jalvetec.kt.module.meta.home.editor.drawable.sprite.ImageSpriteDrawable
import com.jalvetec.kt.module.meta.home.editor.drawable.sprite.MetaSpriteDrawable
import com.jalvetec.kt.module.meta.home.editor.drawable.sprite.TextSpriteDrawable
import com.jalvetec.kt.module.meta.home.editor.drawable.sprite.TouchImageSpriteDrawable
import com.jalvetec.kt.module.meta.home.editor.drawable.touch.AbsTouchEventProxy

open class SceneDrawable(private val scene: Scene) : AbsEmojiDrawable() {

    /**
     * Canvas-to-scene ratios, 1 until the first draw; a canvas 1080 wide on a format 540 wide
     * gives sx 2.
     */
    var sx = 1f
    var sy = 1f

    override fun initChildren(): MutableList<AbsEmojiDrawable> {
        return mutableListOf<AbsEmojiDrawable>().apply {
            add(FullMoveDrawable(scene))
            // Locks on the sprite list while iterating; a null list exits apply early, leaving
            // only the move target.
            synchronized(scene.spriteList ?: return@apply) {
                scene.spriteList?.forEach { sprite ->
                    var drawable: AbsEmojiDrawable? = null
                    // Unknown type codes map to null and are skipped.
                    drawable = when (sprite.info.type) {
                        2 -> {
                            TextSpriteDrawable(scene, sprite)
                        }
                        1, 1003 -> {
                            ImageSpriteDrawable(scene, sprite)
                        }
                        1002 -> {
                            EmojiSpriteDrawable(scene, sprite)
                        }
                        6 -> {
                            GifSpriteDrawable(scene, sprite)
                        }
                        10 -> {
                            MetaSpriteDrawable(scene, sprite)
                        }
                        1001 -> {
                            BackgroundDrawable()
                        }
                        1004 -> {
                            TouchImageSpriteDrawable(scene, sprite)
                        }
                        else -> null
                    }
                    drawable?.let {
                        add(it)
                    }
                }
            }
        }
    }

    override fun draw(canvas: Canvas, progress: Float) {
        // Saving before scaling and restoring in finally means the scale, and any layers children
        // leave open, do not reach the caller even if a child throws.
        val count = canvas.save()
        try {
            drawScale(canvas)
            super.draw(canvas, progress)
        } finally {
            canvas.restoreToCount(count)
        }

    }

    private fun drawScale(canvas: Canvas) {
        val formatSize = scene.format.size
        sx = canvas.width / formatSize.width
        sy = canvas.height / formatSize.height
        canvas.scale(sx, sy)
    }

    override fun initTouchEventProxy(parent: AbsTouchEventProxy): AbsTouchEventProxy {
        return object : AbsTouchEventProxy(parent) {
            override val tag: Int
                get() = 2

            override fun getPointer(pointerIndex: Int): PointF {
                // Divides by the last draw's scale: a touch at x 540 with sx 2 maps to scene x
                // 270.
                return super.getPointer(pointerIndex).apply {
                    set(
                            x / sx, y / sy
                    )
                }
            }
        }
    }
}
