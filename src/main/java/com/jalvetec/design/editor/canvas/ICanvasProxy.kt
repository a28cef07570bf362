/*
 * Declares what a canvas editor offers to the rest of the editor: adding, copying and removing
 * element renders, and changing image, text, shape, line, chart and icon properties. It also
 * covers z-order, guide visibility, the state stack, focus and crop modes, and exporting the
 * canvas to video. Only signatures are declared, so all behaviour comes from the implementing
 * class. Several members pair up through matching types, such as copyStateStackList with
 * addStateStackList and cropImage with cropImageEnd.
 */
package com.jalvetec.design.editor.canvas

import android.graphics.RectF
import com.jalvetec.design.editor.canvas.render.ElementRender
import com.jalvetec.design.editor.canvas.render.data.BgRenderData
import com.jalvetec.design.editor.canvas.render.data.ChartStyle
import com.jalvetec.design.editor.canvas.render.data.LayerStatus
import com.jalvetec.design.editor.canvas.render.data.Position
import com.jalvetec.design.editor.canvas.render.data.TextStyle
import com.jalvetec.design.editor.canvas.render.data.resource.MaterialResource
import com.jalvetec.design.editor.canvas.render.editor.IFocus
import com.jalvetec.design.editor.canvas.render.element.ImageRender
import com.jalvetec.design.editor.canvas.render.element.WebRV2Render
import com.jalvetec.design.editor.canvas.render.manager.RendersManager
import com.jalvetec.design.editor.common.bean.DivisionBean
import com.jalvetec.design.editor.common.bean.ImageFilterBean
import com.jalvetec.design.editor.common.bean.TextEffectBean
import com.jalvetec.design.editor.ui.dialog.ShapeSettingsDialogFragment
import com.jalvetec.design.editor.ui.uibean.UiColor
import java.io.File

/**
 * Default argument values declared here apply to every implementation, because a Kotlin override
 * may not declare its own defaults, so changing one changes it for all callers at once.
 */
interface ICanvasProxy {
    /**
     * Callers that omit index pass -1, and the implementation decides which position that selects.
     */
    fun addRenderWithoutSave(render: ElementRender<*>,index: Int = -1)
    fun deleteRenderWithoutSave(render: ElementRender<*>)
    fun copyFocusedRenderWithoutSave()
    fun deleteAllRenderWithoutSave(redraw: Boolean = false)
    fun getLayerStatus(): LayerStatus?
    fun changeRenderSid(sid: String)
    fun addRenderListAndSortWithoutSave(renderList: ArrayList<ElementRender<*>>)
    fun changeImageUrlWithoutSave(url: String)
    fun copyAllRenderList(): ArrayList<ElementRender<*>>
    fun changeDynamicElementWithoutSave(url: String)
    fun changeIconElementWithoutSave(url: String)
    fun changeMyMaterialElementWithoutSave(url: String)
    fun changeChartDataWithoutSave(chartDataUrl: String?, chartStyle: ChartStyle)
    fun changeIconIndicatorColorWithoutSave(color: Int?)
    fun changeLine(json: String)
    fun changeLineColor(color: String)
    fun changeLineWidth(strokeWidth: Float)
    fun changeLineStyle(strokeDash : Int)
    fun changeLinePointStyle(style : Int , isStart: Boolean)

    fun increaseZIndex()
    fun decreaseZIndex()
    fun zIndexToFront()
    fun zIndexToBack()

    fun clearStateStack()

    fun deleteRender()
    fun ungroupRender()

    fun flipRenderVertical()
    fun flipRenderHorizontal()
    fun showMore(canvasX: Float, canvasY: Float)

    fun changeBusinessCardCanvasBackground(res: MaterialResource<UiColor>)
    fun changeCanvasBackgroundWithoutSave(res: MaterialResource<UiColor>)

    fun changeShapeElementWithoutSave(url: String)
    /**
     * Takes the same Pair shape that copyStateStackList returns, an Int with a list of
     * RendersManager.CanvasState, so a copied stack can be handed back here later.
     */
    fun addStateStackList(stackList: Pair<Int, List<RendersManager.CanvasState>>)
    fun copyStateStackList(): Pair<Int, List<RendersManager.CanvasState>>
    fun changeTextWithoutSave(text: String)
    fun changeTextStyleWithoutSave(it: TextStyle)
    /**
     * Overloaded with the WebRV2Render version below, and both first parameters are nullable, so a
     * call passing a bare null literal is ambiguous and will not compile unless the null is cast
     * to one of the two types.
     */
    fun changeImageMaskAndCrop(
        imageRender: ImageRender?,
        maskTriple: Triple<String, String, String>?,
        cropTriple: Triple<Position, Position, Position>?
    )

    fun changeImageMaskAndCrop(
        imageRender: WebRV2Render?,
        maskTriple: Triple<String, String, String>?,
        cropTriple: Triple<Position, Position, Position>?
    )

    fun cropImage(focus: IFocus)
    /**
     * Returns an IFocus, the same type cropImage takes, and the caller reports through success how
     * the crop ended.
     */
    fun cropImageEnd(success: Boolean): IFocus
    fun getFocusedRender(): ElementRender<*>?
    fun changeTextFromTemplateWithoutSave(textStyle: TextStyle, textEffectBean: TextEffectBean?)
    fun changeTextColorWithoutSave(uiColor: UiColor)
    fun changeImageFilter(imageFilterBean: ImageFilterBean)
    fun changeRenderImageFilter(imageRender: ImageRender?, imageFilterBean: ImageFilterBean)

    fun changeTextEffectWithoutSave(effect: TextEffectBean?)
    fun changeTextEffect(effect: TextEffectBean?)
    fun changeShapeColorWithoutSave(color: Int?)
    fun changeShapeBorderWidthWithoutSave(width: Float)
    fun changeShapeBorderColorWithoutSave(color: Int)
    fun changeShapeBorderStyle(style: ShapeSettingsDialogFragment.LineStyle)
    fun getShapeBorderStyle(): ShapeSettingsDialogFragment.LineStyle?
    fun getShapeBorderWidth(): Float
    fun changeRenderAlphaWithoutSave(alpha: Float)
    fun getRenderAlpha(): Float
    /**
     * An argument whose static type is WebRV2Render resolves at compile time to the overload on
     * the next line.
     */
    fun setRenderTozIndex(elementRender: ElementRender<*>, zIndex: Int)
    fun setRenderTozIndex(elementRender: WebRV2Render, zIndex: Int)
    fun isShowHorizontalGuile(): Boolean
    fun setCanvasHorizontalGuileVisible(isVisible: Boolean)

    fun isShowVerticalGuile(): Boolean
    fun setCanvasVerticalGuileVisible(isVisible: Boolean)
    fun changeImageMask(maskSid: String, url: String, maskName: String)
    /**
     * The render is supplied through a lambda rather than a value, so the implementation decides
     * when to obtain it, and the lambda may yield null.
     */
    fun changeRolePose(pose: Int, roleRender: () -> ElementRender<*>?)
    fun changeRoleCropPosition(imageRender: WebRV2Render?, cropTriple: Triple<Position, Position, Position>?)
    fun changeCanvasBgData(background: BgRenderData, fromRes: Boolean)
    fun getOperateRender(): ElementRender<*>?
    fun isFocusedRender(type: Class<*>): Boolean
    fun changeIconIndicator(indicator: Int)
    /**
     * bitRate and fps default to 2000000 and 25. onRenderingUpdate is nullable, so progress
     * reporting can be skipped, and onComplete, being last, can be written as a trailing lambda.
     */
    fun exportVideo(
        cacheDir: File,
        bitRate: Int = 2000000,
        fps: Int = 25,
        onRenderingUpdate: ((Int) -> Unit)?,
        onComplete: (String?) -> Unit
    )

    /**
     * bitRate and fps have defaults but are followed by required parameters, so a caller keeps
     * those defaults only by passing audioPath and the later arguments by name.
     */
    fun exportMetaVideo(
        cacheDir: File, bitRate: Int = 2000000,
        fps: Int = 25,
        audioPath: String,
        audioDuration: Long,
        resolution: Int,
        watermark: Boolean,
        onRenderingUpdate: ((Int) -> Unit)?,
        onComplete: (String?) -> Unit
    )

    fun cancelExportVideo()

    fun enterFocusMode(rect : RectF)
    fun exitFocusMode()
    fun getFocus(): IFocus

    fun clearMaterialWatermark()

    fun couldExportVideoByLocal(): Boolean
    fun addListSubTitleById(id: String, mSubTitles: List<DivisionBean>)
    fun changeTextById(id: String, text: String)
    fun changeTextStyle(textStyle: TextStyle)
}
