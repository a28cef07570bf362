/*
 * Supplies the vertex and fragment source that TextureRenderer compiles into its program.
 */
package com.belrelia.egltool.common.shader

abstract class Shader {
    abstract val VERTEX_SHADER: String
    abstract val FRAGMENT_SHADER: String
}
