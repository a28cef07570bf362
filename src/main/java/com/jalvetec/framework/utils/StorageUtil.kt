/*
 * Reads the external storage state and the free bytes of the app's external files directory.
 */
package com.jalvetec.framework.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Environment
import android.os.StatFs

object StorageUtil {
    val isMounted: Boolean
        get() = Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()

    @SuppressLint("UsableSpace")
    fun getFreeSpace(context: Context): Long {
        return try {
            // Returns -1 when there is no external files directory and 0 when the lookup throws;
            // otherwise it returns available blocks times block size.
            val externalFilesDir = context.applicationContext.getExternalFilesDir(null) ?: return -1
            val stat = StatFs(externalFilesDir.absolutePath)
            stat.availableBlocksLong * stat.blockSizeLong
        } catch (e: Exception) {
            0
        }
    }

    fun checkExternalStorage(): Boolean {
        var storageExists = false
        var storageWritable = false
        val state = Environment.getExternalStorageState()
        if (Environment.MEDIA_MOUNTED == state) {
            storageExists = true
            storageWritable = true
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY == state) {
            storageExists = true
        }
        // Only MEDIA_MOUNTED yields true. A read-only mount sets storageExists but not
        // storageWritable, so it returns false.
        return storageExists && storageWritable
    }

}
