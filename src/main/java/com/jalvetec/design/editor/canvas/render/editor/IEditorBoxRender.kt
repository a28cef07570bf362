/*
 * Contract between the canvas and an editor box. It covers entering and leaving edit mode, the
 * drag sequence (moveStart, move, moveEnd), motion detection, pinch scaling through gestureStart
 * and gestureScaleRender, guide lines and taps. Guide lines are set as maps keyed by Approximation
 * and drawn through callbacks supplied by the caller. The default methods allow canvas taps and
 * motion detection, and report taps as unhandled.
 */
package com.jalvetec.design.editor.canvas.render.editor

import android.graphics.Canvas
import android.graphics.RectF
import android.util.ArrayMap
import com.jalvetec.design.editor.canvas.render.ElementRender
import com.jalvetec.design.editor.canvas.render.data.Approximation
import com.jalvetec.design.editor.canvas.render.data.GuileLine

interface IEditorBoxRender {

    /**
     * The labels name the handle being dragged. ACTION_SCALE_RIGHT_BOTTOM is the one the image,
     * icon, GIF and group boxes return for their scale handle.
     */
    enum class EditorBoxMotionAction {
        ACTION_NONE, ACTION_CUSTOM, //无操作，补充操作
        ACTION_SCALE, //复用操作
        ACTION_SCALE_RIGHT_BOTTOM, //拖动右下角等比例缩放操作
        ACTION_STRETCH_TOP, //拖动上边中点拉伸
        ACTION_STRETCH_BOTTOM, //拖动下边中点拉伸
        ACTION_STRETCH_LEFT, //拖动左边中点拉伸
        ACTION_STRETCH_RIGHT, //拖动右边中点拉伸
        ACTION_MOVE, //移动控制框
        ACTION_ROTATE, //拖动旋转控制框
        ACTION_STRETCH_LEFT_TOP, //拖动左上脚拉伸
        ACTION_STRETCH_RIGHT_TOP, //拖动右上角拉伸
        ACTION_STRETCH_LEFT_BOTTOM, //拖动左下角拉伸
        ACTION_STRETCH_RIGHT_BOTTOM, //拖动右下角拉伸
    }


    /**
     * 进入编辑
     */
    fun enterEdit()

    /**
     * 退出编辑
     */
    fun exitEdit()

    fun showGuile(isShowGuile: Boolean)

    fun setGuileLines(verticalList: ArrayMap<Approximation, GuileLine>,
                      horizontalList: ArrayMap<Approximation, GuileLine>)

    fun drawGuileLines(canvas: Canvas,
                       drawCanvasGuile: (Canvas, Float, Float, Float, Float) -> Unit,
                       drawRenderGuile: (Canvas, Float, Float, Float, Float) -> Unit)

    fun setCanvasViewRect(rect: RectF)

    fun setVisualRect(rect: RectF)

    val editRender: ElementRender<*>

    fun moveStart(viewX: Float, viewY: Float)


    /**
     * Receives both the current and the previous view position, so the step between them is
     * available.
     */
    fun move(viewX: Float, viewY: Float, lastX: Float, lastY: Float)

    fun moveEnd()

    fun detectMotionAction(viewX: Float, viewY: Float)

    fun gestureStart()

    fun gestureScaleRender(scale: Float)

    fun setSelectorVisible(isVisible:Boolean)

    fun couldTapCanvas() = true

    fun couldDetectMotion() = true

    /**
     * Returning false means the tap hit nothing this box handles.
     */
    fun tapAction(viewX: Float, viewY: Float) : Boolean = false
}
