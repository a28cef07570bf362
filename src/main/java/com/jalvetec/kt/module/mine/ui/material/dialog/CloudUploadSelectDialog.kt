/*
 * Shows a bottom dialog that offers six upload media types and reports the chosen one to the
 * caller's callback as an integer code. The base dialog gets the layout from getResId and hands
 * the inflated content to initView. There each icon passes its code and then dismisses the dialog,
 * so exactly one code is reported per opening.
 */
package com.jalvetec.kt.module.mine.ui.material.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.jalvetec.kt.module.mine.R
import com.jalvetec.laihuabase.base.dialog.Base2BottomDialog

class CloudUploadSelectDialog(
    context: Context,
    private val onSelectListener: (Int) -> Unit
) : Base2BottomDialog(context) {

    override fun getResId(): Int {
        return R.layout.kt_mine_dialog_upload_media_type
    }

    // Each entry reports its media type code to the listener and closes the dialog
    override fun initView(contentView: View) {
        // The codes are picture 2, video 3, record 1, music 0, PPT 8 and PDF 9, and whatever
        // receives them must read them with the same mapping.
        contentView.findViewById<ImageView>(R.id.ivPicture).setOnClickListener {
            onSelectListener.invoke(2)
            dismiss()
        }
        contentView.findViewById<ImageView>(R.id.ivVideo).setOnClickListener {
            onSelectListener.invoke(3)
            dismiss()
        }
        contentView.findViewById<ImageView>(R.id.ivRecord).setOnClickListener {
            onSelectListener.invoke(1)
            dismiss()
        }
        contentView.findViewById<ImageView>(R.id.ivMusic).setOnClickListener {
            onSelectListener.invoke(0)
            dismiss()
        }
        contentView.findViewById<ImageView>(R.id.ivPPT).setOnClickListener {
            onSelectListener.invoke(8)
            dismiss()
        }
        contentView.findViewById<ImageView>(R.id.ivPDF).setOnClickListener {
            onSelectListener.invoke(9)
            dismiss()
        }
    }

    override fun getHeight(): Int {
        return 135
    }
}
