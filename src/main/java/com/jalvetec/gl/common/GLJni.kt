/*
 * Native glReadPixels with no destination argument; the GLJni library loads when the object is
 * first used.
 */
package com.jalvetec.gl.common

object GLJni {
    external fun glReadPixels(x: Int, y: Int, width: Int, height: Int, format: Int, type: Int)
    init {
        System.loadLibrary("GLJni")
    }
}
