package com.jalvetec

import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.ScriptIntrinsicYuvToRGB
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers

/**
 * Test stand-in for the GPU's RenderScript YUV to RGB intrinsic (a no-op under Robolectric): an allocation keeps
 * the bytes copied into it and the pixels the script writes, and the script turns its input's NV21 bytes into
 * ARGB pixels (BT.601, as the intrinsic does) for the output allocation's size.
 */
object ShadowYuvToRgb {

    @Implements(Allocation::class)
    class ShadowHeapAllocation {
        var bytes = ByteArray(0)
        var pixels: IntArray? = null

        @Implementation protected fun copyFrom(d: ByteArray) { bytes = d.copyOf() }

        @Implementation protected fun copyTo(b: Bitmap) {
            pixels?.let { b.setPixels(it, 0, b.width, 0, 0, b.width, b.height) }
        }
    }

    @Implements(ScriptIntrinsicYuvToRGB::class)
    class ShadowIntrinsic {
        @RealObject lateinit var real: ScriptIntrinsicYuvToRGB

        @Implementation protected fun forEach(aout: Allocation) {
            val nv21 = Shadow.extract<ShadowHeapAllocation>(ReflectionHelpers.getField<Allocation>(real, "mInput")).bytes
            val w = aout.type.x
            val h = aout.type.y
            Shadow.extract<ShadowHeapAllocation>(aout).pixels = IntArray(w * h) { i ->
                val x = i % w
                val y = i / w
                val c = w * h + (y / 2) * w + (x / 2) * 2
                val l = 1.164f * ((nv21[i].toInt() and 0xff) - 16)
                val v = (nv21[c].toInt() and 0xff) - 128
                val u = (nv21[c + 1].toInt() and 0xff) - 128
                fun clamp(f: Float) = f.toInt().coerceIn(0, 255)
                (0xff shl 24) or (clamp(l + 1.596f * v) shl 16) or (clamp(l - 0.813f * v - 0.391f * u) shl 8) or clamp(l + 2.018f * u)
            }
        }
    }
}
