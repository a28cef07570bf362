package com.jalvetec.design.editor.ui.act

import android.content.Intent
import android.graphics.Color
import com.google.gson.Gson
import com.jalvetec.AppHarness
import com.jalvetec.design.editor.canvas.render.data.ListStyle
import com.jalvetec.design.editor.canvas.render.data.TextAlign
import com.jalvetec.design.editor.canvas.render.data.TextStyle
import com.jalvetec.design.editor.canvas.render.element.TextRender
import com.jalvetec.design.editor.template.templatebean.TemplateData
import com.jalvetec.design.editor.template.utils.TemplateManage
import com.jalvetec.design.editor.ui.utils.NewApiMaterialDataHelper
import com.jalvetec.design.mydesign.ui.MyDesignViewModel
import com.jalvetec.laihuapublic.utils.JsonUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.File

/**
 * The design canvas from a blank design: a text added as the text sheet adds it and changed as the text panel
 * changes it; the design that the canvas saves comes back in my designs with the new text and opens again from
 * there with it; a page's export is an image of the canvas's size.
 */
class DesignCanvasTest : AppHarness() {

    /** A blank design's template, written where the canvas reads its template from. */
    private fun blankDesign(): File {
        val template = TemplateManage.emptyTemplate()!!
        return File(app.cacheDir, "${template.id}.json").also { JsonUtil.object2JsonFile(it.path, template) }
    }

    @Test
    fun aTextAddedAndChangedOnABlankDesignIsSavedToMyDesignsAndOpensAgain() {
        app
        val canvas = open(Intent(app, DesignCanvasActivity::class.java).putExtra("extra_template_path", blankDesign().path)) as DesignCanvasActivity
        advance(1500)
        // a text added as the text sheet adds it: the canvas focuses it
        val style = TextStyle(null, 60f, Color.BLACK, false, false, false, false, TextAlign.ALIGN_HORIZONTAL_LEFT, 1.2f, 0f, ListStyle.LIST_STYLE_NONE)
        NewApiMaterialDataHelper(canvas, canvas.getCanvasSurface().canvasSize) { canvas.getCanvasSurface().getScalePx(it) }
            .createLocalTextRender(canvas.vm, style)
        advance(500)
        val text = proxy(canvas).getFocusedRender() as TextRender

        canvas.vm.changeTextEvent.value = "Hello design"
        assertEquals("Hello design", text.getText())

        canvas.moveTaskToBack(true)
        com.jeremyliao.liveeventbus.LiveEventBus.get(com.jalvetec.laihuacommon.contants.LiveEventBusConfig.AUTO_SAVE_DESIGN_CANVAS, Boolean::class.java).post(true)
        advance(1500)
        val saved = MyDesignViewModel().getDBTemplateListAndConvert().single { it.id == canvas.mTemplateData!!.id }
        val data = Gson().fromJson(saved.data, TemplateData::class.java)
        assertEquals(listOf("Hello design"), data.sprites.values.map { it.data })

        // opened again from my designs (its id, as the list's item opens it): the canvas restores the text
        val reopened = open(Intent(app, DesignCanvasActivity::class.java).putExtra("param_design_template_id", saved.id)) as DesignCanvasActivity
        advance(1500)
        val texts = proxy(reopened).copyAllRenderList().filterIsInstance<TextRender>()
        assertEquals(listOf("Hello design"), texts.map { it.getText() })
    }

    @Test
    fun aPageExportedAsAnImageHasTheCanvasSize() {
        val canvas = open(Intent(app, DesignCanvasActivity::class.java).putExtra("extra_template_path", blankDesign().path)) as DesignCanvasActivity
        advance(1500)
        // the image that the export dialog's page export compresses into the gallery (a device service)
        val image = canvas.getCanvasSurface().exportToBitmap()!!
        assertEquals(1080 to 1920, image.width to image.height)
    }

    /** The canvas's proxy (internal to the app's module, which the tests are not compiled in). */
    private fun proxy(canvas: DesignCanvasActivity) = com.jalvetec.design.editor.canvas.CanvasSurface::class.java
        .getDeclaredField("canvasProxy").apply { isAccessible = true }.get(canvas.getCanvasSurface()) as com.jalvetec.design.editor.canvas.ICanvasProxy
}
