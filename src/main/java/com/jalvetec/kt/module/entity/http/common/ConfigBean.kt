/*
 * Carries config values; isEnableTap is true only when tapStatus, trimmed, equals "true" in any
 * case, and false when it is null.
 */
package com.jalvetec.kt.module.entity.http.common

data class ConfigBean(val displayFlowPage: String?) {
    //是否开启taptap
    var tapStatus: String? = null
    val isEnableTap: Boolean get() = tapStatus?.trim().equals("true", true)
}
