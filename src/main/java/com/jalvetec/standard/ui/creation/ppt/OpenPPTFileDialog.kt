/*
 * Shows a bottom sheet with two file-source options and reports the tapped one to the caller as an
 * int: 0 for the clAllFile row and 1 for the clWechatQQFile row. After the callback the sheet
 * dismisses itself, and its height wraps its content.
 */
package com.jalvetec.standard.ui.creation.ppt

import android.content.Context
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.kt.module.ppt.R
import com.jalvetec.laihuabase.base.dialog.Base2BottomDialog

class OpenPPTFileDialog(context: Context,
                        private val onOperateClickListener: (operateType: Int)-> Unit
) : Base2BottomDialog(context) {
    override fun getResId(): Int = R.layout.kt_ppt_dialog_open_ppt_file

    override fun initView(contentView: View) {
        val clAllFile = contentView.findViewById<ConstraintLayout>(R.id.clAllFile)
        val clWechatQQFile = contentView.findViewById<ConstraintLayout>(R.id.clWechatQQFile)
        clAllFile.setOnClickListener {
            onOperateClickListener(0)
            dismiss()
        }
        clWechatQQFile.setOnClickListener {
            onOperateClickListener(1)
            dismiss()
        }
    }

    override fun getHeight(): Int = WindowManager.LayoutParams.WRAP_CONTENT
}
