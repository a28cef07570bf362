/*
 * Loads a line element by reading its JSON file and building line render data on the main thread
 * for the helper's canvas size and scale.
 */
package com.jalvetec.design.editor.ui.utils

import com.jalvetec.design.editor.canvas.render.data.ElementRenderData
import com.jalvetec.design.editor.canvas.render.element.factory.NewRenderDataFactory
import com.jalvetec.laihuapublic.utils.FileUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 线条数据加载器：读取数据并创建线条渲染数据
 */
internal class NewApiMaterialDataHelperLineDataLoader(
        private val filePath: String,
        private val sid: String,
        private val helper: NewApiMaterialDataHelper,
        private val onGetData: (ElementRenderData<*>) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val json = FileUtils.readFile2String(filePath, null)
        withContext(Dispatchers.Main) {
            // A null file read returns only from withContext, so onGetData is skipped and nothing
            // is built.
            val line = NewRenderDataFactory.createLineData(sid, json ?: return@withContext, helper.canvasSize, helper.scalePx)
            onGetData(line)
        }
    }
}
