/*
 * Runs the drafts business against a MockWebServer in a Robolectric sandbox, with RxJava's io and
 * main schedulers swapped for trampoline so each Single or Completable runs on the test thread
 * before blockingGet or blockingAwait returns. Before each test the drafts table holds exactly two
 * local drafts, "new" and "old". A test then enqueues one cloud page or a refusal and checks the
 * merged order and request, or checks where a delete goes.
 */
package com.jalvetec.kt.module.creation.business

import android.provider.Settings
import com.jalvetec.business.http.interceptor.KtModuleTestApplication
import com.jalvetec.kt.module.initRoutesOnHost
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
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

/**
 * The anim drafts list: one page of cloud drafts merged with the drafts kept on the device by their
 * dates, the device's alone when the cloud refuses, and the delete of a local or a cloud draft.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the Retrofit clients are built for this test's server.
@Config(application = KtModuleTestApplication::class, instrumentedPackages = ["com.jalvetec.kt.module.creation.business"])
class DraftMangerBusinessTest {

    companion object {
        // One server for the sandbox: the app's Retrofit clients keep the url they were built with.
        private val server: MockWebServer by lazy {
            // Started once, on first use, and the url is put in the system property before any
            // client can read it.
            MockWebServer().apply {
                start()
                System.setProperty(UrlHelper.SERVER_URL_PROPERTY, url("/").toString())
            }
        }
    }

    @Before
    fun setUp() {
        // Drains requests left by an earlier test, polling with zero wait so the loop ends at the
        // first empty poll; without it a later takeRequest could return a stale request.
        while (server.takeRequest(0, TimeUnit.SECONDS) != null) Unit
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val app = RuntimeEnvironment.getApplication()
        // The request interceptor sends the device id and the analytics id, as the application gives them.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2c9a01")
        // Analytics is pointed at this same server under /sa, so anything it sends would be queued
        // here too, which the drain above clears.
        SensorsDataAPI.startWithConfigOptions(app, SAConfigOptions(server.url("/sa").toString()))
        initRoutesOnHost(app)
        DaoManager.instance.init(app)
        // Emptied so each test sees only the two drafts saved below, whatever an earlier test
        // left.
        DaoManager.instance.session.draftEntityDao.deleteAll()
        saveLocal("new", 3_000_000L)
        saveLocal("old", 1_000_000L)
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /**
     * The draft's id doubles as its title, with user 7 and both dates set to millis.
     */
    private fun saveLocal(id: String, millis: Long) {
        DaoManager.instance.session.draftEntityDao.insert(
            DraftEntity(id, "", 7L, id, "", 1, millis, millis, null, true, false, 1f, 0L, 0, 0, 1, "", 0, "", 0)
        )
    }

    /**
     * One cloud draft, c1, dated 2000 with platform 2, under code 200.
     */
    private val cloudPage = """{"code":200,"msg":"","total":1,"data":[{"id":"c1","userId":7,"title":"cloud",
        "projectId":"p1","data":"","thumbnailUrl":"","date":2000,"style":1,"times":1,"direction":1,
        "createType":0,"titleIndex":"","createTime":2000,"platform":2}]}"""

    @Test
    fun theCloudPageAndTheLocalDraftsMergeByDate() {
        server.enqueue(MockResponse().setBody(cloudPage))

        val page = DraftMangerBusiness(0).requestDraftList(2).blockingGet().data

        // Traced: new shows as 3000, c1 as 2000, old as 1000, so the merge puts the newest first;
        // local millis come out divided by 1000, matching the cloud's scale.
        assertEquals(listOf("new", "c1", "old"), page.map { it.id })
        assertEquals(listOf(3000L, 2000L, 1000L), page.map { it.modifyDate })
        // Local drafts report platform 0, while the cloud draft keeps its 2.
        assertEquals(listOf(0, 2, 0), page.map { it.platform })
        val url = server.takeRequest().requestUrl!!
        assertEquals("/user/draft", url.encodedPath)
        // Built with 0 and asked with 2, the request carries page index 1.
        assertEquals("1", url.queryParameter("pIndex"))
    }

    @Test
    fun aRefusedCloudListLeavesTheLocalDrafts() {
        // The refusal sits in the body's code under an HTTP 200, and the Single still emits a page
        // made of the local drafts alone rather than an error.
        server.enqueue(MockResponse().setBody("""{"code":403,"msg":"no","total":0,"data":[]}"""))

        val page = DraftMangerBusiness(0).requestDraftList(2).blockingGet().data

        assertEquals(listOf("new", "old"), page.map { it.id })
    }

    @Test
    fun aLocalDraftIsDeletedFromTheDeviceAndACloudOneOnTheServer() {
        val dao = DaoManager.instance.session.draftEntityDao
        val business = DraftMangerBusiness(0)

        // With isLocal true only the row is removed and no request is sent, which the zero-wait
        // takeRequest below shows by returning null.
        business.loadDeleteDraft(dao.load("old"), isLocal = true).blockingAwait()
        DaoManager.instance.clearSession()
        assertNull(dao.load("old"))
        assertNull(server.takeRequest(0, TimeUnit.SECONDS))

        server.enqueue(MockResponse().setBody("""{"code":200,"msg":"","total":0,"data":null}"""))
        // Without isLocal the delete goes to the server as DELETE /user/draft/{id}; only the
        // entity's id is set, and it ends up in the path.
        business.loadDeleteDraft(DraftEntity().apply { id = "c1" }).blockingAwait()
        val request = server.takeRequest()
        assertEquals("DELETE", request.method)
        assertEquals("/user/draft/c1", request.requestUrl!!.encodedPath)
    }
}
