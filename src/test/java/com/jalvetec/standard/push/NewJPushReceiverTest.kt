package com.jalvetec.standard.push

import android.content.Intent
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.unclassed.ui.web.WebActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test

/** An opened push (the broadcast the manifest's receivers take) opens its landing through ActivityHelper. */
class NewJPushReceiverTest : AppHarness() {

    private fun openPush(customized: JSONObject) {
        val sf = JSONObject().put("sf_landing_type", "CUSTOMIZED").put("customized", customized)
        // handed straight to the manifest's receiver: Robolectric's pending result of a sent broadcast needs
        // guava's failureaccess, which the test classpath leaves out
        NewJPushReceiver().onReceive(app, Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
            .putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "News")
            .putExtra("cn.jpush.android.EXTRA", JSONObject().put("sf_data", sf.toString()).toString()))
    }

    @Test
    fun anOpenedPushOpensItsLanding() {
        // the helper drops a start within 500 ms of the last one (of the clock since boot, too)
        advance(600)
        openPush(JSONObject().put("type", 1).put("linkUrl", "http://127.0.0.1:1/push-news.html"))
        val web = awaitStarted()
        assertEquals(WebActivity::class.java.name, web.component?.className)
        assertEquals("http://127.0.0.1:1/push-news.html", web.getStringExtra("web_url"))

        // a template category's landing: its id (a string in the push) is the list's id
        advance(600)
        openPush(JSONObject().put("type", 3).put("id", "12"))
        val list = awaitStarted()
        assertEquals("com.jalvetec.standard.ui.template.classify.TemplateListActivity", list.component?.className)
        assertEquals(12, list.getIntExtra("id", -1))
    }

    @Test
    fun theOlderReceiverOpensThePushsActionRoute() {
        advance(600)
        val action = JSONObject().put("type", 1).put("linkUrl", "http://127.0.0.1:1/push-action.html").put("id", "")
        com.jalvetec.standard.JPushReceiver().onReceive(app, Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
            .putExtra("cn.jpush.android.EXTRA", JSONObject().put("action", action.toString()).toString()))
        val web = awaitStarted()
        assertEquals(WebActivity::class.java.name, web.component?.className)
        assertEquals("http://127.0.0.1:1/push-action.html", web.getStringExtra("web_url"))
    }
}
