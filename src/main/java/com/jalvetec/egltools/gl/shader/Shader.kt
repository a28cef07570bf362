/*
 * Holds the vertex and fragment shader source strings that a subclass must supply.
 */
package com.jalvetec.egltools.gl.shader

abstract class Shader {
    abstract val VERTEX_SHADER: String
    abstract val FRAGMENT_SHADER: String
}
