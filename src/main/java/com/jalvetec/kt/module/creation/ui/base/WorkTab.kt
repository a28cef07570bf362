/*
 * Holds one works-list tab and maps its tab type to platform and file codes.
 */
package com.jalvetec.kt.module.creation.ui.base

import java.io.Serializable

data class WorkTab(
    val tabName: String,
    val tabType: Int,
    val tabOrder: Long,
    val apiPlatform: Int,
): Serializable {

    fun toPlatformType(): Int {
        // Type 2 gives 3, type 6 gives 6, any other type gives 1.
        return when(tabType) {
            2 -> 3
            6 -> 6
            else -> 1
        }
    }

    fun toFileType(): Int? {
        return when(tabType) {
            1 -> 49
            2 -> 26
            else -> null
        }
    }
}
