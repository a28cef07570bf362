package com.jalvetec.framework.utils.file

import java.io.File

object StorageTools {

    /** Total size in MB of the files under [dir] (sub-folders included). */
    @JvmStatic
    fun getFileDirectoryTotalMB(dir: File?): Float = (sizeOf(dir) / 1024.0 / 1024.0).toFloat()

    private fun sizeOf(file: File?): Long = when {
        file == null || !file.exists() -> 0L
        file.isFile -> file.length()
        else -> file.listFiles()?.sumOf { sizeOf(it) } ?: 0L
    }
}
