/*
 * Measures the text as if it were bold, then restores the typeface's earlier bold state. The view
 * therefore reserves bold-width space whether or not it is drawn bold, and toggling bold later
 * doesn't change its measured size.
 */
package com.jalvetec.design.editor.ui.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.jalvetec.framework.utils.ext.setBold

class NoBoldTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AppCompatTextView(context, attrs, defStyleAttr) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val state = paint.typeface.isBold
        setBold(true)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setBold(state)
    }
}
