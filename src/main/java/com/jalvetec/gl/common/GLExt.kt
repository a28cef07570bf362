/*
 * Extension overloads let a Texture2dProgram draw from vertex and texture-coordinate buffers
 * without passing its fixed arguments each time. The shorter form supplies GLUtil.IDENTITY_MATRIX
 * as the MVP matrix and forwards to the longer form.
 */
package com.jalvetec.gl.common

import com.jalvetec.gl.program.Texture2dProgram
import java.nio.FloatBuffer

/**
 * 替换 draw 方法
 * @param vertexBuffer    顶点坐标fb
 * @param textureBuffer   纹理坐标fb
 * @param textureId       纹理id
 */
fun Texture2dProgram.draw(vertexBuffer: FloatBuffer,textureBuffer: FloatBuffer,textureId:Int , texMatrix: FloatArray) {
    draw(GLUtil.IDENTITY_MATRIX,vertexBuffer,textureBuffer,textureId,texMatrix)
}

fun Texture2dProgram.draw(
    mvpMatrix: FloatArray,
    vertexBuffer: FloatBuffer,
    textureBuffer: FloatBuffer,
    textureId: Int,
    texMatrix: FloatArray
) {
    draw(mvpMatrix,vertexBuffer,0,4,2,8,texMatrix,textureBuffer,textureId,8)
}
