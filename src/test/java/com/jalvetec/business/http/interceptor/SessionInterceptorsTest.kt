/*
 * Starts KtModuleApp inside a BaseApplication under Robolectric. Two requests then go through
 * three of the app's interceptors to a MockWebServer, and the test checks the headers each request
 * carries. Only the first response sets a cookie, so the pair shows that the cookie is stored from
 * one answer and added to the next. The token, channel, user agent and device id go on both
 * requests.
 */
package com.jalvetec.business.http.interceptor

import android.provider.Settings
import com.jalvetec.framework.BaseApplication
import com.jalvetec.framework.inject.Injection
import com.jalvetec.kt.module.base.app.AppInject
import com.jalvetec.kt.module.base.app.KtModuleApp
import com.jalvetec.laihuabase.http.AccountUtils
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Application that wraps KtModuleApp; DraftBusinessTest runs under it too.
 */
class KtModuleTestApplication : BaseApplication(KtModuleApp())

/**
 * The base module app started by the application, and the session the interceptors keep on top of
 * it: the cookie a response sets and the stored token go on the later requests, with the channel.
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the app's singletons (SPUtils' preferences among them) stay apart from the
// other tests' applications.
@Config(application = KtModuleTestApplication::class, instrumentedPackages = ["com.jalvetec.utils"])
class SessionInterceptorsTest {

    private lateinit var server: MockWebServer

    @Before
    fun setUp() {
        server = MockWebServer()
        server.start()
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun theSessionCookieAndTokenGoOnTheLaterRequests() {
        val app = RuntimeEnvironment.getApplication()
        // The module app must already be started by the time the test runs, holding the
        // application that Robolectric created.
        assertSame(app, KtModuleApp.getInstance().application)
        assertTrue(Injection.appInject is AppInject)
        // Sets the device id, which the interceptors send as distinct-id, before any request is
        // made.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2c9a01")

        AccountUtils.saveToken("token-1")
        server.enqueue(MockResponse().addHeader("Set-Cookie", "EGG_SESS=abc").setBody("{\"code\":200}"))
        server.enqueue(MockResponse().setBody("{\"code\":200}"))
        // OkHttp runs application interceptors in the order they are added, so
        // ReceiveCookieInterceptor is outermost.
        val client = OkHttpClient.Builder()
            .addInterceptor(ReceiveCookieInterceptor())
            .addInterceptor(AddBaseParamsInterceptor())
            .addInterceptor(CookieJudgeInterceptor())
            .build()

        client.newCall(Request.Builder().url(server.url("/user/info")).build()).execute().close()
        val first = server.takeRequest()
        // No cookie is sent yet, because none has been received before this first call.
        assertNull(first.getHeader("Cookie"))
        assertEquals("token-1", first.getHeader("Authorization"))
        assertEquals(KtModuleApp.getInstance().channel, first.getHeader("app-channel"))
        assertEquals("android", first.getHeader("User-Agent"))
        assertEquals("5f2c9a01", first.getHeader("distinct-id"))

        client.newCall(Request.Builder().url(server.url("/user/info")).build()).execute().close()
        val second = server.takeRequest()
        // The cookie set by the first answer is sent back as it was received.
        assertEquals("EGG_SESS=abc", second.getHeader("Cookie"))
        assertEquals("token-1", second.getHeader("Authorization"))
    }
}
