package com.jalvetec.framework.utils

import android.content.Context
import android.util.TypedValue

object AttrsUtils {

    /** The colour the context's theme gives the attribute [attr]; 0 when it gives none. */
    @JvmStatic
    fun getTypeValueColor(context: Context, attr: Int): Int {
        val typedArray = context.obtainStyledAttributes(TypedValue().data, intArrayOf(attr))
        return try {
            typedArray.getColor(0, 0)
        } finally {
            typedArray.recycle()
        }
    }
}
