/*
 * Identifies each developer-settings entry; a SettingItem holds one of these to mark which entry
 * it represents.
 */
package com.jalvetec.kt.module.develop.bean

enum class DEV_IDS {
    SERVER_STATUS, SERVER_CONFIG, CRASH_ALERT, OOM_MONITOR, CREATIVE_MANGER,
    CLEAN_ACCOUNT, LINK_TEST, WEB_TEST, LOG_UPLOAD, FILE_UPLOAD_TEST,
    HTTP_CAPTURE, DATABASE_VIEW, GC_TEST, LOGCAT, HW_ACCELERATION, STRICT_MODE,
    VIDEO_EDITOR_DEBUG, AI_PPT_DEBUG, SP_LIST, HOME_TEMPLATE_MAX, CLOSE_APP,
    TEST_CRASH, EXPORT_DB // 导出数据库
}
