/*
 * Uploads chart JSON through the activity's view model and points the matching ChartRender at the
 * filename returned for each reported result.
 */
package com.jalvetec.design.editor.ui.act

import com.jalvetec.design.editor.canvas.render.element.ChartRender

import java.util.HashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DesignCanvasActivityChartDataUploader(private val activity: DesignCanvasActivity, private val chartDataMap: HashMap<String, String>, private val chartMap: HashMap<String, ChartRender>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.mTemplateLoadViewModel.uploadJsonList(chartDataMap) { pair ->
            //应用网络路径
            val filename = pair.second.data?.filename
            // A result with no data or no filename is skipped, so that chart keeps its current
            // data source.
            if (filename != null)
                // Applying the URL switches to the main dispatcher because it updates a render; if
                // pair.first is not a chartMap key, nothing is applied.
                withContext(Dispatchers.Main) {
                    chartMap[pair.first]?.applyChartDataUrl(filename)
                }
        }
    }
}
