/*
 * Builds a horizontal dropdown-style header: a bold 14sp label followed by an arrow icon, both
 * centered vertically. Setting isSelect switches the label colour and flips the arrow between its
 * up and down drawables, and setText replaces the label.
 */
package com.jalvetec.kt.module.ai.ppt.widget

import com.jalvetec.framework.utils.ext.dpInt
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jalvetec.framework.utils.ext.getDp2pxInt
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.setBold
import com.jalvetec.kt.module.ai.ppt.R

class SimpleSelectLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val textView: TextView by lazy {
        TextView(context).apply {
            text = "角色"
            textSize = 14f
            setBold(true)
        }
    }

    private val arrowView: ImageView by lazy {
        ImageView(context).apply {
            setImageResource(R.drawable.ic_arrow_down)
        }
    }

    /**
     * Reading the lazy properties here creates both children; the arrow gets a 12dp box and a 12dp
     * start gap from the label.
     */
    init {
        orientation = HORIZONTAL
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.CENTER
        addView(textView, params)
        val arrowParam = LayoutParams(12f.dpInt, 12.getDp2pxInt())
        arrowParam.gravity = Gravity.CENTER
        arrowParam.marginStart = 12f.dpInt
        addView(arrowView, arrowParam)
    }

    /**
     * The initializer does not run the setter, so until isSelect is first assigned the label keeps
     * the TextView default colour and the arrow shows the down drawable set at creation.
     */
    var isSelect: Boolean = false
        set(value) {
            field = value
            if (field) {
                textView.setTextColor(Color.parseColor("#FE3545"))
                arrowView.setImageResource(R.drawable.ic_arrow_up)
            } else {
                arrowView.setImageResource(R.drawable.ic_arrow_down)
                textView.setTextColor(Color.parseColor("#333333"))
            }
        }

    fun setText(text: String) {
        textView.text = text
    }
}
