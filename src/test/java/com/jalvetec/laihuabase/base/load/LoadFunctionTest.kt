/*
 * Checks downLoadFile against a local MockWebServer. setUp starts the server and routes RxJava's
 * io and Android's main schedulers to trampoline, so work scheduled on them runs on the calling
 * thread. That lets the counters be read right after the call. tearDown stops the server and
 * resets both plugins so later tests get the normal schedulers.
 */
package com.jalvetec.laihuabase.base.load

import android.app.Application
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.nio.file.Files
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** downLoadFile saves what the server sends and tells the caller how it ended. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoadFunctionTest {

    private lateinit var server: MockWebServer

    @Before
    fun setUp() {
        server = MockWebServer()
        server.start()
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        server.shutdown()
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun aFileTheServerDoesNotHaveFailsAndIsNotSaved() {
        // One queued 404 answers the single request the download makes.
        server.enqueue(MockResponse().setResponseCode(404).setBody("not found"))
        val dst = File(Files.createTempDirectory("download").toFile(), "music.mp3")
        // These count callback calls: the success lambda raises succeeded and the failure lambda
        // raises failed, and exactly one failure is expected.
        var succeeded = 0
        var failed = 0
        downLoadFile(server.url("/music.mp3").toString(), dst.absolutePath, { succeeded++ }, { failed++ })
        assertEquals(0, succeeded)
        assertEquals(1, failed)
        // No file may be left at the destination after the failure.
        assertFalse(dst.exists())
    }
}
