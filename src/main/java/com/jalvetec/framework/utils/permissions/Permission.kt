package com.jalvetec.framework.utils.permissions

/**
 * The answer for one permission: granted or not, and whether the system would show its rationale
 * (false after "don't ask again").
 */
data class Permission(
    val name: String,
    val granted: Boolean,
    val shouldShowRequestPermissionRationale: Boolean = false
)
