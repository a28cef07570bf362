/*
 * Gathers OpenGL ES helpers: fixed quad and texture-coordinate arrays with direct buffers built
 * from them, a pass-through shader pair, and routines that create, fill, copy, attach and delete
 * textures. The GL routines need a current context. loadTexture, createTextureObject and
 * createImageTexture leave their texture bound, while copyTexture, bindFrameBuffer and
 * createOESTexture reset their bindings to 0, so callers should not rely on bindings across calls.
 * It also reads shader text and raw bytes from resources and assets, and reports whether the
 * device claims GLES 3. Most failures become empty results or log lines rather than exceptions.
 */
package com.jalvetec.egltools.gl.common

import android.app.ActivityManager
import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.GLUtils
import android.opengl.Matrix
import com.jalvetec.xlog.JalvetecLogger
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

object GLCommon {

    /**
     * Corners of a full-screen quad in clip space, ordered top-left, top-right, bottom-left,
     * bottom-right, with each pair being x, y.
     */
    val fullVertex = floatArrayOf(
            -1f, 1f,
            1f, 1f,
            -1f, -1f,
            1f, -1f
    )

    /**
     * Same corners with the top and bottom rows swapped, so pairing this with fullTexture draws
     * the image upside down.
     */
    val flipVertex = floatArrayOf(
            -1f, -1f,
            1f, -1f,
            -1f, 1f,
            1f, 1f
    )

    /**
     * Texture coordinates matching fullVertex point by point: the top-left vertex (-1, 1) samples
     * (0, 1) and the bottom-right vertex (1, -1) samples (1, 0).
     */
    val fullTexture = floatArrayOf(
            0f, 1f,
            1f, 1f,
            0f, 0f,
            1f, 0f
    )

    /**
     * Swaps the v rows of fullTexture, flipping the sampled image vertically while keeping the
     * vertex order.
     */
    val flipVerticalTexture = floatArrayOf(
            0f, 0f,
            1f, 0f,
            0f, 1f,
            1f, 1f
    )

    /**
     * A 4x4 column-major matrix for a 90 degree turn about z, built once on first access.
     */
    val ROTATE_90 by lazy {
        FloatArray(16).apply {
            Matrix.setRotateM(this, 0, 90f, 0f, 0f, 1f)
        }
    }

    /**
     * Starts from 270 degrees about z, then post-multiplies 180 degree turns about y and then
     * about x, because rotateM multiplies onto the existing matrix.
     */
    val ROTATE_270 by lazy {
        FloatArray(16).apply {
            Matrix.setRotateM(this, 0, 270f, 0f, 0f, 1f)
            Matrix.rotateM(this, 0, 180f, 0f, 1f, 0f)
            Matrix.rotateM(this, 0, 180f, 1f, 0f, 0f)
        }
    }

    /**
     * These must stay below the arrays they wrap, because object properties initialise in
     * declaration order and moving them up would pass a null array. The buffers are shared, so a
     * caller that moves a buffer's position changes it for every other user.
     */
    val fullVertexBuffer = getBufferFromArray(fullVertex)
    val flipVertexBuffer = getBufferFromArray(flipVertex)
    val fullTextureBuffer = getBufferFromArray(fullTexture)
    val flipVerticalTextureBuffer = getBufferFromArray(flipVerticalTexture)

    /**
     * Copies the floats into native-order direct memory, at 4 bytes per float, so the 8-value quad
     * arrays take 32 bytes. The position is reset to 0 so a reader starts at the first value.
     */
    fun getBufferFromArray(array: FloatArray): FloatBuffer {
        val buffer = ByteBuffer.allocateDirect(4 * array.size)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer()
        buffer.put(array).position(0)
        return buffer
    }

    /**
     * Pass-through shader pair; programs built from them must use the attribute names position and
     * inputTextureCoordinate and the sampler inputImageTexture.
     */
    val NO_FILTER_VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            " \n" +
            "varying vec2 textureCoordinate;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "}"
    val NO_FILTER_FRAGMENT_SHADER = "" +
            "varying highp vec2 textureCoordinate;\n" +
            " \n" +
            "uniform sampler2D inputImageTexture;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "}"

    /**
     * readLine drops line endings, so '\n' is appended after each line; without it a GLSL //
     * comment would swallow the following lines. use closes the reader along with the raw stream,
     * and any IOException yields an empty string.
     */
    fun readShaderFromRawResource(context: Context, resourceId: Int): String {
        val inputStream = context.resources.openRawResource(resourceId)
        val inputStreamReader = InputStreamReader(inputStream)
        val bufferedReader = BufferedReader(inputStreamReader)
        return try {
            bufferedReader.use {
                buildString {
                    var line: String? = bufferedReader.readLine()
                    while (line != null) {
                        append(line)
                        append('\n')
                        line = bufferedReader.readLine()
                    }
                }
            }
        } catch (e: IOException) {
            ""
        }
    }

    /**
     * Generates one texture name and uploads the bitmap into it. A name of 0 means generation
     * failed, and in that case this throws RuntimeException instead of returning a sentinel.
     */
    fun loadTexture(bitmap: Bitmap): Int {
        val textureHandles = IntArray(1)
        GLES20.glGenTextures(1, textureHandles, 0)
        if (textureHandles[0] != 0) {
            loadTexture(bitmap, textureHandles[0])
        }
        return if (textureHandles[0] == 0) {
            throw RuntimeException("Error loading texture.")
        } else {
            textureHandles[0]
        }
    }

    /**
     * Uploads level 0 with linear filtering and edge clamping, and leaves the texture bound. For
     * bitmaps with alpha it also enables standard alpha blending, which stays on for later draws
     * on this context.
     */
    fun loadTexture(bitmap: Bitmap, textureId: Int) {
        if (bitmap.hasAlpha()) {
            GLES20.glEnable(GLES20.GL_BLEND)
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        }
        val textureTarget = GLES20.GL_TEXTURE_2D
        GLES20.glBindTexture(textureTarget, textureId)
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        GLUtils.texImage2D(textureTarget, 0, bitmap, 0)
    }

    /**
     * Returns null when the asset cannot be opened or decoded; an IOException is only printed.
     */
    private fun getImageFromAssetsFile(context: Context, fileName: String): Bitmap? {
        var image: Bitmap? = null
        val am = context.resources.assets
        try {
            val inputStream = am.open(fileName)
            image = BitmapFactory.decodeStream(inputStream)
            inputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return image
    }

    /**
     * Creates and binds a texture with nearest minification, linear magnification and edge
     * clamping. It stays bound and has no storage yet. Other targets, such as the external OES
     * target, can be passed in.
     */
    fun createTextureObject(textureTarget: Int = GLES20.GL_TEXTURE_2D): Int {
        val textureHandles = IntArray(1)
        GLES20.glGenTextures(1, textureHandles, 0)
        GLUtil.checkGlError("glGenTextures")
        val textureHandle = textureHandles[0]
        GLES20.glBindTexture(textureTarget, textureHandle)
        GLUtil.checkGlError("glBindTexture $textureHandle")
        GLES20.glTexParameterf(textureTarget, GLES20.GL_TEXTURE_MIN_FILTER,
                GLES20.GL_NEAREST.toFloat())
        GLES20.glTexParameterf(textureTarget, GLES20.GL_TEXTURE_MAG_FILTER,
                GLES20.GL_LINEAR.toFloat())
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_WRAP_S,
                GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_WRAP_T,
                GLES20.GL_CLAMP_TO_EDGE)
        GLUtil.checkGlError("glTexParameter")
        return textureHandle
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun copyTexture(format: GLConstants.TextureFormat, srcTexture: Int, dstTexture: Int, width: Int, height: Int): Boolean {
        // NO_TEXTURE (-1) marks a missing texture, and either side having it aborts the copy.
        if (srcTexture == GLConstants.NO_TEXTURE || dstTexture == GLConstants.NO_TEXTURE) {
            return false
        }

        // A zero width or height leaves nothing to copy; for example, 1280 x 0 gives 0.
        if (width * height == 0) {
            return false
        }
        // A temporary framebuffer with the source attached as color attachment 0 becomes the read
        // source for glCopyTexImage2D. That call copies the width x height region from the origin
        // into the bound destination as RGBA.
        val fboIds = IntArray(1)
        GLES20.glGenFramebuffers(1, fboIds, 0)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboIds[0])
        val value = format.value
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, value, srcTexture, 0)

        GLES20.glBindTexture(value, dstTexture)//绑定要被copy到的纹理
        GLES20.glCopyTexImage2D(value, 0, GLES20.GL_RGBA, 0, 0, width, height, 0)//将已绑定的image copy到要被绑定的纹理上

        // Unbinding and deleting the temporary framebuffer makes framebuffer 0 current again.
        // glGetError then reports a failure from the whole sequence, which is logged in hex and
        // turned into false.
        GLES20.glBindTexture(value, 0)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        GLES20.glDeleteFramebuffers(1, fboIds, 0)
        val error = GLES20.glGetError()
        if (error != GLES20.GL_NO_ERROR) {
            JalvetecLogger.e("copyTexture glError 0x" + Integer.toHexString(error))
            return false
        }
        return true
    }

    /**
     * Gives textureId RGBA storage of width x height with no initial pixels and attaches it as
     * color attachment 0 of an already generated frameBuffer, so later renders into that
     * framebuffer land in the texture. Both bindings are reset to 0 on return. Calling it again
     * with new sizes redefines the storage.
     */
    fun bindFrameBuffer(textureId: Int, frameBuffer: Int, width: Int, height: Int) {
        //绑定Texture
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        //用于在Texture中申请存储空间
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
            GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null)

        //线性过滤
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR.toFloat())
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR.toFloat())
        //防止边缘绘制
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE.toFloat())
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE.toFloat())

        //绑定FrameBuffer
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer)
        //指定FrameBuffer的附着类型和对应的Texture
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0)
        //解绑定
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
    }

    /**
     * Uses the same filtering and clamping as createTextureObject but on the external OES target,
     * unbinds before returning and makes no error checks.
     */
    fun createOESTexture(): Int {
        // 获取oes纹理
        val tex = IntArray(1)
        GLES20.glGenTextures(1, tex, 0)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, tex[0])
        //纹理过滤设置
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER,
                GLES20.GL_NEAREST.toFloat())
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER,
                GLES20.GL_LINEAR.toFloat())
        //纹理坐标包裹
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S,
                GLES20.GL_CLAMP_TO_EDGE.toFloat())
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T,
                GLES20.GL_CLAMP_TO_EDGE.toFloat())
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0)
        return tex[0]
    }

    /**
     * Deletes every name in the array; an empty array skips the GL call.
     */
    fun deleteTextures(textureId: IntArray) {
        if (textureId.isNotEmpty()) {
            GLES20.glDeleteTextures(textureId.size, textureId, 0)
        }
    }

    /**
     * Returns NO_TEXTURE when data is null. format serves as both the internal and the pixel
     * format, with one unsigned byte per channel, so data must hold width x height x channels
     * bytes; for example, 4 x 4 RGBA needs 64. Wrap modes stay at GL defaults and the texture
     * stays bound.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun createImageTexture(data: ByteBuffer?, width: Int, height: Int, format: Int): Int {
        var textureHandle = GLConstants.NO_TEXTURE

        data ?: return textureHandle

        val textures = IntArray(1)
        GLES20.glGenTextures(1, textures, 0)
        GLUtil.checkGlError("glGenTextures")
        textureHandle = textures[0]

        val target = GLES20.GL_TEXTURE_2D
        GLES20.glBindTexture(target, textureHandle)

        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLUtil.checkGlError("loadImageTexture")
        GLES20.glTexImage2D(target, 0, format, width, height, 0, format, GLES20.GL_UNSIGNED_BYTE, data)
        GLUtil.checkGlError("loadImageTexture")

        return textureHandle
    }

    /**
     * reqGlEsVersion keeps the major version in the upper 16 bits, so 0x30000 is 3.0: 0x30002
     * gives 3 and 0x20000 gives 2. Only 2 or 3 is returned, and the version string is only logged.
     */
    fun getSupportGLVersion(context: Context): Int {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val configurationInfo = activityManager.deviceConfigurationInfo
        val supportGLVersion = if (configurationInfo.reqGlEsVersion >= 0x30000)
            3
        else 2
        val glEsVersion = configurationInfo.glEsVersion
        JalvetecLogger.d("reqGlEsVersion: " + Integer.toHexString(configurationInfo.reqGlEsVersion) + " , glEsVersion: " + glEsVersion + " , return: " + supportGLVersion)
        return supportGLVersion
    }

    /**
     * Reads available() bytes in a single read call, then closes the stream; an IOException yields
     * an empty array.
     */
    fun getBytes(inputStream: InputStream): ByteArray {
        return try {
            val buffer = ByteArray(inputStream.available())
            inputStream.read(buffer)
            inputStream.close()
            buffer
        } catch (e: IOException) {
            e.printStackTrace()
            byteArrayOf()
        }

    }

    /**
     * A null fileName throws NullPointerException from !!, which the IOException handler does not
     * catch. An asset that cannot be opened yields an empty array.
     */
    fun getBytes(assetManager: AssetManager, fileName: String?): ByteArray {
        return try {
            getBytes(assetManager.open(fileName!!))
        } catch (e: IOException) {
            e.printStackTrace()
            byteArrayOf()
        }

    }

    /**
     * Decodes the raw resource bytes as UTF-8; a read failure surfaces as an empty string through
     * getBytes.
     */
    fun readTextFileFromResource(context: Context, resourceId: Int): String {
        val inputStream = context.resources.openRawResource(resourceId)
        return String(getBytes(inputStream), Charsets.UTF_8)
    }

}
