/*
 * Edits a short string in a centered dialog. All wiring happens in show(): it seeds the field with
 * text and installs filters that include a 100-character limit. Save passes the field's current
 * text to saveAction and hides the dialog, while cancel only hides it, so each show starts again
 * from the constructor's text.
 */
package com.jalvetec.kt.module.ai.ppt.dialog

import android.content.Context
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import com.jalvetec.kt.module.ai.ppt.R
import com.jalvetec.laihuabase.base.dialog.BaseCenterDialog
import com.jalvetec.laihuabase.utils.edittext.EmojiFilter
import com.jalvetec.laihuabase.utils.edittext.NotEnterFilter

class PPTCenterInputDialog(
    context: Context,
    val text: String,
    val saveAction: (String) -> Unit
) : BaseCenterDialog(context) {

    override fun initView(contentView: View) {

    }

    override fun getResId(): Int {
        return R.layout.kt_ai_ppt_precis_center_input
    }

    override fun show() {
        contentView.findViewById<EditText>(R.id.pptTextContentInputEt).run {
            setText(this@PPTCenterInputDialog.text)
            filters = arrayOf(
                EmojiFilter(),
                NotEnterFilter(),
                InputFilter.LengthFilter(100),
            )
            contentView.findViewById<View>(R.id.pptTextContentInputSave).setOnClickListener {
                // Inside run, this.text is the EditText's content, not the dialog's text property.
                saveAction.invoke(this.text.toString())
                hide()
            }
        }
        contentView.findViewById<View>(R.id.pptTextContentInputCancel).setOnClickListener {
            hide()
        }
        // A tap outside closes the dialog without calling saveAction.
        dialog.setCanceledOnTouchOutside(true)
        super.show()
    }
}
