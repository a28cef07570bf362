/*
 * Converts an NV21 byte array into an existing Bitmap with the RenderScript YUV-to-RGB intrinsic.
 * The context, the intrinsic and both allocations are created lazily on the first renderToBitmap
 * call and reused after that. Later calls should therefore pass the same input size and a bitmap
 * like the first one. release destroys all of them, and the next call builds them again.
 */
package com.jalvetec.media.libyuv

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicYuvToRGB
import android.renderscript.Type

class NV21BitmapRenderScript : Releasable {

    private var rs: RenderScript? = null
    private var scriptYuvToRgb: ScriptIntrinsicYuvToRGB? = null
    private var inputAllocation: Allocation? = null
    private var outputAllocation: Allocation? = null

    /**
     * Each object is destroyed in its own try, so one failure doesn't skip the rest; nulling the
     * fields makes renderToBitmap recreate them.
     */
    override fun release() {
        try {
            rs?.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        rs = null
        try {
            scriptYuvToRgb?.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        scriptYuvToRgb = null

        try {
            inputAllocation?.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        inputAllocation = null

        try {
            outputAllocation?.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        outputAllocation = null
    }

    fun renderToBitmap(context: Context, nv21_input: ByteArray, nv21_input_size: Int, previewBitmap: Bitmap) {
        if (rs == null) {
            rs = RenderScript.create(context)
        }
        if (scriptYuvToRgb == null) scriptYuvToRgb = ScriptIntrinsicYuvToRGB.create(rs, Element.U8_4(rs))

        if (inputAllocation == null) {
            val yuvTypeBuilder = Type.Builder(rs, Element.YUV(rs)).setYuvFormat(ImageFormat.NV21)
            val type = yuvTypeBuilder.create()
            // Sized once from the first call's nv21_input_size.
            inputAllocation = Allocation.createSized(rs, type.element, nv21_input_size)
        }

        if (outputAllocation == null) {
            // Bound to the first bitmap's size and config; later bitmaps only receive the result
            // through copyTo.
            outputAllocation = Allocation.createFromBitmap(rs, previewBitmap)
        }

        val input = inputAllocation ?: return
        val yuvToRgbIntrinsic = scriptYuvToRgb ?: return
        val output = outputAllocation ?: return

        // Copies the bytes in, runs the conversion into output, then writes the pixels to
        // previewBitmap; on an exception it is printed and the bitmap keeps whatever it held.
        try {
            input.copyFrom(nv21_input)
            yuvToRgbIntrinsic.setInput(input)
            yuvToRgbIntrinsic.forEach(output)
            output.copyTo(previewBitmap)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
