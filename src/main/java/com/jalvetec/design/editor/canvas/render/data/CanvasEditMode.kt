/*
 * The editor canvas states: normal editing, focus on a single element, and crop editing.
 */
package com.jalvetec.design.editor.canvas.render.data

enum class CanvasEditMode {
    MODE_NORMAL, //正常编辑模式
    MODE_FOCUS, //单个元素聚焦状态
    MODE_ADVANCE_EDIT_CROP, // 裁剪模式
}
