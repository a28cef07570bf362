/*
 * Loads a chart element by reading a style JSON file, parsing it into ChartStyle with Gson, then
 * building chart render data for the helper's canvas size and scale on the main thread and passing
 * it to onGetData.
 */
package com.jalvetec.design.editor.ui.utils

import com.google.gson.Gson
import com.jalvetec.design.editor.canvas.render.data.ChartStyle
import com.jalvetec.design.editor.canvas.render.data.ElementRenderData
import com.jalvetec.design.editor.canvas.render.element.factory.NewRenderDataFactory
import com.jalvetec.laihuapublic.utils.FileUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 图表数据加载器：读取样式JSON并创建图表渲染数据
 */
internal class NewApiMaterialDataHelperChartDataLoader(
        private val filePath: String,
        private val sid: String,
        private val chartUrl: String,
        private val helper: NewApiMaterialDataHelper,
        private val onGetData: (ElementRenderData<*>) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The file is read and parsed on whatever dispatcher runs this call; only the factory step
        // and the callback move to the main thread.
        val json = FileUtils.readFile2String(filePath, null)
        val style = Gson().fromJson(json, ChartStyle::class.java)
        // Because of this switch, onGetData always runs on the main thread, so the callback can
        // set UI state synchronously.
        withContext(Dispatchers.Main) {
            val chart = NewRenderDataFactory.createChartData(sid, chartUrl, style, helper.canvasSize, helper.scalePx)
            onGetData(chart)
        }
    }
}
