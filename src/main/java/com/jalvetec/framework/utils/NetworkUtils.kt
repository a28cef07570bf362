/*
 * Answers connectivity questions from the capabilities of the active network, reached through the
 * application that Utils returns.
 */
package com.jalvetec.framework.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * The device's network state.
 */
object NetworkUtils {

    @JvmStatic
    fun isConnected(): Boolean = capabilities()?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    @JvmStatic
    fun isWifiConnected(): Boolean = capabilities()?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true

    private fun capabilities(): NetworkCapabilities? {
        val cm = Utils.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return null
        // No connectivity service or no active network gives null here, so both checks return
        // false.
        val network = cm.activeNetwork ?: return null
        return cm.getNetworkCapabilities(network)
    }
}
