/*
 * Shows a developer screen that builds an http address from the device's current Wi-Fi IP and a
 * port string resource, shows it in a label, loads it in the embedded web view, and offers buttons
 * to copy it or open it in an external browser. All of this happens in initView; initData and
 * initObserve do nothing. A class lookup by name tells whether the database debug provider can be
 * loaded, and the open button's label is marked when it cannot.
 */
package com.jalvetec.kt.module.develop.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.wifi.WifiManager
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.kt.module.develop.BaseDevActivity
import com.jalvetec.kt.module.develop.R
import com.jalvetec.kt.module.develop.databinding.ActivityDatabaseViewBinding
import com.jalvetec.laihuabase.base.BaseViewModel

class DataBaseViewActivity : BaseDevActivity<BaseViewModel, ActivityDatabaseViewBinding>() {

    /**
     * Parsed once, on first use; a non-numeric resource makes toInt throw NumberFormatException.
     */
    private val portNumber: Int by lazy {
        getString(R.string.PORT_NUMBER).toInt()
    }

    override fun initVM(): BaseViewModel = BaseViewModel()


    override fun initView() {
        layout.databaseViewInfo.text = "浏览器打开 ${getAddress(this)}"
        layout.databaseViewCopy.onClick { copy(getAddress(this)) }
        layout.databaseViewOpen2.onClick { openUrl(getAddress(this)) }
        loadUrl(getAddress(this))
        // Only checks whether the class can be loaded; on failure the label gets a suffix, but
        // both click handlers were already set and stay active.
        try {
            Class.forName("com.amitshekhar.debug.DebugDBInitProvider")
        } catch (e: Exception) {
            layout.databaseViewOpen2.text = layout.databaseViewOpen2.text.toString() + "(功能不存在)"
        }
    }

    override fun initData() {
    }

    override fun initObserve() {
    }

    private fun loadUrl(url: String) {
        layout.databaseViewWeb.loadUrl(url)
    }

    private fun openUrl(url: String) {
        try {
            val intent = Intent()
            intent.action = "android.intent.action.VIEW"
            intent.data = Uri.parse(url)
            startActivity(intent)
        } catch (e: Exception) {
            toastS("打开失败")
        }
    }

    @Suppress("DEPRECATION")
    private fun getAddress(context: Context): String {
        val wm: WifiManager =
            context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val ipAddress: Int = wm.getConnectionInfo().getIpAddress()
        val ip = String.format(
            "%d.%d.%d.%d",
            ipAddress and 0xff,
            ipAddress shr 8 and 0xff,
            ipAddress shr 16 and 0xff,
            ipAddress shr 24 and 0xff
        )
        return "http://${ip}:${portNumber}"
    }

}
