package com.belrelia.egltool.drawer

import com.belrelia.egltool.common.draw
import com.belrelia.egltool.gles.GlUtil
import com.belrelia.egltool.gles.Texture2dProgram
import java.nio.FloatBuffer

/**
 * Draws a texture using a program of the given type, with its inputs supplied through updateData.
 * init must create the program and updateData must set the data before draw. Otherwise the
 * lateinit fields throw UninitializedPropertyAccessException.
 */
class TextureDrawer(val type: Texture2dProgram.ProgramType) : GLTextureDrawer {

    private var textureId = -1
    private lateinit var transform: FloatArray
    private lateinit var vertexBuffer: FloatBuffer
    private lateinit var textureBuffer: FloatBuffer
    private lateinit var mvpMatrix: FloatArray

    private lateinit var texture2dProgram: Texture2dProgram

    /**
     * This only stores references, so the arrays and buffers are read at draw time. mvpMatrix
     * defaults to the identity.
     */
    fun updateData(id: Int, transform: FloatArray, vertexBuffer: FloatBuffer, textureBuffer: FloatBuffer, mvpMatrix: FloatArray = GlUtil.IDENTITY_MATRIX) {
        this.textureId = id
        this.transform = transform
        this.vertexBuffer = vertexBuffer
        this.textureBuffer = textureBuffer
        this.mvpMatrix = mvpMatrix
    }

    override fun init() {
        texture2dProgram = Texture2dProgram(type)
    }

    override fun draw() {
        draw(texture2dProgram, mvpMatrix, vertexBuffer, textureBuffer, textureId, transform)
    }

    override fun onDestroy() {
        texture2dProgram.release()
    }
}
