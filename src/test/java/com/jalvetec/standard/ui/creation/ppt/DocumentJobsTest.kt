/*
 * Writes two small PNG page images to the cache and opens the document preview through its router
 * path, with the paths, view source and title as extras. It then checks the preview's list and
 * button label, and the dialog shown after the document is used. The start goes through the router
 * itself, so the harness waits for the started intent and opens that screen.
 */
package com.jalvetec.standard.ui.creation.ppt

import android.graphics.Bitmap
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.router.ppt.PPTConstants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Documents: a local PDF's pages are previewed through the /kt_ppt route, and using it shows the success dialog. */
class DocumentJobsTest : AppHarness() {

    @Test
    fun aLocalDocumentIsPreviewedAndUsed() {
        val pages = arrayListOf<String>()
        // Each page is a 20×30 PNG written to disk, because the preview receives file paths, not
        // bitmaps.
        repeat(2) { i ->
            val page = File(app.cacheDir, "doc-page-$i.png")
            page.outputStream().use { Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            pages += page.absolutePath
        }
        ARouter.getInstance().build(PPTConstants.Path.DOC_PREVIEW_ACTIVITY)
            .withStringArrayList("data", pages).withInt("VIEW_FROM", 11).withString("title", "report.pdf").navigation()
        // navigation() only issues the start; the harness takes the started intent and creates the
        // activity from it.
        val preview = open(awaitStarted()) as DocumentPreviewsActivity
        advance(500)
        val list = viewNamed(preview.window.decorView, "rv_document_previews") as RecyclerView
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals("使用该PDF创作", (viewNamed(preview.window.decorView, "tv_use_document") as TextView).text.toString())

        viewNamed(preview.window.decorView, "ff_use_document")!!.performClick()
        advance(500)
        assertTrue(showingDialogs(preview).any { it is DocTranslateSuccessDialogFragment })
    }
}
