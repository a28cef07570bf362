/*
 * Base type supplying vertex and fragment shader source as two abstract strings.
 */
package com.jalvetec.gl.shader.base

abstract class BaseShader {

    abstract val VERTEX_SHADER: String
    abstract val FRAGMENT_SHADER: String
}
