/*
 * Keyed by DEV_IDS; desc and toggle are var, so they can be changed in place.
 */
package com.jalvetec.kt.module.develop.bean

data class SettingItem(
    val id: DEV_IDS,
    val title: String,
    var desc: String,
    val sensitive: Boolean = true,
    var toggle: Boolean = false,
)
