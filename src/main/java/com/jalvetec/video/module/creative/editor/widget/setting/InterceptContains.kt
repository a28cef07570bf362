/*
 * A ConstraintLayout whose own touch handling can be switched on or off.
 */
package com.jalvetec.video.module.creative.editor.widget.setting

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

open class InterceptContains @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var mIntercept = true

    fun setIntercept(intercept: Boolean) {
        mIntercept = intercept
    }

    /**
     * Returns true by default, which consumes touches that no child took so they do not pass to
     * views behind; children still get each event first.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return mIntercept
    }
}
