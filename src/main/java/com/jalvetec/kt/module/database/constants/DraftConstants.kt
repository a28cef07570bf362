/*
 * Integer codes recording which editor entry opened a draft and where the draft data came from;
 * nothing here ties the codes to stored rows.
 */
package com.jalvetec.kt.module.database.constants

/**
 * @description:草稿数据常量
 */
object DraftConstants {
    //编辑器从哪个入口进入
    object EditorForm {
        const val EDITOR_FROM_ANIM = 0
        const val EDITOR_FROM_VIDEO = 1
        const val EDITOR_FROM_AI_REPORT = 2
        /**
         * No entry uses 3, so code using these values must not assume a contiguous range.
         */
        const val EDITOR_FROM_AI_TALK = 4
        const val EDITOR_FROM_TALKING_PHOTO = 5

    }
    //草稿数据从哪里来
    object DraftFrom {
        const val APP_LOCAL = 0 //app 本地
        const val WEB_CLOUD = 1 //web上来的数据
        const val APP_CLOUD = 2 //app 端云端的数据
    }
}
