/*
 * Holds shared constants for the illustrate video module: two view-mode codes, the default
 * watermark file name, and string keys for guide flags, the resolution value and preview settings.
 * IllustrateSettingBean uses the watermark name as its default and reset value. The keys are plain
 * constants, so changing one's string breaks the match with anything looked up by the old string.
 */
package com.jalvetec.video.module.entity.setting

/**
 * 视频制作默认配置
 */
object Illustrate {
    /**
     * VIEW_EDIT and VIEW_PREVIEWS are distinct Int codes, 0 and 1, that tell the edit view from
     * the preview view.
     */
    const val VIEW_EDIT = 0
    const val VIEW_PREVIEWS = 1

    /**
     * Default watermark file name; IllustrateSettingBean takes it as the initial waterMarkUrl and
     * restores it in reset().
     */
    const val JALVETEC_WATERMARK_DEFAULT = "jalveTecWatermark.jpg"

    const val TEMPLATE_SELECTED_GUIDE = "illustrate_module_template_selected_guide"
    const val SPKEY_ILLUSTRATE_CREATE_TMPLATE_GUIDE = "main_module_illustrate_create_tmplate_guide"
    const val SPKEY_ILLUSTRATE_CREATE_ANIMATION_GUIDE = "main_module_illustrate_create_animation_guide"
    const val SPKEY_ILLUSTRATE_CREATE_FREEDOM_GUIDE = "main_module_illustrate_create_freedom_guide"
    const val SPKEY_ILLUSTRATE_CREATE_PPT_GUIDE = "main_module_illustrate_create_ppt_guide"

    const val SPKEY_ILLUSTRATE_FREEDOM_EDITE_GUIDE = "main_module_illustrate_freedom_edit_guide"
    const val SPKEY_ILLUSTRATE_DISPLAY_BOARD_EDITE_GUIDE = "main_module_illustrate_display_board_edit_guide"

    const val SPKEY_ILLUSTATE_MODULE_RESOLUTION_VALUE = "illustrate_module_resolution_value"
    const val SPKEY_HEAD_PRIVACY_EXPLAIN = "illustrate_module_head_privacy_explain"
    const val SPKEY_IMAGE_GUIDE = "illustrate_module_image_guide"
    const val SPKEY_SMALL_CAMERA_GUIDE = "illustrate_module_small_camera_guide"
    const val SPKEY_SECENS_OPRATION_GUIDE = "illustrate_module_secens_opration_guide"
    const val SPKEY_PREVIEW_VIDEO_GUIDE = "illustrate_module_preview_video_guide"
    const val SPKEY_HEADSET_COUNT_GUIDE = "illustrate_module_headset_count_guide"
    const val SPKEY_SOOM_COMMENT_GUIDE = "illustrate_module_soome_comment_guide"
    const val SPKEY_RESOLUTION_SETTING_GUIDE = "illustrate_module__guide"


    /**
     * Each preview-setting key comes in landscape and portrait forms; the _LAND strings have no
     * suffix, while the _PORTRAIT strings add a vertical suffix.
     */
    const val SP_KEY_ILLUSTRATE_PREVIEW_SETTING_LAND =
        "SP_KEY_ILLUSTRATE_PREVIEW_SETTING"
    const val SP_KEY_ILLUSTRATE_PREVIEW_SETTING_PORTRAIT =
        "SP_KEY_ILLUSTRATE_PREVIEW_SETTING_VERTICAL"
    const val SP_KEY_FREEDOM_ILLUSTRATE_PREVIEW_SETTING_LAND =
        "sp_key_freedom_illustrate_preview_setting"
    const val SP_KEY_FREEDOM_ILLUSTRATE_PREVIEW_SETTING_PORTRAIT =
        "sp_key_freedom_illustrate_preview_setting_vertical"
}
