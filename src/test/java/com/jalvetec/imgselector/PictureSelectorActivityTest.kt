/*
 * Serves a three-picture media store from a test ContentProvider. It walks the app from launch to
 * MainActivity, tapping tv_eula_ok on each step's view that has one. It then asks the image
 * provider route for up to two pictures. In the picker it binds and taps all three grid items and
 * expects the counter to stop at 2/2. It presses add and hands the picker's result to MainActivity
 * so that the callback receives the first two paths.
 */
package com.jalvetec.imgselector

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.entity.local.media_selector.LocalMedia
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.media_selector.IMGVIDSelectResult
import com.jalvetec.kt.module.router.media_selector.ImageProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class PictureSelectorActivityTest : AppHarness() {

    /** The device's media store: three pictures. */
    class Media : ContentProvider() {
        override fun onCreate() = true
        /**
         * Every query returns a fresh cursor with the same three rows, whatever the projection,
         * selection or order. The rows have ids 1 to 3 and paths a, b and c under /sdcard/DCIM.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            MatrixCursor(arrayOf(MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT, "duration", MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.DISPLAY_NAME)).apply {
                listOf("a", "b", "c").forEachIndexed { i, n -> addRow(arrayOf(i + 1L, "/sdcard/DCIM/$n.jpg", "image/jpeg", 8, 8, 0L, 10L, "$n.jpg")) }
            }
        /**
         * No type is reported, and the write methods below change nothing and return null or 0.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /** Pictures picked with a limit of two: a third is refused, and the two come back to the caller's callback. */
    @Test
    fun twoPickedPicturesComeBackAndAThirdIsRefused() {
        // Registered under MediaStore's authority so that the picker's media queries reach Media.
        Robolectric.setupContentProvider(Media::class.java, MediaStore.AUTHORITY)
        val main = follow(launch(), until = { it.javaClass.simpleName == "MainActivity" }) { d ->
            d.view?.let { viewNamed(it, "tv_eula_ok") }?.performClick()
        }.last()
        var back: List<LocalMedia>? = null
        // The callback only keeps the list it receives, which the last assertion checks.
        ARouterManager.provider<ImageProvider>("/kt_img_vid_selector/image_provider")
            .selectImage(main, 0, 0, 1, 1, false, false, false, 2, object : IMGVIDSelectResult {
                override fun onSelectResult(resultOk: Boolean, localMedias: List<LocalMedia>?) { back = localMedias }
            })
        val picker = follow(main, until = { it is PictureSelectorActivity }).last()
        advance(1_000)
        val grid = viewNamed(picker.window.decorView, "picture_recycler") as RecyclerView
        assertEquals(3, grid.adapter!!.itemCount)
        (0 until 3).forEach { i ->
            val holder = grid.adapter!!.createViewHolder(grid, 0)
            @Suppress("UNCHECKED_CAST")
            (grid.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onBindViewHolder(holder, i)
            holder.itemView.performClick()
        }
        // Two chosen out of a limit of two, so the third tap was refused.
        assertEquals("2/2", (viewNamed(picker.window.decorView, "tv_tips_number") as TextView).text.toString())
        viewNamed(picker.window.decorView, "btnAdd")!!.performClick()
        // Add closes the picker with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        // Robolectric does not pass a finished activity's result to its caller, so it is handed
        // over here, and that reaches onSelectResult.
        shadowOf(main).receiveResult(picker.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals(listOf("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"), back?.map { it.path })
    }
}
