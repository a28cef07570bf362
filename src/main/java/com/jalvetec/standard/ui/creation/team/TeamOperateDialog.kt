/*
 * Bottom dialog that offers edit, developer edit, view and cancel for one list item. Each action
 * row passes the item's position, an action code and a developer flag to the callback, then
 * closes. Cancel only closes.
 */
package com.jalvetec.standard.ui.creation.team

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalvetec.laihuabase.base.Base2BottomDialog
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible

class TeamOperateDialog(context: Context, private val position: Int, private val onOperateClickListener: (Int, Int, Boolean) -> Unit)
    : Base2BottomDialog(context) {
    /**
     * These codes are the callback's second argument: both edit rows send EDIT, and the view row
     * sends LOOK_TEAM_WORK with isDev always false.
     */
    companion object {
        //团队作品编辑
        const val EDIT = 2
        //团队作品查看
        const val LOOK_TEAM_WORK = 6
    }

    override fun getHeight() = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun getResId() = R.layout.dialog_team_operate

    override fun initView(contentView: View) {
        contentView.findViewById<TextView>(R.id.tvEdit).setOnClickListener {
            handleEditClick(false)
            dismiss()
        }
        contentView.findViewById<TextView>(R.id.tvEdit_dev).setOnClickListener {
            handleEditClick(true)
            dismiss()
        }
        contentView.findViewById<TextView>(R.id.tvLookTeam).setOnClickListener {
            onOperateClickListener.invoke(position, LOOK_TEAM_WORK, false)
            dismiss()
        }
        contentView.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
        // The visibility of the developer edit row follows AccountUtils.isDeveloper() and is
        // decided once, when the view is set up.
        contentView.findViewById<TextView>(R.id.tvEdit_dev).setVisible(AccountUtils.isDeveloper())
    }

    /**
     * Both edit rows share this path, and only the isDev flag tells the caller which row was
     * pressed.
     */
    private fun handleEditClick(isDev: Boolean) {//Edit 代表开始编辑
        onOperateClickListener.invoke(position, EDIT, isDev)
        dismiss()
    }
}
