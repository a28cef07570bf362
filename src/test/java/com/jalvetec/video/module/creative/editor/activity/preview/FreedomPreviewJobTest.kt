/*
 * Checks the freedom editor's landscape preview on a 760x360dp landscape screen. It writes three
 * red PNG pages, opens the type selector with them, picks freedom mode and waits until the editor
 * holds three scenes. After the orientation toggle and two seconds, the preview button must lead
 * to the landscape preview, whose scenes carry the pages in order on a created surface. Layout
 * checks keep the pages inside the window and the record button visible and apart from them.
 */
package com.jalvetec.video.module.creative.editor.activity.preview

import android.graphics.Bitmap
import android.graphics.Color
import com.jalvetec.AppHarness
import com.jalvetec.ShadowEgl14
import com.jalvetec.kt.module.router.video_creative.VideoCreativeRouter
import com.jalvetec.video.module.creative.editor.activity.edit.IllustrateFreedomEditActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.robolectric.annotation.Config
import java.io.File

/** The freedom editor's preview: from the type selector's three pages, turned landscape in the editor, its preview button opens the landscape preview with those scenes. */
@Config(qualifiers = "w760dp-h360dp-land-xhdpi", shadows = [ShadowEgl14::class, ShadowEgl14.WindowSurfaceView::class])
class FreedomPreviewJobTest : AppHarness() {
    @get:Rule
    val egl = ShadowEgl14.handles()


    @Test
    fun thePreviewOpensWithTheEditorsScenes() {
        val pages = arrayListOf<String>()
        for (i in 1..3) {
            val file = File(app.filesDir, "page$i.png")
            file.outputStream().use { Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
            pages.add(file.path)
        }
        val selector = open(VideoCreativeRouter.startVideoIntoCreativeTypeSelector(pages, "导入本地PPT").createIntent(app))
        viewNamed(selector.window.decorView, "freedom_btn")!!.performClick()
        val editor = follow(selector, { it is IllustrateFreedomEditActivity }).last() as IllustrateFreedomEditActivity
        val deadline = System.currentTimeMillis() + 60_000
        // Polls in 100 ms steps of program time and gives up after a minute of wall clock even
        // with fewer than three scenes, which the page assertion then exposes.
        while (editor.mAdapter.datas.size < 3 && System.currentTimeMillis() < deadline) advance(100)
        // The toggle turns the editor landscape, which is what sends the preview button to the
        // landscape preview checked below.
        viewNamed(editor.window.decorView, "tvChangeOnrientation")!!.performClick()
        advance(2000)
        viewNamed(editor.window.decorView, "tvSoomIllustrate")!!.performClick()
        val preview = follow(editor, { it is IllustrateFreedomLandPreviewActivity }).last() as IllustrateFreedomLandPreviewActivity
        advance(1000)
        assertEquals(pages, preview.mAdapter.datas.map { s -> s.elements.first { it.type == "image" }.url })
        assertEquals(true, preview.layout.illustratePreviewsLayout.isSurfaceCreated)
        // the pages lie on the screen (under the record settings), not below it
        val shown = preview.layout.illustratePreviewsLayout
        val at = IntArray(2).also { shown.getLocationInWindow(it) }
        // At xhdpi the window is 720 px tall, so a 300 px view at y 100 passes (100 + 300 <= 720),
        // while zero height or a negative top fails.
        assertTrue(shown.height > 0 && at[1] >= 0 && at[1] + shown.height <= preview.window.decorView.height)
        // and the record button lies beside them, not over them
        val button = android.graphics.Rect().also { preview.layout.recordView.getGlobalVisibleRect(it) }
        // !isEmpty requires some visible area of the button. Rect.intersects compares strictly, so
        // rects that only share an edge still count as apart.
        assertTrue(!button.isEmpty && !android.graphics.Rect.intersects(button, android.graphics.Rect().also { shown.getGlobalVisibleRect(it) }))
    }
}
