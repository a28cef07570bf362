/*
 * Checks that the design service, when the device is online and the server's drafts route answers
 * with JSON null, still hands back the local drafts. One template is put in the local database,
 * the handler for the drafts path is swapped for one returning null, and the service is called
 * from an opened activity. The callback's result is polled until it arrives and compared by id.
 * The original handler is put back in finally, even when the assertion fails.
 */
package com.jalvetec.design.mydesign.service

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.JsonNull
import com.jalvetec.AppHarness
import com.jalvetec.design.router.model.MyDesignBean
import com.jalvetec.laihuacommon.base.manager.TemplateDBManager
import com.jalvetec.moduledatabase.entity.Template
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The designs that the home's and mine's cards ask of the design module: the local drafts first, then the online works.
 */
class MyDesignServiceImplTest : AppHarness() {

    @Test
    fun anOnlineAnswerWithNoWorksStillHandsBackTheLocalDrafts() {
        // online, with one local draft, and the server's answer for the works carries no data
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Gives the active network the internet capability, so the device reads as online.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        TemplateDBManager.instance.insert(Template().apply { uuid = "local-1"; title = "海报"; width = 800f; height = 600f; updateTime = 1L })
        val path = "/laiiva/draft"
        // Kept so the finally block can restore the real drafts handler after the test.
        val drafts = server.handler(path)
        server.route(path) { JsonNull.INSTANCE }
        try {
            val host = open(Intent(app, AppCompatActivity::class.java)) as AppCompatActivity
            var designs: List<MyDesignBean>? = null
            // A null designs means the callback has not fired yet.
            MyDesignServiceImpl().requestMyDesignData(host, 10) { designs = it }
            val deadline = System.currentTimeMillis() + 60_000
            // Advances the harness clock 100 ms at a time for up to 60 seconds of real time; if
            // the callback never fires, designs stays null and the assertion below fails.
            while (designs == null && System.currentTimeMillis() < deadline) advance(100)
            assertEquals(listOf("local-1"), designs?.map { it.id })
        } finally { server.route(path, drafts) }
    }
}
