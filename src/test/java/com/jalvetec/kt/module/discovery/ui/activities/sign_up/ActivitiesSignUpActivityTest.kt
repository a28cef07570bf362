package com.jalvetec.kt.module.discovery.ui.activities.sign_up

import android.content.Intent
import android.provider.Settings
import android.widget.EditText
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.discovery.R
import com.jalvetec.kt.module.entity.http.lession_college.CollegeItemData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/**
 * Signing up for a free activity of the lesson college: the code sent to the phone is asked for (a
 * wrong one is refused), the form goes to the back end, which keeps the sign-up, and the screen closes as signed up.
 */
class ActivitiesSignUpActivityTest : AppHarness() {

    @Test
    fun aSignUpForAFreeActivityTakesThePhonesCodeAndIsKeptByTheBackEnd() {
        // The device's id, which the interceptors send as distinct-id.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2c9a01")
        val lesson = CollegeItemData("act-1", "Creators' salon", "host", "", 0, 30, 0, "0", "online",
            null, null, null, 1, "0", null, 0, 1002)
        val activity = open(Intent(app, ActivitiesSignUpActivity::class.java).putExtra("data", lesson))

        activity.findViewById<EditText>(R.id.ed_name).setText("Li Lei")
        activity.findViewById<EditText>(R.id.ed_phone).setText("13800000000")
        // 获取验证码: the back end sends a code to the phone (kept in its state, as an SMS would bring it)
        activity.findViewById<android.view.View>(R.id.tv_get_code).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "验证码已经发送到你的手机上" }
        val code = sentCode("13800000000")!!
        val before = server.list("all", "signups").size()
        // the user reads the code and types it (the program's clock moves on: its toasts come at most one each 500 ms)
        advance(1000)

        // a wrong code is refused and the form stays
        activity.findViewById<EditText>(R.id.ed_code).setText(if (code == "0000") "1111" else "0000")
        activity.findViewById<android.view.View>(R.id.tv_apply).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertEquals(before, server.list("all", "signups").size())
        // the countdown stopped at the submit: a new code can be asked for again
        assertTrue(activity.findViewById<android.view.View>(R.id.tv_get_code).isEnabled)

        // the right one is accepted
        activity.findViewById<EditText>(R.id.ed_code).setText(code)
        activity.findViewById<android.view.View>(R.id.tv_apply).performClick()
        waitFor { activity.isFinishing }

        val signUps = server.list("all", "signups")
        assertEquals(before + 1, signUps.size())
        val kept = signUps[signUps.size() - 1].asJsonObject
        assertEquals("act-1", kept["lessonId"].asString)
        assertEquals("13800000000", kept["phone"].asString)
        assertTrue(activity.isFinishing)
    }

    /** The code the back end last sent to a phone. */
    private fun sentCode(phone: String): String? =
        server.list("all", "codes").map { it.asJsonObject }.firstOrNull { it["to"].asString == phone }?.get("code")?.asString

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }
}
