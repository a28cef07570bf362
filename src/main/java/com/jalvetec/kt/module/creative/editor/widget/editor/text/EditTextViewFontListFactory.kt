/*
 * Zero-argument function object that returns a new, empty, mutable FontData list on each call.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.text

import com.jalvetec.kt.module.entity.http.common.FontData
import java.util.ArrayList

internal object EditTextViewFontListFactory : () -> java.util.ArrayList<FontData> {
override fun invoke() = ArrayList<FontData>()
}
