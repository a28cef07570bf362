package com.belrelia.egltool.common

import com.belrelia.egltool.gles.GlUtil
import com.belrelia.egltool.gles.Texture2dProgram
import java.nio.FloatBuffer

/** Draws a 4-corner quad of 2-float vertices with [program] and the identity MVP matrix. */
fun draw(program: Texture2dProgram, vertexBuffer: FloatBuffer, textureBuffer: FloatBuffer, textureId: Int, texMatrix: FloatArray) {
    draw(program, GlUtil.IDENTITY_MATRIX, vertexBuffer, textureBuffer, textureId, texMatrix)
}

fun draw(program: Texture2dProgram, mvpMatrix: FloatArray, vertexBuffer: FloatBuffer, textureBuffer: FloatBuffer, textureId: Int, texMatrix: FloatArray) {
    program.draw(mvpMatrix, vertexBuffer, 0, 4, 2, 8, texMatrix, textureBuffer, textureId, 8)
}
