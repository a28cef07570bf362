package com.jalvetec.kt.module.creative.core

import android.app.Application
import android.graphics.Matrix
import com.google.gson.GsonBuilder
import com.jalvetec.kt.module.creative.core.converter.SpriteConverter
import com.jalvetec.kt.module.creative.core.model.ext.getSceneTimeRange
import com.jalvetec.kt.module.creative.core.model.ext.inToOutType
import com.jalvetec.kt.module.creative.core.model.sprite.SvgSprite
import com.jalvetec.kt.module.creative.core.model.sprite.TextSprite
import com.jalvetec.kt.module.creative.core.model.sprite.VideoSprite
import com.jalvetec.kt.module.creative.core.utils.text.DraftTextPaint
import com.jalvetec.kt.module.creative.core.utils.text.HorizontalTextLayout
import com.jalvetec.kt.module.creative.render.utils.transformEnterMatrix
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.TemplateModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A template read from JSON gets one sprite class per element; scene time ranges follow the
 * scene durations; text wraps and aligns inside its box; scene transitions slide in and out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CreativeTemplateTest {

    private val json = """
        {"id": "t1", "title": "T", "optimized": "Horizontal", "resolution": {"width": 1280, "height": 720},
         "scenes": [
           {"sceneId": "s1", "index": 0, "duration": 3, "sprites": [
             {"type": "Text", "text": "hi", "fileType": 0},
             {"fileType": 19, "url": "a.svg"},
             {"fileType": 100, "url": "b.mp4"}]},
           {"sceneId": "s2", "index": 1, "duration": 4, "sprites": []},
           {"sceneId": "s3", "index": 2, "duration": 5, "sprites": []}]}
    """

    private fun read(): TemplateModel = GsonBuilder()
        .registerTypeAdapter(Sprite::class.java, SpriteConverter()).create()
        .fromJson(json, TemplateModel::class.java)

    @Test
    fun spritesAreReadAsTheirOwnClasses() {
        val sprites = read().scenes[0].sprites
        assertEquals("hi", (sprites[0] as TextSprite).text)
        assertEquals("", sprites[0].url)
        assertTrue(sprites[1] is SvgSprite)
        assertTrue(sprites[2] is VideoSprite)
        assertEquals("Video", sprites[2].type)
    }

    @Test
    fun sceneTimeRangesFollowTheDurations() {
        val model = read()
        assertEquals(Pair(3f, 7f), model.getSceneTimeRange(1))
        model.scenes[0].duration = 2f
        assertEquals(Pair(2f, 6f), model.getSceneTimeRange(1))
        assertEquals(Pair(6f, 11f), model.getSceneTimeRange(2))
    }

    @Test
    fun textWrapsAtTheBoxWidthAndCentresEachLine() {
        val paint = DraftTextPaint().apply { textSize = 20f }
        val layout = HorizontalTextLayout("abcdef\ng", paint)
        val charWidth = paint.charWidth("a")
        layout.maxWidth = charWidth * 3.5f
        layout.drawRectF.set(0f, 0f, 100f, 100f)
        layout.align = HorizontalTextLayout.AlignmentHorizontal.CENTER
        layout.requestLayout()
        val lines = layout.lineSetInfo().map { line -> line.charItemList.joinToString("") { it.oneChar } }
        assertEquals(listOf("abc", "def", "g"), lines)
        val g = layout.lineSetInfo()[2].charItemList[0].charBox
        assertEquals(50f, g.centerX(), 0.01f)
    }

    @Test
    fun enterTransitionSlidesFromItsSideToRest() {
        assertEquals("DownOut", "UpIn".inToOutType())
        val m = Matrix()
        transformEnterMatrix(0f, 100, 50, "LeftIn", m)
        val v = FloatArray(9).also { m.getValues(it) }
        assertEquals(-100f, v[Matrix.MTRANS_X], 0.01f)
        m.reset()
        transformEnterMatrix(1f, 100, 50, "LeftIn", m)
        m.getValues(v)
        assertEquals(0f, v[Matrix.MTRANS_X], 0.01f)
    }
}
