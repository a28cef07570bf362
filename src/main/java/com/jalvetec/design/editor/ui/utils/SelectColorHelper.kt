/*
 * Connects the color-picking UI to the canvas by turning a picked UiColor into the matching
 * DesignCanvasViewModel event for the current selectorType. Applied colors go into a recent-color
 * history for each category, and closing a picker reopens the dialog it came from. The secondary
 * constructor builds both callbacks from the view model. The history helper is created when an
 * instance is constructed and reads storage at that point.
 */
package com.jalvetec.design.editor.ui.utils

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.jalvetec.design.editor.canvas.render.data.resource.MaterialResource
import com.jalvetec.design.editor.ui.dialog.ColorPickerDialogFragment
import com.jalvetec.design.editor.ui.dialog.SelectColorDialogFragment
import com.jalvetec.design.editor.ui.enums.DialogType
import com.jalvetec.design.editor.ui.frag.RecentColorFragment
import com.jalvetec.design.editor.ui.uibean.CanvasDialogOperation
import com.jalvetec.design.editor.ui.uibean.UiColor
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel
import com.jalvetec.laihuapublic.utils.ColorAnalysisUtil

class SelectColorHelper(
    private val uiColorState: UiColorSelectorState,
    private val onColorChangeEventInternal: (UiColor) -> Unit,
    private val showLastDialogInternal: ((Fragment, Bundle?) -> Unit)?
) {

    // selectorType: 1 背景, 2 线条, 3 文字, 4 文字特效, 5 形状边框, 6 形状填充, 7 图标, 8 图表, 9 图表背景
    constructor(type: UiColorSelectorState, canvasVm: DesignCanvasViewModel) : this(
        type,
        onColorChangeEventInternal = { newColor ->
            //每次颜色变动的时候就调用
            val type = type.selectorType
            if (newColor.isEmpty()) {
                //这里仅限处理选择形状和图标的时候有可能会传出来一个空的颜色，代表去掉原先的颜色
                when (type) {
                    // An empty color clears the color only for shape fill and icon; other types
                    // get no event here.
                    6 -> canvasVm.changeShapeColorEvent.value = null
                    7 -> canvasVm.changeIconIndicatorColorEvent.value = null
                }
            } else {
                //固定颜色
                newColor.pureColor?.toInt()?.let { colorInt ->
                    when (type) {
                        // Each non-null part of the color (plain, gradient, image) is checked in
                        // turn, so a color carrying several parts sets the event once per part.
                        // Types that no branch matches send nothing.
                        1 -> canvasVm.canvasBackgroundChangedEvent.value =
                            MaterialResource("", newColor)
                        2 -> canvasVm.lineColorEvent.value = colorInt
                        3 -> canvasVm.changeTextColorEvent.value = newColor
                        4 -> canvasVm.changeTextEffectColorEvent.value = newColor
                        6 -> canvasVm.changeShapeColorEvent.value = colorInt
                        5 -> canvasVm.shapeChangeBorderColorEvent.value = colorInt
                        7 -> canvasVm.changeIconIndicatorColorEvent.value =
                            colorInt
                        // Charts take a list of RGBA strings, here a single entry built from the
                        // plain color int.
                        8 -> canvasVm.changeChartColorListEvent.value =
                            listOf(ColorAnalysisUtil.int2RgbaString(colorInt))
                    }
                }
                //梯度颜色
                newColor.gradientColor?.let {
                    // Gradients apply only to background, text, text effect and chart; line, shape
                    // and icon ignore them.
                    when (type) {
                        1 -> {
                            canvasVm.canvasBackgroundChangedEvent.value =
                                MaterialResource("", newColor)
                        }
                        3 -> {
                            canvasVm.changeTextColorEvent.value = newColor
                        }
                        4 -> {
                            canvasVm.changeTextEffectColorEvent.value = newColor
                        }
                        8 -> {
                            canvasVm.changeChartColorListEvent.value =
                                listOf(ColorAnalysisUtil.inverseGradientColor(it))
                        }
                    }
                }
                //图片颜色
                newColor.imageUrl?.let {
                    // Image colors apply only to background, text and text effect.
                    when (type) {
                        1 -> {
                            canvasVm.canvasBackgroundChangedEvent.value =
                                MaterialResource("", newColor)
                        }
                        3 -> {
                            canvasVm.changeTextColorEvent.value = newColor
                        }
                        4 -> {
                            canvasVm.changeTextEffectColorEvent.value = newColor
                        }
                    }
                }
            }
        },
        showLastDialogInternal = { from, arguments ->
            val type = type.selectorType
            val dialogType = if (from is RecentColorFragment) {
                // When coming back from the recent-color list, only text and text effect reopen a
                // style dialog; every other type gets DIALOG_NONE.
                when (type) {
                    3 -> DialogType.DIALOG_TEXT_CHANGE_STYLE
                    4 -> DialogType.DIALOG_TEXT_EFFECT
                    else -> DialogType.DIALOG_NONE
                }
            } else if (from is ColorPickerDialogFragment || from is SelectColorDialogFragment) {
                //有可能是选颜色过来的，也可能是选择最近颜色过来的
                when (type) {
                    // Background and chart background (1 and 9) share one return dialog, matching
                    // the history key they share below.
                    1, 9 -> DialogType.DIALOG_BG_RECENT_COLOR
                    2 -> DialogType.DIALOG_LINE_FILL_COLOR
                    3 -> DialogType.DIALOG_TEXT_RECENT_COLOR
                    4 -> DialogType.DIALOG_TEXT_EFFECT_RECENT_COLOR
                    5 -> DialogType.DIALOG_SHAPE_BOX_COLOR
                    6 -> DialogType.DIALOG_SHAPE_FILL_COLOR
                    7 -> DialogType.DIALOG_ICON_INDICATOR_COLOR
                    else -> DialogType.DIALOG_NONE
                }
            } else {
                // Any other source fragment reopens nothing, but the event is still posted with
                // the arguments.
                DialogType.DIALOG_NONE
            }
            canvasVm.operateDialogEvent.value = CanvasDialogOperation(dialogType, arguments)
        }
    )

    fun onColorChangeEvent(uiColor: UiColor) {
        //每次颜色变动的时候就调用
        onColorChangeEventInternal.invoke(uiColor)
    }

    /**
     * Built during construction, after the constructor parameters are set, so the stored history
     * for this selectorType is loaded once per SelectColorHelper.
     */
    private val mRecentColorListHelper = newRecentColorListHelper(uiColorState.selectorType)

    /**
     * Saves to storage straight away but does not change the canvas; only onColorChangeEvent does
     * that.
     */
    fun applyColor(currentColor: UiColor) {
        mRecentColorListHelper.addColor(currentColor)
    }

    /**
     * Does nothing when the primary constructor was given null for the dialog callback.
     */
    fun showLastDialog(fragment: Fragment, arguments: Bundle?) {
        showLastDialogInternal?.invoke(fragment, arguments)
    }

    /**
     * Returns the live list, so later applyColor calls show up in it without fetching it again.
     */
    fun getColorList() = mRecentColorListHelper.colorList

    companion object {
        private const val MAX_HISTORY_COLOR_SIZE = 10
        /**
         * Maps a selectorType to its storage key. For example, 1 and 9 both read and write the
         * background history, while 8 and any unknown type all share the TYPE_NONE key.
         */
        fun newRecentColorListHelper(selectorType: Int): RecentColorListHelper {
            val type = when(selectorType){
                3 -> RecentColorListHelper.TYPE_STORE_TEXT
                4 -> RecentColorListHelper.TYPE_STORE_TEXT_EFFECT
                1, 9 -> RecentColorListHelper.TYPE_STORE_BACKGROUND
                6 -> RecentColorListHelper.TYPE_STORE_SHAPE_FILL
                5 -> RecentColorListHelper.TYPE_STORE_SHAPE_BOX
                2 -> RecentColorListHelper.TYPE_STORE_LINE
                7 -> RecentColorListHelper.TYPE_STORE_ICON
                else -> RecentColorListHelper.TYPE_NONE
            }
            // Every history created here keeps at most 10 colors.
            return RecentColorListHelper(type, MAX_HISTORY_COLOR_SIZE)
        }
    }
}
