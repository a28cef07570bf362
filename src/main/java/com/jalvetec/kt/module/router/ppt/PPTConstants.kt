/*
 * Central table of ARouter path strings, extra keys and provider paths for the PPT and AI-PPT
 * modules. Every path is built from one of two private prefixes, so changing a prefix moves every
 * route under it. PPTRouter passes these constants to ARouterManager, and a lookup only succeeds
 * when the destination is registered under the identical string.
 */
package com.jalvetec.kt.module.router.ppt

object PPTConstants {

    /**
     * ARouter treats the first path segment as the route group, so paths under HOST and paths
     * under AI_HOST fall into two separate groups.
     */
    private const val HOST = "/kt_ppt"
    private const val AI_HOST = "/kt_ai_ppt"

    /**
     * Built on HOST, unlike Provider.AI_PPT_MANGER, which uses AI_HOST.
     */
    const val ROUTE_PROVIDE = "$HOST/provide"

    object Path {
        const val AI_AUDIO_SELECT = "$AI_HOST/aiAudioSelect"

        //输入数据，ai生成ppt结构数据路径
        const val AI_GENERATE_PPT = "$AI_HOST/aiGeneratePPT"

        const val PPT_AI_HOME_FRAGMENT = "$AI_HOST/aiHomeFragment"
        const val PPT_TEMPLATE_PREVIEW = "$AI_HOST/aiPPTTemplatePreview"
        const val PPT_TEMPLATE_COVER = "$AI_HOST/aiPPTTemplateCover"

        //ai预览界面和ai输入数据界面共用该界面
        const val AI_PPT_PREVIEW = "$AI_HOST/aiPPTPreview"

        //预览视频
        const val PPT_TEMPLATE_VIDEO_PLAY = "$AI_HOST/aiPPTTemplateVideoPlay"

        //修改模板，不是使用该模板
        const val PPT_TEMPLATE_EDIT_KT = "$AI_HOST/aiPPTTemplateEditKt"

        //ai模板选择界面
        const val PPT_TEMPLATE_SELECT = "$AI_HOST/pptTemplateSelectActivity"
        const val KT_TEMPLATE_SELECT = "$AI_HOST/ktTemplateSelectActivity"

        //ai生成过程中编辑结构数据界面
        const val PPT_EDIT_TITLE_TEXT = "$AI_HOST/pptEditTitleText"

        //全部文档选择界面
        const val FILE_ALL = "$HOST/fileAll"

        //具体文档选择界面
        const val FILE_OTHER = "$HOST/fileOther"

        //本地文档选择界面
        const val LOCAL_DOC_ACTIVITY = "$HOST/LocalDocActivity"

        //文档预览
        const val DOC_PREVIEW_ACTIVITY = "$HOST/DocumentPreviewsActivity"

        //文档AI精炼页面
        const val PPT_PRECIS = "$AI_HOST/PPTPrecisActivity"

        //文档翻译结果展示
        const val DOC_X_SUCCESS_DIALOG_FRAGMENT = "$HOST/DocTranslateSuccessDialogFragment"

        //文档翻译服务
        const val PPT_TRANSLATE_SERVICE = "$HOST/service/PPTTranslateService"
        /**
         * Same string as PPT_TRANSLATE_SERVICE, so both names resolve to one route.
         */
        const val DOC_TRANSLATE_SERVICE = "$HOST/service/PPTTranslateService"

        const val DOC_SELECT_DIALOG = "$HOST/docSelectDialog"
        const val DOC_X_TYPE_SELECT_DIALOG = "$HOST/DocXTypeSelectDialogFragment"

        //预览敏感词删除
        const val PREVIEW_SENSITIVE = "$AI_HOST/PreviewSensitive"
    }

    object Extra {
        //文档页面操作类型判断
        const val FILE_TYPE = "file_type"
    }

    object Provider {
        const val AI_PPT_MANGER = "$AI_HOST/aiPPTManger"
    }
}
