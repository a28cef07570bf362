/*
 * Moves a layer one step up or down, or to the top or bottom.
 */
package com.jalvetec.design.editor.ui.enums

enum class LayerOperateAction {
    LAYER_UP,
    LAYER_DOWN,
    LAYER_TOP,
    LAYER_BOTTOM
}
