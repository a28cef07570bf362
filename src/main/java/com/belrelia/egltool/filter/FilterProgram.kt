package com.belrelia.egltool.filter

import java.nio.FloatBuffer

/** One filter pass of FiltersDrawer: built on the GL thread, then drawn once per frame. */
interface FilterProgram {
    fun onInit()
    fun onInputSizeChange(width: Int, height: Int)
    fun draw(textureId: Int, vertexBuffer: FloatBuffer, textureBuffer: FloatBuffer)
    fun onDestroy()
}
