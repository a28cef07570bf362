/*
 * Turns the whole scene into a drag target whose rect covers the scene's format size from the
 * origin. It claims every touch, and before each dispatch points the inherited `sprite` at the
 * first editable sprite so the inherited handling acts on it; it draws nothing and ignores touch
 * end.
 */
package com.jalvetec.kt.module.meta.home.editor.drawable

import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.RectF
import com.jalvetec.kt.module.entity.http.template.Scene
import com.jalvetec.kt.module.meta.home.editor.drawable.sprite.rect.MoveRectDrawable
import com.jalvetec.kt.module.meta.home.editor.drawable.touch.AbsTouchEventProxy

class FullMoveDrawable(private val scene: Scene) : MoveRectDrawable(scene,null, RectF().apply {
    scene.format.size.apply {
        set(0f, 0f, width, height)
    }
}) {

    override fun isTouchRect(event: AbsTouchEventProxy, point: PointF): Boolean {
       return true
    }

    override fun onTouchEnd(event: AbsTouchEventProxy, point: PointF) {

    }

    override fun onDispatchTouchEvent(event: AbsTouchEventProxy): Boolean {
        // A null sprite list or no editable sprite leaves sprite null.
        sprite = (scene.spriteList?.firstOrNull {
            it.editable
        })
        return super.onDispatchTouchEvent(event)
    }

    override fun onDraw(canvas: Canvas, progress: Float, rectF: RectF) {

    }
}
