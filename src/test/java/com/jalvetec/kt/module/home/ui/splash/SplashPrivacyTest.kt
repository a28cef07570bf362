package com.jalvetec.kt.module.home.ui.splash

import android.content.Context
import android.os.Looper
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetec.business.http.interceptor.KtModuleTestApplication
import com.jalvetec.framework.BaseApplication
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.kt.module.base.ext.utils.isCheckedEulaStatus
import com.jalvetec.kt.module.home.R
import com.jalvetec.kt.module.home.ui.splash.dialog.EULATipsDialog
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/**
 * The splash's privacy consent: a new user is asked before anything starts, and declining closes
 * the splash with the SDKs left uninitialised and the consent not stored.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = KtModuleTestApplication::class, instrumentedPackages = ["com.jalvetec.kt.module.home.ui.splash"])
class SplashPrivacyTest {

    @Test
    fun decliningThePrivacyConsentClosesTheSplashWithoutStartingTheSdks() {
        val app = RuntimeEnvironment.getApplication()
        // The host's part of ARouter: the route tables of the build, as an installed app caches them.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "test"
        app.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit()
            .putStringSet("ROUTER_MAP", setOf(
                "com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$home",
                "com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$home"))
            .putString("LAST_VERSION_NAME", "test")
            .putInt("LAST_VERSION_CODE", app.packageManager.getPackageInfo(app.packageName, 0).versionCode)
            .commit()
        ARouter.init(app)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The consent is asked 500 ms after the splash shows.
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS)
        val dialog = splash.supportFragmentManager.findFragmentByTag("check eula") as EULATipsDialog
        dialog.requireDialog().findViewById<android.view.View>(R.id.tv_eula_cancel).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(splash.isFinishing)
        assertFalse(SPUtils.isCheckedEulaStatus())
        assertFalse((app as BaseApplication).isSDKInInitialized)
    }
}
