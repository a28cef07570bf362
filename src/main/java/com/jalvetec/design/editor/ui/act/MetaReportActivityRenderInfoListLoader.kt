/*
 * Runs in the calling coroutine and returns the nested render info lists from the activity
 * layout's manager. The lists are returned exactly as getPageRenderInfoList produces them.
 */
package com.jalvetec.design.editor.ui.act

import com.elrerex.studio.editor.ai_report.render.renders.data.Element
import com.elrerex.studio.editor.ai_report.render.renders.data.RenderInfo
import kotlinx.coroutines.CoroutineScope

internal class MetaReportActivityRenderInfoListLoader(private val activity: MetaReportActivity) : suspend (CoroutineScope) -> List<List<RenderInfo<out Element>>> {
  override suspend fun invoke(scope: CoroutineScope): List<List<RenderInfo<out Element>>> = activity.layout.manager.getPageRenderInfoList()
}
