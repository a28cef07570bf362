/*
 * Opens the system app-details settings page for a package, or tests storage write access by
 * recreating a marker file under StorageConstants.MAIN_PATH.
 */
package com.jalvetec.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri

import com.jalvetec.kt.module.entity.constants.StorageConstants

import java.io.File

object PermissionUtils {

    fun startPermissionSetting(activity: Activity, packName: String, requestCode: Int = -1) {
        val intent = Intent()
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        intent.data = Uri.fromParts("package", packName, null)
        // With the default requestCode of -1, no result is delivered back to the activity.
        activity.startActivityForResult(intent, requestCode)
    }

    fun checkStoragePermission():Boolean{
        val file = File(StorageConstants.MAIN_PATH + "/check/permission_check.txt")
        try {
            if(file.exists()){
                file.delete()
            }
            // Create the parent directory first, then the marker file itself.
            file.parentFile?.mkdirs()
            file.createNewFile()
        }catch (e:Exception){
            e.printStackTrace()
        }
        // File errors are swallowed, so the result only reports whether the marker file exists
        // afterwards.
        return file.exists()
    }
}
