/*
 * Parses a fixed color string into a mask drawable, returning a new instance on each call.
 */
package com.jalvetec.imgselector

import android.graphics.Color
import android.graphics.drawable.ColorDrawable

object ImageSelectActivitySelectedMaskInitializer : () -> ColorDrawable {
    override fun invoke(): ColorDrawable {
        return ColorDrawable(Color.parseColor("#7d000000"))
    }
}
