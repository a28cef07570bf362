package com.jalvetec.laihuabase.model

import android.app.Application
import android.graphics.RectF
import com.jalvetec.framework.utils.Utils
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.creative.drawable.SvgDrawable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/** An SVG sprite's paths, made from its cached SVG file for drawing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SvgSpriteTest {

    /** An SVG in a sprite twice its view box size is drawn twice as big, its lines twice as thick. */
    @Test
    fun anSvgIsScaledToItsSpriteLinesAndShapesAlike() {
        Utils.init(RuntimeEnvironment.getApplication())
        val url = "https://res.example/line.svg"
        File(CacheMgr.getFileLocalFilePath(url)).apply { parentFile!!.mkdirs() }
            .writeText("<svg xmlns='http://www.w3.org/2000/svg' viewBox='0 0 100 50'>" +
                "<path d='M0 0 L90 50' fill='none' stroke='red' stroke-width='2'/></svg>")
        val sprite = SvgSprite(url, "r1", 7, Outward(0f, 0f, 200f, 100f, 0f, 1f, false), 0,
            TransformEffect("", 3f), SpriteLocalData(viewbox = RectF(0f, 0f, 200f, 100f)))
        assertTrue(SvgDrawable(sprite).createContent())
        val line = sprite.localData.paths.single()
        val bounds = RectF().also { line.path.computeBounds(it, true) }
        assertEquals(RectF(0f, 0f, 180f, 100f), bounds)
        assertEquals(4f, line.strokePaint!!.strokeWidth, 0.01f)
    }
}
