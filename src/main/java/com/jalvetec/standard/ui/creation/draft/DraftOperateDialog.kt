/*
 * A bottom dialog that offers edit, upload, copy, rename and delete for one draft. Each action
 * button passes the fixed position and an operation code to the callback, then dismisses. Cancel
 * only dismisses. After setup, rows that do not fit the draft's source are hidden on a later
 * main-thread message.
 */
package com.jalvetec.standard.ui.creation.draft

import android.content.Context
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.jalvetec.laihuabase.base.Base2BottomDialog
import com.jalvetec.standard.R
import com.jalvetec.xlog.JalvetecLogger

/**
 * 草稿操作
 */
class DraftOperateDialog(
    context: Context,
    private val position: Int,
    private val draftFrom: Int,
    private val onOperateClickListener: (position: Int, operation: Int) -> Unit
) : Base2BottomDialog(context) {

    override fun getResId(): Int {
        return R.layout.dialog_draft_operate
    }

    override fun initView(view: View) {
        val tvUpload = view.findViewById<TextView>(R.id.tvUpload)
        val vBackupDeadline = view.findViewById<View>(R.id.vBackupDeadline)
        val tvEditDraft = view.findViewById<TextView>(R.id.tvEditDraft)
        val tvModifyTitle = view.findViewById<TextView>(R.id.tvModifyTitle)
        val tvCopy = view.findViewById<TextView>(R.id.tvCopy)
        val vCopyDeadline = view.findViewById<View>(R.id.vCopyDeadline)
        val tvDelete = view.findViewById<TextView>(R.id.tvDelete)
        val tvCancel = view.findViewById<TextView>(R.id.tvCancel)
        // The callback runs before dismiss, so the caller handles the action while the dialog is
        // still showing.
        tvUpload.setOnClickListener {
            onOperateClickListener(position, UPLOAD)
            dismiss()
        }
        tvEditDraft.setOnClickListener {
            onOperateClickListener(position, EDIT)
            dismiss()
        }
        tvModifyTitle.setOnClickListener {
            onOperateClickListener(position, MODIFY_TITLE)
            dismiss()
        }
        tvCopy.setOnClickListener {
            onOperateClickListener(position, COPY)
            dismiss()
        }
        tvModifyTitle.setOnClickListener {
            onOperateClickListener(position, MODIFY_TITLE)
            dismiss()
        }
        tvDelete.setOnClickListener {
            onOperateClickListener(position, DELETE)
            dismiss()
        }
        tvCancel.setOnClickListener {
            dismiss()
        }
        // Hide the options that do not apply to the draft's source
        Handler().post {
            // This runs through a Handler bound to the creating thread's Looper, after initView
            // has returned.
            JalvetecLogger.d("DraftOperateDialog", "draftFrom = $draftFrom")
            // Source 2 hides upload and its divider. Source 1 also hides copy and its divider. Any
            // other value keeps every row.
            when (draftFrom) {
                2 -> {
                    tvUpload.visibility = View.GONE
                    vBackupDeadline.visibility = View.GONE
                }
                1 -> {
                    tvUpload.visibility = View.GONE
                    vBackupDeadline.visibility = View.GONE
                    tvCopy.visibility = View.GONE
                    vCopyDeadline.visibility = View.GONE
                }
            }
        }
    }

    override fun getHeight(): Int {
        // The sheet takes the height of its content.
        return WindowManager.LayoutParams.WRAP_CONTENT
    }

    companion object {
        /**
         * These codes are matched in DraftListFragment.showOperationDialog; a code with no branch
         * there does nothing.
         */
        const val EDIT = 6
        const val UPLOAD = 4
        const val COPY = 7
        const val MODIFY_TITLE = 8
        const val DELETE = 5
    }
}
