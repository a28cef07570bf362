/*
 * Answers connectivity questions from AppContext's ConnectivityManager. capabilities() fetches the
 * active network's capabilities, and each check reads one flag from them. A missing service,
 * network or capabilities object counts as false.
 */
package com.jalvetec.laihuacommon.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.jalvetec.laihuacommon.base.AppContext

/**
 * Whether the device is online now, and over which kind of network.
 */
object NetWorkUtils {

    private fun capabilities(): NetworkCapabilities? {
        val cm = AppContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return null
        val network = cm.activeNetwork ?: return null
        return cm.getNetworkCapabilities(network)
    }

    /** A network is active and can reach the internet. */
    @JvmStatic
    fun isActiveNetwork(): Boolean = capabilities()?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    @JvmStatic
    fun isNetworkAvailable(): Boolean {
        val cm = AppContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        // True when either the older NetworkInfo reports a connection or the active network has
        // the internet capability, so one source alone can make it true.
        @Suppress("DEPRECATION")
        return cm.activeNetworkInfo?.isConnected == true || isActiveNetwork()
    }

    @JvmStatic
    fun isWifiConnected(): Boolean = capabilities()?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
}
