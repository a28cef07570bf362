package com.jalvetec.laihuacommon.contants

import android.os.Environment
import java.io.File

/**
 * The app's storage folders as the common module sees them; initDir() makes them once the storage
 * permission is granted.
 */
class StorageConstants {
    companion object {
        val MAIN_PATH: String = "${Environment.getExternalStorageDirectory().absolutePath}/Android/data/com.jalvetec.standard"
        val MAIN_CACHE_PATH: String = "$MAIN_PATH/cache"
        val MAIN_RESOURCE_PATH: String = "$MAIN_PATH/resource"

        /** Set once the folders have been made in this process. */
        @Volatile
        var mHasInitDirs: Boolean = false
            private set
    }

    // Read on an instance by the callers; kept without fields so they stand beside the companion's.
    val MAIN_CACHE_PATH: String get() = Companion.MAIN_CACHE_PATH
    val EXPORT_CACHE_PATH: String get() = "${Companion.MAIN_CACHE_PATH}/export"
    val IMAGE_RESOURCE_PATH: String get() = "$MAIN_RESOURCE_PATH/image"
    val SVG_RESOURCE_PATH: String get() = "$MAIN_RESOURCE_PATH/svg"
    val JSON_PATH: String get() = "$MAIN_RESOURCE_PATH/json"
    val FONT_RESOURCE_PATH: String get() = "$MAIN_RESOURCE_PATH/font"
    val CHART_RESOURCE_PATH: String get() = "$MAIN_RESOURCE_PATH/chart"
    val MP3_RESOURCE_PATH: String get() = "$MAIN_RESOURCE_PATH/mp3"
    val MP4_RESOURCE_PATH: String get() = "$MAIN_RESOURCE_PATH/mp4"
    val GIF_RESOURCE_PATH: String get() = "$MAIN_RESOURCE_PATH/gif"
    val THUMBNAIL_RESOURCE_PATH: String get() = "$MAIN_RESOURCE_PATH/thumbnail"
    val TMP_RESOURCE_PATH: String get() = "$MAIN_RESOURCE_PATH/tmp"

    fun initDir() {
        listOf(MAIN_PATH, MAIN_CACHE_PATH, MAIN_RESOURCE_PATH, EXPORT_CACHE_PATH, IMAGE_RESOURCE_PATH, SVG_RESOURCE_PATH,
            JSON_PATH, FONT_RESOURCE_PATH, CHART_RESOURCE_PATH, MP3_RESOURCE_PATH, MP4_RESOURCE_PATH, GIF_RESOURCE_PATH,
            THUMBNAIL_RESOURCE_PATH, TMP_RESOURCE_PATH).forEach { File(it).mkdirs() }
        mHasInitDirs = true
    }
}
