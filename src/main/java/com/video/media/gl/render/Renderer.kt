/*
 * Declares a renderer that draws a given texture ID, with create, size-change and destroy
 * callbacks.
 */
package com.video.media.gl.render

interface Renderer {
    fun create()

    fun sizeChanged(width: Int, height: Int)

    fun draw(texture: Int)

    fun destroy()
}
