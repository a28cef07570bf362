package com.jalvetec.standard.push

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.unclassed.ui.web.WebActivity
import com.jalvetec.standard.utils.ActivityHelper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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

    /** The helper drops a start within 500 ms of its last one (a static: a new process has 0) or of the boot. */
    private fun afterTheThrottle() {
        ActivityHelper::class.java.getDeclaredField("sLastVisitTime").apply { isAccessible = true }.setLong(null, 0L)
        advance(600)
    }

    private fun titles(rows: RecyclerView) =
        (0 until rows.childCount).map { (viewNamed(rows.getChildAt(it), "tv_name") as TextView).text.toString() }

    @Test
    fun anOpenedPushOpensItsLanding() {
        afterTheThrottle()
        openPush(JSONObject().put("type", 1).put("linkUrl", "http://127.0.0.1:1/push-news.html"))
        val web = awaitStarted()
        assertEquals(WebActivity::class.java.name, web.component?.className)
        assertEquals("http://127.0.0.1:1/push-news.html", web.getStringExtra("web_url"))

        // a template category's landing: its id (a string in the push) is the list's id; it lists the category's templates
        afterTheThrottle()
        openPush(JSONObject().put("type", 3).put("id", "1031"))
        val list = awaitStarted()
        assertEquals("com.jalvetec.standard.ui.template.classify.TemplateListActivity", list.component?.className)
        assertEquals(1031, list.getIntExtra("id", -1))
        val rows = viewNamed(open(list).window.decorView, "recyclerview") as RecyclerView
        val deadline = System.currentTimeMillis() + 60_000
        while (titles(rows) != listOf("产品介绍动画", "公司年会开场") && System.currentTimeMillis() < deadline) advance(100)
        assertEquals(listOf("产品介绍动画", "公司年会开场"), titles(rows))
    }

    @Test
    fun theOlderReceiverOpensThePushsActionRoute() {
        afterTheThrottle()
        val action = JSONObject().put("type", 1).put("linkUrl", "http://127.0.0.1:1/push-action.html").put("id", "")
        com.jalvetec.standard.JPushReceiver().onReceive(app, Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
            .putExtra("cn.jpush.android.EXTRA", JSONObject().put("action", action.toString()).toString()))
        val web = awaitStarted()
        assertEquals(WebActivity::class.java.name, web.component?.className)
        assertEquals("http://127.0.0.1:1/push-action.html", web.getStringExtra("web_url"))
    }

    /** A received push whose extra is plain text, not JSON, is still counted as an unread notification. */
    @Test
    fun aReceivedPushWithAPlainTextExtraIsCounted() {
        JPushReceiver.mMsgNum = 0
        JPushReceiver().onReceive(app, Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED")
            .putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "News")
            .putExtra("cn.jpush.android.ALERT", "A new template is out")
            .putExtra("cn.jpush.android.EXTRA", "new templates"))
        assertTrue(JPushReceiver.sIsReceiveNotification)
        assertEquals(1, JPushReceiver.mMsgNum)
    }
}
