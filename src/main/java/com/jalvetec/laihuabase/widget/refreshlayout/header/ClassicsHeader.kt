package com.jalvetec.laihuabase.widget.refreshlayout.header

import android.content.Context
import android.util.AttributeSet
import com.jalvetec.laihuabase.widget.refreshlayout.constant.SpinnerStyle

/** The served classic header (arrow, text and time), taking the 1.x spinner style. */
open class ClassicsHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    com.scwang.smart.refresh.header.ClassicsHeader(context, attrs) {

    fun setSpinnerStyle(style: SpinnerStyle): ClassicsHeader {
        setSpinnerStyle(style.style)
        return this
    }
}
