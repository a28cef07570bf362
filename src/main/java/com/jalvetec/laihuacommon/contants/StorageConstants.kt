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

    fun initDir() {
        listOf(MAIN_PATH, MAIN_CACHE_PATH, MAIN_RESOURCE_PATH).forEach { File(it).mkdirs() }
        mHasInitDirs = true
    }
}
