/*
 * Alignment modes passed to setUpTransform when a renderer places an element.
 */
package com.elrerex.studio.editor.ai_report.render.renders.impl

enum class ElementAlign {
    BOTTOM_ALIGN_BOTTOM,  //     底部对齐
    CENTER_ALIGN_BOTTOM,  //中间对齐
    CENTER_ALIGN_CENTER //中心对齐

}
