package com.elrerex.studio.editor.ai_report

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import com.elrerex.studio.editor.ai_report.canvas.view.AiReportInteractiveCanvasView
import com.elrerex.studio.editor.ai_report.render.renders.data.ReportTemplate
import com.elrerex.studio.editor.ai_report.render.renders.impl.TextRenderer
import com.elrerex.studio.editor.ai_report.render.renders.impl.TitleRenderer
import com.elrerex.studio.editor.ai_report.ui.MultiCanvasEditorPager
import com.jalvetec.AppHarness
import com.jalvetec.downloader.FileDownloadAdapter
import com.jalvetec.downloader.FileDownloader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The AI report editor's pages: a template's scene opens as a canvas page and renders its elements. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AiReportCanvasTest : AppHarness() {

    private fun scene(): ReportTemplate.Scene {
        val none = ReportTemplate.Location(0, 0f, 0f, 0f, 0f, 0f)
        return ReportTemplate.Scene(
            background = ReportTemplate.Scene.Background(null, null, none, ReportTemplate.Scene.FileType.IMAGE),
            role = ReportTemplate.Scene.Role(null, null, none, "r1", 1),
            driverSource = null,
            media = null,
            text = listOf(ReportTemplate.Scene.Text(ReportTemplate.Location(2, 200f, 40f, 0f, 180f, 300f),
                    "Report", null, "#FF0000", 20f, null)),
            title = ReportTemplate.Scene.Title(ReportTemplate.Location(3, 300f, 60f, 0f, 180f, 560f), "Title")
        )
    }

    private fun count(editor: AiReportInteractiveCanvasView, color: (Int) -> Boolean): Int {
        val bitmap = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.BLUE)
        editor.getCanvasRender().renderStatic(canvas)
        val pixels = IntArray(360 * 640)
        bitmap.getPixels(pixels, 0, 360, 0, 0, 360, 640)
        return pixels.count(color)
    }

    private val red = { c: Int -> Color.red(c) > 200 && Color.green(c) < 60 && Color.blue(c) < 60 }
    private val yellow = { c: Int -> Color.red(c) > 200 && Color.green(c) > 200 && Color.blue(c) < 60 }

    private val cache by lazy { File(app.cacheDir, "report").apply { mkdirs() } }

    private fun pages(vararg scenes: ReportTemplate.Scene): MultiCanvasEditorPager {
        val downloader = FileDownloader(object : FileDownloadAdapter {
            override val downloadTempDir = cache.absolutePath
            override fun getRealUrl(resourceUrl: String) = resourceUrl
            override fun createApiException(code: Int, msg: String) = Exception("$code $msg")
            override fun getResourceCachePath(resourceUrl: String) = File(cache, resourceUrl.hashCode().toString()).absolutePath
        })
        val pager = MultiCanvasEditorPager(app)
        pager.setUp(360, 640, downloader, ReportTemplate("t1", 1, null, false, "report", scenes.toList()))
        val page = pager.findEditor(0)!!.getCanvasRender()
        // the page loads its layers off the main thread
        val deadline = System.currentTimeMillis() + 60_000
        while (!page.isPrepared() && System.currentTimeMillis() < deadline) advance(100)
        return pager
    }

    @Test
    fun aTemplateSceneOpensAsAPageAndRendersItsTextAndTitle() {
        val pager = pages(scene(), scene())
        val editor = pager.findEditor(0)!!
        val page = editor.getCanvasRender()

        assertEquals(2, pager.count)
        // the template's layers: no background or role without a url, the text under the title
        assertEquals(listOf(TextRenderer::class, TitleRenderer::class), page.getRenderers().map { it::class })
        assertTrue(page.isPrepared())
        // the title is fixed in its layer; the text has no other movable layer to pass
        assertFalse(page.canMoveLayerToTop(page.getRenderers()[0]))
        val text = count(editor, red)
        assertTrue("text drawn: $text", text > 50)
        assertTrue(count(editor, yellow) > 50)

        // a larger font size for the selected text draws it larger
        editor.selectRenderer(page.getRenderer(TextRenderer::class)!!)
        editor.setSelectedFontSize(60)
        assertEquals(60, editor.getSelectedText()!!.fontSize)
        val larger = count(editor, red)
        assertTrue("text $text -> $larger", larger > text * 2)
    }

    @Test
    fun aDigitalHumanTurnedByTheTemplateIsDrawnTurnedNotStretchedToItsBox() {
        File(cache, "human.png".hashCode().toString()).outputStream().use {
            Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val role = ReportTemplate.Scene.Role("human.png", null, ReportTemplate.Location(1, 100f, 100f, 45f, 180f, 320f), "r1", 3)
        val editor = pages(scene().copy(role = role, text = null, title = null)).findEditor(0)!!
        // a square turned by 45 degrees covers its own 100 x 100, not the 141 x 141 box around it
        val human = count(editor, red)
        assertTrue("drawn: $human", human in 9000..11000)
    }
}
