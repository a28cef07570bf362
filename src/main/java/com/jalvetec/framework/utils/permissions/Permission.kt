package com.jalvetec.framework.utils.permissions

/**
 * The answer for one permission: [granted], and whether the app should explain why it asks
 * before asking again.
 */
data class Permission(
    val name: String,
    val granted: Boolean,
    val shouldShowRequestPermissionRationale: Boolean = false
)
