/*
 * Centered confirmation dialog built from kt_creative_guide_finish_dialog, with 35 dp of padding
 * on each side. Its two buttons are styled after the current pass and both hide the dialog; only
 * tvCancel runs the optional onOkListener first.
 */
package com.jalvetec.kt.module.creative.editor.dialog

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.laihuabase.base.dialog.BaseCenterDialog

class AnimCreativeGuideFinishConfirmDialog(
    context: Context,
    private var onOkListener: (() -> Unit)? = null
) : BaseCenterDialog(context) {

    override fun getResId(): Int = R.layout.kt_creative_guide_finish_dialog

    override fun initView(contentView: View) {
        val tvCancel = contentView.findViewById<AppCompatTextView>(R.id.tvCancel)
        val tvStart = contentView.findViewById<AppCompatTextView>(R.id.tvStart)

        // Styling is posted to the view's queue so it runs after initView returns. Both buttons
        // get a 30 radius: tvCancel is outlined with a 1-wide stroke in the theme color and
        // tvStart is filled with it.
        tvCancel.post {
            tvCancel.round(30f, strokeW = 1f, strokeColor = ContextCompat.getColor(Utils.getApplication(), R.color.colorTheme))
            tvStart.round(30f, ContextCompat.getColor(Utils.getApplication(), R.color.colorTheme))
        }

        // The listener runs before hide(), while the dialog is still showing; with a null listener
        // the button only hides the dialog.
        tvCancel.onClick {
            onOkListener?.invoke()
            hide()
        }

        tvStart.onClick {
            hide()
        }
    }

    override fun getPadding(): Rect {
        return Rect(35f.getDpInt(), 0, 35f.getDpInt(), 0)
    }
}
