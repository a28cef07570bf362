/*
 * Builds one colored SpannedString from a list of log lines: each line is tinted by a color cached
 * per text slice, followed by a newline, and two extra newlines end the text.
 */
package com.jalvetec.framework.utils.ext

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import androidx.core.graphics.ColorUtils
import java.util.concurrent.CopyOnWriteArrayList

fun logListToSpannedString(list: CopyOnWriteArrayList<String>): SpannedString {
    val tagColorMap = LinkedHashMap<Int, Int>()
    val ssb = SpannableStringBuilder()
    list.forEachIndexed { _, log ->
        val start = ssb.length

        val tag = try {
            // Takes characters 11 to 19; a line shorter than 11 characters throws here and falls
            // back to key 0.
            log.substring(11, Math.min(20, log.length))
        } catch (e: Throwable) {
            null
        }?.hashCode() ?: 0

        // The first line with a given key fixes its color for all later lines with that key; the
        // color mixes the key and that line's hash, takes RGB from the low 24 bits, then is
        // blended halfway to black.
        val color = tagColorMap[tag] ?: run {
            var hashCode = tag + log.hashCode()
            hashCode = Color.argb(255, (hashCode shr 16) and 0xFF, (hashCode shr 8) and 0xFF, hashCode and 0xFF)
            ColorUtils.blendARGB(hashCode, Color.BLACK, 0.5f).apply {
                tagColorMap[tag] = this
            }
        }

        ssb.append(log)
        val end = ssb.length
        // The span covers only the log text, not the newline that follows it.
        ssb.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.append("\n")
    }
    ssb.append("\n\n")

    val cs: CharSequence = SpannedString(ssb)
    val cSpannableStr = SpannableString(cs)
    return SpannedString(cSpannableStr)
}
