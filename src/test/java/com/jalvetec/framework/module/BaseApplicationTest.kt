/*
 * Checks that BaseApplication, built with RecordingModuleApp, gives itself to that module and
 * forwards attachBaseContext, onCreate and initSDK to it. RecordingModuleApp is an object, so its
 * calls list is shared by every application instance in the JVM, and the test reads only the
 * latest entries.
 */
package com.jalvetec.framework.module

import android.content.Context
import com.jalvetec.framework.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

object RecordingModuleApp : BaseModuleApp() {
    val calls = ArrayList<String>()

    override fun attachBaseContext(base: Context) {
        calls += "attach"
    }

    override fun onCreate() {
        // Reading application here shows that it is already set when onCreate reaches the module.
        calls += "create:" + application.packageName
    }

    override fun onInitSDK() {
        calls += "sdk"
    }
}

class ModuleTestApplication : BaseApplication(RecordingModuleApp)

@RunWith(RobolectricTestRunner::class)
@Config(application = ModuleTestApplication::class)
class BaseApplicationTest {

    @Test
    fun theApplicationReachesItsModuleAppsAndFansOutTheLifecycle() {
        val app = RuntimeEnvironment.getApplication() as ModuleTestApplication
        assertSame(app, RecordingModuleApp.application)
        assertEquals(listOf("attach", "create:" + app.packageName), RecordingModuleApp.calls.takeLast(2))

        // initSDK is called by hand and must reach the module's onInitSDK and set
        // isSDKInInitialized.
        app.initSDK()
        assertEquals("sdk", RecordingModuleApp.calls.last())
        assertTrue(app.isSDKInInitialized)
    }
}
