package com.jalvetec.business.draft

import android.provider.Settings
import com.jalvetec.business.http.interceptor.KtModuleTestApplication
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.laihuabase.http.api.UrlHelper
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The draft list of all platforms: the cloud drafts of the server's page with the drafts kept on
 * the device (their dates in seconds, marked local).
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the Retrofit clients are built for this test's server.
@Config(application = KtModuleTestApplication::class, instrumentedPackages = ["com.jalvetec.business.draft"])
class DraftBusinessTest {

    private lateinit var server: MockWebServer

    @Before
    fun setUp() {
        server = MockWebServer()
        server.start()
        System.setProperty(UrlHelper.SERVER_URL_PROPERTY, server.url("/").toString())
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2c9a01")
        // The request interceptor sends the analytics id, as the application gives it at start.
        SensorsDataAPI.startWithConfigOptions(app, SAConfigOptions(server.url("/sa").toString()))
        DaoManager.instance.init(app)
    }

    @After
    fun tearDown() {
        server.shutdown()
        System.clearProperty(UrlHelper.SERVER_URL_PROPERTY)
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun theFirstPageOfAllDraftsAddsTheLocalDraftsToTheCloudOnes() {
        DaoManager.instance.session.draftEntityDao.insert(
            DraftEntity("local", "local", 7L, "on the device", "", 1, 5_000_000L, 5_000_000L, null,
                true, false, 1f, 0L, 0, 0, 1, "", 0, "", 0)
        )
        server.enqueue(MockResponse().setBody("""{"code":200,"msg":"","total":0,"data":[]}"""))

        val page = DraftBusiness().loadDraftList(DraftBusiness.DRAFT_PLATFORM_ALL, 1, 0).blockingGet()

        val url = server.takeRequest().requestUrl!!
        assertEquals("/user/draft", url.encodedPath)
        assertEquals("1,2", url.queryParameter("platform"))
        assertEquals(listOf("local"), page.data.map { it.id })
        assertEquals(5000L, page.data[0].date)
        assertEquals(0, page.data[0].from)

        // A page with no list at all lists the local drafts just the same.
        server.enqueue(MockResponse().setBody("""{"code":200,"msg":"","total":0,"data":null}"""))
        val noList = DraftBusiness().loadDraftList(DraftBusiness.DRAFT_PLATFORM_ALL, 1, 0).blockingGet()
        assertEquals(listOf("local"), noList.data.map { it.id })
    }
}
