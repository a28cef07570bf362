/*
 * Drives the badge screens through AppHarness. One test opens the carousel screen by its route
 * with two image paths, taps the device option and steps the clock until the Bluetooth scan stops.
 * It then expects the connect prompt and the connection hint. The other test writes two coloured
 * PNGs to the cache, opens the select screen with them, taps the multi button and waits until both
 * carousel rows show a BitmapDrawable.
 */
package com.jalvetec.hw.badge.activity

import android.bluetooth.BluetoothManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.AppHarness
import com.jalvetec.hw.badge.R
import com.jalvetec.kt.module.router.badge.BadgeRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The carousel badge screen opens from its route with the images; the badge is Bluetooth: no badge is found. */
class BadgeJobsTest : AppHarness() {

    @Test
    fun theCarouselScreenFindsNoBadge() {
        // Grants every permission the app's manifest requests; orEmpty covers a null array when
        // none are requested.
        val requested = app.packageManager.getPackageInfo(app.packageName, android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions
        shadowOf(app).grantPermissions(*requested.orEmpty())
        // Bluetooth is on in Robolectric's shadow adapter, and with no scan results added the scan
        // finds nothing.
        shadowOf((app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter).setEnabled(true)
        BadgeRouter.startBadgeMultiActivity(arrayListOf("/sdcard/a.png", "/sdcard/b.png"), 1)
        val screen = open(awaitStarted()) as BadgeCarouselActivity
        advance(300)
        val root = screen.window.decorView
        assertEquals(3, (viewNamed(root, "rv_image_carousel") as RecyclerView).adapter!!.itemCount) // two images and the add button
        val status = viewNamed(root, "tv_device_status") as TextView
        assertEquals(screen.getString(R.string.device_connect), status.text.toString())

        viewNamed(root, "cl_device_opt")!!.performClick()
        var scanned = false
        // Advances in 500 ms steps. The first pass always advances and marks the scan as started,
        // and later passes advance only while the status reads scanning. 120 passes cap the wait
        // at 60 s of clock.
        repeat(120) { if (!scanned || status.text == screen.getString(R.string.device_scanning)) { advance(500); scanned = true } }
        // the scan gave up: the screen offers to connect again and says no device is connected
        assertEquals(screen.getString(R.string.device_connect), status.text.toString())
        assertEquals(screen.getString(R.string.bluetooth_connection_hint), (viewNamed(root, "tv_footprint") as TextView).text.toString())
    }

    /** Two pictures of the album, handed to the badge page: the carousel badge shows both. */
    @Test
    fun theCarouselShowsThePickedPictures() {
        // Two 40x40 solid PNGs, red and blue, are written to the cache dir, and their paths go to
        // the route.
        val pictures = listOf(Color.RED, Color.BLUE).mapIndexed { i, colour ->
            java.io.File(app.cacheDir, "album$i.png").apply {
                outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }.path
        }
        BadgeRouter.startBadgeActivity(ArrayList(pictures), 1)
        val select = open(awaitStarted()) as BadgeSelectActivity
        viewNamed(select.window.decorView, "v_btn_multi")!!.performClick()
        val screen = open(awaitStarted(select)) as BadgeCarouselActivity
        val list = viewNamed(screen.window.decorView, "rv_image_carousel") as RecyclerView
        // Null where a row has no holder yet or its image view has no drawable.
        fun shown() = (0..1).map { i -> list.findViewHolderForAdapterPosition(i)?.itemView?.let { (viewNamed(it, "iv_badge_image") as ImageView).drawable } }
        val deadline = System.currentTimeMillis() + 60_000
        // Steps 100 ms at a time until both rows hold bitmaps or 60 s of wall time pass; the
        // assert message prints what was shown.
        while (!shown().all { it is BitmapDrawable } && System.currentTimeMillis() < deadline) advance(100)
        assertTrue(shown().toString(), shown().all { it is BitmapDrawable })
    }
}
