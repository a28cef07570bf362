/*
 * Holds the size, duration and rotation of a video.
 */
package com.jalvetec.design.editor.canvas.render.element.resource

data class VideoInfo(val width: Int, val height: Int, val duration: Long, val rotate: Int) {

    /**
     * Rotation 90 or 270 swaps the displayed axes, so 1920x1080 rotated 90 counts as portrait.
     * Square sizes are never landscape.
     */
    val isLandscape: Boolean
        get() = if (rotate == 90 || rotate == 270) height > width else width > height

}
