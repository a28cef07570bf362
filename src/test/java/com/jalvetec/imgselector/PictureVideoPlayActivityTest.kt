/*
 * Copies a bundled video resource into the cache and reaches MainActivity past the EULA. It opens
 * the play screen by its route for a result. After 3 s of clock it checks that the player reports
 * PLAYING and that no toast appeared. Pressing sure must return RESULT_OK with the same path under
 * video_path.
 */
package com.jalvetec.imgselector

import android.app.Activity
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.router.media_selector.MediaSelectorRouter
import com.jalvetec.laihuabase.widget.JalveTecMediaController
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

class PictureVideoPlayActivityTest : AppHarness() {

    /** The play screen, opened by its route with a video as the team resources do, plays it; "sure" returns the path to the caller. */
    @Test
    fun aVideoOpenedPlaysAndItsPathComesBack() {
        val video = File(app.cacheDir, "clip.mp4").apply {
            // Copies the raw resource into a real file, so the route gets a plain file path.
            outputStream().use { o -> app.resources.openRawResource(com.jalvetec.standard.R.raw.video_title_vertical).use { it.copyTo(o) } }
        }
        val main = follow(launch(), until = { it.javaClass.simpleName == "MainActivity" }) { d ->
            d.view?.let { viewNamed(it, "tv_eula_ok") }?.performClick()
        }.last()
        var back: String? = null
        // The callback keeps video_path only when the result is ok.
        MediaSelectorRouter.goPictureVideoPlay(video.path).navigationForResult(main) { ok, data -> if (ok) back = data?.getStringExtra("video_path") }
        val play = follow(main, until = { it is PictureVideoPlayActivity }).last()
        advance(3_000)
        val player = viewNamed(play.window.decorView, "video_view") as JalveTecMediaController
        assertEquals(JalveTecMediaController.State.PLAYING, player.state)
        assertEquals(null, ShadowToast.getTextOfLatestToast())
        viewNamed(play.window.decorView, "img_video_sure")!!.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(play).resultCode)
        // Robolectric does not deliver the play screen's result by itself, so it is handed to
        // MainActivity here.
        shadowOf(main).receiveResult(play.intent, shadowOf(play).resultCode, shadowOf(play).resultIntent)
        assertEquals(video.path, back)
    }
}
