/*
 * Base class for sprite drawables placed in a scene by the sprite's transform and surface data.
 * Preparation first computes the pivot, the centre of the sprite's box, and then hands off to the
 * subclass's onPrepareSprite; draw relies on that pivot, so onPrepare must run before drawing.
 * When the scene enables sprite animation, drawing is skipped outside the sprite's time window and
 * the animation helper transforms the canvas first. Then the sprite is rotated and flipped about
 * the pivot, painted by onDrawSprite, and the parent draw paints the event proxy. The touch proxy
 * applies the inverse rotation to pointers so hit tests line up with the rotated drawing.
 */
package com.jalvetec.kt.module.meta.home.editor.drawable.sprite

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PointF

import com.jalvetec.kt.module.entity.http.template.Scene
import com.jalvetec.kt.module.entity.http.template.sprite.Sprite
import com.jalvetec.kt.module.meta.home.editor.drawable.base.AbsEmojiDrawable
import com.jalvetec.kt.module.meta.home.editor.drawable.base.EmojiConstants
import com.jalvetec.kt.module.meta.home.editor.drawable.touch.AbsTouchEventProxy
import com.jalvetec.kt.module.meta.home.editor.utils.SpriteAnimationHelper
import com.jalvetec.kt.module.meta.home.editor.utils.TimeLineHelper

/**
 * 各种类型的精灵Drawable的基类
 */
abstract class AbsSpriteDrawable(protected val scene: Scene,
                                 protected val sprite: Sprite) : AbsEmojiDrawable() {
    /**
     * Built from the scene duration plus the sprite's own start and length; draw asks it whether
     * the current progress falls inside the sprite's window.
     */
    private val timeLineHelper = TimeLineHelper(scene.info.duration, sprite.timeLine.timePart.start, sprite.timeLine.timePart.duration)
    private val animatorHelper = SpriteAnimationHelper(scene, sprite)
    protected val pivotPointF = PointF()// 精灵的中心点

    override fun onPrepare(onPrepared: () -> Unit) {
        updatePivotPointF(pivotPointF)
        onPrepareSprite(onPrepared)
    }

    override fun draw(canvas: Canvas, progress: Float) {
        // Every canvas change below (animation, rotation, flip) is undone by restoreToCount in
        // finally, including on the early return outside the time window, so later drawables start
        // from the same canvas state.
        val saveCount = canvas.save()
        try {
            if (scene.enableSpriteAnimator) {
                if (!timeLineHelper.inTime(progress)) {
                    return
                }
                animatorHelper.draw(canvas, progress, pivotPointF)
            }
            // 绘制自己
            drawSprite(canvas, progress)
            // 绘制事件代理
            super/*AbsEmojiDrawable*/.draw(canvas, progress)
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }

    /**
     * 计算中心点坐标
     */
    protected open fun updatePivotPointF(pointF: PointF) {
        // Centre of the sprite's box, e.g. location (100, 200) with size 300×400 gives a pivot of
        // (250, 400).
        pointF.set(sprite.transform.location.x + sprite.surface.info.size.width / 2,
                sprite.transform.location.y + sprite.surface.info.size.height / 2)
    }

    protected abstract fun onPrepareSprite(onPrepared: () -> Unit)

    /**
     * 绘制自己
     */
    private fun drawSprite(canvas: Canvas, progress: Float) {
        // 绕中心点旋转
        canvas.rotate(sprite.transform.rotate.z, pivotPointF.x, pivotPointF.y)
        // 绕中心点翻转
        drawFlip(canvas)

        onDrawSprite(canvas, progress)
    }

    /**
     * 绕中心点翻转
     */
    private fun drawFlip(canvas: Canvas) {
        sprite.surface.info.flip.let {
            if (it.flipVertical || it.flipHorizontal) {
                // A scale of -1 about the box centre mirrors the sprite in place, so its box keeps
                // the same position on the canvas.
                canvas.scale(
                        if (it.flipHorizontal) -1f else 1f,
                        if (it.flipVertical) -1f else 1f,
                        sprite.transform.location.x + sprite.surface.info.size.width / 2,
                        sprite.transform.location.y + sprite.surface.info.size.height / 2
                )
            }
        }
    }

    /**
     * 绘制子类自己
     */
    abstract fun onDrawSprite(canvas: Canvas, progress: Float)

    /**
     * Scratch matrix and array reused on each getPointer call instead of being allocated per touch
     * event.
     */
    internal val rotateMatrix = Matrix()
    internal val tempRotatePointArray = FloatArray(2)
    override fun initTouchEventProxy(parent: AbsTouchEventProxy): AbsTouchEventProxy {
        return object : AbsTouchEventProxy(parent) {
            override val tag: Int? get() = EmojiConstants.TouchEventProxyTag.SPRITE
            override fun getPointer(pointerIndex: Int): PointF {
                val pointer = super.getPointer(pointerIndex)
                val z = sprite.transform.rotate.z
                if (z == 0f) {
                    return pointer
                }
                // 绕中心点旋转特性交给事件处理
                rotateMatrix.setRotate(-z, pivotPointF.x, pivotPointF.y)
                tempRotatePointArray[0] = pointer.x
                tempRotatePointArray[1] = pointer.y
                rotateMatrix.mapPoints(tempRotatePointArray)
                pointer.set(tempRotatePointArray[0], tempRotatePointArray[1])
                return pointer
            }
        }
    }
}
