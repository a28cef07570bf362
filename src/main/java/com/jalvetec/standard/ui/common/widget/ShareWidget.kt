/*
 * Frame layout that inflates the share layout into itself during construction; the JvmOverloads
 * constructor lets it be created from code or from XML.
 */
package com.jalvetec.standard.ui.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.jalvetec.standard.R

class ShareWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.widget_share_layout, this, true)
    }
}
