/*
 * Runs FilterProcess on one-row bitmaps and compares the output pixels. A Robolectric shadow of
 * RenderScript's Allocation keeps each allocation's pixels in a Java byte array, four bytes per
 * pixel in R, G, B, A order. `filtered` builds the image, initialises the process on it, applies
 * parameters built from ImageFilterData, releases the process and reads the pixels back. The
 * shadow's copy methods carry pixels between bitmaps and filter passes.
 */
package com.jalvetec.design.lib.imagefilter

import android.graphics.Bitmap
import android.graphics.Color
import android.renderscript.Allocation
import com.jalvetec.AppHarness
import com.jalvetec.design.lib.imagefilter.bean.ImageFilterData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers

/**
 * The image filters through the program's own FilterProcess: an image's pixels come out inverted, grey or
 * brightened as the filter data says, each pass reading the previous one's result.
 */
@Config(shadows = [FilterProcessTest.PixelAllocation::class])
class FilterProcessTest : AppHarness() {

    /** RenderScript's allocations keep their pixels natively; under Robolectric this keeps them in Java. */
    @Implements(Allocation::class)
    class PixelAllocation {
        @RealObject
        lateinit var real: Allocation
        /**
         * Created on the first copy through `data()` and reused by every later copy on the same
         * allocation.
         */
        private var data: ByteArray? = null

        /**
         * The array holds x times rows times 4 bytes, counting a y of 0 as one row, so a 2 x 1
         * image gives 8 bytes. It is seeded from the allocation's backing bitmap when it has one.
         */
        private fun data(): ByteArray = data ?: ByteArray(real.type.x * maxOf(1, real.type.y) * 4).also { bytes ->
            data = bytes
            ReflectionHelpers.getField<Bitmap?>(real, "mBitmap")?.let { readPixels(it, bytes) }
        }

        /**
         * Pixel i sits at column i % width and row i / width, and its channels go to offsets i*4
         * to i*4+3.
         */
        private fun readPixels(bitmap: Bitmap, bytes: ByteArray) {
            for (i in 0 until bitmap.width * bitmap.height) {
                val c = bitmap.getPixel(i % bitmap.width, i / bitmap.width)
                bytes[i * 4] = Color.red(c).toByte(); bytes[i * 4 + 1] = Color.green(c).toByte()
                bytes[i * 4 + 2] = Color.blue(c).toByte(); bytes[i * 4 + 3] = Color.alpha(c).toByte()
            }
        }

        @Implementation
        protected fun copyTo(d: ByteArray) = data().copyInto(d)

        @Implementation
        protected fun copyFrom(d: ByteArray) {
            // Only `data().size` bytes are copied, so a longer source is cut to this allocation's
            // size.
            d.copyInto(data(), 0, 0, data().size)
        }

        @Implementation
        protected fun copyTo(b: Bitmap) {
            val bytes = data()
            for (i in 0 until b.width * b.height) {
                // Bytes are signed, so the mask turns a stored -56 back into 200.
                fun at(k: Int) = bytes[i * 4 + k].toInt() and 0xff
                // Color.argb takes alpha first, which is read from offset 3.
                b.setPixel(i % b.width, i / b.width, Color.argb(at(3), at(0), at(1), at(2)))
            }
        }
    }

    private fun filtered(data: ImageFilterData, vararg colors: Int): List<Int> {
        val image = Bitmap.createBitmap(colors.size, 1, Bitmap.Config.ARGB_8888)
        colors.forEachIndexed { x, c -> image.setPixel(x, 0, c) }
        val process = FilterProcess(app)
        process.initialContext(image)
        // `!!` fails the test if the process returns no image.
        val out = process.updateImage(RsFilterParametersBuild(data).build())!!
        process.releaseContext()
        return colors.indices.map { out.getPixel(it, 0) }
    }

    @Test
    fun invertThenGrayAndBrightnessChangeThePixels() {
        app
        assertEquals(listOf(Color.CYAN, Color.rgb(155, 155, 0)), filtered(ImageFilterData(invert = 100), Color.RED, Color.rgb(100, 100, 255)))
        // brightness (+30% of 255) runs before grey: red becomes (255, 77, 77), whose grey is
        // 0.2126 * 255 + 0.7152 * 77 + 0.0722 * 77 = 115
        assertEquals(listOf(Color.rgb(115, 115, 115)), filtered(ImageFilterData(brightness = 100, gray = 100), Color.RED))
    }
}
