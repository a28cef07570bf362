/*
 * Pairs group render data with optional children, which default to null rather than empty.
 */
package com.jalvetec.design.editor.canvas.render.data

data class TemplateRenderData(val renderData: GroupRenderData, val children: List<IRenderData>? = null)
