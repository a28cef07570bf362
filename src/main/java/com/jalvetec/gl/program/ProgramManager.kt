package com.jalvetec.gl.program

import com.jalvetec.gl.common.GLConstants
import com.jalvetec.gl.shader.Texture2DShader
import com.jalvetec.gl.shader.TextureOESShader
import com.jalvetec.gl.shader.base.BaseShader

/**
 * One program per texture format. A null shader takes the plain shader of that format.
 * All calls run on the thread holding the GL context.
 */
class ProgramManager {
    private val programs = HashMap<GLConstants.TextureFormat, Program>()

    /** Replaces (and releases) any program already built for [format]. */
    fun initProgram(format: GLConstants.TextureFormat, shader: BaseShader?) {
        val s = shader ?: if (format == GLConstants.TextureFormat.Texture_Oes) TextureOESShader() else Texture2DShader()
        programs.put(format, TextureProgram(format, s))?.release()
    }

    fun getProgram(format: GLConstants.TextureFormat): Program? = programs[format]

    fun release() {
        programs.values.forEach { it.release() }
        programs.clear()
    }
}
