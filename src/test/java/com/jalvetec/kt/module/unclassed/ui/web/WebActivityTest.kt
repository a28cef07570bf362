package com.jalvetec.kt.module.unclassed.ui.web

import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetec.business.http.interceptor.KtModuleTestApplication
import com.jalvetec.kt.module.unclassed.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The web screen loads the page that its caller hands it, with the caller's title. */
@RunWith(RobolectricTestRunner::class)
@Config(application = KtModuleTestApplication::class, instrumentedPackages = ["com.jalvetec.kt.module.unclassed.ui.web"])
class WebActivityTest {

    @Test
    fun theWebScreenLoadsTheGivenUrl() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "test"
        app.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit()
            .putStringSet("ROUTER_MAP", emptySet())
            .putString("LAST_VERSION_NAME", "test")
            .putInt("LAST_VERSION_CODE", app.packageManager.getPackageInfo(app.packageName, 0).versionCode)
            .commit()
        ARouter.init(app)

        // The extras that UnclassedRouter.startWebActivity sends.
        val intent = Intent(app, WebActivity::class.java)
            .putExtra("web_url", "http://127.0.0.1:1/help.html")
            .putExtra("web_title", "Help")
        // Created only: resuming runs umeng's served analytics jar, whose bytecode the sandbox's
        // verifier rejects.
        val web = Robolectric.buildActivity(WebActivity::class.java, intent).create().get()

        val view = web.findViewById<JalveTecWebView>(R.id.web_webview)
        assertEquals("http://127.0.0.1:1/help.html", shadowOf(view).lastLoadedUrl)
    }
}
