/*
 * Holds mutable settings for watermark, filter, virtual background and camera. Its defaults come
 * from Illustrate and from the watermark position, lens and lens shape constants in this package.
 * reset() writes every constructor default back, so one instance can be reused rather than
 * replaced.
 */
package com.jalvetec.video.module.entity.setting

data class IllustrateSettingBean(
    var waterMarkPos: Int = WATERMARK_POSITION_RIGHT_TOP,
    var waterMarkUrl: String? = Illustrate.JALVETEC_WATERMARK_DEFAULT,
    var waterMarkAlpha: Int = 0xFF,
    var filterResPath: String? = null,                  //滤镜地址
    var virtualBgUrl: String? = null,                   //虚拟背景地址
    var enableCamera: Boolean = false,                  //是否开启摄像头
    var enableMatting: Boolean = false,                 //是否开启抠图
    var enableFilter: Boolean = false,
    var enableBeautify: Boolean = false,
    var cameraType: Int = LENS_FRONT,
    var mirrorToggle: Boolean = false,
    var lensShape: Int = LENS_SHAPE_NONE

) {
    /**
     * A field added to the constructor must also be reset here, or a reused instance keeps its
     * stale value.
     */
    fun reset() {
        waterMarkAlpha = 0xFF
        waterMarkPos = WATERMARK_POSITION_RIGHT_TOP
        waterMarkUrl = Illustrate.JALVETEC_WATERMARK_DEFAULT
        filterResPath = null
        virtualBgUrl = null
        enableCamera = false
        enableBeautify = false
        enableFilter = false
        enableMatting = false
        cameraType = LENS_FRONT
        mirrorToggle = false
        lensShape = LENS_SHAPE_NONE
    }
}
