/*
 * Binary byte units, each 1024 times the one before. MemoryUnit carries the byte count that
 * FileUtils.getFileSize divides by.
 */
package com.jalvetec.laihuapublic.utils

/**
 * Units used by the file helpers.
 */
object ConstUtils {
    const val BYTE = 1L
    const val KB = 1024L
    const val MB = 1024L * 1024
    const val GB = 1024L * 1024 * 1024

    enum class MemoryUnit(val bytes: Long) {
        BYTE(ConstUtils.BYTE), KB(ConstUtils.KB), MB(ConstUtils.MB), GB(ConstUtils.GB)
    }
}
