/*
 * SPUtils extensions read and write preference flags for EULA acceptance and the opening and guide
 * screens, plus an export counter that decides when the label page is shown.
 */
package com.jalvetec.kt.module.base.ext.utils

import com.jalvetec.framework.utils.SPUtils

fun SPUtils.isCheckedEulaStatus(): Boolean {
    return getBoolean("jalvetec_eula_status", false)
}


/**
 * 增加导出次数并同步到本地
 */
fun SPUtils.addExportCount() {
    val count: Int = getInt("user_export_count", 0)
    //导出次数达到10次后显示填写标签页
    if (count + 1 == 10) {
        putBoolean("user_label_count_flag", true)
    }
    putInt("user_export_count", count + 1)
}

/**
 * 获取导出总次数，未记录时为 -1
 */
fun SPUtils.getExportCount(): Int {
    return getInt("user_export_count", -1)
}

/**
 * 判断是否显示标签页
 */
fun SPUtils.isShowLabelPage(): Boolean {
    val label = getString("user_label", "")
    if (label.isEmpty()){
        // For example, with no label, a count of 10 has set the flag, so this is true, and a count
        // of 3 without the flag gives false. A count that was never written reads -1 and also
        // gives true.
        return getExportCount() == -1 || getBoolean("user_label_count_flag", false)
    }
    return false
}


fun SPUtils.isShowOpening(): Boolean {
    return getBoolean("is_show_opening_vinabot", true)
}

fun SPUtils.isShowGuidePage(): Boolean {
    return false
}
