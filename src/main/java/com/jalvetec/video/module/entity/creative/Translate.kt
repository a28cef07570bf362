package com.jalvetec.video.module.entity.creative

/**
 * The offset of an element, in the canvas's units.
 */
data class Translate(var x: Float, var y: Float) {
    fun isEqual(t1: Translate): Boolean {
        return t1.x == this.x && t1.y == this.y
    }
}
