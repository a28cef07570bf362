/*
 * Post-translates the matrix passed in by -distanceY and changes nothing else.
 */
package com.jalvetec.image.crop.widget

import android.graphics.Matrix

internal class CropViewVerticalMoveTest(private val distanceY: Float) : (Matrix) -> Unit {
    override fun invoke(it: Matrix) {
        it.postTranslate(0f, -distanceY)
    }
}
