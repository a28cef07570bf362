/*
 * A centered tips dialog about cloud drafts. The overrides supply BaseCenterDialog with its
 * layout, style and side padding, and initView styles the confirm button and closes the dialog
 * when it is tapped.
 */
package com.jalvetec.standard.ui.creation.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.function.round
import com.jalvetec.laihuabase.base.BaseCenterDialog
import com.jalvetec.standard.R

class CloudDraftTipsDialog(context: Context):BaseCenterDialog(context) {

    override fun getPadding(): Rect {
        // The inset is 38dp, converted to pixels, on the left and right only; the top and bottom
        // stay at 0.
        return Rect(dip2px(38f), 0, dip2px(38f), 0)
    }

    override fun initView(contentView: View) {
        val tvJump = contentView.findViewById<TextView>(R.id.tvConfirm)
        // The confirm view gets a rounded blue background, and tapping it hides the dialog.
        tvJump.round(22f, Color.parseColor("#32A5FF"))
        tvJump.setOnClickListener {
            hide()
        }
    }

    override fun getResId(): Int {
        return R.layout.dialog_cloud_draft_tips
    }

    override fun getStyleId(): Int {
        return R.style.dialog_style
    }

}
