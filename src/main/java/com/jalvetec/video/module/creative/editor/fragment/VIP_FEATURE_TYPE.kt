/*
 * Lists member-only features, each with the display label used by `VIPFeatureDialog`.
 */
package com.jalvetec.video.module.creative.editor.fragment

enum class VIP_FEATURE_TYPE(val description: String) {
    WATERMARK("去水印"),
    TEMPLATE("模板"),
    RECORD_EDIT("无限录制时长"),
}
