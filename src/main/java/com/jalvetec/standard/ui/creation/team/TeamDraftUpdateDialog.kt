/*
 * Centred dialog with two choices. Going back to editing only hides the dialog, while exiting runs
 * the onExitEdit callback first and then hides it.
 */
package com.jalvetec.standard.ui.creation.team

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.TextView
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.laihuabase.base.BaseCenterDialog
import com.jalvetec.standard.R

class TeamDraftUpdateDialog(
    context: Context,
    private val onExitEdit:()->Unit
) : BaseCenterDialog(context) {

    override fun getStyleId(): Int {
        return R.style.dialog_show_soft_input
    }

    override fun getResId(): Int {
        return R.layout.dialog_team_draft_update
    }

    override fun getPadding(): Rect {
        // Leaves a 49dp gap on the left and right and no vertical padding.
        return Rect(dip2px(49f),0,dip2px(49f),0)
    }

    override fun initView(contentView: View) {
        contentView.findViewById<TextView>(R.id.tvBack2Edit).setOnClickListener {
            hide()
        }
        contentView.findViewById<TextView>(R.id.tvExitEdit).setOnClickListener {
            onExitEdit()
            hide()
        }
    }

}
