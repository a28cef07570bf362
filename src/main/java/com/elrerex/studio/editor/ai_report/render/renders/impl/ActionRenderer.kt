/*
 * Narrows ElementRenderer to action elements without adding behavior, and is the base for both
 * action renderers.
 */
package com.elrerex.studio.editor.ai_report.render.renders.impl

import com.elrerex.studio.editor.ai_report.render.renders.data.ActionElement
import com.elrerex.studio.editor.ai_report.render.renders.data.RenderInfo

abstract class ActionRenderer<E:ActionElement>(renderInfo: RenderInfo<E>) : ElementRenderer<E>(renderInfo){

}
