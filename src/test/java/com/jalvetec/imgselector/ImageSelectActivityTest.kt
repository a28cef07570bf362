/*
 * Runs the single-image picker with a BaseApplication over KtModuleApp as the application. It sets
 * a picked file by hand and presses use with the origin box on. The test idles the main looper
 * until the activity finishes. It then expects RESULT_OK and an image_select_result path that
 * differs from the picked file but holds the same bytes.
 */
package com.jalvetec.imgselector

import android.app.Activity
import android.net.Uri
import android.os.Looper
import com.jalvetec.framework.BaseApplication
import com.jalvetec.kt.module.base.app.KtModuleApp
import com.jalvetec.kt.module.entity.local.media_selector.LocalMedia
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** The single-image picker: it starts with its binding, and "use" hands back a cache copy of the pick. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ImageSelectActivityTest.App::class)
class ImageSelectActivityTest {

    class App : BaseApplication(KtModuleApp())

    @Test
    fun useReturnsACopyOfThePickedImage() {
        /**
         * setup takes the activity through create, start and resume.
         */
        val activity = Robolectric.buildActivity(ImageSelectActivity::class.java).setup().get()
        assertTrue(activity.layout.imageSelectRcl.adapter != null)
        /**
         * With nothing picked, use is off.
         */
        assertFalse(activity.layout.imageSelectUse.isEnabled)

        /**
         * The 64 bytes run 0 to 63, so any change to the content fails the byte comparison.
         */
        val picked = File(activity.cacheDir, "picked.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        activity.selectData = LocalMedia(picked.path, 0, 1, "image/jpeg", 8, 8, false).apply { uri = Uri.fromFile(picked) }
        /**
         * updateUse is called by hand after selectData is set, and it turns use on.
         */
        activity.updateUse()
        assertTrue(activity.layout.imageSelectUse.isEnabled)
        // The origin box on: the picture goes out as it is, byte for byte.
        activity.layout.imageSelectOrigin.performClick()
        activity.layout.imageSelectUse.performClick()
        val deadline = System.currentTimeMillis() + 60_000
        /**
         * Each pass idles the main looper and sleeps briefly, until the activity finishes or 60 s
         * of wall time pass.
         */
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent.getStringExtra("image_select_result")!!
        /**
         * A different path with equal bytes shows the result is a copy.
         */
        assertNotEquals(picked.path, result)
        assertArrayEquals(picked.readBytes(), File(result).readBytes())
    }
}
