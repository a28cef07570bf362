/*
 * Centered two-button dialog with a fixed layout, a style that allows the soft keyboard, and 49dp
 * padding on the left and right. The cancel button only hides it. The confirm button runs the
 * onExitEdit callback and then hides it.
 */
package com.jalvetec.kt.module.creative.editor.dialog

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.laihuabase.base.dialog.BaseCenterDialog

class TeamDraftUpdateDialog(context: Context, private val onExitEdit: () -> Unit) :
    BaseCenterDialog(context) {
    override fun getResId(): Int {
        return R.layout.dialog_team_draft_update
    }

    override fun getStyleId(): Int {
        return com.jalvetec.kt.module.base.R.style.dialog_show_soft_input
    }

    override fun getPadding(): Rect {
        return Rect(dip2px(49f), 0, dip2px(49f), 0)
    }

    override fun initView(contentView: View) {
        contentView.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            hide()
        }
        // onExitEdit runs before hide(), so the callback sees the dialog while it is still shown.
        contentView.findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            onExitEdit.invoke()
            hide()
        }
    }


}
