/*
 * Checks the template model code on Robolectric without any UI. A shared JSON template is read
 * through Gson with SpriteConverter registered for Sprite, and the results are checked: the sprite
 * subclasses, and the scene time ranges before and after a duration changes. Other tests build
 * their own inputs: text layout, enter-transition matrices, a second template's preparation, a GIF
 * frame fetch, SVG scaling and a gradient background. Each test sets up its own state; two call
 * Utils.init first, and the GIF test points SpriteFrameCachedManager at a frames folder under the
 * rule's temporary folder.
 */
package com.jalvetec.kt.module.creative.core

import android.app.Application
import android.graphics.Matrix
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jalvetec.framework.utils.Utils
import com.jalvetec.kt.module.creative.core.converter.SpriteConverter
import com.jalvetec.kt.module.creative.core.model.ext.getSceneTimeRange
import com.jalvetec.kt.module.creative.core.model.ext.inToOutType
import com.jalvetec.kt.module.creative.core.model.ext.prepareTemplate
import com.jalvetec.kt.module.creative.core.model.sprite.SvgSprite
import com.jalvetec.kt.module.creative.core.model.sprite.TextSprite
import com.jalvetec.kt.module.creative.core.model.sprite.VideoSprite
import com.jalvetec.kt.module.creative.core.sprite_cache.SpriteFrameCachedManager
import com.jalvetec.kt.module.creative.core.sprite_cache.data.DecodeType
import com.jalvetec.kt.module.creative.core.sprite_cache.extractor.TaskMergeQueueExtractor
import com.jalvetec.kt.module.creative.core.utils.text.DraftTextPaint
import com.jalvetec.kt.module.creative.core.utils.text.HorizontalTextLayout
import com.jalvetec.kt.module.creative.render.utils.transformEnterMatrix
import com.jalvetec.kt.module.entity.http.template.background.ColorBackground
import com.jalvetec.kt.module.entity.http.template.background.color.LinearGradientColorBackgroundValue
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.TemplateModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * A template read from JSON gets one sprite class per element; scene time ranges follow the
 * scene durations; text wraps and aligns inside its box; scene transitions slide in and out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CreativeTemplateTest {

    /**
     * The rule makes fresh folders for each test and deletes them afterwards; the get: target puts
     * the annotation on the getter, where JUnit looks for it.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Three scenes lasting 3, 4 and 5 seconds. Only the first holds sprites: a Text element, one
     * with fileType 19 and one with fileType 100.
     */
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

    /**
     * SpriteConverter is registered for Sprite, so the converter builds each element of a scene's
     * sprites list and picks its class.
     */
    private fun read(): TemplateModel = GsonBuilder()
        .registerTypeAdapter(Sprite::class.java, SpriteConverter()).create()
        .fromJson(json, TemplateModel::class.java)

    @Test
    fun spritesAreReadAsTheirOwnClasses() {
        // Sprite order follows the JSON array: index 0 is the Text element, 1 is fileType 19 and 2
        // is fileType 100.
        val sprites = read().scenes[0].sprites
        assertEquals("hi", (sprites[0] as TextSprite).text)
        // The Text element has no url in the JSON, yet the sprite reports an empty string, not
        // null.
        assertEquals("", sprites[0].url)
        assertTrue(sprites[1] is SvgSprite)
        assertTrue(sprites[2] is VideoSprite)
        // The JSON sets no type for this element; the sprite still reports "Video".
        assertEquals("Video", sprites[2].type)
    }

    @Test
    fun sceneTimeRangesFollowTheDurations() {
        val model = read()
        // A scene's range starts at the sum of the earlier durations and adds its own: scene 1
        // gives (3, 3 + 4) = (3, 7).
        assertEquals(Pair(3f, 7f), model.getSceneTimeRange(1))
        model.scenes[0].duration = 2f
        // After scene 0 is cut to 2 s, scene 1 gives (2, 6) and scene 2 gives (2 + 4, 6 + 5) = (6,
        // 11), so ranges are worked out from the current durations.
        assertEquals(Pair(2f, 6f), model.getSceneTimeRange(1))
        assertEquals(Pair(6f, 11f), model.getSceneTimeRange(2))
    }

    @Test
    fun textWrapsAtTheBoxWidthAndCentresEachLine() {
        val paint = DraftTextPaint().apply { textSize = 20f }
        val layout = HorizontalTextLayout("abcdef\ng", paint)
        val charWidth = paint.charWidth("a")
        // Three and a half character widths fit three characters, so "abcdef" breaks into "abc"
        // and "def", and the "\n" puts "g" on a line of its own.
        layout.maxWidth = charWidth * 3.5f
        layout.drawRectF.set(0f, 0f, 100f, 100f)
        layout.align = HorizontalTextLayout.AlignmentHorizontal.CENTER
        layout.requestLayout()
        val lines = layout.lineSetInfo().map { line -> line.charItemList.joinToString("") { it.oneChar } }
        assertEquals(listOf("abc", "def", "g"), lines)
        val g = layout.lineSetInfo()[2].charItemList[0].charBox
        // Centred in a box from 0 to 100 wide, the lone "g" has its centre at 50.
        assertEquals(50f, g.centerX(), 0.01f)
    }

    @Test
    fun enterTransitionSlidesFromItsSideToRest() {
        // An "UpIn" entrance maps to a "DownOut" exit.
        assertEquals("DownOut", "UpIn".inToOutType())
        val m = Matrix()
        // At progress 0 a LeftIn entrance on a 100-wide canvas shifts x by -100, a full width off
        // the left edge; at progress 1 the shift is 0.
        transformEnterMatrix(0f, 100, 50, "LeftIn", m)
        val v = FloatArray(9).also { m.getValues(it) }
        assertEquals(-100f, v[Matrix.MTRANS_X], 0.01f)
        m.reset()
        transformEnterMatrix(1f, 100, 50, "LeftIn", m)
        m.getValues(v)
        assertEquals(0f, v[Matrix.MTRANS_X], 0.01f)
    }

    /** A vertical 4.1 template made for the app is moved left once, also when prepared again (e.g. for export). */
    @Test
    fun anAppTemplateIsMovedOnceHoweverOftenPrepared() {
        Utils.init(RuntimeEnvironment.getApplication())
        val model = GsonBuilder().registerTypeAdapter(Sprite::class.java, SpriteConverter()).create().fromJson("""
            {"id": "t2", "title": "T", "optimized": "Vertical", "version": "4.1", "targetPlatform": "app",
             "resolution": {"width": 1280, "height": 720}, "scenes": [{"sceneId": "s1", "index": 0, "duration": 3,
             "sprites": [{"type": "Image", "url": "a.png",
               "outward": {"x": 1000, "y": 0, "width": 10, "height": 10, "rotation": 0, "opacity": 1, "isFlipped": false}}]}]}
        """, TemplateModel::class.java)
        model.prepareTemplate()
        // The second prepareTemplate must leave x where the first one put it.
        val once = model.scenes[0].sprites[0].outward.x
        model.prepareTemplate()
        assertEquals(once, model.scenes[0].sprites[0].outward.x, 0.01f)
    }

    /** A GIF that cannot be decoded gives no first frame, at once, instead of keeping the caller waiting. */
    @Test
    fun aGifThatCannotBeDecodedGivesNoFirstFrame() {
        val app = RuntimeEnvironment.getApplication()
        // Video frame extraction is turned off, and cached frames go under the test's temporary
        // folder.
        SpriteFrameCachedManager.setup(app, tmp.newFolder("frames").path, enableVideoFrameExtractor = false)
        val gif = tmp.newFile("empty.gif").apply { writeBytes("GIF89a".toByteArray() + byteArrayOf(1, 0, 1, 0, 0, 0, 0, 0x3B)) }
        // The GIF decoder is cast to TaskMergeQueueExtractor to reach its first-frame call.
        val extractor = SpriteFrameCachedManager.getDecoder(DecodeType.GIF) as TaskMergeQueueExtractor
        // The fetch runs on its own thread, so the 20-second get bounds the wait: a fetch that
        // blocks makes get throw TimeoutException instead of hanging the test.
        val first = Executors.newSingleThreadExecutor().submit<Any?> { extractor.fetchFirstFrameAndContinueDecoding(gif.path) }
        assertNull(first.get(20, TimeUnit.SECONDS))
    }

    /** An SVG in a sprite twice its view box size is drawn twice as big, its lines twice as thick. */
    @Test
    fun anSvgIsScaledToItsSpriteLinesAndShapesAlike() {
        Utils.init(RuntimeEnvironment.getApplication())
        val url = "https://res.example/line.svg"
        // The SVG text is written at the cache path CacheMgr gives for the url, after creating the
        // parent folders.
        java.io.File(com.jalvetec.laihuabase.cache.CacheMgr.getResourceCachePath(url)).apply { parentFile!!.mkdirs() }
            .writeText("<svg xmlns='http://www.w3.org/2000/svg' viewBox='0 0 100 50'>" +
                "<path d='M0 0 L100 50' fill='none' stroke='red' stroke-width='2'/></svg>")
        // The 200 × 100 outward against the 100 × 50 viewBox gives a scale of 2.
        val sprite = SvgSprite(url, "r1", 19, com.jalvetec.kt.module.entity.local.creative.sprite.Outward(0f, 0f, 200f, 100f, 0f, 1f, false),
            0, com.jalvetec.kt.module.entity.local.creative.tempalte.TransformEffect("", 3f),
            com.jalvetec.kt.module.entity.local.creative.sprite.SpriteLocalData(viewbox = android.graphics.RectF(0f, 0f, 200f, 100f)))
        assertTrue(sprite.createContent())
        val line = sprite.localData.paths.single()
        val bounds = android.graphics.RectF().also { line.path.computeBounds(it, true) }
        // Scaled by 2, the line from (0, 0) to (100, 50) spans (0, 0) to (200, 100).
        assertEquals(android.graphics.RectF(0f, 0f, 200f, 100f), bounds)
        // The stroke width is scaled with the shape, so 2 becomes 4.
        assertEquals(4f, line.strokePaint!!.strokeWidth, 0.01f)
    }

    /** A linear gradient background read from JSON gives its colour stops. */
    @Test
    fun aLinearGradientBackgroundGivesItsColourStops() {
        // The background is read from a JSON array. Each [offset, colour] pair in its inner list
        // becomes a stop with that offset and colour.
        val background = Gson().fromJson("""[1, [90, [0, "#ff0000"], [1, "#0000ff"]]]""", ColorBackground::class.java)
        val stops = background.asValue<LinearGradientColorBackgroundValue>()!!.colorStopList!!
        assertEquals(listOf(0f to "#ff0000", 1f to "#0000ff"), stops.map { it.stop to it.color })
    }
}
