/*
 * Holds rotation, scale and translation for a creative element.
 */
package com.jalvetec.video.module.entity.creative

data class Transform(
        var rotate: Float,
        var scale: Float,
        val translate: Translate
) {
    /**
     * Compares floats exactly with ==, delegating translation to Translate.isEqual.
     */
    fun isEqual(t1: Transform): Boolean {
        return (t1.rotate == this.rotate && t1.scale == this.scale && t1.translate.isEqual(this.translate))
    }
}
