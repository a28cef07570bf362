/*
 * Checks several parts of the template model. Templates are parsed with Gson, with SpriteConverter
 * registered for Sprite. One test checks which Sprite class each element gets, and another checks
 * that deepCopy leaves the original's nested objects untouched. A third checks that a picked
 * subtitle style is written into the template made current through SceneEntitySetMgr. The rest
 * check that SubtitleDrawable accepts an empty background colour and that dragging the single
 * preview's seek bar moves it. read() parses a fresh model on each call, so one test's edits never
 * reach another test's model.
 */
package com.jalvetec.laihuabase.creative

import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.android.laihuabase.R
import com.google.gson.GsonBuilder
import com.jalvetec.laihuabase.creative.drawable.SubtitleDrawable
import com.jalvetec.laihuabase.creative.previews.SinglePreviewsWidget
import com.jalvetec.laihuabase.model.Font
import com.jalvetec.laihuabase.model.ImageSprite
import com.jalvetec.laihuabase.model.Outward
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.SpriteConverter
import com.jalvetec.laihuabase.model.SpriteLocalData
import com.jalvetec.laihuabase.model.SvgSprite
import com.jalvetec.laihuabase.model.TemplateModel
import com.jalvetec.laihuabase.model.TextSprite
import com.jalvetec.laihuabase.model.TransformEffect
import com.jalvetec.laihuabase.model.deepCopy
import com.jalvetec.laihuabase.model.VideoSprite
import com.jalvetec.laihuabase.utils.SubtitleStyleMgr
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A template read from JSON gets one Sprite class per element, and the subtitle style picker
 * writes its choice into the subtitle of the template being edited. The single-scene preview's
 * seek bar seeks as the user drags it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TemplateModelTest {

    /**
     * The scene holds three sprites: one with a type, one with only a fileType and an .svg url,
     * and one with only a fileType and an .mp4 url. Together they cover each way of choosing a
     * class.
     */
    private val json = """
        {"id": "t1", "title": "T", "optimized": "Horizontal", "resolution": {"width": 1280, "height": 720},
         "subtitle": {"style": "", "contents": [],
           "font": {"fontSize": 30, "color": "#000000", "fontStretch": "", "fontWeight": "", "fontStyle": "",
             "textDecoration": "", "textAlign": "center", "styleId": "app_0"}},
         "scenes": [{"sceneId": "s1", "index": 0, "duration": 5, "sprites": [
           {"type": "Text", "url": "x.png", "text": "hi"},
           {"fileType": 7, "url": "a.svg"},
           {"fileType": 99, "url": "b.mp4"}]}]}
    """

    /**
     * SpriteConverter is registered for Sprite, so each element of a sprites list is built through
     * it.
     */
    private fun read(): TemplateModel = GsonBuilder()
        .registerTypeAdapter(Sprite::class.java, SpriteConverter()).create()
        .fromJson(json, TemplateModel::class.java)

    @Test
    fun spritesTakeTheirClassFromTypeThenFileTypeThenUrl() {
        val sprites = read().scenes[0].sprites
        val text = sprites[0] as TextSprite
        // The text sprite's url comes back empty even though the JSON gives x.png.
        assertEquals("", text.url)
        assertEquals("hi", text.text)
        assertTrue(sprites[1] is SvgSprite)
        // Sprites parsed without a type field get one matching their class, such as "Svg" here.
        assertEquals("Svg", sprites[1].type)
        assertTrue(sprites[2] is VideoSprite)
        assertEquals("Video", sprites[2].type)
    }

    @Test
    fun editingADeepCopiedTextSpriteLeavesTheOriginal() {
        val font = Font(null, 30f, "#000000", null, "", "", "", "", "left", null, null, null, null)
        val text = TextSprite("t.png", "hi", font, 0.5f, Outward(10f, 20f, 300f, 80f, 0f, 1f, false),
            0, SpriteLocalData(), TransformEffect("none", 2f))
        // The copy's nested font, outward box, stay effect, matrix and viewbox are all edited. The
        // original must keep 30, 10, 2, an identity matrix and a right edge of 0, so each of those
        // objects must be copied rather than shared.
        val copy = text.deepCopy()
        copy.font.fontSize = 40f
        copy.outward.x = 50f
        copy.stayEffect.duration = 3f
        copy.localData.matrix.postTranslate(5f, 0f)
        copy.localData.viewbox.right = 100f

        // The copy's url is empty, although the original was built with t.png.
        assertEquals("", copy.url)
        assertEquals(30f, text.font.fontSize, 0f)
        assertEquals(10f, text.outward.x, 0f)
        assertEquals(2f, text.stayEffect.duration, 0f)
        assertTrue(text.localData.matrix.isIdentity)
        assertEquals(0f, text.localData.viewbox.right, 0f)
    }

    @Test
    fun spriteWithNeitherTypeNorFileTypeTakesItsClassFromUrl() {
        val sprite = GsonBuilder()
            .registerTypeAdapter(Sprite::class.java, SpriteConverter()).create()
            .fromJson("""{"url": "c.png"}""", Sprite::class.java)
        assertTrue(sprite is ImageSprite)
        assertEquals("Image", sprite.type)
    }

    @Test
    fun pickedSubtitleStyleIsAppliedToTheOpenTemplate() {
        val model = read()
        // This makes the parsed model the template being edited, which is where SubtitleStyleMgr
        // writes its choice.
        SceneEntitySetMgr.setTemplateData(model, 0, false, null, 0L, 0)
        val styles = SubtitleStyleMgr.instance
        // The style is loaded from the template, style 2 is chosen, and then the choice is
        // applied. The result is style "app_2" with the new background colour, while the JSON's
        // font size of 30 stays.
        styles.loadStyleFromTemplate()
        styles.notifyStyleChange(2)
        styles.applyChange()

        val subtitle = model.subtitle!!
        assertEquals("app_2", subtitle.style)
        assertEquals("#ff5640", subtitle.font.bgColor)
        assertEquals(30f, subtitle.font.fontSize, 0f)
        assertEquals("app_2", styles.getCussStyleId())
    }

    @Test
    fun subtitleStyleWithAnEmptyBackgroundColourIsApplied() {
        // The font is copied with only the background colour blanked. The drawable must accept it
        // and keep the size of 30.
        val font = read().subtitle!!.font.copy(bgColor = "")
        // 1280 is the template width given in the JSON.
        val drawable = SubtitleDrawable(null, 1280)
        drawable.updateStyle(font)
        assertEquals(30f, drawable.getCurrTextSize(), 0f)
    }

    @Test
    fun draggingTheSinglePreviewSeekBarSeeks() {
        val widget = SinglePreviewsWidget(RuntimeEnvironment.getApplication(), null)
        // Exact 1000x600 specs give the widget and the seek bar real sizes, and bar.height is used
        // below for the touch's y.
        widget.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        widget.layout(0, 0, 1000, 600)
        val bar = widget.findViewById<SeekBar>(R.id.sb_single_progress)
        // One timestamp serves as both down time and event time for all three events.
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).forEach {
            // The events go straight to the bar, so x=500 is in the bar's own coordinates and y is
            // its vertical middle.
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, it, 500f, bar.height / 2f, 0))
        }
        assertTrue(bar.progress > 0)
        // Progress moves while the time label still reads 00:00/00:00, since no video has been
        // loaded into the widget.
        assertEquals("00:00/00:00", widget.findViewById<TextView>(R.id.tv_single_progress).text.toString())
    }
}
