/*
 * Route paths and extra keys for the AI talk module, plus the text shown when storage permission
 * is denied.
 */
package com.jalvetec.kt.module.router.aitalk

object AiTalkConstants {
    private const val HOST = "/kt_ai_talk"

    const val PERMISSION_DENY_CONTENT = "我们需要存储权限来下载素材以及保存作品，请授予该权限。"

    object Path {
        /**
         * All three AITalkRouter builders target this one path.
         */
        const val AI_TALK_MAIN = "$HOST/HOME"

        const val KEY_AI_TALK_DRAFT_ID = "keyAiTalkDraftId"

        const val KEY_AI_TALK_DRAFT_JSON = "keyAiTalkDraftJson"

        const val KEY_AI_TALK_RESULT_DRAFT_ID = "keyAiTalkResultDraftId"
    }

}
