/*
 * Shows an edit field pre-filled with the given text and returns whatever the user has typed when
 * they confirm. Filling the field and opening the keyboard is posted to the main handler, so it
 * runs after initView returns. Confirm passes the current text to the callback and hides the
 * dialog. The delete button hides the dialog without calling the callback.
 */
package com.jalvetec.video.module.creative.editor.dialog

import android.content.Context
import android.os.Handler
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.jalvetec.framework.utils.KeyboardUtils
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.selectionMoveEnd
import com.jalvetec.framework.utils.function.getResColor
import com.jalvetec.laihuabase.base.dialog.BaseCenterDialog
import com.jalvetec.video.module.creative.editor.R

class TextInputDialog(
    context: Context,
    val text: String?,
    private val selectListener: (String) -> Unit
) : BaseCenterDialog(context) {
    override fun getResId(): Int = R.layout.video_creative_editor_dialog_text_input

    /**
     * This style differs from the other dialogs so that the soft keyboard can show over the
     * dialog.
     */
    override fun getStyleId(): Int = com.jalvetec.kt.module.base.R.style.dialog_show_soft_input

    override fun getDialogWidth(): Int = getDpInt(306f)

    override fun initView(contentView: View) {
        val et = contentView.findViewById<EditText>(R.id.et)
        contentView.findViewById<View>(R.id.tvDelete)
            .round(22f, strokeW = 1f, strokeColor = getResColor(com.jalvetec.video.module.creative.core.R.color.colorVideoThemeColor))
        contentView.findViewById<View>(R.id.tvConfirm)
            .round(22f, getResColor(com.jalvetec.video.module.creative.core.R.color.colorVideoThemeColor))
        // Posting delays filling the field, moving focus and showing the keyboard until after the
        // view setup finishes.
        Handler().post {
            // When text is null, the field stays empty and the keyboard is not opened by this
            // code.
            text?.let {
                et.setText(it)
                et.selectionMoveEnd()
                et.requestFocus()
                KeyboardUtils.showKeyboard(context, et)
            }
        }
        contentView.findViewById<TextView>(R.id.tvDelete).setOnClickListener { hide() }
        contentView.findViewById<TextView>(R.id.tvConfirm).apply {
            setOnClickListener {
                // An empty field is still passed to the callback as an empty string, not skipped.
                selectListener(et.text.toString())
                hide()
            }
        }
    }
}
