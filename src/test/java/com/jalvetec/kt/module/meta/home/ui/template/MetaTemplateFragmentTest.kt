package com.jalvetec.kt.module.meta.home.ui.template

import android.provider.Settings
import com.alibaba.android.arouter.launcher.ARouter
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.business.http.interceptor.KtModuleTestApplication
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.meta.home.R
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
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

/** The meta home's template screen lists the server's templates of the chosen direction (portrait first). */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the Retrofit clients and UrlHelper keep this test's server.
@Config(application = KtModuleTestApplication::class, instrumentedPackages = ["com.jalvetec.kt.module.meta.home.ui.template"])
class MetaTemplateFragmentTest {

    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var server: JalvetecServer

    @Before
    fun setUp() {
        server = JalvetecServer.start(folder.root)
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2c9a01")
        SensorsDataAPI.startWithConfigOptions(app, SAConfigOptions(server.url() + "/sa"))
        // the app's Retrofit clients ask ARouter for the meta service while they are built; with no dex to
        // scan here, ARouter reads its kept (empty) list of route tables, as an installed app's data holds it
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1"
        app.getSharedPreferences("SP_AROUTER_CACHE", 0).edit().putStringSet("ROUTER_MAP", emptySet())
            .putString("LAST_VERSION_NAME", "1").putInt("LAST_VERSION_CODE", 0).commit()
        ARouter.init(app)
    }

    @After
    fun tearDown() {
        server.stop()
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun theTemplateListShowsTheServersPortraitTemplates() {
        // the template screen's portrait tab, as MetaTemplateActivity opens it first
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, MetaTemplateFragment.newInstance(0, 2)).commitNow()

        val list = host.findViewById<RecyclerView>(R.id.rv)!!
        @Suppress("UNCHECKED_CAST")
        val shown = (list.adapter as ItemBindAdapter<TemplateData>).getItemData().map { it.title }
        assertEquals(listOf("产品介绍竖版", "新闻播报"), shown)
    }
}
