package com.jalvetec.kt.module.develop

import android.provider.Settings
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.base.app.KtModuleApp
import com.jalvetec.kt.module.router.developer.DeveloperRouter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The developer info screen, opened through its route as the login page's shortcut does, lists the app's identifiers. */
class DevInfoActivityTest : AppHarness() {

    @Test
    fun theDeveloperInfoScreenListsTheAppsIdentifiers() {
        // The device's id, which a device always has (the unique id is made from it).
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2c9a01")
        DeveloperRouter.startDevelopInfoActivity()
        advance(300)
        val page = open(awaitStarted()) as DevInfoActivity
        advance(300)

        val list = page.findViewById<RecyclerView>(R.id.rv_dev_info)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }.associate {
            it.findViewById<TextView>(R.id.tv_title).text.toString() to it.findViewById<TextView>(R.id.tv_desc).text.toString()
        }
        assertEquals(app.packageName, rows["应用ID"])
        assertEquals(KtModuleApp.instance.channel, rows["Channel ID"])
        // A release build (master branch) leaves the device and push identifiers out.
        assertEquals(null, rows["唯一ID"])
    }
}
