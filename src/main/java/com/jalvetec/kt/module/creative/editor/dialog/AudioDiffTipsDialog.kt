/*
 * Centered tips dialog built from dialog_audio_diff_tips, with 35 dp of horizontal padding. Its
 * single confirm button has a 22 radius, is filled with colorThemeLight and hides the dialog when
 * clicked.
 */
package com.jalvetec.kt.module.creative.editor.dialog

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.function.getResColor
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.laihuabase.base.dialog.BaseCenterDialog

class AudioDiffTipsDialog(context: Context) : BaseCenterDialog(context) {

    override fun getResId(): Int {
        return R.layout.dialog_audio_diff_tips
    }

    override fun getPadding(): Rect {
        // dip2px returns a float, so each side value is truncated to whole pixels by toInt().
        return Rect(35f.dip2px().toInt(), 0, 35f.dip2px().toInt(), 0)
    }

    override fun initView(contentView: View) {
        val tvConfirm = contentView.findViewById<TextView>(R.id.tvConfirm)
        tvConfirm.round(22f, getResColor(com.jalvetec.kt.module.base.R.color.colorThemeLight))
        tvConfirm.setOnClickListener {
            hide()
        }
    }

}
