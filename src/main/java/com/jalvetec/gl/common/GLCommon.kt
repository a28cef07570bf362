/*
 * Static OpenGL ES helpers for a rendering pipeline: full-screen quad coordinates, rotation
 * matrices, a pass-through shader pair, and functions that create, fill, copy and delete textures
 * and attach them to framebuffers. The coordinate arrays become direct FloatBuffers once, when the
 * object initializes, so draw code can share them. The texture helpers call GLES20 directly, so
 * they must run on a thread with a current GL context. Some leave a texture bound or blending
 * enabled, and later GL calls inherit that state. The resource readers supply shader text and raw
 * bytes.
 */
package com.jalvetec.gl.common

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
import javax.microedition.khronos.opengles.GL10

object GLCommon {

    // 显示所需的数组
    val fullVertex = floatArrayOf( -1.0f, 1.0f,  1.0f, 1.0f, -1.0f, -1.0f,  1.0f, -1.0f)
    /**
     * The same corners with y negated, which mirrors the quad vertically.
     */
    val flipVertex = floatArrayOf( -1.0f, -1.0f,  1.0f, -1.0f, -1.0f, 1.0f,  1.0f, 1.0f)
    /**
     * Pairs with fullVertex by index, e.g. vertex (-1, 1) takes texture coordinate (0, 1).
     */
    val fullTexture = floatArrayOf( 0.0f, 1.0f,  1.0f, 1.0f, 0.0f, 0.0f,  1.0f, 0.0f)
    /**
     * Swaps t relative to fullTexture, so vertex (-1, 1) samples (0, 0) and the image comes out
     * flipped vertically.
     */
    val flipVerticalTexture = floatArrayOf( 0.0f, 0.0f,  1.0f, 0.0f, 0.0f, 1.0f,  1.0f, 1.0f)

    /**
     * Column-major 4x4 rotation of 90 degrees about the z axis, built on first access.
     */
    val ROTATE_90: FloatArray by lazy {
        FloatArray(16){ 0f }.also {
            Matrix.setRotateM(it, 0, 90f, 0f, 0f, 1f)
        }
    }

    val ROTATE_270: FloatArray by lazy {
        FloatArray(16){ 0f }.also {
            Matrix.setRotateM(it, 0, 270f, 0f, 0f, 1f)
            // The 180 degree turns about y and x multiply to diag(-1, -1, 1), which is a 180
            // degree turn about z, so the finished matrix equals a 450 degree, that is 90 degree,
            // rotation about z.
            Matrix.rotateM(it, 0, 180f, 0f, 1f, 0f)
            Matrix.rotateM(it, 0, 180f, 1f, 0f, 0f)
        }
    }

    /**
     * These must stay below the arrays they wrap, because object properties initialize top to
     * bottom and a buffer built first would see a null array.
     */
    val fullVertexBuffer = getBufferFromArray(fullVertex)
    val flipVertexBuffer = getBufferFromArray(flipVertex)
    val fullTextureBuffer = getBufferFromArray(fullTexture)
    val flipVerticalTextureBuffer = getBufferFromArray(flipVerticalTexture)

    /**
     * The pair draws a texture unchanged: position passes straight through, and the fragment
     * shader samples inputImageTexture at the interpolated coordinate.
     */
    val NO_FILTER_VERTEX_SHADER = "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}"

    val NO_FILTER_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n \nuniform sampler2D inputImageTexture;\n \nvoid main()\n{\n     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}"

    /**
     * 把一个float数组，按指定格式转换
     * @param array 一个float数组
     * @return 转换后的FloatBuffer
     */
    fun getBufferFromArray(array: FloatArray): FloatBuffer {
        // Allocates four bytes per float in native byte order, because GL reads this memory
        // directly; e.g. the 8-float quad arrays become 32-byte buffers.
        return ByteBuffer.allocateDirect(array.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().apply {
            // put moves the position to the end, so it is reset to 0 so that readers start at the
            // first float.
            put(array).position(0)
        }
    }

    /**
     * 读取raw里的片段
     * @param context 上下文环境
     * @param resourceId raw资源ID
     * @return 读取到的文本，读取失败时为空字符串
     */
    fun readShaderFromRawResource(context: Context, resourceId: Int): String {
        // A missing resource id makes openRawResource throw here, outside the try, so that error
        // reaches the caller.
        val inputStream = context.resources.openRawResource(resourceId)
        val streamReader = InputStreamReader(inputStream)
        val bufferReader = BufferedReader(streamReader)
        val textBuilder = StringBuilder()
        var line:String?
        return try {
            line = bufferReader.readLine()
            while (line != null) {
                textBuilder.append(line)
                // readLine strips line terminators, so each line, the last included, gets a '\n';
                // e.g. "a\r\nb" becomes "a\nb\n".
                textBuilder.append('\n')
                line = bufferReader.readLine()
            }
            textBuilder.toString()
        } catch (e: IOException){
            ""
        } finally {
            // Closing the outer reader also closes the streams it wraps, and a failure while
            // closing is ignored so the result above stands.
            try {
                bufferReader.close()
            } catch (e: IOException) {
            }
        }
    }

    /**
     * 加载Bitmap到新生成的纹理
     * @param bitmap - Bitmap
     * @return resulting texture.
     */
    fun loadTexture(bitmap: Bitmap): Int {
        val textureHandle = IntArray(1)
        GLES20.glGenTextures(1, textureHandle, 0)
        if (textureHandle[0] != 0) {
            loadTexture(bitmap, textureHandle[0])
        }
        // A zero name from glGenTextures skips the upload and then throws, so callers get either a
        // nonzero id or an exception.
        if (textureHandle[0] == 0) {
            throw RuntimeException("Error loading texture.")
        }
        return textureHandle[0]
    }

    /**
     * 加载Bitmap到Texture
     * @param bitmap - Bitmap
     * @param textureId - 纹理ID
     */
    fun loadTexture(bitmap: Bitmap, textureId: Int) {

        // This enables blending for the whole context, not only for this texture, and it stays on
        // after the call.
        if (bitmap.hasAlpha()) {
            GLES20.glEnable(GL10.GL_BLEND)
            GLES20.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA)
        }

        // 将纹理绑定到这个对象
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)

        // 创建纹理滤镜
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)

        // 创建纹理包装
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)

        // 将Bitmap和Texture绑定
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
    }

    private fun getImageFromAssetsFile(ctx: Context, filePath: String): Bitmap? {
        var image: Bitmap? = null
        val am = ctx.resources.assets
        try {
            val stream = am.open(filePath)
            image = BitmapFactory.decodeStream(stream)
            stream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return image
    }

    /**
     * 创建一个纹理
     * @return glGenTextures生成的纹理ID
     */
    fun createTextureObject(textureTarget: Int = GLES20.GL_TEXTURE_2D): Int {
        // Unlike createOESTexture, this returns with the new texture still bound to textureTarget,
        // so later parameter or upload calls affect it; no image storage is allocated here.
        val textures = IntArray(1)
        GLES20.glGenTextures(1, textures, 0)
        GLUtil.checkGlError("glGenTextures")

        val texId = textures[0]
        GLES20.glBindTexture(textureTarget, texId)
        GLUtil.checkGlError("glBindTexture $texId")

        GLES20.glTexParameterf(textureTarget, GL10.GL_TEXTURE_MIN_FILTER,
                GL10.GL_NEAREST.toFloat())
        GLES20.glTexParameterf(textureTarget, GL10.GL_TEXTURE_MAG_FILTER,
                GL10.GL_LINEAR.toFloat())
        GLES20.glTexParameteri(textureTarget, GL10.GL_TEXTURE_WRAP_S,
                GL10.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(textureTarget, GL10.GL_TEXTURE_WRAP_T,
                GL10.GL_CLAMP_TO_EDGE)
        GLUtil.checkGlError("glTexParameter")

        return texId
    }

    /**
     * Returns false for a NO_TEXTURE id or zero area; otherwise copies the bottom-left width x
     * height region of srcTexture into dstTexture, replacing dst's storage with RGBA of that size.
     */
    fun copyTexture(format: GLConstants.TextureFormat, srcTexture: Int, dstTexture: Int,
                    width: Int, height: Int): Boolean {
        if (srcTexture == GLConstants.NO_TEXTURE || dstTexture == GLConstants.NO_TEXTURE) {
            return false
        }
        val pixelDataSize = width * height
        if(pixelDataSize == 0) {
            return false
        }
        val framebuffer = IntArray(1)
        // A temporary framebuffer with srcTexture as colour attachment 0 makes src the source that
        // glCopyTexImage2D reads.
        GLES20.glGenFramebuffers(1, framebuffer, 0)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer[0])
        // The format's value is both the attachment target for src and the bind target for dst, so
        // both textures must be of that kind.
        val textureType = format.value
        //src texture
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, textureType, srcTexture, 0)
        GLES20.glBindTexture(textureType, dstTexture)
        GLES20.glCopyTexImage2D(textureType, 0, GLES20.GL_RGBA, 0, 0, width, height, 0)

        //恢复状态
        GLES20.glBindTexture(textureType, 0)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        GLES20.glDeleteFramebuffers(1, framebuffer, 0)

        // One glGetError after all the calls reports a flag raised by any of them, or one still
        // pending from earlier work; the code is logged in hex.
        val error = GLES20.glGetError()
        if(error != GLES20.GL_NO_ERROR) {
            JalvetecLogger.e("copyTexture glError 0x" + java.lang.Integer.toHexString(error))
            return false
        }
        return true
    }

    /**
     * 生成用于和纹理绑定的FrameBuffer
     * @param textureId 生成的纹理ID
     * @param frameBuffer 生成的FrameBuffer
     * @param width
     * @param height
     */
    fun bindFrameBuffer(textureId: Int, frameBuffer: Int, width: Int, height: Int) {
        // Both ids must already exist. textureId gets fresh RGBA storage of width x height with
        // undefined contents (null data) and becomes the framebuffer's colour target, so drawing
        // into frameBuffer fills it.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height,
                0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null)
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR.toFloat())
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR.toFloat())
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE.toFloat())
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE.toFloat())
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer)
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER,
                GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0)

        // Both bindings are reset to 0, so callers must bind frameBuffer again before drawing into
        // it.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
    }
    
    /**
     * Creates an external OES texture with nearest minification, linear magnification and clamped
     * edges, and unbinds it before returning the id.
     */
    fun createOESTexture(): Int {
        val textureId = IntArray(1)
        //生成纹理
        GLES20.glGenTextures(1, textureId, 0)
        //绑定纹理
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId[0])
        //设置缩小过滤为最近点采样
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_MIN_FILTER,
                GL10.GL_NEAREST.toFloat())
        //设置放大过滤为线性过滤
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_MAG_FILTER,
                GL10.GL_LINEAR.toFloat())

        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_WRAP_S,
                GL10.GL_CLAMP_TO_EDGE.toFloat())
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_WRAP_T,
                GL10.GL_CLAMP_TO_EDGE.toFloat())
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0)
        return textureId[0]
    }

    fun deleteTextures(textureId: IntArray) {
        // An empty array is skipped; otherwise every id in it is deleted.
        if (textureId.isNotEmpty()) {
            GLES20.glDeleteTextures(textureId.size, textureId, 0)
        }
    }

    fun createImageTexture(data: ByteBuffer?, width: Int, height: Int, format: Int): Int {
        // A null buffer returns NO_TEXTURE before any texture is generated.
        if (data == null) {
            return GLConstants.NO_TEXTURE
        }
        val textureHandles = IntArray(1)
        val textureHandle: Int
        // generate
        GLES20.glGenTextures(1, textureHandles, 0)
        textureHandle = textureHandles[0]
        GLUtil.checkGlError("glGenTextures")
        // bind
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLUtil.checkGlError("loadImageTexture")
        // loading image data
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, format, width, height, 0, format, GLES20.GL_UNSIGNED_BYTE, data)
        // The upload uses format as both the internal and the pixel format, with one byte per
        // component, so data must hold width x height pixels in that layout; e.g. 4 x 2 RGBA needs
        // 32 bytes. The texture stays bound on return.
        GLUtil.checkGlError("loadImageTexture")
        return textureHandle
    }

    fun getSupportGLVersion(context: Context): Int {
        val glVersion: Int = 2
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        val deviceConfigurationInfo = activityManager.deviceConfigurationInfo
        // reqGlEsVersion keeps the major version in its upper 16 bits, so 0x30000 or higher (ES
        // 3.0 and up) yields 3 and anything lower yields 2.
        val reqGLVersion = if (deviceConfigurationInfo.reqGlEsVersion >= 0x30000) 3 else glVersion
        val glEsVersion = deviceConfigurationInfo.glEsVersion
        JalvetecLogger.d("reqGlEsVersion: ${Integer.toHexString(deviceConfigurationInfo.reqGlEsVersion)} , glEsVersion: ${glEsVersion} , return: $reqGLVersion")
        return reqGLVersion
    }

    /**
     * Sizes the array from available(), fills it with one read() and closes the stream; on
     * IOException it prints the trace and returns an empty array.
     */
    fun getBytes(inputStream: InputStream): ByteArray {
        return try {
            //create an array of bytes with the size of the stream
             ByteArray(inputStream.available()).also {
                //read data into the byte array
                inputStream.read(it)
                //close the stream
                inputStream.close()
            }
        }catch (e: IOException){
            e.printStackTrace()
            ByteArray(0)
        }
    }

    fun getBytes(assetManager: AssetManager, fileName: String?): ByteArray {
        return try {
            // A null fileName throws NullPointerException at !!, which the IOException catch does
            // not handle; a missing asset returns an empty array.
            val inputStream = assetManager.open(fileName!!)
            return getBytes(inputStream)
        }catch (e: IOException) {
            e.printStackTrace()
            ByteArray(0)
        }
    }

    /**
     * Decodes the bytes as UTF-8, the default for Kotlin's String, and keeps the file's line
     * breaks as they are, unlike readShaderFromRawResource, which rebuilds them with '\n'.
     */
    fun readTextFileFromResource(context: Context, resourceId: Int): String {
        //open stream from the resource
        val stream = context.resources.openRawResource(resourceId)
        //create array of bytes with the stream's size
        val inputBytes = getBytes(stream)
        //create string
        return String(inputBytes)
    }
}
