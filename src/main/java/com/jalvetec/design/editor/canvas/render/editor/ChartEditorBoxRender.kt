/*
 * Edit box for a chart element, with stretch, rotate, scale, delete and copy handles and
 * start/stop control for dynamic charts. Hit-testing maps the touch with mapPoints and checks the
 * handles in a fixed priority. Rendering draws the same handles, plus a play icon for a dynamic
 * chart that has not started. A tap first checks copy and delete; for a dynamic chart it then
 * starts the chart from the enlarged play area or stops it from the move area.
 */
package com.jalvetec.design.editor.canvas.render.editor

import com.jalvetec.design.editor.canvas.render.editor.IEditorBoxRender.EditorBoxMotionAction
import android.graphics.Canvas
import android.graphics.RectF
import com.jalvetec.design.editor.canvas.render.element.ChartRender
import com.jalvetec.design.editor.canvas.render.element.resource.BitmapContent
import com.jalvetec.laihuapublic.R

class ChartEditorBoxRender(val chartRender: ChartRender) :
    EditorBoxRender(chartRender) {

    /**
     * Decoded lazily on the first draw of the play icon.
     */
    private val mPlayBmp: BitmapContent by lazy {
        BitmapContent.decodeResource(R.mipmap.d_ic_play)
    }

    private val mPlayBmpRectF = RectF()

    private fun getPlayHalfEdge(): Float {
        return getRealPx(12.5F)
    }


    override fun detectMotionActionInternal(
        x: Float,
        y: Float
    ): IEditorBoxRender.EditorBoxMotionAction {
        val mapPoints = mapPoints(x, y)
        val mapX = mapPoints[0]
        val mapY = mapPoints[1]
        // Stretch edges win over rotate and scale where hit areas overlap. The last two branches
        // both give ACTION_MOVE, so any unmatched touch moves the box.
        when {
            isStretchLeftSelected(mapX, mapY) -> {
                return IEditorBoxRender.EditorBoxMotionAction.ACTION_STRETCH_LEFT
            }
            isStretchRightSelected(mapX, mapY) -> {
                return IEditorBoxRender.EditorBoxMotionAction.ACTION_STRETCH_RIGHT
            }
            isStretchTopSelected(mapX, mapY) -> {
                return IEditorBoxRender.EditorBoxMotionAction.ACTION_STRETCH_TOP
            }
            isStretchBottomSelected(mapX, mapY) -> {
                return IEditorBoxRender.EditorBoxMotionAction.ACTION_STRETCH_BOTTOM
            }
            isRotateSelected(mapX, mapY) -> {
                return IEditorBoxRender.EditorBoxMotionAction.ACTION_ROTATE
            }
            isScaleSelected(mapX, mapY) -> {
                return IEditorBoxRender.EditorBoxMotionAction.ACTION_SCALE_RIGHT_BOTTOM
            }
            isMoveSelected(mapX, mapY) -> {
                return IEditorBoxRender.EditorBoxMotionAction.ACTION_MOVE
            }
            else -> return IEditorBoxRender.EditorBoxMotionAction.ACTION_MOVE
        }
    }

    override fun renderSelector(canvas: Canvas) {
        drawScaleSelector(canvas)
        drawRotateSelector(canvas)
        drawStretchLeftSelector(canvas)
        drawStretchTopSelector(canvas)
        drawStretchRightSelector(canvas)
        drawStretchBottomSelector(canvas)
        //动态图表未开始前显示播放按钮
        if (chartRender.isDynamicChart() && !chartRender.isStarted) {
            // Origin-centred square with half-edge getRealPx(12.5F), giving a 25 px icon.
            mPlayBmpRectF.set(
                -getPlayHalfEdge(),
                -getPlayHalfEdge(),
                getPlayHalfEdge(),
                getPlayHalfEdge()
            )
            mPlayBmp.draw(canvas, mPlayBmpRectF)
        }
        // Delete and copy are drawn after the play icon, so they sit on top of it.
        drawDeleteSelector(canvas)
        drawCopySelector(canvas)
    }

    override fun tapAction(x: Float, y: Float): Boolean {
        val mapPoints = mapPoints(x, y)
        val mapX = mapPoints[0]
        val mapY = mapPoints[1]
        when {
            // Copy is tested before delete, and both before play and stop, so they win where areas
            // overlap; their result is returned directly.
            isCopySelected(mapX, mapY) -> return doCopyRender()
            isDeleteSelected(mapX, mapY) -> return doDeleteRender()
            else -> {
                // A chart that is not dynamic returns false for any tap that is not copy or
                // delete.
                if (chartRender.isDynamicChart()) {
                    if (!chartRender.isStarted && isPlaySelect(mapX, mapY)) {
                        chartRender.start()
                        return true
                    }
                    // While the chart runs, any tap in the move area stops it.
                    if (chartRender.isStarted && isMoveSelected(mapX, mapY)) {
                        chartRender.stop()
                        return true
                    }
                    return false
                }
                return false
            }
        }
    }

    /**
     * The hit square is twice the drawn icon's extent, for example 50 px wide for a 25 px icon.
     */
    private fun isPlaySelect(mapX: Float, mapY: Float): Boolean {
        val w = getPlayHalfEdge() * 2.0F
        val h = w
        val rectF = RectF(-w, -h, w, h)
        return rectF.contains(mapX, mapY)
    }
}
