/*
 * Lists the list marker styles: none, numbered or dotted.
 */
package com.jalvetec.design.editor.canvas.render.data

enum class ListStyle {
    //无样式
    LIST_STYLE_NONE,
    //带数字序列的样式
    LIST_STYLE_NUMBER,
    //带圆点的样式
    LIST_STYLE_POINTS
}
