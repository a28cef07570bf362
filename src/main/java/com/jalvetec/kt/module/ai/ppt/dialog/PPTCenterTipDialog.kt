/*
 * Shows text as a message in a centered dialog, writing it into the tip view on each show.
 */
package com.jalvetec.kt.module.ai.ppt.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.jalvetec.kt.module.ai.ppt.R
import com.jalvetec.laihuabase.base.dialog.BaseCenterDialog

class PPTCenterTipDialog(
    context: Context,
    val text: String
) : BaseCenterDialog(context) {

    override fun initView(contentView: View) {

    }

    override fun getResId(): Int {
        return R.layout.kt_ai_ppt_precis_center_tip
    }

    override fun show() {
        super.show()
        // The text is set after super.show() and is rewritten every time the dialog is shown.
        contentView.findViewById<TextView>(R.id.pptPrecisTipText).setText(text)
    }
}
