/*
 * Supplies a table border width of one dp in pixels, converted on each call.
 */
package com.jalvetec.design.editor.ui.utils

import com.jalvetec.laihuacommon.ext.dp2px

internal object TableEditHelperBorderWidthInitializer : () -> Int {
    override fun invoke(): Int = 1.dp2px()
}
