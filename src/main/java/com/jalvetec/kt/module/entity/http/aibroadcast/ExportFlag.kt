/*
 * Holds export watermark text and icon plus a type code and custom flag; the checks below treat
 * null as false.
 */
package com.jalvetec.kt.module.entity.http.aibroadcast

//是否要加水印的标记
data class ExportFlag(var videoWaterText: String? = null,
                      var videoWaterIcon: String? = null,
                      var chartletType: Int? = null,
                      var isCustom: Boolean? = false) {
    /**
     * Only type code 1 gives true.
     */
    fun isLottie() = chartletType == 1

    fun getGeneratorWatermarkText() = videoWaterText
    fun getGeneratorWatermark() = videoWaterIcon
    fun isCustomHuman() : Boolean {
        return isCustom == true
    }
}
