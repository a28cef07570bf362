/*
 * Bottom confirmation dialog built from dialog_bottom_delete, using the height value 190 returned
 * by getHeight. It shows the given title; the outlined left button only dismisses, and the filled
 * right button runs onRightClick and then dismisses.
 */
package com.jalvetec.kt.module.creative.editor.dialog

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.view.View
import android.widget.TextView
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.laihuabase.base.dialog.Base2BottomDialog

class BottomConfirmDialog(
    context: Context,
    private val title: String,
    private val onRightClick: () -> Unit
) : Base2BottomDialog(context) {

    override fun getHeight(): Int {
        return 190
    }

    override fun getResId(): Int {
        return R.layout.dialog_bottom_delete
    }

    override fun initView(contentView: View) {
        val tvTitle = contentView.findViewById<TextView>(R.id.tv_title)
        val btnLeft = contentView.findViewById<TextView>(R.id.btn_left)
        val btnRight = contentView.findViewById<TextView>(R.id.btn_right)
        btnLeft.round(22f, Color.TRANSPARENT, 1f, Color.WHITE)
        btnRight.round(22f, Color.WHITE)

        // Handler() is bound to the current thread's looper, so the title is set in a later
        // message, after initView has returned.
        Handler().post {
            tvTitle.setText(title)
        }
        btnLeft.setOnClickListener {
            dismiss()
        }
        btnRight.setOnClickListener {
            // The callback runs first, while the dialog is still showing, and dismiss follows.
            onRightClick.invoke()
            dismiss()
        }
    }
}
