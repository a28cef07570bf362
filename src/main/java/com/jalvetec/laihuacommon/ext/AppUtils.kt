/*
 * Small reads of app and device facts through AppContext and Build, plus a clipboard copy. Each
 * method stands alone and keeps no state.
 */
package com.jalvetec.laihuacommon.ext

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.jalvetec.laihuacommon.base.AppContext

/**
 * The app's and the device's descriptions that the common screens send or show.
 */
object AppUtils {

    fun copyTextToClipboard(context: Context, text: String?) {
        // Returns without copying when the service is missing or is not a ClipboardManager. A null
        // text is copied as an empty string.
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text ?: ""))
    }

    fun getAppVersionName(): String = try {
        // An unknown package or a null versionName both give an empty string instead of an
        // exception.
        AppContext.packageManager.getPackageInfo(AppContext.packageName, 0).versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }

    fun getDeviceName(): String = "${Build.MANUFACTURER} ${Build.MODEL}"

    fun getSdkVersion(): Int = Build.VERSION.SDK_INT
}
