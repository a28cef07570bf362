/*
 * Collects string key constants named for category lists, image paths, canvas size and data,
 * selections and report fields.
 */
package com.jalvetec.laihuapublic.constants

object ExtraKey {
    /**
     * Every value here is distinct, so keys cannot overwrite one another when used together.
     */
    const val MAIN_CATEGORY_LIST = "main_category_list"

    const val SUB_CATEGORY_LIST = "sub_category_list"

    const val IMAGE_PATH = "image_path"

    const val IMAGE_PATH_LIST = "image_path_list"

    const val CANVAS_WIDTH = "canvas_width"

    const val CANVAS_HEIGHT = "canvas_height"

    const val SELECTED_LIST = "selected_list"

    const val SELECTED_POSITION = "selected_position"

    const val CANVAS_LIST_DATA_HAS_CHANGED = "canvas_list_data_has_changed"

    const val CANVAS_LIST_DATA = "canvas_list_data"

    const val REPORT_CONTENT = "report_content"
    const val REPORT_TITLE = "report_title"
    const val REPORT_AI_HELP_TIP = "report_ai_help_tip"
}
