package com.jalvetec.laihuacommon.contants

/**
 * The keys of the events sent on LiveEventBus between the design screens.
 */
object LiveEventBusConfig {
    const val LOGIN_SUCCESS = "login_success"
    const val LOGOUT_SUCCESS = "logout_success"
    const val FOREGROUND_BACKGROUND = "foreground_background"
    const val BOTTOM_SHEET_HIDE = "bottom_sheet_hide"
    const val UPLOAD_DESIGN_DRAFT = "upload_design_draft"
    const val REFRESH_DESIGN_LIST = "refresh_design_list"
    const val MATTING_IMAGE_SUCCESS = "matting_image_success"
    const val AUTO_SAVE_DESIGN_CANVAS = "auto_save_design_canvas"
}
