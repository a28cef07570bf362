package com.jalvetec.kt.module.media_selector.music2.vm

import android.os.Looper
import android.provider.Settings
import com.jalvetec.framework.BaseApplication
import com.jalvetec.kt.module.base.app.KtModuleApp
import com.jalvetec.kt.module.router.core.ARouterManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.JalvetecServer
import java.nio.file.Files

/** The music library: its categories and the tracks of a category come from the server's music folder. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusicLibraryTest.App::class)
class MusicLibraryTest {

    /** Until the start part's AppHarness lands: the module app and ARouter, which the Retrofit clients ask. */
    class App : BaseApplication(KtModuleApp()) {
        override fun onCreate() {
            super.onCreate()
            // ARouter keys its route list by the app's version, which this manifest does not name yet
            shadowOf(packageManager).getInternalMutablePackageInfo(packageName).versionName = "test"
            // a device has an ANDROID_ID, which the requests' base parameters send
            Settings.Secure.putString(contentResolver, Settings.Secure.ANDROID_ID, "5e1f0c2a9b7d4e33")
            ARouterManager.init(this)
        }
    }

    private lateinit var server: JalvetecServer

    @Before
    fun startServer() {
        server = JalvetecServer.start(Files.createTempDirectory("video-server").toFile())
    }

    @After
    fun stopServer() = server.stop()

    private fun <T> await(read: () -> T?): T {
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no answer")
    }

    @Test
    fun listsTheServersTracksOfACategory() {
        val lib = MusicLibModel()
        lib.getCategoryList()
        val categories = await { lib.category.value }
        assertEquals(listOf("轻松", "激昂"), categories.map { it.name })

        val model = CloudMusicListModel.getMusicListModel(categories[0].id)
        model.requestMusicListData(1)
        val tracks = await { model.musicListLiveData.value }
        assertEquals(listOf("Calm morning", "Deep water"), tracks.map { it.title })
        assertEquals("00:04", tracks[1].durationStr())
    }
}
