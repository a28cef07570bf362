package com.jalvetec.laihuabase.utils.imageloader

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** blur softens an edge and leaves flat areas and alpha alone; radius 0 only copies. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BlurTest {

    private fun edge(): Bitmap {
        val b = Bitmap.createBitmap(12, 3, Bitmap.Config.ARGB_8888)
        for (x in 0 until 12) for (y in 0 until 3) b.setPixel(x, y, if (x < 6) Color.BLACK else Color.WHITE)
        return b
    }

    @Test
    fun softensTheEdgeOnly() {
        val src = edge()
        val out = blur(src, 1, true)
        assertTrue(out === src)
        assertEquals(Color.BLACK, out.getPixel(0, 1))
        assertEquals(Color.WHITE, out.getPixel(11, 1))
        val mid = out.getPixel(5, 1)
        assertEquals(255, Color.alpha(mid))
        assertTrue(Color.red(mid) in 1..254)
        assertTrue(Color.red(out.getPixel(6, 1)) > Color.red(mid))
    }

    @Test
    fun zeroRadiusCopiesIntoTheGivenBitmap() {
        val out = Bitmap.createBitmap(12, 3, Bitmap.Config.ARGB_8888)
        assertTrue(blur(edge(), 0, false, out) === out)
        assertEquals(Color.WHITE, out.getPixel(8, 0))
        assertEquals(Color.BLACK, out.getPixel(2, 2))
    }
}
