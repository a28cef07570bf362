/*
 * Asks the user to confirm an action and reads a checkbox at the same time. Confirm passes the
 * checkbox state to the callback and then hides the dialog. The delete button only hides it, so
 * the caller gets no callback in that case. The dialog has a fixed width, hides the status bar and
 * does not dim the background.
 */
package com.jalvetec.video.module.creative.editor.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.function.getResColor
import com.jalvetec.laihuabase.base.dialog.BaseCenterDialog
import com.jalvetec.video.module.creative.editor.R

class SynCloudDialog(context: Context,
                     private val selectListener: (Boolean) -> Unit) : BaseCenterDialog(context) {
    override fun getResId(): Int = R.layout.dialog_syn_cloud

    override fun getStyleId(): Int = com.jalvetec.kt.module.base.R.style.dialog_style

    override fun getDialogWidth(): Int = getDpInt(360f)

    override fun initView(contentView: View) {
        contentView.findViewById<View>(R.id.tvDelete).round(22f, strokeW = 1f, strokeColor = getResColor(com.jalvetec.video.module.creative.core.R.color.colorVideoThemeColor))
        contentView.findViewById<View>(R.id.tvConfirm).round(22f, getResColor(com.jalvetec.video.module.creative.core.R.color.colorVideoThemeColor))
        contentView.findViewById<TextView>(R.id.tvDelete).setOnClickListener { hide() }
        contentView.findViewById<TextView>(R.id.tvConfirm).apply {
            setOnClickListener {
                // The checkbox is read at click time, so the callback gets whatever state the user
                // left it in.
                selectListener(contentView.findViewById<AppCompatCheckBox>(R.id.cb).isChecked)
                hide()
            }
        }
    }

    override fun isBackgroundDimEnabled(): Boolean = false

    override fun hideStatusBar(): Boolean = true
}
