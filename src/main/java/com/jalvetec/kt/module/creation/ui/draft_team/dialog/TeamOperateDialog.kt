/*
 * Bottom-sheet dialog of actions for one team draft item. Each option reports the item's position,
 * an action code and a dev flag to the caller's listener, then closes the dialog.
 */
package com.jalvetec.kt.module.creation.ui.draft_team.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.creation.R
import com.jalvetec.laihuabase.base.dialog.Base2BottomDialog

class TeamOperateDialog(
  context: Context,
  private val position: Int,
  private val onOperateClickListener: ((position: Int, type: Int, isDev: Boolean) -> Unit)
) : Base2BottomDialog(context) {
  /**
   * Action codes passed as the listener's type argument; receivers compare against these values.
   */
  companion object {
    const val EDIT = 2
    const val LOOK_TEAM_WORK = 6
  }

  override fun getResId(): Int {
    return R.layout.kt_creation_dialog_team_operate
  }

  override fun initView(contentView: View) {
    contentView.findViewById<TextView>(R.id.tvEdit).setOnClickListener {
      handleEditClick(false)
      dismiss()
    }
    val tvEditLab = contentView.findViewById<View>(R.id.tvEdit_dev)
    tvEditLab.setOnClickListener {
      handleEditClick(true)
      dismiss()
    }
    contentView.findViewById<TextView>(R.id.tvLookTeam).setOnClickListener {
      onOperateClickListener(position, LOOK_TEAM_WORK, false)
      dismiss()
    }
    contentView.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
      dismiss()
    }
    // The dev edit row is hidden right after its listener is attached, so the listener only
    // matters if the row is shown again.
    tvEditLab.setVisible(false)
  }

  private fun handleEditClick(isDev: Boolean) {
    onOperateClickListener(position, EDIT, isDev)
    dismiss()
  }

  override fun getHeight(): Int {
    // -2 is the value of Android's ViewGroup.LayoutParams.WRAP_CONTENT.
    return -2
  }
}
