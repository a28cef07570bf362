/*
 * Copies the chart settings dialog's result into a chart style and sends the style to the canvas
 * without saving. The four axis label fields change only when the style has an axis object. The
 * legend, label visibility and label position are always written, with isShowChart driving the
 * legend.
 */
package com.jalvetec.design.editor.ui.dialog

import com.jalvetec.design.editor.canvas.CanvasSurface
import com.jalvetec.design.editor.canvas.render.data.ChartStyle

internal class DesignCanvasDialogHelper2ChartSettingListener(
    private val chartStyle: ChartStyle,
    private val canvasSurface: CanvasSurface
) : (ChartSettingDialogFragment.ChartSettingResult) -> Unit {
    override fun invoke(it: ChartSettingDialogFragment.ChartSettingResult) {
        // The tag switch controls every axis label setting at once.
        chartStyle.style.axis?.xAxisLabelShow = it.isShowTag
        chartStyle.style.axis?.yAxisLabelShow = it.isShowTag
        chartStyle.style.axis?.axisLabelCircumDirection = it.isShowTag
        chartStyle.style.axis?.axisLineRadialDirection = it.isShowTag
        chartStyle.style.legend.show = it.isShowChart
        chartStyle.style.label.show = it.isShowDetail
        chartStyle.style.label.position = it.position
        canvasSurface.canvasProxy.changeChartDataWithoutSave(null, chartStyle)
    }
}
