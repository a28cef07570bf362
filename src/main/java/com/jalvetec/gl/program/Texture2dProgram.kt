package com.jalvetec.gl.program

import android.opengl.GLES11Ext
import android.opengl.GLES20
import com.belrelia.egltool.gles.Texture2dProgram as Base

/**
 * A texture program of [programType] (2D or external OES) drawn with an MVP and a texture matrix.
 */
class Texture2dProgram(programType: ProgramType) : Base(
    Base.VERTEX_SHADER,
    if (programType == ProgramType.TEXTURE_2D) Base.FRAGMENT_SHADER_2D else Base.FRAGMENT_SHADER_EXT,
    if (programType == ProgramType.TEXTURE_2D) GLES20.GL_TEXTURE_2D else GLES11Ext.GL_TEXTURE_EXTERNAL_OES
) {
    enum class ProgramType { TEXTURE_2D, TEXTURE_EXT }
}
