package com.jalvetec.kt.module.discovery.ui.activities.sign_up

import android.content.Intent
import android.provider.Settings
import android.widget.EditText
import com.jalvetec.business.http.interceptor.KtModuleTestApplication
import com.jalvetec.kt.module.initRoutesOnHost
import com.jalvetec.kt.module.discovery.R
import com.jalvetec.kt.module.entity.http.lession_college.CollegeItemData
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.JalvetecServer

/**
 * Signing up for a free activity of the lesson college: the form goes to the back end, which keeps
 * the sign-up, and the screen closes as signed up.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the Retrofit clients are built for this test's server.
@Config(application = KtModuleTestApplication::class, instrumentedPackages = ["com.jalvetec.kt.module.discovery"])
class ActivitiesSignUpActivityTest {

    @get:Rule
    val temp = TemporaryFolder()

    private lateinit var server: JalvetecServer

    @Before
    fun setUp() {
        server = JalvetecServer.start(temp.newFolder("server"))
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val app = RuntimeEnvironment.getApplication()
        // The request interceptor sends the device id and the analytics id, as the application gives them.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2c9a01")
        SensorsDataAPI.startWithConfigOptions(app, SAConfigOptions(server.url() + "/sa"))
        initRoutesOnHost(app)
    }

    @After
    fun tearDown() {
        server.stop()
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun aSignUpForAFreeActivityIsKeptByTheBackEnd() {
        val lesson = CollegeItemData("act-1", "Creators' salon", "host", "", 0, 30, 0, "0", "online",
            null, null, null, 1, "0", null, 0, 1002)
        val intent = Intent(RuntimeEnvironment.getApplication(), ActivitiesSignUpActivity::class.java)
            .putExtra("data", lesson)
        val activity = Robolectric.buildActivity(ActivitiesSignUpActivity::class.java, intent).setup().get()

        activity.findViewById<EditText>(R.id.ed_name).setText("Li Lei")
        activity.findViewById<EditText>(R.id.ed_phone).setText("13800000000")
        activity.findViewById<EditText>(R.id.ed_code).setText("1234")
        activity.findViewById<android.view.View>(R.id.tv_apply).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()

        val signUps = server.list("all", "signups")
        assertEquals(1, signUps.size())
        assertEquals("act-1", signUps[0].asJsonObject["lessonId"].asString)
        assertEquals("13800000000", signUps[0].asJsonObject["phone"].asString)
        assertTrue(activity.isFinishing)
    }
}
