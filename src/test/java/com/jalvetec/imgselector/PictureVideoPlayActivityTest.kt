package com.jalvetec.imgselector

import android.app.Activity
import android.content.Intent
import com.jalvetec.framework.BaseApplication
import com.jalvetec.imgselector.tools.DataKey
import com.jalvetec.kt.module.base.app.KtModuleApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** The video preview: it opens on the picked video in its media controller, and "sure" hands the path back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PictureVideoPlayActivityTest.App::class)
class PictureVideoPlayActivityTest {

    class App : BaseApplication(KtModuleApp())

    @Test
    fun sureReturnsThePlayedVideo() {
        val video = File(RuntimeEnvironment.getApplication().cacheDir, "clip.mp4").apply { writeBytes(ByteArray(16)) }
        val intent = Intent(RuntimeEnvironment.getApplication(), PictureVideoPlayActivity::class.java)
            .putExtra(DataKey.VIDEO_PATH, video.path)
        val activity = Robolectric.buildActivity(PictureVideoPlayActivity::class.java, intent).setup().get()

        activity.findViewById<android.view.View>(R.id.img_video_sure).performClick()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(video.path, shadowOf(activity).resultIntent.getStringExtra(DataKey.VIDEO_PATH))
    }
}
