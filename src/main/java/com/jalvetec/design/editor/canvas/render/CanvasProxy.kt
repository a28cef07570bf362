/*
 * Adapts CanvasRender to the ICanvasProxy interface: each call reads canvas.currentFocus or
 * canvas.getEditBoxRender() to find what is being edited, then changes that render, the render
 * manager or the canvas. Focus is resolved in two ways: a CanvasFocus yields the background and a
 * RenderFocus yields its render, and many methods then step into a GroupRender's focusChild. The
 * WithoutSave methods call no saveState themselves, while several other mutators call saveState
 * after changing. Text edits made inside a group end by rebuilding the group's view box and matrix
 * and the GroupEditBoxRender matrix. Video export runs on the codec executor, and only the latest
 * export's Future is kept in currentExportVideoFuture.
 */
package com.jalvetec.design.editor.canvas.render

import android.graphics.RectF

import com.jalvetec.design.editor.canvas.ICanvasProxy
import com.jalvetec.design.editor.canvas.render.data.BgRenderData
import com.jalvetec.design.editor.canvas.render.data.ChartStyle
import com.jalvetec.design.editor.canvas.render.data.LayerStatus
import com.jalvetec.design.editor.canvas.render.data.Position
import com.jalvetec.design.editor.canvas.render.data.TextStyle
import com.jalvetec.design.editor.canvas.render.data.resource.MaterialResource
import com.jalvetec.design.editor.canvas.render.editor.CanvasFocus
import com.jalvetec.design.editor.canvas.render.editor.ChartEditorBoxRender
import com.jalvetec.design.editor.canvas.render.editor.EditorBoxRender
import com.jalvetec.design.editor.canvas.render.editor.GifEditorBoxRender
import com.jalvetec.design.editor.canvas.render.editor.GroupEditBoxRender
import com.jalvetec.design.editor.canvas.render.editor.IAdvanceEditorBoxRender
import com.jalvetec.design.editor.canvas.render.editor.IEditorBoxRender
import com.jalvetec.design.editor.canvas.render.editor.IFocus
import com.jalvetec.design.editor.canvas.render.editor.IconEditorBoxRender
import com.jalvetec.design.editor.canvas.render.editor.ImageEditorBoxRender
import com.jalvetec.design.editor.canvas.render.editor.LineEditorBoxRender
import com.jalvetec.design.editor.canvas.render.editor.LottieEditorBoxRender
import com.jalvetec.design.editor.canvas.render.editor.NullFocus
import com.jalvetec.design.editor.canvas.render.editor.RenderFocus
import com.jalvetec.design.editor.canvas.render.editor.ShapeEditorBoxRender
import com.jalvetec.design.editor.canvas.render.editor.VideoEditorBoxRender
import com.jalvetec.design.editor.canvas.render.element.ChartRender
import com.jalvetec.design.editor.canvas.render.element.GroupRender
import com.jalvetec.design.editor.canvas.render.element.ImageRender
import com.jalvetec.design.editor.canvas.render.element.LottieRender
import com.jalvetec.design.editor.canvas.render.element.TextRender
import com.jalvetec.design.editor.canvas.render.element.WebRV2Render
import com.jalvetec.design.editor.canvas.render.element.factory.RenderFactory
import com.jalvetec.design.editor.canvas.render.helper.CanvasRenderExportVideoHelper
import com.jalvetec.design.editor.canvas.render.manager.ExecutorServiceManager
import com.jalvetec.design.editor.canvas.render.manager.RendersManager
import com.jalvetec.design.editor.common.bean.DivisionBean
import com.jalvetec.design.editor.common.bean.ImageFilterBean
import com.jalvetec.design.editor.common.bean.TextEffectBean
import com.jalvetec.design.editor.ui.dialog.ShapeSettingsDialogFragment
import com.jalvetec.design.editor.ui.uibean.UiColor
import com.jalvetec.laihuacommon.base.AppContext
import com.jalvetec.laihuacommon.cache.FileType

import java.io.File
import java.util.concurrent.Future

class CanvasProxy(internal val canvas: CanvasRender) : ICanvasProxy {

    /**
     * Compares the exact runtime class of the focused render or background with type, so a
     * subclass does not match. A GroupRender focus matches only GroupRender, even when its focused
     * child has the type. With any other focus the null class never equals type, so the result is
     * false.
     */
    override fun isFocusedRender(type: Class<*>): Boolean {
        return when (val focus = canvas.currentFocus) {
            is RenderFocus -> focus.render
            is CanvasFocus -> focus.background
            else -> null
        }?.javaClass == type
    }

    /**
     * Read-only mirrors of the canvas guide flags; setCanvasHorizontalGuileVisible and
     * setCanvasVerticalGuileVisible write the same canvas fields.
     */
    val showHorizontalGuile: Boolean
        get() {
            return canvas.showHorizontalGuile
        }

    val showVerticalGuile: Boolean
        get() {
            return canvas.showVerticalGuile
        }

    /**
     * Resolves focus the same way as isFocusedRender, but from the focus passed in rather than
     * canvas.currentFocus. It calls getRender only when a render was found, otherwise it returns
     * null; cropImage passes CanvasProxyCropEditorFactory as getRender.
     */
    private fun <T> isFocusedAnyRender(focus: IFocus, getRender: (Render) -> T): T? {
        return when (val render: Render? = when (focus) {
            is RenderFocus -> focus.render
            is CanvasFocus -> focus.background
            else -> null
        }) {
            null -> null
            else -> getRender(render)
        }
    }

    override fun getFocus(): IFocus {
        return canvas.currentFocus
    }

    /**
     * Returns the top-level focused render; for a group focus this is the GroupRender itself, and
     * that is what the flip methods act on.
     */
    override fun getFocusedRender(): ElementRender<*>? {
        return when (val focus = canvas.currentFocus) {
            is CanvasFocus -> focus.background
            else -> (focus as? RenderFocus)?.render
        }
    }

    /**
     * Unlike getFocusedRender, steps into a GroupRender and returns its focusChild, which may be
     * null when no child inside the group is focused.
     */
    override fun getOperateRender(): ElementRender<*>? {
        return when (val focus = canvas.currentFocus) {
            is CanvasFocus -> focus.background
            else -> {
                val focusRender = (focus as? RenderFocus)?.render
                if (focusRender is GroupRender) {
                    focusRender.focusChild
                } else {
                    focusRender
                }
            }
        }
    }

    override fun changeCanvasBgData(background: BgRenderData, fromResource: Boolean) {
        canvas.setBackground(background, fromResource)
    }

    /**
     * Besides replacing the background resource, moves focus to the canvas when it is elsewhere,
     * so the background becomes the focused render; the null-safe call skips this when
     * canvasSurface is absent.
     */
    override fun changeCanvasBackgroundWithoutSave(background: MaterialResource<UiColor>) {
        canvas.setBackgroundRes(background)
        if (canvas.currentFocus !is CanvasFocus) canvas.canvasSurface?.focusCanvas()
    }

    /**
     * Same resource swap as changeCanvasBackgroundWithoutSave, but focus is left where it is.
     */
    override fun changeBusinessCardCanvasBackground(res: MaterialResource<UiColor>) {
        canvas.setBackgroundRes(res)
    }

    override fun setCanvasHorizontalGuileVisible(isVisible: Boolean) {
        canvas.showHorizontalGuile = isVisible
    }

    override fun setCanvasVerticalGuileVisible(isVisible: Boolean) {
        canvas.showVerticalGuile = isVisible
    }

    /**
     * Reads the alpha of the top-level focused render, so for a group focus it is the group's own
     * alpha; with no render focused it reports 1f.
     */
    override fun getRenderAlpha(): Float {
        return when (val focus = canvas.currentFocus) {
            is RenderFocus -> focus.render
            is CanvasFocus -> focus.background
            else -> null
        }?.alpha ?: 1f
    }

    override fun changeRenderAlphaWithoutSave(alpha: Float) {
        val render: Render? = when (val focus = canvas.currentFocus) {
            is RenderFocus -> focus.render
            is CanvasFocus -> focus.background
            else -> null
        }
        // A group focus sends the new alpha to its focusChild. If the group has no focused child,
        // or the render is not an ElementRender, nothing changes.
        val elementRender: ElementRender<*>? = if (render is GroupRender) {
            render.focusChild
        } else {
            render as? ElementRender<*>
        }
        elementRender?.alpha = alpha
    }

    override fun flipRenderHorizontal() {
        getFocusedRender()?.clipHorizontal()
    }

    override fun flipRenderVertical() {
        getFocusedRender()?.clipVertical()
    }

    /**
     * Acts only while the edit box is an ImageEditorBoxRender; other editor types ignore the url,
     * and no state is saved.
     */
    override fun changeImageUrlWithoutSave(url: String) {
        val editBoxRender = canvas.getEditBoxRender()
        if (editBoxRender != null && editBoxRender is ImageEditorBoxRender) {
            editBoxRender.imageRender.originUrl = url
        }
    }

    /**
     * Sets the mask url and name on the render and records maskSid in the image property, then
     * calls saveState so the mask change is stored.
     */
    override fun changeImageMask(maskSid: String, url: String, maskName: String) {
        val editBoxRender = canvas.getEditBoxRender()
        if (editBoxRender != null && editBoxRender is ImageEditorBoxRender) {
            editBoxRender.imageRender.maskImageUrl = url
            editBoxRender.imageRender.maskName = maskName
            editBoxRender.imageRender.imageData.property.updateImageMaskSid(maskSid)
            editBoxRender.imageRender.saveState()
        }
    }

    /**
     * An explicit imageRender takes priority; when it is null, the image under the current
     * ImageEditorBoxRender is changed instead. As the assignments show, maskTriple holds (mask
     * sid, mask url, mask name) and cropTriple holds (image, crop, mask) positions, and either may
     * be null to skip that part.
     */
    override fun changeImageMaskAndCrop(
        imageRender: ImageRender?,
        maskTriple: Triple<String, String, String>?,
        cropTriple: Triple<Position, Position, Position>?
    ) {
        if (imageRender != null) {
            if (maskTriple != null) {
                imageRender.maskImageUrl = maskTriple!!.second
                imageRender.maskName = maskTriple!!.third
                imageRender.imageData.property.updateImageMaskSid(maskTriple!!.first)
            }
            if (cropTriple != null) {
                imageRender.imageData.imagePosition.set(cropTriple!!.first)
                imageRender.imageData.cropPosition.set(cropTriple!!.second)
                imageRender.imageData.maskPosition.set(cropTriple!!.third)
                // All three positions are written first and updateMatrix runs after, so the
                // drawing matrix is rebuilt once from the complete new set.
                imageRender.updateMatrix()
            }
        } else {
            val editBoxRender = canvas.getEditBoxRender()
            if (editBoxRender != null && editBoxRender is ImageEditorBoxRender) {
                if (maskTriple != null) {
                    editBoxRender.imageRender.maskImageUrl = maskTriple.second
                    editBoxRender.imageRender.maskName = maskTriple.third
                    editBoxRender.imageRender.imageData.property.updateImageMaskSid(maskTriple.first)
                }
                if (cropTriple != null) {
                    editBoxRender.imageRender.imageData.imagePosition.set(cropTriple.first)
                    editBoxRender.imageRender.imageData.cropPosition.set(cropTriple.second)
                    editBoxRender.imageRender.imageData.maskPosition.set(cropTriple.third)
                    editBoxRender.imageRender.updateMatrix()
                }
            }
        }
    }

    /**
     * Needs both arguments; a null render or a null cropTriple is ignored. Unlike
     * changeImageMaskAndCrop, it also invalidates the render after updating its matrix so it
     * redraws.
     */
    override fun changeRoleCropPosition(imageRender: WebRV2Render?, cropTriple: Triple<Position, Position, Position>?) {
        if (imageRender != null && cropTriple != null) {
            imageRender.imageData.imagePosition.set(cropTriple.first)
            imageRender.imageData.cropPosition.set(cropTriple.second)
            imageRender.imageData.maskPosition.set(cropTriple.third)
            imageRender.updateMatrix()
            imageRender.invalidate()
        }
    }

    /**
     * Same flow as the ImageRender overload, applied to a WebRV2Render; when the render is null,
     * the fallback still targets the ImageRender of an ImageEditorBoxRender.
     */
    override fun changeImageMaskAndCrop(
        imageRender: WebRV2Render?,
        maskTriple: Triple<String, String, String>?,
        cropTriple: Triple<Position, Position, Position>?
    ) {
        if (imageRender != null) {
            if (maskTriple != null) {
                imageRender.maskImageUrl = maskTriple.second
                imageRender.maskName = maskTriple.third
                imageRender.imageData.property.updateImageMaskSid(maskTriple.first)
            }
            if (cropTriple != null) {
                imageRender.imageData.imagePosition.set(cropTriple.first)
                imageRender.imageData.cropPosition.set(cropTriple.second)
                imageRender.imageData.maskPosition.set(cropTriple.third)
                imageRender.updateMatrix()
            }
        } else {
            val editBoxRender = canvas.getEditBoxRender()
            if (editBoxRender != null && editBoxRender is ImageEditorBoxRender) {
                if (maskTriple != null) {
                    editBoxRender.imageRender.maskImageUrl = maskTriple.second
                    editBoxRender.imageRender.maskName = maskTriple.third
                    editBoxRender.imageRender.imageData.property.updateImageMaskSid(maskTriple.first)
                }
                if (cropTriple != null) {
                    editBoxRender.imageRender.imageData.imagePosition.set(cropTriple.first)
                    editBoxRender.imageRender.imageData.cropPosition.set(cropTriple.second)
                    editBoxRender.imageRender.imageData.maskPosition.set(cropTriple.third)
                    editBoxRender.imageRender.updateMatrix()
                }
            }
        }
    }

    /**
     * Focus is cleared before crop edit mode is entered with the editor built from the focused
     * render. When the factory yields null, the canvas keeps its focus and mode.
     */
    override fun cropImage(focus: IFocus) {
        val editRender = isFocusedAnyRender(focus, CanvasProxyCropEditorFactory)
        if (editRender != null) {
            canvas.cancelFocus()
            canvas.enterCropEditMode(editRender)
        }
    }

    /**
     * Returns the focus that exitAdvanceEditMode produces. With success true, the edits are
     * applied to the render and saved before the mode is left; with false, the mode is left
     * without applying them. If the edit box is not an IAdvanceEditorBoxRender, nothing changes
     * and NullFocus.NULL is returned.
     */
    override fun cropImageEnd(success: Boolean): IFocus {
        val editBoxRender = canvas.getEditBoxRender()
        return if (editBoxRender != null && editBoxRender is IAdvanceEditorBoxRender) {
            if (success) {
                editBoxRender.applyChangeToRender()
                editBoxRender.editRender?.saveState()
            }
            canvas.exitAdvanceEditMode()
        } else {
            NullFocus.NULL
        }
    }

    /**
     * Applies only when the top-level focus is an ImageRender; an image inside a group focus is
     * not reached here.
     */
    override fun changeImageFilter(imageFilterBean: ImageFilterBean) {
        val imageRender = when (val render = getFocusedRender()) {
            is ImageRender -> render
            else -> null
        }
        imageRender?.changeFilter(imageFilterBean)
    }

    /**
     * A null imageRender is ignored; nothing is saved either way.
     */
    override fun changeRenderImageFilter(imageRender: ImageRender?, imageFilterBean: ImageFilterBean) {
        if (imageRender != null) {
            imageRender.changeFilter(imageFilterBean)
        }
    }

    /**
     * Generic form of the resolve-then-refresh steps used by the text methods. A group's
     * focusChild is chosen first and then cast to T, so a child of another type leaves change
     * uncalled, but the group refresh below still runs.
     */
    private inline fun <reified T> changeRender(change: (T) -> Unit) {
        if (canvas.currentFocus is RenderFocus) {
            val currentRender = (canvas.currentFocus as RenderFocus).render
            val actRender = when (currentRender) {
                is GroupRender -> currentRender.focusChild
                is T -> currentRender
                else -> null
            }
            (actRender as? T)?.let(change)
            // When the change landed on a group child, the container is invalidated as well so
            // that it redraws.
            if (currentRender != null && currentRender != actRender) {
                currentRender.invalidate()
            }
            // Recomputes the group's view box from its children, rebuilds its matrix and notifies
            // it of the update. It then updates the group edit box matrix so the selection frame
            // follows a resized child.
            if (currentRender is GroupRender) {
                currentRender.initGroupViewBox()
                currentRender.updateMatrix()
                currentRender.onUpdateViewBoxByUser()
                (canvas.getEditBoxRender() as? GroupEditBoxRender)?.updateMatrix()
            }
        }
    }

    /**
     * Resolves the text render as changeRender does: a TextRender focus is used directly, and a
     * group contributes its focusChild only when that child is a TextRender. Any other focus
     * leaves the text untouched, and nothing is saved.
     */
    override fun changeTextWithoutSave(text: String) {
        val currentRender = when (val c = canvas.currentFocus) {
            is RenderFocus -> c.render
            else -> null
        }
        val actRender: TextRender? = when (currentRender) {
            is GroupRender -> currentRender.focusChild as? TextRender
            is TextRender -> currentRender
            else -> null
        }
        actRender?.setText(text)
        if (currentRender != null && currentRender != actRender) {
            currentRender.invalidate()
        }
        if (currentRender is GroupRender) {
            currentRender.initGroupViewBox()
            currentRender.updateMatrix()
            currentRender.onUpdateViewBoxByUser()
            (canvas.getEditBoxRender() as? GroupEditBoxRender)?.updateMatrix()
        }
    }

    /**
     * Looks the render up by id instead of by focus. A group with that id contributes only its
     * currently focused child, and the text is set without saving or refreshing the group.
     */
    override fun changeTextById(id: String, text: String) {
        val render = canvas.renderManager.findRenderById(id)
        val textRender: TextRender? = when (render) {
            is GroupRender -> render.focusChild as? TextRender
            is TextRender -> render
            else -> null
        }
        textRender?.setText(text)
    }

    /**
     * Uses the same lookup as changeTextById and stores mSubTitles on the text render's
     * mDivisionList; an id with no TextRender behind it changes nothing.
     */
    override fun addListSubTitleById(id: String, mSubTitles: List<DivisionBean>) {
        val render = canvas.renderManager.findRenderById(id)
        val textRender: TextRender? = when (render) {
            is GroupRender -> render.focusChild as? TextRender
            is TextRender -> render
            else -> null
        }
        textRender?.mDivisionList = mSubTitles
    }

    /**
     * The dimension checked follows the text direction: height for vertical alignment, width
     * otherwise. For example, horizontal text with width 20 and textSize 36 gets width 36 before
     * setTextStyle runs, while a width of 50 is kept.
     */
    private fun changeTextStyleAct(render: TextRender, textStyle: TextStyle) {
        //保证文字框尺寸不小于字号
        render.textData.position.run {
            if (textStyle.align.isVerticalText()) {
                if (height < textStyle.textSize) {
                    height = textStyle.textSize
                }
            } else {
                if (width < textStyle.textSize) {
                    width = textStyle.textSize
                }
            }
        }
        render.setTextStyle(textStyle)
    }

    override fun changeTextFromTemplateWithoutSave(textStyle: TextStyle, textEffectBean: TextEffectBean?) {
        val currentRender = when (val c = canvas.currentFocus) {
            is RenderFocus -> c.render
            else -> null
        }
        val actRender: TextRender? = when (currentRender) {
            is GroupRender -> currentRender.focusChild as? TextRender
            is TextRender -> currentRender
            else -> null
        }
        actRender?.apply {
            // textSize is converted with canvas.getScalePx and written back into the caller's
            // TextStyle, so passing the same object again converts it a second time.
            textStyle.textSize = canvas.getScalePx(textStyle.textSize)
            this.setTextEffectBean(textEffectBean)
            changeTextStyleAct(this, textStyle)
        }
        if (currentRender != null && currentRender != actRender) {
            currentRender.invalidate()
        }
        if (currentRender is GroupRender) {
            currentRender.initGroupViewBox()
            currentRender.updateMatrix()
            currentRender.onUpdateViewBoxByUser()
            (canvas.getEditBoxRender() as? GroupEditBoxRender)?.updateMatrix()
        }
    }

    /**
     * Saving variant of changeTextStyleWithoutSave; unlike the template variant, textSize is used
     * as given, without getScalePx.
     */
    override fun changeTextStyle(textStyle: TextStyle) {
        val currentRender = when (val c = canvas.currentFocus) {
            is RenderFocus -> c.render
            else -> null
        }
        val actRender: TextRender? = when (currentRender) {
            is GroupRender -> currentRender.focusChild as? TextRender
            is TextRender -> currentRender
            else -> null
        }
        actRender?.apply {
            changeTextStyleAct(this, textStyle)
            saveState()
        }
        if (currentRender != null && currentRender != actRender) {
            currentRender.invalidate()
        }
        if (currentRender is GroupRender) {
            currentRender.initGroupViewBox()
            currentRender.updateMatrix()
            currentRender.onUpdateViewBoxByUser()
            (canvas.getEditBoxRender() as? GroupEditBoxRender)?.updateMatrix()
        }
    }

    override fun changeTextStyleWithoutSave(textStyle: TextStyle) {
        val currentRender = when (val c = canvas.currentFocus) {
            is RenderFocus -> c.render
            else -> null
        }
        val actRender: TextRender? = when (currentRender) {
            is GroupRender -> currentRender.focusChild as? TextRender
            is TextRender -> currentRender
            else -> null
        }
        actRender?.let {
            changeTextStyleAct(it, textStyle)
        }
        if (currentRender != null && currentRender != actRender) {
            currentRender.invalidate()
        }
        if (currentRender is GroupRender) {
            currentRender.initGroupViewBox()
            currentRender.updateMatrix()
            currentRender.onUpdateViewBoxByUser()
            (canvas.getEditBoxRender() as? GroupEditBoxRender)?.updateMatrix()
        }
    }

    override fun changeTextColorWithoutSave(uiColor: UiColor) {
        val currentRender = when (val c = canvas.currentFocus) {
            is RenderFocus -> c.render
            else -> null
        }
        val actRender: TextRender? = when (currentRender) {
            is GroupRender -> currentRender.focusChild as? TextRender
            is TextRender -> currentRender
            else -> null
        }
        actRender?.apply {
            // A missing TextEffectBean is created first, because applyUiColor2Text writes the
            // colour into the bean; the text is then redrawn.
            if (getTextEffectBean() == null) {
                setTextEffectBean(TextEffectBean())
            }
            TextEffectBean.applyUiColor2Text(uiColor, getTextEffectBean()!!)
            invalidate()
        }
        if (currentRender != null && currentRender != actRender) {
            currentRender.invalidate()
        }
        if (currentRender is GroupRender) {
            currentRender.initGroupViewBox()
            currentRender.updateMatrix()
            currentRender.onUpdateViewBoxByUser()
            (canvas.getEditBoxRender() as? GroupEditBoxRender)?.updateMatrix()
        }
    }

    /**
     * Replaces the text effect, null included, and saves; changeTextEffectWithoutSave does the
     * same without calling saveState.
     */
    override fun changeTextEffect(effect: TextEffectBean?) {
        val currentRender = when (val c = canvas.currentFocus) {
            is RenderFocus -> c.render
            else -> null
        }
        val actRender: TextRender? = when (currentRender) {
            is GroupRender -> currentRender.focusChild as? TextRender
            is TextRender -> currentRender
            else -> null
        }
        actRender?.apply {
            setTextEffectBean(effect)
            saveState()
        }
        if (currentRender != null && currentRender != actRender) {
            currentRender.invalidate()
        }
        if (currentRender is GroupRender) {
            currentRender.initGroupViewBox()
            currentRender.updateMatrix()
            currentRender.onUpdateViewBoxByUser()
            (canvas.getEditBoxRender() as? GroupEditBoxRender)?.updateMatrix()
        }
    }

    override fun changeTextEffectWithoutSave(effect: TextEffectBean?) {
        val currentRender = when (val c = canvas.currentFocus) {
            is RenderFocus -> c.render
            else -> null
        }
        val actRender: TextRender? = when (currentRender) {
            is GroupRender -> currentRender.focusChild as? TextRender
            is TextRender -> currentRender
            else -> null
        }
        actRender?.apply {
            setTextEffectBean(effect)
        }
        if (currentRender != null && currentRender != actRender) {
            currentRender.invalidate()
        }
        if (currentRender is GroupRender) {
            currentRender.initGroupViewBox()
            currentRender.updateMatrix()
            currentRender.onUpdateViewBoxByUser()
            (canvas.getEditBoxRender() as? GroupEditBoxRender)?.updateMatrix()
        }
    }

    override fun changeDynamicElementWithoutSave(filePath: String) {
        // A file type code of "3005" sends the path to a GIF editor's render, and every other code
        // sends it to a Lottie editor's render. If the current edit box is of the other type, the
        // path is dropped.
        if (FileType.getFileType(filePath) == "3005") {
            (canvas.getEditBoxRender() as? GifEditorBoxRender)?.gifRender?.gifUrl = filePath
        } else {
            (canvas.getEditBoxRender() as? LottieEditorBoxRender)?.lottieRender?.lottieUrl = filePath
        }
    }

    override fun changeMyMaterialElementWithoutSave(filePath: String) {
        // Each listed file type code is applied only when the edit box matches that element kind;
        // unlisted codes and mismatched editors change nothing.
        when (FileType.getFileType(filePath)) {
            "3000" -> (canvas.getEditBoxRender() as? ImageEditorBoxRender)?.run { imageRender.originUrl = filePath }
            "3005" -> (canvas.getEditBoxRender() as? GifEditorBoxRender)?.run { gifRender.gifUrl = filePath }
            "3007" -> (canvas.getEditBoxRender() as? VideoEditorBoxRender)?.run { videoRender.setVideoUrl(filePath) }
            else -> {
            }
        }
    }

    /**
     * chartDataUrl may be null and is handed to applyChartData unchanged, together with the style.
     */
    override fun changeChartDataWithoutSave(chartDataUrl: String?, chartStyle: ChartStyle) {
        (canvas.getEditBoxRender() as? ChartEditorBoxRender)?.chartRender?.applyChartData(chartDataUrl, chartStyle)
    }

    override fun changeIconElementWithoutSave(svgPath: String) {
        (canvas.getEditBoxRender() as? IconEditorBoxRender)?.iconRender?.setSvgFilePathAndInvalidate(svgPath)
    }

    /**
     * Indicator value and colour go only to the icon render of an IconEditorBoxRender; any other
     * edit box ignores them.
     */
    override fun changeIconIndicator(indicator: Int) {
        (canvas.getEditBoxRender() as? IconEditorBoxRender)?.iconRender?.setIndicator(indicator)
    }

    override fun changeIconIndicatorColorWithoutSave(color: Int?) {
        (canvas.getEditBoxRender() as? IconEditorBoxRender)?.iconRender?.setIndicatorColor(color)
    }

    override fun changeShapeElementWithoutSave(svgUrl: String) {
        (canvas.getEditBoxRender() as? ShapeEditorBoxRender)?.shapeRender?.setSvgFilePathAndInvalidate(svgUrl)
    }

    override fun changeShapeColorWithoutSave(color: Int?) {
        (canvas.getEditBoxRender() as? ShapeEditorBoxRender)?.shapeRender?.setFillColorAndInvalidate(color)
    }

    override fun changeShapeBorderColorWithoutSave(color: Int) {
        (canvas.getEditBoxRender() as? ShapeEditorBoxRender)?.shapeRender?.setBorderColorAndInvalidate(color)
    }

    override fun changeShapeBorderWidthWithoutSave(width: Float) {
        (canvas.getEditBoxRender() as? ShapeEditorBoxRender)?.shapeRender?.setBorderWidthStyleAndInvalidate(width)
    }

    /**
     * Reports 0f when the edit box is not a shape editor.
     */
    override fun getShapeBorderWidth(): Float {
        return (canvas.getEditBoxRender() as? ShapeEditorBoxRender)?.shapeRender?.mBorderWidth ?: 0f
    }

    /**
     * Unlike the other shape setters here, the border style change is saved.
     */
    override fun changeShapeBorderStyle(style: ShapeSettingsDialogFragment.LineStyle) {
        (canvas.getEditBoxRender() as? ShapeEditorBoxRender)?.run {
            shapeRender.setBorderStyleAndInvalidate(style)
            shapeRender.saveState()
        }
    }

    /**
     * Null when no shape editor is active.
     */
    override fun getShapeBorderStyle(): ShapeSettingsDialogFragment.LineStyle? {
        return (canvas.getEditBoxRender() as? ShapeEditorBoxRender)?.shapeRender?.mBorderStyle
    }

    /**
     * Renders are added one at a time, in the list order left by
     * RendersManager.sortRenderByZIndex, without recording a state.
     */
    override fun addRenderListAndSortWithoutSave(renderList: ArrayList<ElementRender<*>>) {
        //按照zIndex 排序
        RendersManager.sortRenderByZIndex(renderList)
        renderList.forEach {
            canvas.addRender(it)
        }
    }

    override fun addRenderWithoutSave(render: ElementRender<*>, index: Int) {
        canvas.addRender(render, index)
    }

    override fun deleteRenderWithoutSave(render: ElementRender<*>) {
        canvas.removeRender(render)
    }

    /**
     * Deletes the selection, clears the surface focus and then records the new state, so the saved
     * state already lacks the render.
     */
    override fun deleteRender() {
        canvas.deleteSelectedRender()
        canvas.canvasSurface?.focusNull()
        canvas.saveState()
    }

    /**
     * The copy is offset by canvas.getRealPx(10f), added through addRenderWithoutSave with its
     * default index and then focused; a render that RenderFactory cannot copy is skipped.
     */
    override fun copyFocusedRenderWithoutSave() {
        getFocusedRender()?.let { render ->
            val copyRender = RenderFactory.copyRender(render, canvas.getRealPx(10f))
            copyRender?.let {
                addRenderWithoutSave(it)
                canvas.canvasSurface?.focusRender(copyRender)
            }
        }
    }

    override fun copyAllRenderList(): ArrayList<ElementRender<*>> {
        // Copies every render with zero offset; renders whose copy comes back null are dropped, so
        // the result can be shorter than canvas.renders.
        return canvas.renders.mapNotNull {
            RenderFactory.copyRender(it, 0f)
        }.toCollection(ArrayList())
    }

    /**
     * Returns the render manager's state stack data as an Int paired with the list of CanvasState
     * entries; addStateStackList accepts the same shape back.
     */
    override fun copyStateStackList(): Pair<Int, List<RendersManager.CanvasState>> {
        return canvas.renderManager.getStateStackData()
    }

    override fun addStateStackList(stackList: Pair<Int, List<RendersManager.CanvasState>>) {
        canvas.renderManager.addStateStackList(stackList)
    }

    override fun clearStateStack() {
        canvas.renderManager.clearStateStack()
    }

    override fun showMore(canvasX: Float, canvasY: Float) {
        // The point is converted by canvas.revertCanvasPoints first, and the listener gets the
        // converted x and y from index 0 and 1 rather than canvasX and canvasY.
        val p = canvas.revertCanvasPoints(canvasX, canvasY)
        canvas.onCanvasActionListener?.onShowMoreMenu(p[0], p[1])
    }

    override fun deleteAllRenderWithoutSave(redraw: Boolean) {
        canvas.removeAllRender(redraw)
    }

    /**
     * Each z-order method needs an EditorBoxRender. It reorders the edited render in the manager,
     * redraws the canvas and then saves, and does nothing when another kind of edit box, or none,
     * is active.
     */
    override fun increaseZIndex() {
        val editBoxRender = canvas.getEditBoxRender()
        if (editBoxRender != null && editBoxRender is EditorBoxRender) {
            canvas.renderManager.increaseZIndex(editBoxRender.editRender)
            canvas.invalidate()
            canvas.saveState()
        }
    }

    override fun decreaseZIndex() {
        val editBoxRender = canvas.getEditBoxRender()
        if (editBoxRender != null && editBoxRender is EditorBoxRender) {
            canvas.renderManager.decreaseZIndex(editBoxRender.editRender)
            canvas.invalidate()
            canvas.saveState()
        }
    }

    override fun zIndexToBack() {
        val editBoxRender = canvas.getEditBoxRender()
        if (editBoxRender != null && editBoxRender is EditorBoxRender) {
            canvas.renderManager.zIndexToBack(editBoxRender.editRender)
            canvas.invalidate()
            canvas.saveState()
        }
    }

    override fun zIndexToFront() {
        val editBoxRender = canvas.getEditBoxRender()
        if (editBoxRender != null && editBoxRender is EditorBoxRender) {
            canvas.renderManager.zIndexToFront(editBoxRender.editRender)
            canvas.invalidate()
            canvas.saveState()
        }
    }

    /**
     * Sets an explicit z-index with no redraw or save, leaving both to the caller.
     */
    override fun setRenderTozIndex(elementRender: ElementRender<*>, zIndex: Int) {
        canvas.renderManager.setRenderTozIndex(elementRender, zIndex)
    }

    override fun setRenderTozIndex(elementRender: WebRV2Render, zIndex: Int) {
        canvas.renderManager.setRenderTozIndex(elementRender, zIndex)
    }

    /**
     * Null when nothing is being edited through an EditorBoxRender.
     */
    override fun getLayerStatus(): LayerStatus? {
        val editBoxRender = canvas.getEditBoxRender()
        return if (editBoxRender != null && editBoxRender is EditorBoxRender) {
            canvas.renderManager.getLayerStatus(editBoxRender.editRender)
        } else {
            null
        }
    }

    /**
     * Point style, line style and whole-line changes are saved, while the colour and width setters
     * leave saving to the caller.
     */
    override fun changeLinePointStyle(style: Int, isStart: Boolean) {
        val editBoxRender = canvas.getEditBoxRender()
        if (editBoxRender != null && editBoxRender is LineEditorBoxRender) {
            editBoxRender.lineRender.changePointStyle(style, isStart)
            editBoxRender.lineRender.saveState()
        }
    }

    override fun changeLineColor(color: String) {
        val editBoxRender = canvas.getEditBoxRender()
        if (editBoxRender != null && editBoxRender is LineEditorBoxRender) {
            editBoxRender.lineRender.changeFillColor(color)
        }
    }

    override fun changeLineStyle(strokeDash: Int) {
        val editBoxRender = canvas.getEditBoxRender()
        if (editBoxRender != null && editBoxRender is LineEditorBoxRender) {
            editBoxRender.lineRender.changeLineStyle(strokeDash)
            editBoxRender.lineRender.saveState()
        }
    }

    override fun changeLineWidth(strokeWidth: Float) {
        val editBoxRender = canvas.getEditBoxRender()
        if (editBoxRender != null && editBoxRender is LineEditorBoxRender) {
            editBoxRender.lineRender.changeStrokeWidth(strokeWidth)
        }
    }

    override fun changeLine(json: String) {
        val editBoxRender = canvas.getEditBoxRender()
        if (editBoxRender != null && editBoxRender is LineEditorBoxRender) {
            // canvas.getScalePx(10f) is passed alongside the json, so the value given to
            // changeLine depends on the canvas scale.
            editBoxRender.lineRender.changeLine(json, canvas.getScalePx(10f))
            editBoxRender.lineRender.saveState()
        }
    }

    override fun enterFocusMode(rect: RectF) {
        canvas.enterFocusEditMode(rect)
    }

    override fun exitFocusMode() {
        canvas.exitFocusEditMode()
    }

    /**
     * Splits the edited group back into separate renders through RendersManager.unCombineRenders;
     * other edit boxes are ignored.
     */
    override fun ungroupRender() {
        val editBoxRender = canvas.getEditBoxRender()
        if (editBoxRender != null && editBoxRender is GroupEditBoxRender) {
            RendersManager.unCombineRenders(canvas.renderManager, editBoxRender.groupRender)
        }
    }

    override fun changeRenderSid(sid: String) {
        val editBoxRender = canvas.getEditBoxRender()
        if (editBoxRender != null && editBoxRender is EditorBoxRender) {
            // Writes the new material sid into the edited render's property without saving or
            // redrawing.
            editBoxRender.editRender.elementData.property.updateMaterialSid(sid)
        }
    }

    override fun clearMaterialWatermark() {
        canvas.renderManager.clearMaterialWatermark()
    }

    override fun couldExportVideoByLocal(): Boolean {
        // Scans only the top-level render list and returns false at the first ChartRender; for
        // example, [ImageRender, ChartRender] gives false and an empty list gives true.
        val renders = canvas.renderManager.renderList
        for (render in renders) {
            when (render) {
                is ChartRender -> {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Future of the latest export task; exportVideo and exportMetaVideo replace it, and
     * cancelExportVideo reads and clears it.
     */
    private var currentExportVideoFuture: Future<Unit>? = null

    override fun exportVideo(
        cacheDir: File,
        bitRate: Int,
        fps: Int,
        onRenderingUpdate: ((Int) -> Unit)?,
        onComplete: (String?) -> Unit
    ) {
        // Any running export is cancelled first, so only one export task is tracked at a time.
        cancelExportVideo()
        currentExportVideoFuture = ExecutorServiceManager.instance.executeCodecTask {
            // use closes the helper when the task ends, including when exportVideo throws;
            // onComplete runs inside the task with the returned path, which may be null.
            CanvasRenderExportVideoHelper(AppContext, canvas).use { helper ->
                val path = helper.exportVideo(cacheDir, bitRate, fps, onRenderingUpdate)
                onComplete(path)
            }
        }
    }

    override fun exportMetaVideo(
        cacheDir: File,
        bitRate: Int,
        fps: Int,
        audioPath: String,
        audioDuration: Long,
        resolution: Int,
        watermark: Boolean,
        onRenderingUpdate: ((Int) -> Unit)?,
        onComplete: (String?) -> Unit
    ) {
        cancelExportVideo()
        currentExportVideoFuture = ExecutorServiceManager.instance.executeCodecTask {
            // resolution goes to the helper's constructor, while the watermark flag, audio path
            // and duration are set on the helper before its exportVideo call.
            CanvasRenderExportVideoHelper(AppContext, canvas, resolution).use { helper ->
                helper.drawMetaWatermark = watermark
                helper.metaAudioPath = audioPath
                helper.metaVideoDuration = audioDuration
                val path = helper.exportVideo(cacheDir, bitRate, fps, onRenderingUpdate)
                onComplete(path)
            }
        }
    }

    override fun changeRolePose(pose: Int, roleRender: () -> ElementRender<*>?) {
        // roleRender is called once; only a LottieRender or a WebRV2Render receives the pose, and
        // any other result, null included, is ignored.
        when (val render = roleRender()) {
            is LottieRender -> {
                render.rolePose = pose
            }
            is WebRV2Render -> {
                render.rolePose = pose
            }
            else -> {}
        }
    }

    override fun cancelExportVideo() {
        currentExportVideoFuture?.let {
            // The field is cleared before cancelling, so a later export starts with no stale
            // Future. cancel(true) may interrupt a running task, and tasks that are done or
            // already cancelled are left alone.
            currentExportVideoFuture = null
            if (!it.isDone && !it.isCancelled) {
                it.cancel(true)
            }
        }
    }

    override fun isShowHorizontalGuile(): Boolean {
        return showHorizontalGuile
    }

    override fun isShowVerticalGuile(): Boolean {
        return showVerticalGuile
    }

    @Deprecated("use canvas.currentFocus instead.")
    private inline fun <reified T : IEditorBoxRender> IEditorBoxRender?.checkEditor(doThen: T.() -> Unit) {
        // Runs doThen with the receiver as T only when it is non-null and of type T.
        if (this != null && this is T) {
            doThen(this)
        }
    }
}
