/*
 * Creates WebActivity directly with Robolectric after preparing ARouter, then checks the URL its
 * web view loads and how its file chooser answers the page. openWeb writes an ARouter cache that
 * matches the app's version and only creates the activity, never resuming it.
 */
package com.jalvetec.kt.module.unclassed.ui.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetec.business.http.interceptor.KtModuleTestApplication
import com.jalvetec.kt.module.unclassed.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
        val web = openWeb()
        val view = web.findViewById<JalveTecWebView>(R.id.web_webview)
        // The shadow web view records the last URL passed to it for loading, which must be the
        // web_url extra.
        assertEquals("http://127.0.0.1:1/help.html", shadowOf(view).lastLoadedUrl)
    }

    /** A picker that answers OK without a picture: the page's file chooser is answered with none. */
    @Test
    fun aPickerAnsweringWithoutAPictureAnswersThePageWithNone() {
        val web = openWeb()
        val view = web.findViewById<JalveTecWebView>(R.id.web_webview)
        val answers = mutableListOf<Array<Uri>?>()
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent(): Intent? = null
        }
        // The activity's chrome client is called as a page would call it, with a callback that
        // records each answer.
        shadowOf(view).webChromeClient!!.onShowFileChooser(view, ValueCallback { answers.add(it) }, params)
        val pick = shadowOf(web).nextStartedActivityForResult
        // A result of RESULT_OK with an empty intent carries no data URI, and the callback must
        // then be answered exactly once, with null.
        shadowOf(web).receiveResult(pick.intent, Activity.RESULT_OK, Intent())

        assertEquals(1, answers.size)
        assertTrue(answers[0] == null)
    }

    private fun openWeb(): WebActivity {
        val app = RuntimeEnvironment.getApplication()
        // ARouter compares this version name and code with the cached ones. When they match, init
        // takes the empty ROUTER_MAP from the cache instead of scanning the app for routes.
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
        return Robolectric.buildActivity(WebActivity::class.java, intent).create().get()
    }
}
