package com.jalvetec.kt.module.creative.editor.utils.revoke

/**
 * 图片角色抠图处理
 */
class RevokeImgCutoutData(
    /**
     * 原图
     */
    val originPath: String,
    /**
     * 抠图之后的图
     */
    val cutoutPath: String
)
