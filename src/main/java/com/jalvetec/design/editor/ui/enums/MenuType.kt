/*
 * Names the editor menu shown for the current selection or canvas state.
 */
package com.jalvetec.design.editor.ui.enums

enum class MenuType {
    MENU_NONE,
    MENU_LOCKED,
    MENU_CANVAS,
    MENU_IMAGE_SETTING,
    MENU_TEXT_SETTING,
    MENU_LINE_SETTING,
    MENU_SHAPE_SETTING,
    MENU_ICON_SETTING,
    MENU_DYNAMIC_SETTING,
    MENU_CHART_SETTING,
    MENU_VIDEO_SETTING,
    MENU_MY_MATERIAL_OTHER_SETTING,
    MENU_GROUP_SETTING,
    MENU_MATTING_BG_SETTING;

    /**
     * This is true for every type except MENU_NONE and MENU_CANVAS, so MENU_LOCKED counts as a
     * render menu.
     */
    val isRenderMenu get() = this != MENU_NONE && this != MENU_CANVAS
}
