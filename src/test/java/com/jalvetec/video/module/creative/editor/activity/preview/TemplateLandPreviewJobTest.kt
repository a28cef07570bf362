/*
 * Drives the app from the creative type selector through the legacy template editor to its
 * landscape preview, finding views by resource name. Two PNG paths go to the selector, and
 * template_btn leads to IllustrateLegacyEditActivity, which must reach template vt001. Picking
 * vt002 on the pager's second page and confirming must put each path on its scene's image element
 * and give a 16:9 ratio. The preview must then show those pages, a created surface and a record
 * button clear of them.
 */
package com.jalvetec.video.module.creative.editor.activity.preview

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.jalvetec.AppHarness
import com.jalvetec.ShadowEgl14
import com.jalvetec.kt.module.router.video_creative.VideoCreativeRouter
import com.jalvetec.video.module.creative.core.mgr.IllustrateModelMgr
import com.jalvetec.video.module.creative.editor.activity.edit.IllustrateLegacyEditActivity
import com.jalvetec.video.module.template.ui.adapter.IllustrateTemplateAdapter
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.robolectric.annotation.Config
import java.io.File

/** Template mode's landscape preview: in the editor's picker the landscape tab lists the server's landscape template; chosen and confirmed, the preview button opens the landscape preview with the pages. */
@Config(qualifiers = "w760dp-h360dp-land-xhdpi", shadows = [ShadowEgl14::class, ShadowEgl14.WindowSurfaceView::class])
class TemplateLandPreviewJobTest : AppHarness() {
    @get:Rule
    val egl = ShadowEgl14.handles()


    /**
     * Checks the condition, calling advance(100) between checks, until it holds or 60 seconds of
     * wall-clock time pass. It returns either way, so a timeout surfaces only at the next
     * assertion or !!.
     */
    private fun waitFor(what: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!what() && System.currentTimeMillis() < deadline) advance(100)
    }

    /** The first item of the picker's list that holds the template [id]. */
    private fun templateItem(root: View, id: String): View? =
        (root as? RecyclerView)?.takeIf { (it.adapter as? IllustrateTemplateAdapter)?.datas?.any { t -> t.id == id } == true }?.getChildAt(0)
            ?: (root as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { templateItem(g.getChildAt(it), id) } }

    @Test
    fun theLandscapeTemplatesPreviewShowsThePages() {
        val pages = (1..2).map { i ->
            File(app.filesDir, "page$i.png").also { file ->
                file.outputStream().use { Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.CYAN) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }.path
        }
        val selector = open(VideoCreativeRouter.startVideoIntoCreativeTypeSelector(ArrayList(pages), "导入本地PPT").createIntent(app))
        viewNamed(selector.window.decorView, "template_btn")!!.performClick()
        val editor = follow(selector, { it is IllustrateLegacyEditActivity }).last() as IllustrateLegacyEditActivity
        waitFor { IllustrateModelMgr.getTemplateId() == "vt001" }
        (viewNamed(editor.window.decorView, "viewpager") as ViewPager).currentItem = 1
        // The item is looked up on each poll, because the list may not hold vt002 right after the
        // tab switch.
        waitFor { templateItem(editor.window.decorView, "vt002") != null }
        templateItem(editor.window.decorView, "vt002")!!.performClick()
        waitFor { IllustrateModelMgr.getTemplateId() == "vt002" }
        viewNamed(editor.window.decorView, "tvConfirm")!!.performClick()
        // Each scene's first image element must carry its page's path, in page order, e.g.
        // [page1.png path, page2.png path]; first throws if a scene has no image element.
        waitFor { editor.mAdapter.datas.map { s -> s.elements.first { it.type == "image" }.url } == pages }
        assertEquals(Pair(16, 9), IllustrateModelMgr.getTemplateAspectRatio())

        viewNamed(editor.window.decorView, "tvSoomIllustrate")!!.performClick()
        // The last activity that follow gives is cast, so any other last activity fails with a
        // ClassCastException.
        val preview = follow(editor, { it is IllustrateLegacyLandPreviewActivity }).last() as IllustrateLegacyLandPreviewActivity
        advance(1000)
        assertEquals(pages, preview.mAdapter.datas.map { s -> s.elements.first { it.type == "image" }.url })
        assertEquals(true, preview.layout.illustratePreviewsLayout.isSurfaceCreated)
        // the pages show whole on the screen, the record button beside them, not over them
        val pagesView = preview.layout.illustratePreviewsLayout.getChildAt(0)
        val shown = android.graphics.Rect().also { pagesView.getGlobalVisibleRect(it) }
        val button = android.graphics.Rect().also { preview.layout.recordView.getGlobalVisibleRect(it) }
        assertEquals(Pair(pagesView.width, pagesView.height), Pair(shown.width(), shown.height()))
        // Fails if the record button shows nothing or if its visible rect overlaps the pages'
        // rect.
        assertEquals(false, button.isEmpty || android.graphics.Rect.intersects(button, shown))
    }
}
