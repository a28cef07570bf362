/*
 * Collects the string keys used to pass data between design screens, plus a few numeric values and
 * defaults. A sender and a receiver must use the same constant, so changing a string here stops
 * the two from matching.
 */
package com.jalvetec.design.router

object DesignParam {
    const val PARAM_PID = "param_category_pid"
    const val PARAM_ID = "param_category_id"
    const val PARAM_TITLE = "param_title"
    const val PARAM_KEYWORD = "param_keyword"
    const val PARAM_SOURCE = "param_source"
    const val PARAM_PAGE_SOURCE = "param_page_source"
    const val PARAM_IS_SEARCH = "param_is_search"
    const val PARAM_FROM_PAGE = "param_from_page"
    const val PARAM_SOURCE_TEMPLATE = "param_source_template"
    const val PARAM_DESIGN_EXTRA = "param_design_extra"

    /**
     * An Int value rather than a key string, so it is sent as a value under some key instead of
     * naming one.
     */
    const val FROM_HOME = 1

    const val PARAM_DESIGN_TEMPLATE_DIRECTION = "param_design_template_direction"
    const val PARAM_DESIGN_TEMPLATE_USAGE_TYPE = "param_design_template_usage_type"
    const val PARAM_DESIGN_TEMPLATE_ID = "param_design_template_id"

    const val EXTRA_IMG_PATH = "extra_img_path"
    const val EXTRA_META_VIDEO_EXPORT_path = "meta_video_export_path"
    /**
     * The stored string differs from the constant name, as does the one above. Only the string is
     * used as the key, so refer to the constant rather than retyping its text.
     */
    const val EXTRA_META_VIDEO_ID = "meta_video_export_id"
    const val EXTRA_META_VIDEO_THUMBNAILURL = "extra_meta_video_thumbnailurl"
    const val EXTRA_META_VIDEO_HAS_SENSITIVE_WORK = "extra_meta_video_has_sensitive_work"
    const val EXTRA_META_VIDEO_EXPORT_ISPREVIEW = "extra_meta_video_export_ispreview"
    const val EXTRA_META_CHARTLET_TYPE = "meta_chartletType"
    const val EXTRA_META_ROLE_ID = "meta_role_id"
    const val EXTRA_IMG_MATTING_PATH = "extra_img_matting_path"
    const val EXTRA_META_DEFAULT_TONE = "meta_template_tone"
    const val EXTRA_SOURCE = "extra_source"
    const val EXTRA_META_TEMPLATE_BG="meta_template_bg"
    const val EXTRA_META_TEMPLATE_TITLE="meta_template_title"
    const val EXTRA_META_TEMPLATE_DIRECTION="meta_template_direction"
    const val EXTRA_META_TEMPLATE_DRAFT_PATH="meta_template_draft_path"
    const val EXTRA_META_TEMPLATE_DRAFT_JSON="meta_template_draft_json"
    const val EXTRA_META_TEMPLATE_ID="meta_template_id"
    const val EXTRA_META_TEMPLATE_FORCE_CREATE_NEW="meta_template_force_create_new"
    const val EXTRA_EXPORT_FORM_CANVAS = "extra_export_from_canvas"
    const val EXTRA_EXPORT_SAVE_DATA = "extra_export_save_data" //保存数据
    const val EXTRA_FROM_PAGE_SOURCE ="extra_from_page_source" //是否从分页数据进入
    const val EXTRA_MATERIAL_PAY_LIST = "extra_material_pay_list"
    const val EXTRA_MATERIAL_PAY_PRICE = "extra_material_pay_price"

    //模板tid
    const val EXTRA_TEMPLATE_TID ="extra_template_tid"

    /**
     * A Float value rather than a key, so it is read directly instead of being used to look data
     * up.
     */
    const val DEFAULT_FILTER_STRENGTH=0.5f

    //游客模式标识
    const val TOURIST_CANVAS = 0
    /**
     * TOURIST_TARGET is a string key, while TOURIST_CANVAS just before it is an Int value of 0, so
     * the two cannot be swapped.
     */
    const val TOURIST_TARGET ="tourist_target"
    const val EXTRA_TEMPLATE_PATH ="extra_template_path"

    //进入名片间接编辑  带的数据
    const val ENTER_BUSINESS_CARD_EDIT = "enter_business_card_edit"
    const val EXTRA_BUSINESS_CARD_JSON = "business_card_edit_json"

    /**
     * Unlike the other keys, this string is upper case and copies its constant name, and keys are
     * case-sensitive.
     */
    const val EXTRA_TEMPLATE_CATEGORY_IDS = "EXTRA_TEMPLATE_CATEGORY_IDS"
}
