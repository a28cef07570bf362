/*
 * Turns a colour string into an ARGB int, giving transparent for null, empty or unparseable input.
 */
package com.jalvetec.laihuapublic.ext

import android.graphics.Color

fun String?.parseColor():Int{
    try {
        if (this.isNullOrEmpty()) {
            return Color.TRANSPARENT
        }
        if(!contains("#")){
            // For example, "ff0000" becomes "#ff0000" before parsing.
            return Color.parseColor("#$this")
        }
        return Color.parseColor(this)
    }catch (e:Exception){
        e.printStackTrace()
    }
    return Color.TRANSPARENT
}
