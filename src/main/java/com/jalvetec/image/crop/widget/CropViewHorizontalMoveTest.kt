/*
 * Post-translates the matrix passed in by -distanceX and changes nothing else.
 */
package com.jalvetec.image.crop.widget

import android.graphics.Matrix

internal class CropViewHorizontalMoveTest(private val distanceX: Float) : (Matrix) -> Unit {
    override fun invoke(it: Matrix) {
        it.postTranslate(-distanceX, 0f)
    }
}
