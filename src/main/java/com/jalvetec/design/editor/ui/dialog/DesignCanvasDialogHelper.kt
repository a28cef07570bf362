/*
 * Tracks one dialog and one operation menu for the canvas screen. The public showDialog builds a
 * fragment for the requested DialogType, mostly from the focused render's current data. The
 * private showDialog then hides any open dialog and shows the new one as a standalone dialog or
 * adds it into the bottom-sheet container, depending on its layer. Dialog lifecycle callbacks
 * record the visible height, save the canvas state for most dialogs, and clear the tracked entries
 * 200 ms after a view is destroyed. Menus follow the canvas focus: showMenu picks a MenuType and
 * extras, then either updates the open menu in place or replaces it.
 */
package com.jalvetec.design.editor.ui.dialog

import android.graphics.Color
import android.os.Bundle
import android.util.Size
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.jalvetec.design.editor.R
import com.jalvetec.design.editor.canvas.render.element.ChartRender
import com.jalvetec.design.editor.canvas.render.element.GifRender
import com.jalvetec.design.editor.canvas.render.element.GroupRender
import com.jalvetec.design.editor.canvas.render.element.IconRender
import com.jalvetec.design.editor.canvas.render.element.ImageRender
import com.jalvetec.design.editor.canvas.render.element.LineRender
import com.jalvetec.design.editor.canvas.render.element.LottieRender
import com.jalvetec.design.editor.canvas.render.element.MyGifRender
import com.jalvetec.design.editor.canvas.render.element.ShapeRender
import com.jalvetec.design.editor.canvas.render.element.TextRender
import com.jalvetec.design.editor.canvas.render.element.VideoRender
import com.jalvetec.design.editor.canvas.render.data.ChartStyleConst
import com.jalvetec.design.editor.canvas.render.editor.CanvasFocus
import com.jalvetec.design.editor.canvas.render.editor.IFocus
import com.jalvetec.design.editor.canvas.render.editor.RenderFocus
import com.jalvetec.design.editor.canvas.render.manager.IDialogManager
import com.jalvetec.design.editor.ui.dialog.MaterialBottomSheetRefDialogFragment.Companion.BUNDLE_KEY_TYPE_ID
import com.jalvetec.design.editor.ui.act.DesignCanvasActivity
import com.jalvetec.design.editor.ui.enums.DialogLayer.DIALOG_LAYER_BOTTOM_SHEET_DIALOG_FRAGMENT
import com.jalvetec.design.editor.ui.enums.DialogLayer.DIALOG_LAYER_COMMON
import com.jalvetec.design.editor.ui.enums.DialogType.*
import com.jalvetec.design.editor.ui.enums.MenuType
import com.jalvetec.design.editor.ui.uibean.CanvasDialogData
import com.jalvetec.design.editor.ui.uibean.CanvasDialogOperation
import com.jalvetec.design.editor.ui.uibean.RenderMenuData
import com.jalvetec.design.editor.ui.uibean.UiColor
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuacommon.base.listener.OnDialogFragmentStateChangeListener
import com.jalvetec.laihuapublic.dialog.BaseDraggableBottomSheetDialogFragment
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay

/**
 * The design canvas screen's dialog and menu manager: the same manager as the business card screen's
 * DesignCanvasDialogHelper2, for DesignCanvasActivity, whose background and role sheets are the material
 * library's (written from its callers and its ShowDialog closures).
 */
class DesignCanvasDialogHelper(
    private val canvasActivity: DesignCanvasActivity
) : IDialogManager, OnDialogFragmentStateChangeListener {

    companion object {
        const val BUNDLE_KEY_TYPE = "Type"
    }

    /**
     * The dialog counted as open. isAnyDialogShow and both menu checks read it, and the private
     * showDialog sets it only after the fragment has been shown or added.
     */
    private var mDialogData: CanvasDialogData? = null
    /**
     * The dialog that the last showDialog replaced. It stays here until the delayed clean-up in
     * onFragmentDestroyView matches that same fragment and clears it.
     */
    private var mDismissDialogData: CanvasDialogData? = null

    /**
     * The open operation menu, with its MenuType and focus. The menu checks and refresh mode
     * compare against its type.
     */
    private var mMenuData: RenderMenuData? = null

    /**
     * The delayed clean-up started by the last onFragmentDestroyView. If another dialog view
     * appears before it completes, onFragmentViewShow cancels it and its entry clearing never
     * runs.
     */
    private var mExitModeDeferred: Deferred<*>? = null

    /**
     * The height that the last shown dialog view reported, reset to 0 when a view is destroyed.
     * Other code can read it, but only this class sets it.
     */
    var mVisibleDialogHeight = 0
        private set

    override fun onFragmentViewShow(fragment: Fragment, width: Int, height: Int) {
        mVisibleDialogHeight = height
        // A view appearing within the 200 ms window cancels the pending clean-up of the view
        // destroyed just before.
        mExitModeDeferred?.apply {
            if (!isCompleted) {
                cancel()
            }
        }

        if (fragment is TailorSettingsDialogFragment) {
        }
    }

    override fun onFragmentDestroyView(fragment: Fragment) {
        mVisibleDialogHeight = 0
        // Captured now, so the delayed block checks the dialog that was tracked at destroy time,
        // not whatever is tracked 200 ms later.
        val dialogData = mDialogData
        // Runs on the main dispatcher after 200 ms; a dialog view shown in the meantime cancels it
        // through mExitModeDeferred.
        mExitModeDeferred = GlobalScope.async(Dispatchers.Main) {
            delay(200)
            mDismissDialogData?.apply {
                // Only the entry for this very fragment is dropped, so the destruction of some
                // other dialog leaves mDismissDialogData alone.
                if (this.dialog == fragment) {
                    mDismissDialogData = null
                    if (fragment is TailorSettingsDialogFragment) {
                    }
                }
            }

            dialogData?.let {
                if (it.dialog == fragment) {
                    // mDialogData is cleared only if it still holds the captured entry. When a new
                    // dialog was tracked during the delay, that new one stays.
                    if (it == mDialogData) {
                        mDialogData = null
                    }
                    if (fragment is TailorSettingsDialogFragment) {
                    }
                }
            }
        }

        // The canvas state is saved on each destruction reported here, except for the export-file
        // dialog and the template sheet.
        if (fragment !is ExportFileDialogFragment && fragment !is TemplateBottomSheetDialogFragment) {
            canvasActivity.canvasSurface.saveState()
        }
    }

    /**
     * Shows data.dialog in place of the currently tracked dialog. The old dialog is hidden first
     * and then moved to mDismissDialogData, so its delayed destroy clean-up can still find it.
     */
    private fun showDialog(data: CanvasDialogData) {
        mDialogData?.let {
            hideDialog(it)

            // Read after hideDialog, which clears mDialogData itself when the old fragment was
            // never added; in that case mDismissDialogData becomes null.
            mDismissDialogData = mDialogData
            mDialogData = null
        }

        val dialog = data.dialog
        // COMMON dialogs are shown with dialogName as their tag, while bottom-sheet dialogs are
        // added into R.id.design_bottom_sheet with state loss allowed. Any other layer returns
        // here: the old dialog is already hidden and the new one is never tracked.
        when (data.layer) {
            DIALOG_LAYER_COMMON -> {
                dialog.show(canvasActivity.supportFragmentManager, data.dialogName)
            }

            DIALOG_LAYER_BOTTOM_SHEET_DIALOG_FRAGMENT -> {
                canvasActivity.supportFragmentManager.beginTransaction()
                    .add(R.id.design_bottom_sheet, data.dialog)
                    .commitAllowingStateLoss()
            }

            else -> return
        }

        // Only with addListener does this class hear the dialog's view show and destroy. It also
        // needs the dialog to be one of the two listed base classes. Without it there is no
        // delayed clean-up and no state save when the dialog closes.
        if (data.addListener) {
            if (dialog is BaseTranslucentDialogFragment<*>) {
                dialog.stateChangeListener = this
            } else if (dialog is BaseDraggableBottomSheetDialogFragment<*>) {
                dialog.stateChangeListener = this
            }
        }

        // Set only after a successful show or add, so a dialog with an unknown layer is never
        // recorded.
        mDialogData = data
    }

    /**
     * Closes one tracked dialog. An added dialog is dismissed, through dismissByManager for
     * translucent ones, and its entry is left for onFragmentDestroyView to clear. A dialog that
     * was never added has its entry cleared right away when it is the current one.
     */
    private fun hideDialog(data: CanvasDialogData) {
        val dialog = data.dialog
        if (dialog.isAdded) {
            if (dialog is BaseTranslucentDialogFragment<*>) {
                dialog.dismissByManager()
            } else {
                dialog.dismiss()
            }
        } else {
            if (dialog is BaseTranslucentDialogFragment<*> || dialog is BaseDraggableBottomSheetDialogFragment<*>) {
                mDialogData?.takeIf { it == data }?.let {
                    mDialogData = null
                }
            } else {
                mDialogData?.takeIf { it == data }?.let {
                    // The entry is cleared first, so the call below finds no entry and returns.
                    mDialogData = null
                    hideDialog(it)
                }
            }
        }
    }

    /**
     * Builds the fragment for operation.type and hands it to the private showDialog. The layer
     * defaults to COMMON and addListener to true. When a branch yields null, for example because
     * the focused render is of the wrong kind or the type is unhandled, nothing is shown and the
     * current dialog stays.
     */
    fun showDialog(operation: CanvasDialogOperation) {
        val type = operation.type
        var layer = DIALOG_LAYER_COMMON
        // Name kept by the branches that set none of their own
        var dialogName = "javaClass"
        var addListener = true
        val dialog: DialogFragment? = when (type) {
            // The four text types share one fragment. For a focused group, its focused child is
            // used, and a focus that is not a TextRender yields no dialog.
            DIALOG_TEXT_ADD_TEXT, DIALOG_TEXT_CHANGE_STYLE, DIALOG_TEXT_TYPE_SET, DIALOG_TEXT_EFFECT -> {
                var renderFocus = canvasActivity.canvasSurface.canvasProxy.getFocusedRender()
                if (renderFocus is GroupRender) {
                    renderFocus = renderFocus.focusChild
                }
                var textRender: TextRender? = null
                if (renderFocus != null) {
                    if (renderFocus is TextRender) {
                        textRender = renderFocus
                    }
                }

                dialogName = "TextSettingsDialogFragment"
                textRender?.let {
                    // Maps the type to the fragment's mode. For example, DIALOG_TEXT_TYPE_SET
                    // gives 3, and DIALOG_TEXT_CHANGE_STYLE falls through to 2.
                    val type = when (operation.type) {
                        DIALOG_TEXT_ADD_TEXT -> 1
                        DIALOG_TEXT_TYPE_SET -> 3
                        DIALOG_TEXT_EFFECT -> 4
                        else -> 2
                    }
                    TextSettingsDialogFragment.newDialogFragment(
                        type,
                        it.privData.text,
                        it.property,
                        it.privData.textStyle,
                        it.privData.textEffectBean
                    )
                }
            }

            DIALOG_CANVAS_BACKGROUND -> {
                dialogName = "ImageUploadDialogFragment"
                ImageUploadDialogFragment()
            }

            // The operation's own arguments win; only without them are the background colour
            // arguments built from the canvas surface.
            DIALOG_BG_RECENT_COLOR -> {
                dialogName = "BgRecentColorsDialogFragment"
                BgRecentColorsDialogFragment().setArgs(
                    operation.getDialogArgument(
                        DesignCanvasDialogHelperBackgroundColorArgs(canvasActivity.canvasSurface)
                    )
                )
            }

            // Uses the operation's arguments or, when there are none, the fixed text colour
            // arguments; the effect-colour branch below does the same with its own arguments.
            DIALOG_TEXT_RECENT_COLOR -> TextRecentColorsDialogFragment().setArgs(
                operation.getDialogArgument(
                    DesignCanvasDialogHelperTextColorArgs
                )
            )

            DIALOG_TEXT_EFFECT_RECENT_COLOR -> TextRecentColorsDialogFragment().setArgs(
                operation.getDialogArgument(
                    DesignCanvasDialogHelperTextEffectColorArgs
                )
            )

            DIALOG_SELECT_COLOR -> {
                dialogName = "SelectColorDialogFragment"
                CanvasSelectColorDialogFragment().setArgs(operation.argments)
            }

            // The template title and id come from the operation's arguments and are null when
            // those are missing. The canvas size, unit and the two guide flags come from the
            // canvas surface.
            DIALOG_REFERENCE_LINE -> {
                val templateTitle = operation.argments?.getString("template_title")
                val templateId = operation.argments?.getString("template_id")
                addListener = false
                dialogName = "ReferenceLineDialogFragment"
                ReferenceLineDialogFragment.newReferenceLineDialogFragment(
                    Size(canvasActivity.canvasSurface.canvasWidth, canvasActivity.canvasSurface.canvasHeight),
                    canvasActivity.canvasSurface.canvasUnit,
                    canvasActivity.canvasSurface.canvasProxy.isShowHorizontalGuile(),
                    canvasActivity.canvasSurface.canvasProxy.isShowVerticalGuile(),
                    templateTitle,
                    templateId
                )
            }

            // Bottom-sheet branches set an empty name, which is never used as a tag because this
            // layer adds the fragment by container id.
            DIALOG_ADD_ILLUSTRATION -> {
                layer = DIALOG_LAYER_BOTTOM_SHEET_DIALOG_FRAGMENT
                dialogName = ""
                // The material sheet branches differ only in the number stored under
                // BUNDLE_KEY_TYPE_ID.
                MaterialBottomSheetRefDialogFragment().apply { arguments = bundleOf(BUNDLE_KEY_TYPE_ID to 2005) }
            }

            DIALOG_ADD_MASK -> {
                layer = DIALOG_LAYER_BOTTOM_SHEET_DIALOG_FRAGMENT
                dialogName = ""
                MaskMaterialBottomSheetRefDialogFragment()
            }

            DIALOG_ADD_BACKGROUND -> {
                layer = DIALOG_LAYER_BOTTOM_SHEET_DIALOG_FRAGMENT
                dialogName = ""
                BgMaterialBottomSheetRefDialogFragment()
            }

            DIALOG_ADD_ROLE -> {
                layer = DIALOG_LAYER_BOTTOM_SHEET_DIALOG_FRAGMENT
                dialogName = ""
                // The role sheet preselects the action that the canvas's role shows (sid type key "6")
                RoleMaterialBottomSheetRefDialogFragment(canvasActivity.findRoleElementRender()?.property?.sid?.get("6"))
            }

            DIALOG_ADD_TEXT -> {
                layer = DIALOG_LAYER_BOTTOM_SHEET_DIALOG_FRAGMENT
                dialogName = ""
                MaterialBottomSheetRefDialogFragment().apply { arguments = bundleOf(BUNDLE_KEY_TYPE_ID to 2001) }
            }

            DIALOG_ADD_LINE -> {
                layer = DIALOG_LAYER_BOTTOM_SHEET_DIALOG_FRAGMENT
                dialogName = ""
                MaterialBottomSheetRefDialogFragment().apply { arguments = bundleOf(BUNDLE_KEY_TYPE_ID to 2004) }
            }

            DIALOG_ADD_PHOTO -> {
                layer = DIALOG_LAYER_BOTTOM_SHEET_DIALOG_FRAGMENT
                dialogName = ""
                MaterialBottomSheetRefDialogFragment().apply { arguments = bundleOf(BUNDLE_KEY_TYPE_ID to 2006) }
            }

            DIALOG_ADD_PHOTO_FRAME -> {
                layer = DIALOG_LAYER_BOTTOM_SHEET_DIALOG_FRAGMENT
                dialogName = ""
                MaterialBottomSheetRefDialogFragment().apply { arguments = bundleOf(BUNDLE_KEY_TYPE_ID to 2017) }
            }

            DIALOG_ADD_DYNAMIC -> {
                layer = DIALOG_LAYER_BOTTOM_SHEET_DIALOG_FRAGMENT
                dialogName = ""
                MaterialBottomSheetRefDialogFragment().apply { arguments = bundleOf(BUNDLE_KEY_TYPE_ID to 2007) }
            }

            DIALOG_ADD_CHART -> {
                layer = DIALOG_LAYER_BOTTOM_SHEET_DIALOG_FRAGMENT
                dialogName = ""
                ChartMaterialBottomSheetRefDialogFragment()
            }

            DIALOG_ADD_SHAPE -> {
                layer = DIALOG_LAYER_BOTTOM_SHEET_DIALOG_FRAGMENT
                dialogName = ""
                MaterialBottomSheetRefDialogFragment().apply { arguments = bundleOf(BUNDLE_KEY_TYPE_ID to 2003) }
            }

            DIALOG_ADD_ICON -> {
                layer = DIALOG_LAYER_BOTTOM_SHEET_DIALOG_FRAGMENT
                dialogName = ""
                MaterialBottomSheetRefDialogFragment().apply { arguments = bundleOf(BUNDLE_KEY_TYPE_ID to 2002) }
            }

            DIALOG_LAYER_OPERATE -> {
                dialogName = "LayerSettingsDialogFragment"
                LayerSettingsDialogFragment.newFragment(
                    canvasActivity.canvasSurface.canvasProxy.getLayerStatus()
                )
            }

            // Each of the three transparency types opens the same fragment, seeded with the
            // focused render's current alpha.
            DIALOG_CHANGE_RENDER_TRANSPARENCY -> {
                dialogName = "TransparencySettingsDialogFragment"
                TransparencySettingsDialogFragment(
                    canvasActivity.canvasSurface.canvasProxy.getRenderAlpha()
                )
            }

            // The three line types differ only in the fragment's mode: 1, 2 or 3. The Bundle
            // carries the line's property and style only for a focused LineRender and is empty
            // otherwise.
            DIALOG_LINE_STYLE -> {
                val render = canvasActivity.canvasSurface.canvasProxy.getFocusedRender()
                val dialogFragment = LineSettingsDialogFragment(1).apply {
                    this.arguments = Bundle().apply {
                        if (render is LineRender) {
                            putParcelable("line_style_property", render.property)
                            putParcelable("line_style_data", render.privData.lineStyle)
                        }
                    }
                }
                dialogName = "LineSettingsDialogFragment"
                dialogFragment
            }

            DIALOG_LINE_START_END -> {
                val render = canvasActivity.canvasSurface.canvasProxy.getFocusedRender()
                val dialogFragment = LineSettingsDialogFragment(2).apply {
                    this.arguments = Bundle().apply {
                        if (render is LineRender) {
                            putParcelable("line_style_property", render.property)
                            putParcelable("line_style_data", render.privData.lineStyle)
                        }
                    }
                }
                dialogName = "LineSettingsDialogFragment"
                dialogFragment
            }

            DIALOG_LINE_FILL_COLOR -> {
                val render = canvasActivity.canvasSurface.canvasProxy.getFocusedRender()
                val dialogFragment = LineSettingsDialogFragment(3).apply {
                    this.arguments = Bundle().apply {
                        if (render is LineRender) {
                            putParcelable("line_style_property", render.property)
                            putParcelable("line_style_data", render.privData.lineStyle)
                        }
                    }
                }
                dialogName = "LineSettingsDialogFragment"
                dialogFragment
            }

            DIALOG_ICON_TRANSPARENCY -> {
                dialogName = "TransparencySettingsDialogFragment"
                TransparencySettingsDialogFragment(
                    canvasActivity.canvasSurface.canvasProxy.getRenderAlpha()
                )
            }

            // Built only for a focused IconRender, with its colour list and indicator; otherwise
            // it is null and nothing opens.
            DIALOG_ICON_INDICATOR_COLOR -> {
                val render = canvasActivity.canvasSurface.canvasProxy.getFocusedRender()
                var dialogFragment: DialogFragment? = null
                if (render is IconRender) {
                    dialogFragment = IconSettingsDialogFragment(
                        render.iconData.getIconColorList(),
                        render.getIndicator()
                    ).setArgs(operation.getDialogArgument(DesignCanvasDialogHelperIconIndicatorColorArgs(render)))
                }
                dialogName = "IconSettingsDialogFragment"
                dialogFragment
            }

            DIALOG_SHAPE_TRANSPARENCY -> {
                dialogName = "TransparencySettingsDialogFragment"
                TransparencySettingsDialogFragment(
                    canvasActivity.canvasSurface.canvasProxy.getRenderAlpha()
                )
            }

            // The box-style, fill and box-colour types use modes 1, 2 and 3 of the same shape
            // fragment. Each is seeded with the border width truncated by toInt() (2.7 gives 2),
            // the border style, and the fill and border colours. A focus that is not a shape
            // yields null.
            DIALOG_SHAPE_BOX_STYLE -> {
                val render = canvasActivity.canvasSurface.canvasProxy.getFocusedRender()
                var dialogFragment: ShapeSettingsDialogFragment? = null
                if (render is ShapeRender) {
                    dialogFragment = ShapeSettingsDialogFragment(1).apply {
                        this.setLineStrokeProgress(
                            canvasActivity.canvasSurface.canvasProxy.getShapeBorderWidth().toInt()
                        )
                        this.setLineStyle(canvasActivity.canvasSurface.canvasProxy.getShapeBorderStyle())
                        this.setFillColor(UiColor(render.mFillColor))
                        this.setBorderColor(UiColor(render.mBorderColor))
                    }
                }
                dialogName = "ShapeSettingsDialogFragment"
                dialogFragment
            }

            DIALOG_SHAPE_FILL_COLOR -> {
                val render = canvasActivity.canvasSurface.canvasProxy.getFocusedRender()
                var dialogFragment: ShapeSettingsDialogFragment? = null
                if (render is ShapeRender) {
                    dialogFragment = ShapeSettingsDialogFragment(2).apply {
                        this.setLineStrokeProgress(
                            canvasActivity.canvasSurface.canvasProxy.getShapeBorderWidth().toInt()
                        )
                        this.setLineStyle(canvasActivity.canvasSurface.canvasProxy.getShapeBorderStyle())
                        this.setFillColor(UiColor(render.mFillColor))
                        this.setBorderColor(UiColor(render.mBorderColor))
                    }
                }
                dialogName = "ShapeSettingsDialogFragment"
                dialogFragment
            }

            DIALOG_SHAPE_BOX_COLOR -> {
                val render = canvasActivity.canvasSurface.canvasProxy.getFocusedRender()
                var dialogFragment: ShapeSettingsDialogFragment? = null
                if (render is ShapeRender) {
                    dialogFragment = ShapeSettingsDialogFragment(3).apply {
                        this.setLineStrokeProgress(
                            canvasActivity.canvasSurface.canvasProxy.getShapeBorderWidth().toInt()
                        )
                        this.setLineStyle(canvasActivity.canvasSurface.canvasProxy.getShapeBorderStyle())
                        this.setFillColor(UiColor(render.mFillColor))
                        this.setBorderColor(UiColor(render.mBorderColor))
                    }
                }
                dialogName = "ShapeSettingsDialogFragment"
                dialogFragment
            }

            // The name is set before the focus check; when no text render is focused the fragment
            // is null and the name goes unused.
            DIALOG_TEXT_EFFECT_SETTING -> {
                dialogName = TextEffectSettingFragment::class.java.name
                var renderFocus = canvasActivity.canvasSurface.canvasProxy.getFocusedRender()
                if (renderFocus is GroupRender) {
                    renderFocus = renderFocus.focusChild
                }
                var textRender: TextRender? = null
                if (renderFocus != null) {
                    if (renderFocus is TextRender) {
                        textRender = renderFocus
                    }
                }
                textRender?.let {
                    TextEffectSettingFragment.newInstance(it.privData.textEffectBean)
                }
            }

            DIALOG_SELECT_FONT -> {
                var renderFocus = canvasActivity.canvasSurface.canvasProxy.getFocusedRender()
                if (renderFocus is GroupRender) {
                    renderFocus = renderFocus.focusChild
                }
                var textRender: TextRender? = null
                if (renderFocus != null) {
                    if (renderFocus is TextRender) {
                        textRender = renderFocus
                    }
                }
                // The name is empty exactly when no text render is focused, which is also when the
                // fragment is null.
                dialogName = if (textRender != null) "SelectFontDialogFragment" else ""
                textRender?.let {
                    SelectFontDialogFragment.newDialogFragment(it.privData.textStyle)
                }
            }

            DIALOG_COLOR_PICKER -> {
                dialogName = "ColorPickerDialogFragment"
                CanvasColorPickerDialogFragment().setArgs(operation.argments)
            }

            DIALOG_TAILOR_SETTING -> {
                dialogName = "TailorSettingsDialogFragment"
                TailorSettingsDialogFragment()
            }

            DIALOG_ADD_MY_MATERIAL -> {
                layer = DIALOG_LAYER_BOTTOM_SHEET_DIALOG_FRAGMENT
                dialogName = ""
                MyMaterialBottomSheetDialogFragment(canvasActivity, 0)
            }

            DIALOG_ADD_TEMPLATE -> {
                layer = DIALOG_LAYER_BOTTOM_SHEET_DIALOG_FRAGMENT
                dialogName = ""
                TemplateBottomSheetDialogFragment()
            }

            // Added as a bottom sheet, holding the chart's data; without a focused ChartRender it
            // is null.
            DIALOG_CHART_EDIT -> {
                layer = DIALOG_LAYER_BOTTOM_SHEET_DIALOG_FRAGMENT
                val render = canvasActivity.canvasSurface.canvasProxy.getFocusedRender()
                var dialogFragment: ChartEditDataBottomSheetDialogFragment? = null
                if (render is ChartRender) {
                    val chartDataBean = render.chartData
                    dialogFragment = ChartEditDataBottomSheetDialogFragment(chartDataBean)
                }
                dialogName = ""
                dialogFragment
            }

            DIALOG_CHART_TITLE -> {
                val render = canvasActivity.canvasSurface.canvasProxy.getFocusedRender()
                var dialogFragment: ChartTitleDialogFragment? = null
                dialogName = ""
                if (render is ChartRender) {
                    val chartStyle = render.privData.chartStyle
                    if (chartStyle != null) {
                        render.privData.chartDataUrl
                        // The name becomes the class name only when a chart with a style is
                        // focused; otherwise it stays empty and the fragment stays null.
                        dialogName = ChartTitleDialogFragment::class.java.name
                        dialogFragment = ChartTitleDialogFragment(chartStyle)
                    }
                }
                dialogFragment
            }

            DIALOG_CHART_DYNAMIC_EFFECT -> {
                // The chart branches return from showDialog when the focus is not a chart or has
                // no style. Nothing is hidden or shown in that case.
                val render = canvasActivity.canvasSurface.canvasProxy.getFocusedRender() as? ChartRender
                        ?: return
                val chartStyle = render.privData.chartStyle ?: return
                val chartType = chartStyle.chartType
                dialogName = ChartAnimationSettingDialogFragment::class.java.name
                var intervalTime: Float? = null
                var switchTime: Float? = null
                // Interval and switch times are passed only for chart types that ChartStyleConst
                // says have them; for any other type the fragment gets null.
                if (ChartStyleConst.hasIntervalTime(chartType)) {
                    intervalTime = chartStyle.animation?.intervalTime
                }
                if (ChartStyleConst.hasSwitchTime(chartType)) {
                    switchTime = chartStyle.animation?.switchTime
                }
                val dialogFragment =
                    ChartAnimationSettingDialogFragment(intervalTime, switchTime)
                dialogFragment.setOnChartAnimationSettingListener(
                    DesignCanvasDialogHelperChartAnimationListener(
                        chartStyle,
                        chartType,
                        canvasActivity.canvasSurface
                    )
                )
                dialogFragment
            }

            DIALOG_CHART_SETTING -> {
                val render = canvasActivity.canvasSurface.canvasProxy.getFocusedRender() as? ChartRender
                        ?: return
                val chartStyle = render.privData.chartStyle ?: return
                chartStyle.chartType
                val subChartType = ChartStyleConst.getChartSubType(chartStyle)
                dialogName = ChartSettingDialogFragment::class.java.name
                // For radar sub-types the switch shows the circum-direction flag of the axis
                // labels, and for other charts the x-axis label flag. A missing axis counts as
                // false.
                val checked =
                    if (ChartStyleConst.isRadarChart(subChartType)) {
                        chartStyle.style.axis?.axisLabelCircumDirection == true
                    } else {
                        chartStyle.style.axis?.xAxisLabelShow == true
                    }
                val legendShow = chartStyle.style.legend.show
                val labelShow = chartStyle.style.label.show
                // A null label position is passed on as an empty string.
                val labelPosition = chartStyle.style.label.position
                ChartSettingDialogFragment(
                    subChartType,
                    checked,
                    legendShow,
                    labelShow,
                    labelPosition ?: ""
                ).setOnCheckClickListener(
                    DesignCanvasDialogHelperChartSettingListener(chartStyle, canvasActivity.canvasSurface)
                )
            }

            DIALOG_CHART_MATCH_COLOR -> {
                val render = canvasActivity.canvasSurface.canvasProxy.getFocusedRender() as? ChartRender
                        ?: return
                val chartStyle = render.privData.chartStyle ?: return
                dialogName = ChartAnimationSettingDialogFragment::class.java.name
                // Collects each legend item's colour, taking the gradient string for gradient
                // items.
                val itemStyleList = chartStyle.style.legend.itemStyle
                val data = mutableListOf<String>()
                for (itemStyle in itemStyleList) {
                    if (itemStyle.isGradientColor()) {
                        data.add(itemStyle.gradient)
                    } else {
                        data.add(itemStyle.color)
                    }
                }
                // Preselects a colour only when every entry is the same string. For example,
                // ["#FF0000", "#FF0000"] is parsed into colorViewBean, while ["#FF0000",
                // "#00FF00"] or an empty list leaves it null.
                var match = data.size > 0
                var colorViewBean: UiColor? = null
                var baseColor = ""
                if (data.size > 0) {
                    baseColor = data[0]
                }
                for (item in data) {
                    if (baseColor != item) {
                        match = false
                        break
                    }
                }
                if (match) {
                    colorViewBean = UiColor.parseColor(baseColor)
                }
                ChartColorPickerDialogFragment(data)
                    .setArgs(
                        operation.getDialogArgument(DesignCanvasDialogHelperChartColorArgs(colorViewBean))
                    )
            }

            DIALOG_VIDEO_CLIP -> {
                dialogName = VideoClipDialogFragment::class.java.simpleName
                VideoClipDialogFragment()
            }

            DIALOG_VIDEO_VOLUME -> {
                dialogName = VolumeSettingDialogFragment::class.java.simpleName
                VolumeSettingDialogFragment()
            }

            DIALOG_EXPORT_FILE_SELECT_TYPE -> {
                dialogName = "ExportFileDialogFragment"
                ExportFileDialogFragment().setArgs(operation.argments)
            }

            DIALOG_SAVE_FILE -> {
                dialogName = "SaveFileDialogFragment"
                SaveFileDialogFragment().setArgs(operation.argments)
            }

            DIALOG_CHANGE_FILTER -> {
                // When the focus is not an image, the filter dialogs get a null profile or filter,
                // but they still open.
                val render = canvasActivity.canvasSurface.canvasProxy.getFocusedRender() as? ImageRender
                dialogName = CanvasFilterDialogFragment::class.java.simpleName
                CanvasFilterDialogFragment(render?.getFilterProfile())
            }

            DIALOG_ADJUST_FILTER_PARAMETER -> {
                val render = canvasActivity.canvasSurface.canvasProxy.getFocusedRender() as? ImageRender
                dialogName = CanvasAdjustParameterDialogFragment::class.java.simpleName
                CanvasAdjustParameterDialogFragment(render?.getFilter())
            }

            DIALOG_FLIP -> {
                dialogName = FlipDialogFragment::class.java.simpleName
                FlipDialogFragment()
            }

            else -> {
                dialogName = ""
                null
            }
        }
        // A null fragment leaves the current dialog and menu as they are.
        if (dialog != null) {
            showDialog(CanvasDialogData(type, layer, dialog, dialogName, addListener))
        }
    }

    /**
     * The operation's own arguments take precedence; the builder, if given, runs only when they
     * are null.
     */
    private fun CanvasDialogOperation.getDialogArgument(function: (() -> Bundle)?): Bundle? {
        return argments ?: run {
            function?.invoke()
        }
    }

    /**
     * Closes the topmost layer the same way hideTopDialog does.
     */
    fun popBackStack() {
        hideTopDialog()
    }

    override fun isAnyDialogOrMenuShow(): Boolean {
        return mDialogData != null || mMenuData != null
    }

    override fun isAnyDialogShow(): Boolean {
        return mDialogData != null
    }

    /**
     * A canvas menu counts as shown only while no dialog is tracked.
     */
    override fun isCanvasMenuShow(): Boolean {
        if (mDialogData != null) {
            return false
        }

        return mMenuData?.let {
            it.type == MenuType.MENU_CANVAS
        } ?: false
    }

    /**
     * Dismisses the menu only if it is a MENU_CANVAS menu, so a render menu stays open.
     */
    override fun hideCanvasMenu() {
        mMenuData?.let {
            if (it.type == MenuType.MENU_CANVAS) {
                it.menu.dismiss()
                mMenuData = null
            }
        }
    }

    override fun isRenderMenuShow(): Boolean {
        if (mDialogData != null) {
            return false
        }

        // Any menu whose type reports isRenderMenu counts; a null type counts as not shown.
        return mMenuData?.let {
            it.type?.run { this.isRenderMenu } ?: false
        } ?: false
    }

    /**
     * Dismisses whatever menu is open, the canvas menu included, because the type is not checked.
     */
    override fun hideRenderMenu() {
        mMenuData?.let {
            it.menu.dismiss()
            mMenuData = null
        }
    }

    /**
     * Closes one layer per call. An added dialog is dismissed and the menu is kept. A stale entry
     * for a dialog that was never added is dropped, and the menu then closes in the same call.
     */
    override fun hideTopDialog() {
        mDialogData?.let {
            if (it.dialog.isAdded) {
                hideDialog(it)
                return
            } else {
                mDialogData = null
            }
        }

        if (mMenuData != null) {
            hideMenu()
        }
    }

    private fun hideMenu() {
        mMenuData?.let {
            it.menu.dismiss()
            mMenuData = null
        }
    }

    /**
     * Chooses a MenuType and extras for the focus. A locked render gets MENU_LOCKED, an unlocked
     * render gets a type by its render class, and the canvas background gets MENU_CANVAS. Any
     * other focus, or an unlisted render class, opens or refreshes nothing.
     */
    private fun showMenu(focus: IFocus, isRefresh: Boolean = false) {
        var addMenu = false
        var menuType: MenuType = MenuType.MENU_NONE
        val extra = Bundle()
        when {
            (focus is RenderFocus && focus.render.isLocked) -> {
                menuType = MenuType.MENU_LOCKED
                addMenu = true
            }

            (focus is RenderFocus && !focus.render.isLocked) -> {
                extra.putSerializable("element_btype", focus.render.property.bType)
                when (focus.render) {
                    is ImageRender -> {
                        menuType = MenuType.MENU_IMAGE_SETTING
                        val render = focus.render as ImageRender
                        // Set to true when retouchUrl is blank.
                        extra.putBoolean("extra_origin_cutout_status", render.retouchUrl.isBlank())
                        addMenu = true
                    }
                    is TextRender -> {
                        menuType = MenuType.MENU_TEXT_SETTING
                        addMenu = true
                    }
                    is LineRender -> {
                        menuType = MenuType.MENU_LINE_SETTING
                        addMenu = true
                        val render = focus.render as LineRender
                        var color = 0
                        // An unparseable fill string leaves the colour at 0, so the menu still
                        // opens.
                        try {
                            color = Color.parseColor(render.privData.lineStyle.fill)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        extra.putInt("extra_fill_color", color)
                    }
                    is ShapeRender -> {
                        menuType = MenuType.MENU_SHAPE_SETTING
                        val render = focus.render as ShapeRender
                        extra.putInt("extra_fill_color", render.mFillColor)
                        extra.putInt("extra_border_color", render.mBorderColor)
                        addMenu = true
                    }
                    is IconRender -> {
                        menuType = MenuType.MENU_ICON_SETTING
                        val render = focus.render as IconRender
                        extra.putIntegerArrayList("icon_color_list", render.iconData.getIconColorList())
                        addMenu = true
                    }
                    is MyGifRender -> {
                        menuType = MenuType.MENU_MY_MATERIAL_OTHER_SETTING
                        addMenu = true
                    }
                    is VideoRender -> {
                        menuType = MenuType.MENU_VIDEO_SETTING
                        addMenu = true
                    }
                    is GifRender, is LottieRender -> {
                        menuType = MenuType.MENU_DYNAMIC_SETTING
                        addMenu = true
                    }
                    is GroupRender -> {
                        menuType = MenuType.MENU_GROUP_SETTING
                        addMenu = true
                    }
                    is ChartRender -> {
                        menuType = MenuType.MENU_CHART_SETTING
                        addMenu = true
                        val render = focus.render as ChartRender
                        // Without a chart style, the chart type defaults to "bar" and is_dynamic
                        // to false.
                        val chartType = render.privData.chartStyle?.chartType ?: "bar"
                        extra.putString("chart_type", chartType)
                        extra.putBoolean("is_dynamic", render.privData.chartStyle?.isDynamicChart ?: false)
                    }
                }
            }

            (focus is CanvasFocus) -> {
                menuType = MenuType.MENU_CANVAS
                extra.putBoolean("could_crop", focus.background.couldCrop())
                extra.putBoolean("extra_flip", focus.background.isSupportFlip())
                extra.putBoolean("extra_is_video", focus.background.isVideo())
                addMenu = true
            }
        }

        if (addMenu) {
            extra.putSerializable("menu_type", menuType)
            if (isRefresh) {
                mMenuData?.apply {
                    // In refresh mode the open menu is updated in place, but only if it is added
                    // and either its type is unchanged or one side is MENU_LOCKED. For example,
                    // when focus moves from text to image, a refresh changes nothing and opens no
                    // new menu.
                    if (type == menuType) {
                        if (this.menu.isAdded) {
                            this.menu.updateData(extra)
                        }
                    } else if (menuType == MenuType.MENU_LOCKED || type == MenuType.MENU_LOCKED) {
                        if (this.menu.isAdded) {
                            this.menu.updateData(extra)
                        }
                    }
                }
            } else {
                // Outside refresh mode, the current menu is dismissed and a new one shown for
                // this focus.
                hideRenderMenu()
                val menu = CanvasOperationDialogFragment().initData(extra)
                menu.show(canvasActivity.supportFragmentManager, "CanvasOperationDialogFragment")
                // Tracked after show, so isCanvasMenuShow and isRenderMenuShow see the new type at
                // once.
                mMenuData = RenderMenuData(menuType, menu, focus)
            }
        }
    }

    /**
     * Always replaces the open menu, even when it already has the same type.
     */
    override fun showRenderMenu(focus: RenderFocus) {
        showMenu(focus)
    }

    override fun showCanvasMenu(focus: CanvasFocus) {
        showMenu(focus)
    }

    /**
     * Only updates an open menu in place and never opens one.
     */
    override fun refreshMenu(focus: IFocus) {
        showMenu(focus, true)
    }
}
