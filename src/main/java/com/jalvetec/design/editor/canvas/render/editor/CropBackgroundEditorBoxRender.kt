/*
 * Runs a crop session for a background element. It builds a temporary image render placed in a
 * canvas-sized frame. AdjustBackgroundEditor moves and scales that image, while FixCanvasEditor
 * supplies the canvas box. Results are written back to the background only when
 * applyChangeToRender is called. Move calls go through actionEditor, and each touch or pinch start
 * first constrains the image to FixCanvasEditor's unrotated view box. The target stays hidden
 * between enterEdit and exitEdit, so only the temporary image is drawn for the background.
 */
package com.jalvetec.design.editor.canvas.render.editor

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.util.ArrayMap

import com.jalvetec.design.editor.canvas.render.CanvasRender
import com.jalvetec.design.editor.canvas.render.ElementRender
import com.jalvetec.design.editor.canvas.render.IRender
import com.jalvetec.design.editor.canvas.render.Render
import com.jalvetec.design.editor.canvas.render.data.Approximation
import com.jalvetec.design.editor.canvas.render.data.BgRenderData
import com.jalvetec.design.editor.canvas.render.data.GuileLine
import com.jalvetec.design.editor.canvas.render.data.Position
import com.jalvetec.design.editor.canvas.render.element.BackgroundRender
import com.jalvetec.design.editor.canvas.render.element.ImageRender

internal class CropBackgroundEditorBoxRender(val targetRender: BackgroundRender) : IAdvanceEditorBoxRender, IRender {

    /**
     * The setter forwards the context to both sub-editors before storing it. The "= null"
     * initializer writes the field directly, so forwarding first happens at the assignment at the
     * end of init.
     */
    override var canvasContext: CanvasRender? = null
        set(value) {
            adjustBgEditor.canvasContext = value
            fixCanvasEditor.canvasContext = value
            field = value
        }

    //用于多次修改的临时数据,最后只需应用 imageRender 的位置到 targetRender
    val imageRender: ImageRender
    private val bgData: BgRenderData
    private val adjustBgEditor: AdjustBackgroundEditor
    private val fixCanvasEditor: FixCanvasEditor

    var actionEditor: EditorBoxRender

    init {
        // This class reads only bgData's flip flags, and the same object is handed to
        // FixCanvasEditor.
        bgData = targetRender.background.deepCopy() as BgRenderData
        val tempRender = targetRender.createThumbRender()
        //为了方便计算，编辑时将bg的宽高默认为画布宽高
        targetRender.canvasContext?.canvasSize?.apply {
            // Reached only when canvasContext and canvasSize are both non-null; otherwise the
            // thumb render keeps its own crop and image positions. The container is centered on
            // the canvas, e.g. a 1080x1920 canvas gives transX 540 and transY 960.
            val canvasContain = Position()
            canvasContain.transX = width * 0.5f
            canvasContain.transY = height * 0.5f
            canvasContain.width = width.toFloat()
            canvasContain.height = height.toFloat()
            val isFlipH = bgData.position.flipHorizontal
            val isFlipV = bgData.position.flipVertical
            val cropPosition = tempRender.imageData.cropPosition
            val imagePosition = tempRender.imageData.imagePosition
            // applyChangeToRender makes the same flipPosition call, with the same container and
            // flags, before writing back. imagePosition is then set equal to cropPosition, so the
            // editable image and crop rectangles start out identical.
            Render.flipPosition(cropPosition, canvasContain, isFlipH, isFlipV)
            imagePosition.set(cropPosition)
            tempRender.updateMatrix()
        }
        imageRender = tempRender
        adjustBgEditor = AdjustBackgroundEditor(imageRender)
        actionEditor = adjustBgEditor

        // canvasContext must be assigned after both editors exist, because its setter dereferences
        // them; moving this assignment above their creation would fail.
        fixCanvasEditor = FixCanvasEditor(bgData)
        canvasContext = targetRender.canvasContext
        // Reads back the field just set, so imageRender shares the editors' context.
        imageRender.canvasContext = canvasContext
    }

    override val editRender: ElementRender<*>
        get() = targetRender

    /**
     * Hiding the target leaves imageRender as the only background drawn during the session.
     * exitEdit shows it again but does not apply the edit.
     */
    override fun enterEdit() {
        adjustBgEditor.enterEdit()
        targetRender.hide()
    }

    override fun exitEdit() {
        targetRender.show()
        adjustBgEditor.exitEdit()
    }

    override fun setVisualRect(rect: RectF) {
        adjustBgEditor.setVisualRect(rect)
        fixCanvasEditor.setVisualRect(rect)
    }

    override fun setCanvasViewRect(rect: RectF) {
        adjustBgEditor.setVisualRect(rect)
        fixCanvasEditor.setCanvasViewRect(rect)
    }

    override fun detectMotionAction(x: Float, y: Float) {
        // Every assignment to actionEditor in this class picks adjustBgEditor, so moveStart, move
        // and moveEnd all reach it.
        actionEditor = adjustBgEditor
        //每次事件开始都需要设置约束
        adjustBgEditor.constrainContainRect(fixCanvasEditor.getViewBoxWithoutRotate())
        adjustBgEditor.detectMotionAction(x, y)
    }

    override fun gestureStart() {
        // Pinch gestures get the same FixCanvasEditor box constraint as touches, applied before
        // the gesture starts.
        adjustBgEditor.constrainContainRect(fixCanvasEditor.getViewBoxWithoutRotate())
        adjustBgEditor.gestureStart()
    }

    override fun moveStart(x: Float, y: Float) {
        actionEditor.moveStart(x, y)
    }

    override fun move(fromX: Float, fromY: Float, toX: Float, toY: Float) {
        actionEditor.move(fromX, fromY, toX, toY)
        // Only move invalidates the canvas here; moveStart and moveEnd do not.
        canvasContext?.invalidate()
    }

    override fun moveEnd() {
        actionEditor.moveEnd()
    }

    override fun gestureScaleRender(scaleFactor: Float) {
        adjustBgEditor.gestureScaleRender(scaleFactor)
    }

    override fun render(canvas: Canvas) {
        // The white fill covers whatever lies beneath. Then come the image and the adjust overlay,
        // with FixCanvasEditor drawn last so its frame sits on top.
        canvas.drawColor(Color.WHITE)
        imageRender.render(canvas)
        adjustBgEditor.render(canvas)
        fixCanvasEditor.render(canvas)
    }

    /**
     * Passes imageRender's imagePosition through flipPosition with the container and flags used in
     * init, then copies it into the background position and rebuilds the matrix. Nothing is
     * written if the canvas size is unavailable.
     */
    override fun applyChangeToRender() {
        val isFlipH = bgData.position.flipHorizontal
        val isFlipV = bgData.position.flipVertical
        targetRender.canvasContext?.canvasSize?.apply {
            val canvasContain = Position()
            canvasContain.transX = width * 0.5f
            canvasContain.transY = height * 0.5f
            canvasContain.width = width.toFloat()
            canvasContain.height = height.toFloat()
            Render.flipPosition(imageRender.imageData.imagePosition, canvasContain, isFlipH, isFlipV)
            targetRender.background.position.set(imageRender.imageData.imagePosition)
            targetRender.updateMatrix()
        }
    }

    override fun setSelectorVisible(isVisible: Boolean) {
    }

    override fun showGuile(showGuile: Boolean) {
    }

    override fun setGuileLines(verticalGuileList: ArrayMap<Approximation, GuileLine>, horizontalGuileList: ArrayMap<Approximation, GuileLine>) {
    }

    override fun drawGuileLines(canvas: Canvas, drawCanvasGuileLine: (Canvas, Float, Float, Float, Float) -> Unit, drawRenderGuileLine: (Canvas, Float, Float, Float, Float) -> Unit) {
    }

    override fun invalidate() {
    }

    override fun renderAtTime(canvas: Canvas, timeMs: Long) {
    }
}
