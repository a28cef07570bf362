/*
 * Mutable preview settings where every field has a default, so calling the constructor with no
 * arguments gives a complete configuration.
 */
package com.jalvetec.video.module.entity.creative

/**
 * All properties are vars, so one instance can be edited in place, and copy() gives a separate
 * snapshot because every field holds a value type or String. Among the nullable fields, only
 * watermarkUrl has a non-null default.
 */
data class IllustratePreviewSettingBean(
    /**镜头**/
    var lens: Int = 1,
    /**预览比例**/
    var previewMode: Int = 2,
    /**虚拟背景开关**/
    var isVirtualBg: Boolean = false,
    /**虚拟背景地址**/
    var virtualBgUrl: String? = null,
    /**虚拟背景地址索引**/
    var virtualBgUrlIndex: Int = 1,
    /**大屏开关**/
    var bluetoothControlOpen: Boolean = false,
    /**水印地址**/
    var watermarkUrl: String? = "jalveTecWatermark.jpg",
    /**水印透明度**/
    var watermarkAlpha: Int = 255,
    /**水印位置**/
    var watermarkPosition: Int = 1,
    /**视频音量**/
    var videoVolume: Float=1f,
    /***画笔选项颜色索引**/
    var paintColorIndex: Int = 5,
    /**画笔透明度**/
    var paintAlpha: Int = 255,
    /***画笔宽度**/
    var paintSize: Float = 8f,
    var lensShape: Int = 0,
    /**翻转开关**/
    var mirrorToggle: Boolean = true,
    //虚拟背景url列表类型
    var virtualBgList: String? = null,
    //分辨率
    var resolution: Int = 1080
)
