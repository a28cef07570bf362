package com.jalvetec.kt.module.discovery.ui.activities.sign_up

import android.content.Intent
import android.provider.Settings
import android.widget.EditText
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.discovery.R
import com.jalvetec.kt.module.entity.http.lession_college.CollegeItemData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Signing up for a free activity of the lesson college: the form goes to the back end, which keeps
 * the sign-up, and the screen closes as signed up.
 */
class ActivitiesSignUpActivityTest : AppHarness() {

    @Test
    fun aSignUpForAFreeActivityIsKeptByTheBackEnd() {
        // The device's id, which the interceptors send as distinct-id.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2c9a01")
        val lesson = CollegeItemData("act-1", "Creators' salon", "host", "", 0, 30, 0, "0", "online",
            null, null, null, 1, "0", null, 0, 1002)
        val activity = open(Intent(app, ActivitiesSignUpActivity::class.java).putExtra("data", lesson))

        activity.findViewById<EditText>(R.id.ed_name).setText("Li Lei")
        activity.findViewById<EditText>(R.id.ed_phone).setText("13800000000")
        activity.findViewById<EditText>(R.id.ed_code).setText("1234")
        val before = server.list("all", "signups").size()
        activity.findViewById<android.view.View>(R.id.tv_apply).performClick()
        val deadline = System.currentTimeMillis() + 60_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) advance(100)

        val signUps = server.list("all", "signups")
        assertEquals(before + 1, signUps.size())
        val kept = signUps[signUps.size() - 1].asJsonObject
        assertEquals("act-1", kept["lessonId"].asString)
        assertEquals("13800000000", kept["phone"].asString)
        assertTrue(activity.isFinishing)
    }
}
