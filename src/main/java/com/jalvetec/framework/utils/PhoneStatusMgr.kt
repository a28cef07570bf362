/*
 * A lazily created, process-wide singleton that reports the app's version name and the state of
 * the active network, both read through the application context obtained from Injection. The
 * version name is cached after a successful lookup. The network checks query ConnectivityManager's
 * active NetworkInfo afresh on every call.
 */
package com.jalvetec.framework.utils

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.text.TextUtils

import com.jalvetec.framework.inject.Injection
import com.jalvetec.xlog.JalvetecLogger

class PhoneStatusMgr private constructor() {
    private var mAppVer: String = FkConstants.EMPTY

    fun getAppVersionName(): String {
        // The cached value is returned only once TextUtils sees it as non-empty; otherwise the
        // package manager is queried again on each call.
        if (!TextUtils.isEmpty(mAppVer)) {
            return mAppVer
        }
        val ctx = getContext()
        val manager = ctx.packageManager
        val packageName = ctx.packageName
        try {
            val info = manager.getPackageInfo(packageName, 0)
            mAppVer = info.versionName ?: FkConstants.EMPTY
        } catch (e: PackageManager.NameNotFoundException) {
            JalvetecLogger.e(e, e.localizedMessage)
        }

        return mAppVer
    }

    fun isNetAvailable(): Boolean {
        val networkInfo = getActiveNetworkInfo()
        return networkInfo != null && networkInfo.isConnected
    }

    fun isWifiConnected(): Boolean {
        val networkInfo = getActiveNetworkInfo()
        if (networkInfo == null) {
            JalvetecLogger.d("isWifiConnected: networkInfo is null")
            return false
        }
        // WiMAX counts as Wi-Fi here; any other network type returns false even when it is
        // connected.
        if (networkInfo.type != ConnectivityManager.TYPE_WIFI && networkInfo.type != ConnectivityManager.TYPE_WIMAX) {
            return false
        }
        return networkInfo.isConnected
    }



    private fun getActiveNetworkInfo(): NetworkInfo? {
        return (getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
    }

    private fun getContext(): Context {
        return Injection.getAppInject().application
    }

    companion object {

        private const val TAG = "PhoneStatusMgr"
        /**
         * Double-checked locking inside the getter: the volatile field plus the second null check
         * under the class lock mean concurrent first calls create a single instance.
         */
        @Volatile
        private var singleton: PhoneStatusMgr? = null
            get() {
                if (field == null) {
                    synchronized(PhoneStatusMgr::class.java) {
                        if (field == null) {
                            field = PhoneStatusMgr()
                        }
                    }
                }
                return field
            }

        /**
         * The !! cannot fail, because the getter above always assigns the field before returning
         * it.
         */
        val instance: PhoneStatusMgr
            get() = singleton!!
    }

}
