package com.jalvetec.kt.module.ai.ppt.vm

import android.os.Looper
import android.provider.Settings
import com.jalvetec.business.http.interceptor.KtModuleTestApplication
import com.jalvetec.kt.module.ai.ppt.widget.chapter.data.PPTEditEntity
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.JalvetecServer

/**
 * A topic typed on the AI home becomes a deck outline: the outline page streams it from the
 * server's generation stand-in, and the outline editor reads its pages (the topic as cover, one
 * chapter for each of the topic's words).
 */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own: the Retrofit clients and UrlHelper keep this test's server.
@Config(application = KtModuleTestApplication::class, instrumentedPackages = ["com.jalvetec.kt.module.ai.ppt.vm"])
class AIPPTPreciseModelTest {

    @get:Rule
    val folder = TemporaryFolder()

    private lateinit var server: JalvetecServer

    @Before
    fun setUp() {
        server = JalvetecServer.start(folder.root)
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2c9a01")
        SensorsDataAPI.startWithConfigOptions(app, SAConfigOptions(server.url() + "/sa"))
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun aTopicGeneratesAnOutlineWhosePagesTheEditorShows() {
        val model = AIPPTPreciseModel()
        val texts = mutableListOf<String>()
        var ended = false
        model.createPPTPrecisStringResponse.observeForever { texts.add(it) }
        model.streamEnd.observeForever { ended = true }

        model.stringTitleToPPT("年度 工作 总结")
        val deadline = System.currentTimeMillis() + 60_000
        while (!ended && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertTrue("the outline stream ends", ended)
        val decks = PPTEditEntity.parseMarkdownText(texts.last())
        assertEquals(1, decks.size)
        assertEquals("年度 工作 总结", decks[0].pptCover)
        assertEquals(listOf("年度", "工作", "总结"), decks[0].chapters.map { it.title })
        assertTrue(decks[0].hasContent())
    }
}
