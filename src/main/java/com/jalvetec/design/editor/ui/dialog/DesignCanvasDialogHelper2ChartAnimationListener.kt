/*
 * Applies changes from the chart animation settings dialog to a chart style, then pushes that
 * style to the canvas without saving. An interval change also overwrites the switch time for chart
 * types that ChartStyleConst reports as lacking one. If the style has no animation object, both
 * values are dropped, but the canvas is still refreshed.
 */
package com.jalvetec.design.editor.ui.dialog

import com.jalvetec.design.editor.canvas.CanvasSurface
import com.jalvetec.design.editor.canvas.render.data.ChartStyle
import com.jalvetec.design.editor.canvas.render.data.ChartStyleConst

class DesignCanvasDialogHelper2ChartAnimationListener internal constructor(
    private val chartStyle: ChartStyle,
    private val type: String,
    private val canvasSurface: CanvasSurface
) : ChartAnimationSettingDialogFragment.OnChartAnimationSettingListener {
    override fun onAnimationIntervalValueChanged(value: Float) {
        chartStyle.animation?.intervalTime = value
        // Chart types without their own switch time follow the interval.
        if (!ChartStyleConst.hasSwitchTime(type)) {
            chartStyle.animation?.switchTime = value
        }
        canvasSurface.canvasProxy.changeChartDataWithoutSave(null, chartStyle)
    }

    override fun onAnimationToggleValueChanged(value: Float) {
        chartStyle.animation?.switchTime = value
        canvasSurface.canvasProxy.changeChartDataWithoutSave(null, chartStyle)
    }
}
