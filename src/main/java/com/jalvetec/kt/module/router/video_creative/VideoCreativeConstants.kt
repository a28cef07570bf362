/*
 * Collects the video creative module's route strings and extra keys. Every route is prefixed with
 * the private HOST, so changing HOST moves them all at once. The router object resolves SERVICE
 * and some of the Path entries through ARouterManager.
 */
package com.jalvetec.kt.module.router.video_creative

/**
 * 视频多素材创作-常量维护类
 */
object VideoCreativeConstants {
    const val INTO_TYPE_CLOUD_DRAFT = 1

    /*路由路径*/
    private const val HOST = "/video_creative"
    /**
     * Expands to "/video_creative/service", the key that VideoCreativeRouter.getService() uses to
     * resolve VideoCreativeService.
     */
    const val SERVICE = "$HOST/service"

    object Path {
        //视频多素材创作首页
        const val VIDEO_CREATIVE_INTO_TYPE = "$HOST/VideoIntoTypeSelectorActivity"

        // 动画创作
        const val FREEDOM_MODE_CREATIVE = "$HOST/FreedomModeCreative"

        // 模板创作
        const val TEMPLATE_MODE_CREATIVE = "$HOST/TemplateModeCreative"

        // 模板创作-横屏预览界面
        const val NORMAL_MODE_LAND_PREVIEW = "$HOST/NormalLandPreview"

        // 动画创作-预览界面
        const val FREEDOM_MODE_PREVIEW = "$HOST/fragment/FreedomModePreview"

        // 模板创作-预览界面
        const val NORMAL_MODE_PREVIEW = "$HOST/NormalPreview"

        // 动画创作-横屏预览界面
        const val FREEDOM_MODE_LAND_PREVIEW = "$HOST/fragment/FreedomModeLandPreview"

        // 弹框 - 导出草稿
        const val EXPORT_ANIM_DRAFT_CREATIVE = "$HOST/fragment/AnimDraftExportDialogFragment"
    }

    object Extra {
        const val MATERIAL_TYPE_ID = "material_type_id"
        const val MATERIAL_TYPE_NAME = "material_type_name"
    }
}
