/*
 * Image placement modes read by ScaleImageUtil when it picks a scale.
 */
package com.jalvetec.design.editor.canvas.render.element.resource

enum class ScaleType {
    SCALE_FIT_CENTER,// [按比例缩放],
    SCALE_CENTER_CROP,// [填充控件],
    DRAW_FIT_XY// [拉伸至控件]
}
