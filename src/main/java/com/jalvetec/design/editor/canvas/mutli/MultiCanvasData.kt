/*
 * Holds one canvas page's state: its size, background render data paired with a flag, element
 * renders, guide visibility, thumbnail, watermark flag and an optional Int paired with a list of
 * canvas states.
 */
package com.jalvetec.design.editor.canvas.mutli

import com.jalvetec.design.editor.canvas.render.ElementRender
import com.jalvetec.design.editor.canvas.render.data.BgRenderData
import com.jalvetec.design.editor.canvas.render.manager.RendersManager

/**
 * Only the renderList reference is fixed; its ArrayList contents can still change in place.
 */
data class MultiCanvasData(val pageId: String,
                           val tId: String?,
                           var canvasSize: CanvasSize,
                           var bgRenderData: Pair<Boolean, BgRenderData>,
                           val renderList: ArrayList<ElementRender<*>>,
                           var canvasVerticalGuileVisible: Boolean = false,
                           var canvasHorizontalGuileVisible: Boolean = false,
                           var thumbnail: String?,
                           var stackList: Pair<Int, List<RendersManager.CanvasState>>? = null,
                           var showWaterMark: Boolean)
