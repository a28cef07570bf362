/*
 * A centered tips dialog that highlights the digits in its third line and remembers a checkbox
 * choice. initView takes the tvTips3 text from the layout and restyles it with spans. It also
 * wires the OK button to save the checkbox state, call onOkListener and hide the dialog.
 */
package com.jalvetec.kt.module.meta.home.ui.digital_certification.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.kt.module.meta.home.R
import com.jalvetec.laihuabase.base.dialog.BaseCenterDialog

class DcTipsDialog(
    context: Context,
    private var onOkListener: (() -> Unit)? = null
) : BaseCenterDialog(context) {
    override fun getResId(): Int {
        return R.layout.kt_meta_dialog_dc_tips
    }

    override fun initView(contentView: View) {
        val tvTips3 = contentView.findViewById<AppCompatTextView>(R.id.tvTips3)
        val tvOk = contentView.findViewById<AppCompatTextView>(R.id.tvOk)
        val cb = contentView.findViewById<AppCompatCheckBox>(R.id.cb)


        // Only the first '1', '3' and '5' in the text are styled. Each span covers one character,
        // from index to index+1. If "3" sits at index 7, it gets the range 7..8. Each of these
        // characters must be in the layout text, because indexOf returns -1 when it is missing and
        // setSpan rejects a negative range.
        val str = tvTips3.text.toString()
        val firstIndex = str.indexOf("1")
        val secondIndex = str.indexOf("3")
        val lastIndex = str.indexOf("5")

        val span = SpannableString(str)
        // The size spans make the digit 1.34 times the normal text size. The color spans below
        // tint the same digit.
        span.setSpan(RelativeSizeSpan(1.34f), firstIndex, firstIndex+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(RelativeSizeSpan(1.34f), secondIndex, secondIndex+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(RelativeSizeSpan(1.34f), lastIndex, lastIndex+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(ForegroundColorSpan(Color.parseColor("#FFFF4533")), firstIndex, firstIndex+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(ForegroundColorSpan(Color.parseColor("#FFFF4533")), secondIndex, secondIndex+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(ForegroundColorSpan(Color.parseColor("#FFFF4533")), lastIndex, lastIndex+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvTips3.text = span

        tvOk.setOnClickListener {
            // The checkbox state is written on every OK tap, so leaving the box unchecked stores
            // false and overwrites any earlier true.
            SPUtils.putBoolean("KEY_NO_SHOW_DC_TIPS", cb.isChecked)
            onOkListener?.invoke()
            hide()
        }

    }

    /**
     * Keeps the dialog 40dp in from each side edge.
     */
    override fun getPadding(): Rect {
        return Rect((40f).getDpInt(), 0, (40f).getDpInt(), 0)
    }

}
