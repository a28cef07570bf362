/*
 * Drives the full image preview end to end. A 40 by 30 PNG is written into the test server's state
 * directory, and the router is asked to preview its URL. The started activity is then opened and
 * polled until its scaling image view holds a drawable, whose bitmap proportions are compared with
 * the source's.
 */
package com.jalvetec.kt.module.unclassed.ui

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The full image preview shows the picture its caller (an IP's details) hands it. */
class FullImagePreviewTest : AppHarness() {

    @Test
    fun thePreviewShowsTheGivenPicture() {
        val picture = File(server.stateDir, "uploads/preview/ip.png").apply { parentFile!!.mkdirs() }
        picture.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        UnclassedRouter.startPreviewImage("${server.url()}/uploads/preview/ip.png")
        advance(300)
        val preview = open(awaitStarted()) as FullImagePreviewActivity
        val deadline = System.currentTimeMillis() + 60_000
        // Polls in 100 ms steps for up to a minute of real time, since the picture is fetched from
        // the server asynchronously.
        while (preview.layout.ivScalingImage.drawable == null && System.currentTimeMillis() < deadline) advance(100)
        // The check is cross-multiplied, so no division or rounding of ratios is needed: a fit to
        // 1080 by 810 gives 40*810 = 30*1080 = 32400.
        val shown = (preview.layout.ivScalingImage.drawable as BitmapDrawable).bitmap
        // the picture, fitted to the screen in its own proportions
        assertEquals(40 * shown.height, 30 * shown.width)
    }
}
