package com.jalvetec.laihuabase.creative.renderer.transform

import android.app.Application
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.renderer.RenderType
import com.jalvetec.laihuabase.model.LottieSprite
import com.jalvetec.laihuabase.model.Outward
import com.jalvetec.laihuabase.model.Resolution
import com.jalvetec.laihuabase.model.TransformEffect
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A whirl enter turns the sprite about the centre of its placed box and carries the angle on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TurnTransformTest {

    @Test
    fun whirlTurnsAboutTheBoxCentreAndTracksTheAngle() {
        val sprite = LottieSprite(
            "", null, 1, false, -1, "r1", 0, false, "", Outward(100f, 50f, 200f, 100f, 0f, 1f, false),
            0f, null, TransformEffect(ValueOf.ElementsAniType.none, 3f), null
        )
        sprite.setup()
        val transform = TurnTransform(
            sprite, TransformEffect(ValueOf.ElementsAniType.whirl_CW, 1f), RenderType.Enter, Resolution(1080f, 1920f)
        )

        // A quarter of the way in is a quarter turn clockwise about (200, 100): the box's top-left
        // corner, placed at (100, 50), goes to (250, 0).
        transform.transform(0.25f)
        val point = FloatArray(2)
        transform.tempMatrix.mapPoints(point, floatArrayOf(0f, 0f))
        assertEquals(250f, point[0], 0.01f)
        assertEquals(0f, point[1], 0.01f)
        assertEquals(90f, transform.rotate, 0.01f)
    }
}
