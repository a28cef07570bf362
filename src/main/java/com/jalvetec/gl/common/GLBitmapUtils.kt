/*
 * Reads GL textures back into Bitmaps. A texture is attached to a temporary framebuffer,
 * glReadPixels copies its RGBA bytes into a heap buffer, and those bytes are written into the
 * bitmap. The OES and 2D variants differ only in the texture target used for binding and
 * attaching. Every method calls GLES30 directly, so it must run on a thread with a current GL
 * context. Each copy ends with framebuffer 0 and texture 0 bound.
 */
package com.jalvetec.gl.common

import android.graphics.Bitmap
import android.opengl.GLES11Ext
import android.opengl.GLES30
import com.jalvetec.xlog.JalvetecLogger
import java.nio.ByteBuffer

object GLBitmapUtils {

    /**
     * Uploads source as a texture through GLCommon, reads it back into dst at dst's size, then
     * deletes the texture. Returns false without touching dst if either bitmap is recycled or
     * loading returns -1.
     */
    fun copy2Bitmap(source: Bitmap, dst: Bitmap): Boolean {
        if (source.isRecycled || dst.isRecycled) {
            JalvetecLogger.e("source或dst已经被recycled")
            return false
        }
        val t = GLCommon.loadTexture(source)
        if (t == -1) {
            return false
        }
        copyTexture2Bitmap(t, dst)
        GLCommon.deleteTextures(intArrayOf(t))
        return true
    }

    /**
     * Allocates a new ARGB_8888 bitmap of the given size and fills it from the external OES
     * texture.
     */
    fun getOESTexture2Bitmap(texture: Int,width:Int,height:Int):Bitmap{
        val bitmap = Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888)
        copyOESTexture2Bitmap(texture,bitmap)
        return bitmap
    }

    fun copyOESTexture2Bitmap(texture: Int,bitmap: Bitmap){
        val w = bitmap.width
        val h = bitmap.height
        // Uses four bytes per pixel to match RGBA/UNSIGNED_BYTE and ARGB_8888; a 100 x 50 bitmap
        // needs 20000 bytes.
        val buffer = ByteBuffer.allocate(w * h * 4)
        val buffer2 = IntArray(1)
        GLES30.glGenFramebuffers(1, buffer2, 0)
        GLES30.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture);
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, buffer2[0]);
        GLES30.glFramebufferTexture2D(
            GLES30.GL_FRAMEBUFFER,
            GLES30.GL_COLOR_ATTACHMENT0,
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
            texture, 0
        );
        // Reads from the framebuffer just bound, whose colour attachment is the given texture.
        GLES30.glReadPixels(0, 0, w, h, GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE, buffer)

        // rewind puts the position back at 0, so the bitmap copy starts from the first pixel.
        bitmap.copyPixelsFromBuffer(buffer.rewind())
        // Detaching, unbinding and deleting leave framebuffer 0 bound and nothing bound to the
        // texture target, whatever was bound before the call.
        GLES30.glFramebufferTexture2D(
            GLES30.GL_FRAMEBUFFER,
            GLES30.GL_COLOR_ATTACHMENT0,
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
            0,
            0
        )
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0)
        GLES30.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0)
        GLES30.glDeleteFramebuffers(1, buffer2, 0)
        buffer.clear()
    }


    fun getTexture2Bitmap(texture: Int,width:Int,height:Int):Bitmap{
        val bitmap = Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888)
        copyTexture2Bitmap(texture,bitmap)
        return bitmap
    }

    /**
     * Same steps as copyOESTexture2Bitmap, but with GL_TEXTURE_2D as the target. It reads w by h
     * pixels from the framebuffer origin, so the texture needs to be at least the bitmap's size.
     */
    fun copyTexture2Bitmap(texture: Int,bitmap: Bitmap){
        val w = bitmap.width
        val h = bitmap.height
        val buffer = ByteBuffer.allocate(w * h * 4)
        val buffer2 = IntArray(1)
        GLES30.glGenFramebuffers(1, buffer2, 0)
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, texture);
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, buffer2[0]);
        GLES30.glFramebufferTexture2D(
            GLES30.GL_FRAMEBUFFER,
            GLES30.GL_COLOR_ATTACHMENT0,
            GLES30.GL_TEXTURE_2D,
            texture, 0
        );
        GLES30.glReadPixels(0, 0, w, h, GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE, buffer)

        bitmap.copyPixelsFromBuffer(buffer.rewind())
        GLES30.glFramebufferTexture2D(
            GLES30.GL_FRAMEBUFFER,
            GLES30.GL_COLOR_ATTACHMENT0,
            GLES30.GL_TEXTURE_2D,
            0,
            0
        )
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0)
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, 0)
        GLES30.glDeleteFramebuffers(1, buffer2, 0)
        buffer.clear()
    }
}
