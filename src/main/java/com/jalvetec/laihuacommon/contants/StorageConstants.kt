package com.jalvetec.laihuacommon.contants

import java.io.File

/**
 * The app's storage folders as the common module sees them; initDir() makes them once the storage
 * permission is granted.
 */
class StorageConstants {
    companion object {
        val MAIN_PATH: String = com.jalvetec.laihuabase.constants.StorageConstants.MAIN_PATH
        val MAIN_CACHE_PATH: String = com.jalvetec.laihuabase.constants.StorageConstants.MAIN_CACHE_PATH
        val MAIN_RESOURCE_PATH: String = com.jalvetec.laihuabase.constants.StorageConstants.MAIN_RESOURCE_PATH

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
