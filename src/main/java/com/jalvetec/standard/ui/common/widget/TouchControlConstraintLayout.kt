/*
 * A ConstraintLayout whose enableTouch flag can stop touch delivery to itself and its children.
 */
package com.jalvetec.standard.ui.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

class TouchControlConstraintLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle) {

    var enableTouch = true

    /**
     * Returning false reports the event as unhandled, so the parent may act on it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return if (enableTouch) {
            super.dispatchTouchEvent(ev);
        } else false;
    }
}
