/*
 * Builds chart elements for the canvas, either from an explicit style, data URL and size, or from
 * a parsed template sprite. Each element keeps chart-specific private data next to its inherited
 * property and position. Both factories start from the no-argument constructor, so every result
 * begins with fresh default private data before its fields are filled in.
 */
package com.jalvetec.design.editor.canvas.render.data

import android.util.ArrayMap
import com.jalvetec.design.editor.canvas.enum_.ElementBusinessType
import com.jalvetec.design.editor.template.templatebean.SpriteData
import com.jalvetec.design.editor.template.templatebean.StructData

/**
 * 图表渲染数据
 */
class ChartRenderData : SinglePosData<ChartRenderData.ChartPrivData>(ChartPrivData()) {
    companion object {

        const val CHART_WEB_URL = "https://chart-web.example/index.html#/"
        const val CHART_WEB_URL_DEBUG = "http://192.168.2.45:8080/#/"
        const val CHART_WEB_APACHE = "https://echarts.apache.org/examples/zh/editor.html?c=pie-simple"
        const val CHART_LOCAL_WEB_ULR = "file:///android_asset/web/index.html"

        const val CHART_BAIDU = "https://www.baidu.com"

        /**
         * Copies every sid entry into the new element's property, tags the element as a chart and
         * sets its size. The translation defaults to 0,0 when not given.
         */
        fun defaultData(
                sid: ArrayMap<String, String>,
                chartDataUrl: String,
                chartData: ChartStyle,
                chartWidth: Float,
                chartHeight: Float,
                transX: Float = 0f,
                transY: Float = 0f
        ): ChartRenderData {
            val data = ChartRenderData()
            data.property.sid.putAll(sid)
            data.property.bType = ElementBusinessType.BUSINESS_TYPE_CHART
            data.privData.chartStyle = chartData
            data.privData.chartDataUrl = chartDataUrl
            val position = data.position
            position.transX = transX
            position.transY = transY
            position.width = chartWidth
            position.height = chartHeight
            return data

        }


        fun createDataFromJson(id: String, chartStyle: ChartStyle, spriteData: SpriteData, structData: StructData?): ChartRenderData {
            val data = ChartRenderData()
            data.privData.apply {
                this.chartStyle = chartStyle
                // The sprite's data string becomes the chart data URL.
                this.chartDataUrl = spriteData.data
            }
            data.setBaseFromJsonDefault(id, spriteData, structData)
            return data
        }
    }

    /**
     * chartWebUrl is fixed at construction to CHART_WEB_URL. The data URL and style stay null
     * until a factory sets them.
     */
    data class ChartPrivData(
            val chartWebUrl: String = CHART_WEB_URL,
            var chartDataUrl: String? = null,
            var chartStyle: ChartStyle? = null
    )
}
