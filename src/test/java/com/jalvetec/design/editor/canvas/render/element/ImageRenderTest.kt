/*
 * Adds an ImageRender to a canvas, gives it a gray filter and then a filter bean with no filter
 * data. It then reads, by reflection, the filter held by the source of the render's image content.
 * The test passes when that source holds no filter or holds a default one.
 */
package com.jalvetec.design.editor.canvas.render.element

import com.jalvetec.AppHarness
import com.jalvetec.design.editor.canvas.render.CanvasRender
import com.jalvetec.design.editor.canvas.render.data.ImageRenderData
import com.jalvetec.design.editor.canvas.render.element.resource.content.CacheImageResource
import com.jalvetec.design.editor.canvas.render.element.resource.content.ImageContent
import com.jalvetec.design.editor.common.bean.ImageFilterBean
import com.jalvetec.design.lib.imagefilter.bean.ImageFilterData
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * A picture on the canvas: its filter taken off (a filter bean with no filter data) is taken off the image it draws too.
 */
class ImageRenderTest : AppHarness() {

    @Test
    fun aFilterTakenOffIsTakenOffTheDrawnImage() {
        app
        val canvas = CanvasRender()
        val picture = ImageRender(ImageRenderData().apply { privData.originUrl = "picture.png" })
        canvas.addRender(picture)
        picture.changeFilter(ImageFilterBean("filter-1", ImageFilterData(gray = 100), "", "", 0.5f))
        picture.changeFilter(ImageFilterBean("", null, "", "", 0.5f))

        // Reflection reaches the private imageContent field and then the source's filterParams, so
        // renaming either field breaks this test only when it runs, not when it compiles.
        val content = ImageRender::class.java.getDeclaredField("imageContent").apply { isAccessible = true }.get(picture) as ImageContent<*>
        val filter = CacheImageResource::class.java.getDeclaredField("filterParams").apply { isAccessible = true }.get(content.source) as ImageFilterData?
        assertEquals(true, filter?.isDefault() ?: true)
    }
}
