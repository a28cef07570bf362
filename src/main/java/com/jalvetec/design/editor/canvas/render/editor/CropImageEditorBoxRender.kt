/*
 * Runs a crop session for an image element using two editors over temporary data.
 * AdjustImageEditor moves a full-image ImageRender built by newImageData, and
 * AdjustCropAndMaskEditor edits the crop and mask frame taken from a deepCopy of the image data. A
 * touch is offered to the crop/mask editor first. Whichever editor claims it becomes actionEditor
 * and receives the move calls, constrained by the other editor's unrotated box.
 * applyChangeToRender re-expresses image and mask positions against the edited crop and writes
 * image, crop and mask positions into the target.
 */
package com.jalvetec.design.editor.canvas.render.editor

import android.graphics.Canvas
import android.graphics.RectF
import android.util.ArrayMap

import com.jalvetec.design.editor.canvas.render.CanvasRender
import com.jalvetec.design.editor.canvas.render.ElementRender
import com.jalvetec.design.editor.canvas.render.IRender
import com.jalvetec.design.editor.canvas.render.Render
import com.jalvetec.design.editor.canvas.render.data.Approximation
import com.jalvetec.design.editor.canvas.render.data.GuileLine
import com.jalvetec.design.editor.canvas.render.data.ImageRenderData
import com.jalvetec.design.editor.canvas.render.element.ImageRender

internal class CropImageEditorBoxRender(val targetRender: ImageRender) : IAdvanceEditorBoxRender, IRender {

    /**
     * Forwards the context to both editors before storing it; the init block assigns it only after
     * both editors are created, since the setter dereferences them.
     */
    override var canvasContext: CanvasRender? = null
        set(value) {
            imageEditorBox.canvasContext = value
            cropMaskEditBox.canvasContext = value
            field = value
        }

    //用于多次修改的临时数据,最后只需应用 imageRender 的位置到 targetRender
    val imageRender: ImageRender
    private val imageEditorBox: AdjustImageEditor
    private val cropMaskEditBox: AdjustCropAndMaskEditor

    var actionEditor: EditorBoxRender

    init {
        //用于编辑图片区域
        val cropPosition = targetRender.imageData.cropPosition
        // fitData's crop starts as the target's full image rectangle. It is passed through
        // flipPosition against the target's current crop with that crop's flip flags, then copied
        // to imagePosition so the temporary image and crop rectangles coincide.
        val fitData = newImageData(targetRender.imageData)
        Render.flipPosition(fitData.cropPosition, cropPosition, cropPosition.flipHorizontal, cropPosition.flipVertical)
        fitData.imagePosition.set(fitData.cropPosition)
        imageRender = ImageRender(fitData)
        // imageRender is newly built from fitData, so its resources are initialised here before
        // the editor uses it.
        imageRender.initResource()
        imageEditorBox = AdjustImageEditor(imageRender)
        actionEditor = imageEditorBox

        //用于编辑裁剪和遮罩区域
        val tempData = targetRender.imageData.deepCopy() as ImageRenderData
        // The mask goes through flipPosition against the same original crop as the image, so both
        // temporary positions share one frame; applyChangeToRender converts them back against the
        // edited crop.
        Render.flipPosition(tempData.maskPosition, cropPosition, cropPosition.flipHorizontal, cropPosition.flipVertical)
        cropMaskEditBox = AdjustCropAndMaskEditor(tempData)
        canvasContext = targetRender.canvasContext
    }

    override val editRender: ElementRender<*>
        get() = targetRender

    override fun enterEdit() {
        imageEditorBox.enterEdit()
        targetRender.hide()
    }

    override fun exitEdit() {
        targetRender.show()
        imageEditorBox.exitEdit()
    }

    override fun setVisualRect(rect: RectF) {
        imageEditorBox.setVisualRect(rect)
        cropMaskEditBox.setVisualRect(rect)
    }

    override fun setCanvasViewRect(rect: RectF) {
        imageEditorBox.setCanvasViewRect(rect)
        cropMaskEditBox.setCanvasViewRect(rect)
    }

    /**
     * The crop/mask editor must detect first because its result picks the branch. For example, a
     * touch it claims makes it actionEditor and calls constrainInRect with the image box.
     * Otherwise the image editor gets constrainContainRect with the crop box before its own
     * detection.
     */
    override fun detectMotionAction(x: Float, y: Float) {
        //优先检查裁剪出的最终区域的action
        cropMaskEditBox.detectMotionAction(x, y)
        if (cropMaskEditBox.hasMotionAction()) {
            actionEditor = cropMaskEditBox
            cropMaskEditBox.constrainInRect(imageEditorBox.getViewBoxWithoutRotate())
        } else {
            actionEditor = imageEditorBox
            //先设置约束，限制底图移动范围
            imageEditorBox.constrainContainRect(cropMaskEditBox.getViewBoxWithoutRotate())
            imageEditorBox.detectMotionAction(x, y)
        }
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

    override fun render(canvas: Canvas) {
        // The image is drawn first, then the image editor overlay, with the crop/mask overlay on
        // top.
        imageRender.render(canvas)
        imageEditorBox.render(canvas)
        cropMaskEditBox.render(canvas)
    }

    override fun applyChangeToRender() {
        // Image and mask positions are passed through flipPosition against the edited crop using
        // that crop's own flip flags, matching the init calls made against the original crop. All
        // three positions are then copied into the target, and its matrix is rebuilt.
        val newPosition = cropMaskEditBox.editPosition
        Render.flipPosition(imageRender.imageData.imagePosition, newPosition, newPosition.flipHorizontal, newPosition.flipVertical)
        Render.flipPosition(cropMaskEditBox.mMaskPosition, newPosition, newPosition.flipHorizontal, newPosition.flipVertical)
        targetRender.imageData.imagePosition.set(imageRender.imageData.imagePosition)
        targetRender.imageData.cropPosition.set(cropMaskEditBox.editPosition)
        targetRender.imageData.maskPosition.set(cropMaskEditBox.mMaskPosition)
        targetRender.updateMatrix()
    }

    override fun setSelectorVisible(isVisible: Boolean) {
    }

    override fun showGuile(showGuile: Boolean) {
    }

    override fun setGuileLines(verticalGuileList: ArrayMap<Approximation, GuileLine>, horizontalGuileList: ArrayMap<Approximation, GuileLine>) {
    }

    override fun drawGuileLines(canvas: Canvas, drawCanvasGuileLine: (Canvas, Float, Float, Float, Float) -> Unit, drawRenderGuileLine: (Canvas, Float, Float, Float, Float) -> Unit) {
    }

    override fun gestureScaleRender(scaleFactor: Float) {
    }

    override fun gestureStart() {
    }

    /**
     * Builds fresh data carrying only the origin and retouch URLs plus positions from privData.
     * The crop takes the old image rectangle with the old crop's rotation and flips; the image
     * takes the old image rectangle with the crop's rotation. After the first line,
     * imageRenderData names the new local object, not the parameter.
     */
    private fun newImageData(imageRenderData: ImageRenderData): ImageRenderData {
        val oldPrivData = imageRenderData.privData
        val imageRenderData = ImageRenderData()
        imageRenderData.privData.originUrl = oldPrivData.originUrl
        imageRenderData.privData.retouchUrl = oldPrivData.retouchUrl
        imageRenderData.privData.cropPosition.set(oldPrivData.imagePosition)
        imageRenderData.privData.cropPosition.rotate = oldPrivData.cropPosition.rotate
        imageRenderData.privData.cropPosition.flipHorizontal = oldPrivData.cropPosition.flipHorizontal
        imageRenderData.privData.cropPosition.flipVertical = oldPrivData.cropPosition.flipVertical
        imageRenderData.privData.imagePosition.set(oldPrivData.imagePosition)
        imageRenderData.privData.imagePosition.rotate = oldPrivData.cropPosition.rotate
        return imageRenderData
    }

    override fun invalidate() {

    }

    override fun renderAtTime(canvas: Canvas, timeMs: Long) {

    }
}
