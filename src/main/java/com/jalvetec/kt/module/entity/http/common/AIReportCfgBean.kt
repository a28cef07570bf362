/*
 * Turns a config entry's type into three feature checks. Each check needs an exact, case-sensitive
 * type match and enable set to true.
 */
package com.jalvetec.kt.module.entity.http.common

data class AIReportCfgBean(val type: String, val content: String, val enable: Boolean) {
    fun useIconWatermark() = type == "watermark_Lower_right" && enable
    fun useTextWatermark() = type == "watermark_center" && enable
    fun useExportTip() = type == "tip" && enable
}
