/*
 * Shortens inserted text by GBK byte length. Each character is added only while the text built so
 * far is under 16 bytes; after that, "…" is added and the loop stops. For example, the ninth
 * two-byte character is replaced by "…". Only the source is measured, not dest, and a null source
 * yields an empty string.
 */
package com.jalvetec.standard.ui.mine

import android.text.InputFilter
import android.text.Spanned

import java.nio.charset.Charset

class MineFragmentShowUserNameFilter : InputFilter {
    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence {
        return source?.run src@{
            StringBuilder().run {
                this@src.toList().forEach {
                    if (this.toString().toByteArray(Charset.forName("GBK")).size >= 16) {
                        append("…")
                        return@run this
                    }
                    append(it)
                }
                this
            }
        } ?: ""
    }
}
