package com.jalvetec.gl.render

import com.belrelia.egltool.gles.GlUtil
import java.nio.FloatBuffer

/** Vertex and texture coordinates of a shape drawn as a triangle strip of 2-float vertices. */
class Drawable2d(prefab: Prefab) {
    enum class Prefab { FULL_RECTANGLE }

    val vertexArray: FloatBuffer
    val texCoordArray: FloatBuffer
    val vertexCount: Int

    init {
        when (prefab) {
            Prefab.FULL_RECTANGLE -> {
                vertexArray = GlUtil.createFloatBuffer(floatArrayOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f))
                texCoordArray = GlUtil.createFloatBuffer(floatArrayOf(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f))
                vertexCount = 4
            }
        }
    }
}
