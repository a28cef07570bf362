/*
 * Base for simple drawables bound to one fixed RectF: draw lets the subclass paint into that rect
 * first, then calls the parent draw so the event proxy is painted on top.
 */
package com.jalvetec.kt.module.meta.home.editor.drawable.base

import android.graphics.Canvas
import android.graphics.RectF

/**
 * 绘制Rect的AbsEmojiDrawable，方便没那么复杂的Drawable处理
 */
abstract class AbsRectDrawable(protected val rectF: RectF) : AbsEmojiDrawable() {

    override fun draw(canvas: Canvas, progress: Float) {
        // 绘制自己
        onDraw(canvas, progress, rectF)
        // 绘制事件代理
        super/*AbsEmojiDrawable*/.draw(canvas, progress)
    }

    protected abstract fun onDraw(canvas: Canvas, progress: Float, rectF: RectF)
}
