/*
 * Runs template mode end to end. It writes two green PNG pages, starts the type selector with
 * them, taps the template button and follows into the legacy editor. It polls until the model
 * manager reports "vt001" and both pages are in the adapter, then confirms. It checks the template
 * id, its 9:16 ratio, the page order and the draft button, then opens the portrait preview, which
 * must show the same pages on a created surface.
 */
package com.jalvetec.video.module.creative.editor.activity.edit

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import com.jalvetec.AppHarness
import com.jalvetec.ShadowEgl14
import com.jalvetec.kt.module.router.video_creative.VideoCreativeRouter
import com.jalvetec.video.module.creative.core.mgr.IllustrateModelMgr
import com.jalvetec.video.module.creative.editor.activity.preview.IllustrateLegacyPortraitPreviewActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.robolectric.annotation.Config
import java.io.File

/** Template mode from the type selector: the editor's picker loads the server's first portrait template, which lays out the pages once confirmed; its portrait preview shows them. */
@Config(shadows = [ShadowEgl14::class, ShadowEgl14.WindowSurfaceView::class])
class TemplateEditJobTest : AppHarness() {
    @get:Rule
    val egl = ShadowEgl14.handles()


    @Test
    fun theChosenTemplateLaysOutThePagesAndThePreviewShowsThem() {
        val pages = arrayListOf<String>()
        for (i in 1..2) {
            val file = File(app.filesDir, "page$i.png")
            // A 90x160 bitmap is a 9:16 portrait page, the same ratio asserted after confirming.
            file.outputStream().use { Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
            pages.add(file.path)
        }
        val selector = open(VideoCreativeRouter.startVideoIntoCreativeTypeSelector(pages, "导入本地PPT").createIntent(app))
        viewNamed(selector.window.decorView, "template_btn")!!.performClick()
        val editor = follow(selector, { it is IllustrateLegacyEditActivity }).last() as IllustrateLegacyEditActivity
        val deadline = System.currentTimeMillis() + 60_000
        // Steps 100 ms of program time while either condition is unmet, for at most one minute of
        // wall clock; on timeout the loop just ends and the asserts below report it.
        while ((IllustrateModelMgr.getTemplateId() != "vt001" || editor.mAdapter.datas.size < 2) && System.currentTimeMillis() < deadline) advance(100)
        viewNamed(editor.window.decorView, "tvConfirm")!!.performClick()
        advance(500)
        assertEquals("vt001", IllustrateModelMgr.getTemplateId())
        assertEquals(Pair(9, 16), IllustrateModelMgr.getTemplateAspectRatio())
        // Each scene's first "image" element must hold the matching page path, in the order given;
        // first throws if a scene has none.
        assertEquals(pages, editor.mAdapter.datas.map { s -> s.elements.first { it.type == "image" }.url })
        assertEquals(View.VISIBLE, viewNamed(editor.window.decorView, "tvSaveDraft")!!.visibility)

        // the preview button opens the portrait preview with those pages
        viewNamed(editor.window.decorView, "tvSoomIllustrate")!!.performClick()
        val preview = follow(editor, { it is IllustrateLegacyPortraitPreviewActivity }).last() as IllustrateLegacyPortraitPreviewActivity
        advance(1000)
        assertEquals(pages, preview.mAdapter.datas.map { s -> s.elements.first { it.type == "image" }.url })
        assertEquals(true, preview.layout.illustratePreviewsLayout.isSurfaceCreated)
    }
}
