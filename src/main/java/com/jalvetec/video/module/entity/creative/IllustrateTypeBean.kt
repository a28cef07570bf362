package com.jalvetec.video.module.entity.creative

/**创作介绍页格式
 *
 * type 1：模板类型
 *      2：自由创作类型
 *      3：ppt类型
 *      4: 动画类型
 *
 * iconResource 创作封面
 *
 * illustrateNameCh 创作名称（中文）
 *
 * illustrateNameEn 创作名称（英文）
 */
data class IllustrateTypeBean(
        var type: Int = 1,
        var iconResource: Int = -1,
        var illustrateNameCh: String = "",
        var illustrateNameEn: String = "") {
    /**
     * These values match the numeric type codes listed in the class comment and are meant for
     * comparing against type.
     */
    companion object {
        const val ILLUSTRATE_CREATE_TYPE_TEMPLATE = 1
        const val ILLUSTRATE_CREATE_TYPE_FREEDOM = 2
        const val ILLUSTRATE_CREATE_TYPE_PPT = 3
        const val ILLUSTRATE_CREATE_TYPE_ANIMATION = 4
    }
}
