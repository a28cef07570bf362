/*
 * Shows a bottom dialog whose four image views each pass a fixed integer to the caller's callback
 * and then close the dialog: ivMusic gives 0, ivRecord 1, ivPicture 2 and ivVideo 3.
 */
package com.jalvetec.standard.ui.mine.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView

import com.jalvetec.laihuabase.base.Base2BottomDialog
import com.jalvetec.standard.R

class CloudUploadSelectDialog(context: Context,private val onSelectListener : (Int)->Unit) : Base2BottomDialog(context) {

    override fun getResId(): Int = R.layout.dialog_upload_media_type
    override fun getHeight() = 150
    override fun initView(contentView: View) {
        contentView.findViewById<ImageView>(R.id.ivPicture).setOnClickListener {
            // The callback runs before dismiss(), so the caller gets the choice while the dialog
            // is still showing.
            onSelectListener.invoke(2)
            dismiss()
        }

        contentView.findViewById<ImageView>(R.id.ivVideo).setOnClickListener {
            onSelectListener.invoke(3)
            dismiss()
        }

        contentView.findViewById<ImageView>(R.id.ivRecord).setOnClickListener { onSelectListener.invoke(1)
            dismiss()
        }

        contentView.findViewById<ImageView>(R.id.ivMusic).setOnClickListener {
            onSelectListener.invoke(0)
            dismiss()
        }
    }
}
