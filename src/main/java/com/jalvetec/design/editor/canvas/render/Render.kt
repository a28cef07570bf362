/*
 * Defines the base drawing element for the editor canvas: each element takes its transforms from
 * renderData.position and draws its content through the abstract renderInternal inside those
 * transforms. updateMatrix rebuilds every matrix from the position and must run after any position
 * or flip change. Without it, drawing, the hit test in isOnLocation and the map helpers keep using
 * stale transforms. initResource runs the pre, init and post hooks once per instance, and the post
 * hook builds the matrices. Companion helpers recompute a child position when its parent moves,
 * mirror positions, and apply new transforms through the editor update path.
 */
package com.jalvetec.design.editor.canvas.render

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF

import androidx.core.graphics.withSave

import com.jalvetec.design.editor.canvas.render.data.IRenderData
import com.jalvetec.design.editor.canvas.render.data.Position
import com.jalvetec.design.editor.canvas.render.data.config.RenderInitConfig
import com.jalvetec.design.editor.canvas.render.data.config.ResConfig
import com.jalvetec.design.editor.canvas.render.editor.EditorBoxRender
import com.jalvetec.design.editor.canvas.render.element.GroupRender

import java.util.concurrent.locks.ReentrantLock

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren

abstract class Render(val renderData: IRenderData) : IRender {

    companion object {

        /**
         * Picks the element an edit should act on. For a GroupRender it is the focused child if
         * that child is a T, otherwise null. Any other element is returned only when it is itself
         * a T.
         */
        inline fun <reified T> getOperateRender(render: Render): T? {
            return when (render) {
                is GroupRender -> {
                    render.focusChild as? T
                }
                is T -> {
                    render
                }
                else -> null
            }
        }

        /**
         * Moves a child from origDst to dst so it follows its parent going from origSrc to src.
         * The child center is shifted by the parent translation, scaled about the new parent
         * center by the size ratio, then rotated about it by the rotation delta. Example: a parent
         * of width 100 at (0,0) becomes width 200 at (10,0), with a child at (50,0). The shift
         * gives (60,0), scaling by 2 about (10,0) gives (110,0), and the child width doubles. A
         * zero origSrc width or height gives a non-finite scale.
         */
        fun updatePositionByParent(origSrc: Position, src: Position, origDst: Position, dst: Position) {
            val m = Matrix()
            val xScale = src.width / origSrc.width
            val yScale = src.height / origSrc.height
            val p = floatArrayOf(origDst.transX, origDst.transY)
            m.postTranslate(-origSrc.transX, -origSrc.transY)
            m.postTranslate(src.transX, src.transY)
            m.postScale(xScale, yScale, src.transX, src.transY)
            val r = src.rotate - origSrc.rotate
            m.postRotate(r, src.transX, src.transY)
            m.mapPoints(p)
            dst.transX = p[0]
            dst.transY = p[1]
            dst.width = origDst.width * xScale
            dst.height = origDst.height * yScale
            dst.rotate = origDst.rotate + r
        }

        /**
         * Mirrors only the center of position around refPosition; rotate and the flip flags are
         * left to the caller. With exactly one flip, the point is first rotated by minus twice its
         * rotation, matching the rotation negation in updateMatrix. Example: ref (0,0), center
         * (10,0), rotate 0 and a horizontal flip give (-10,0).
         */
        fun flipPosition(position: Position, refPosition: Position, flipHorizontal: Boolean, flipVertical: Boolean) {
            val matrix = Matrix()
            when {
                (flipHorizontal xor flipVertical) -> {
                    val r = -2 * position.rotate
                    matrix.postRotate(r, refPosition.transX, refPosition.transY)
                }
                else -> {
                }
            }
            if (flipHorizontal || flipVertical) {
                val x = if (flipHorizontal) -1f else 1f
                val y = if (flipVertical) -1f else 1f
                matrix.postScale(x, y, refPosition.transX, refPosition.transY)
            }
            val p = floatArrayOf(position.transX, position.transY)
            matrix.mapPoints(p)
            position.transX = p[0]
            position.transY = p[1]
        }

        /**
         * Moves render to the center and rotation taken from resConfig while keeping its size and
         * flips. The unchanged copy is passed as the original position for the update.
         */
        fun transformTo(render: Render, resConfig: ResConfig) {
            val newPosition = Position()
            newPosition.set(render.position)
            newPosition.transX = resConfig.dx
            newPosition.transY = resConfig.dy
            newPosition.rotate = resConfig.rotate
            val flipPosition = Position()
            flipPosition.set(render.position)
            render.onSaveOriginalProperty()
            render.updatePropertyByEditor(flipPosition, newPosition, true)
        }

        fun transformTo(render: Render, newPosition: Position) {
            val flipPosition = Position()
            flipPosition.set(render.position)
            render.onSaveOriginalProperty()
            render.updatePropertyByEditor(flipPosition, newPosition, true)
        }
    }

    interface OnRenderDataChanged {
        fun onPropertyUpdateManual()
    }

    internal var editorViewMatrix = Matrix() //渲染&canvas 坐标系转换，包含 Position.transX/transY 平移、Position.rotate 旋转

    internal var viewMatrix = Matrix() //渲染数据转换矩阵，旋转缩放、平移

    protected var coordinateMatrix = Matrix() ////Canvas 渲染 坐标系转换，包含 旋转、平移
    protected var coordinateMatrixNoRotate = Matrix() ////Canvas 渲染 坐标系转换，包含 平移

    private var visible = true

    private val viewBoxPainter: Paint by lazy {
        Paint().apply {
            style = Paint.Style.STROKE
            color = 0xff00ff00.toInt()
            strokeWidth = 3f
        }
    }

    override var canvasContext: CanvasRender? = null

    /**
     * Main-thread scope with its own Job. release cancels only its children, not the Job, so the
     * scope can still launch work afterwards.
     */
    protected val scope = CoroutineScope(Dispatchers.Main + Job())

    /**
     * Null until createRenderLock runs. While it is null, drawing and the edit lock calls do no
     * locking.
     */
    private var renderLock: ReentrantLock? = null

    private var initResource = false

    val position: Position
        get() = renderData.position

    var onRenderDataChanged: OnRenderDataChanged? = null

    var initConfig: RenderInitConfig = RenderInitConfig.CUSTOM

    protected open fun getDefaultRenderConfig() {}

    open fun getResourceDurationMs(): Long {
        return 0
    }

    /**
     * Repeat calls do nothing once the flag is set. The flag is set only after all three hooks
     * return, so a hook that throws leaves it false and a later call retries.
     */
    fun initResource() {
        if (!initResource) {
            preInitResourceInternal()
            initResourceInternal(initConfig)
            postInitResourceInternal()
            initResource = true
        }
    }

    internal open fun preInitResourceInternal() {

    }

    internal open fun initResourceInternal(config: RenderInitConfig) {

    }

    internal open fun postInitResourceInternal() {
        updateMatrix()
    }

    open fun onSaveOriginalProperty() {

    }

    /**
     * The base version copies the new position as given; origPosition and isScale are not used
     * here.
     */
    open fun updatePropertyByEditor(origPosition: Position, position: Position, isScale: Boolean) {
        this.position.set(position, false)
    }

    open fun updateMatrix() {
        val position = this.position

        // Order matters. The inverse taken after only the translation gives
        // coordinateMatrixNoRotate, and the inverse after adding the rotation gives
        // coordinateMatrix. Neither one includes flips.
        editorViewMatrix.reset()
        editorViewMatrix.postTranslate(position.transX, position.transY)
        editorViewMatrix.invert(coordinateMatrixNoRotate)
        editorViewMatrix.postRotate(position.rotate, position.transX, position.transY)
        editorViewMatrix.invert(coordinateMatrix)

        // viewMatrix adds the flips. With exactly one flip the rotation is negated, then a scale
        // of -1 about the center mirrors the content. Example: rotate 30 with a horizontal flip
        // rotates by -30, then mirrors x.
        viewMatrix.reset()
        viewMatrix.postTranslate(position.transX, position.transY)
        when {
            (position.flipHorizontal xor position.flipVertical) -> {
                //水平、垂直翻转后结果等于旋转180度
                viewMatrix.postRotate(-position.rotate, position.transX, position.transY)
            }
            else -> {
                viewMatrix.postRotate(position.rotate, position.transX, position.transY)
            }
        }
        if (position.flipHorizontal || position.flipVertical) {
            val x = if (position.flipHorizontal) -1f else 1f
            val y = if (position.flipVertical) -1f else 1f
            viewMatrix.postScale(x, y, position.transX, position.transY)
        }
    }

    /**
     * Drawing happens under the render lock when one exists. The unlock sits in a try because the
     * lock may be replaced or cleared between lock and unlock. Unlocking a ReentrantLock the
     * thread does not hold throws IllegalMonitorStateException, which is swallowed here.
     */
    override fun render(canvas: Canvas) {
        if (visible) {
            renderLock?.lock()
            renderInternalWithOutMatrix(canvas)
            renderWaterMask(canvas)
            try {
                renderLock?.unlock()
            } catch (e: Exception) {
            }
        }
    }

    override fun renderAtTime(canvas: Canvas, timeMs: Long) {
        if (visible) {
            renderLock?.lock()
            renderAtTimeInternalWithOutMatrix(canvas, timeMs)
            renderWaterMask(canvas)
            try {
                renderLock?.unlock()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * In the timed path an EditorBoxRender draws nothing; other elements draw their frame under
     * viewMatrix.
     */
    protected open fun renderAtTimeInternalWithOutMatrix(canvas: Canvas, timeMs: Long) {
        if (this !is EditorBoxRender) {
            canvas.withSave {
                concat(viewMatrix)
                renderAtTimeFrameInternal(canvas, timeMs)
            }
        }
    }

    protected open fun renderAtTimeFrameInternal(canvas: Canvas, timeMs: Long) {
        renderInternal(canvas)
    }

    protected open fun renderWaterMask(canvas: Canvas) {

    }

    /**
     * The editor box draws under editorViewMatrix, which holds translation and rotation but no
     * mirror. Content draws under viewMatrix, which applies the flips.
     */
    protected open fun renderInternalWithOutMatrix(canvas: Canvas) {
        if (this is EditorBoxRender) {
            val save = canvas.save()
            canvas.concat(editorViewMatrix)
            renderInternal(canvas)
            canvas.restoreToCount(save)
        } else {
            val save = canvas.save()
            canvas.concat(viewMatrix)
            renderInternal(canvas)
            canvas.restoreToCount(save)
        }
    }

    protected abstract fun renderInternal(canvas: Canvas)

    override fun invalidate() {
        invalidateInternal()
    }

    private fun invalidateInternal() {
        canvasContext?.invalidate()
    }

    fun saveState() {
        canvasContext?.saveState()
    }

    /**
     * Maps the canvas point into local space through the inverse of translation and rotation, then
     * tests it against the viewBox. Flips are not taken into account.
     */
    fun isOnLocation(x: Float, y: Float): Boolean {
        val xy = mapPoints(x, y)
        val viewBox = position.viewBox
        return viewBox.contains(xy[0], xy[1])
    }

    /**
     * Toggles the flag, so two calls restore the original state. The matrices are rebuilt before
     * invalidating so the next draw shows the mirror.
     */
    fun clipHorizontal() {
        position.flipHorizontal = !position.flipHorizontal
        updateMatrix()
        invalidate()
    }

    fun clipVertical() {
        position.flipVertical = !position.flipVertical
        updateMatrix()
        invalidate()
    }

    /**
     * Works on a copy, so the caller's values stay untouched. Points are flat x,y pairs taken from
     * canvas space into local space.
     */
    internal fun mapPoints(vararg points: Float): FloatArray {
        val copy = points.copyOf()
        coordinateMatrix.mapPoints(copy)
        return copy
    }

    /**
     * The reverse of mapPoints: takes local coordinates back to canvas coordinates.
     */
    internal fun revertMapPoints(vararg points: Float): FloatArray {
        val copy = points.copyOf()
        editorViewMatrix.mapPoints(copy)
        return copy
    }

    internal fun mapPointsNoRotate(vararg points: Float): FloatArray {
        val copy = points.copyOf()
        coordinateMatrixNoRotate.mapPoints(copy)
        return copy
    }

    fun createRenderLock() {
        renderLock = ReentrantLock()
    }

    fun releaseRenderLock() {
        renderLock = null
    }

    /**
     * Lets editing code hold the same lock that render takes, so an edit and a draw do not
     * interleave. Both calls do nothing while no lock exists.
     */
    fun lockEditRender() {
        renderLock?.lock()
    }

    fun unlockEditRender() {
        renderLock?.unlock()
    }

    open fun reloadResource() {

    }

    /**
     * Writes into rect the canvas-space bounds of the viewBox after translation and rotation. For
     * a rotated element this is the axis-aligned box enclosing the rotated box.
     */
    fun getCanvasViewBox(rect: RectF) {
        rect.set(position.viewBox)
        editorViewMatrix.mapRect(rect)
    }

    fun hide() {
        visible = false
        invalidate()
    }

    fun show() {
        visible = true
        invalidate()
    }

    open fun release() {
        scope.coroutineContext.cancelChildren()
    }

    /**
     * Returns 0 when no canvas context is attached.
     */
    fun getRealPx(dp: Float) : Float {
        canvasContext?.let {
            return it.getRealPx(dp)
        }
        return 0f
    }

    fun onUpdateViewBoxByUser() {
        onRenderDataChanged?.onPropertyUpdateManual()
    }
}
