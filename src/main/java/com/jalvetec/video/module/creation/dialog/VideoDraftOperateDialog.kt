/*
 * Bottom sheet that offers actions on one draft. Each action row passes the draft's list position
 * and an operation code to the caller's listener, then closes the sheet. The Cancel row only
 * closes it. The draftFrom value decides which rows are hidden once the view is built.
 */
package com.jalvetec.video.module.creation.dialog

import android.content.Context
import android.os.Handler
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView
import com.jalvetec.laihuabase.base.dialog.Base2BottomDialog
import com.jalvetec.video.module.creation.R
import com.jalvetec.xlog.JalvetecLogger

class VideoDraftOperateDialog(context: Context, private val position : Int, private val draftFrom : Int,
                              private val onOperateClickListener : ((position : Int, operate: Int) -> Unit))
    : Base2BottomDialog(context) {

    /**
     * Operation codes sent to onOperateClickListener. Cancel has no code because it never calls
     * the listener.
     */
    companion object {
        const val UPLOAD = 4;
        const val DELETE = 5;
        const val EDIT = 6;
        const val COPY = 7;
        const val MODIFY_TITLE = 8
    }

    /**
     * The listener runs before dismiss, so the caller gets the position and code even though the
     * sheet closes on the same click.
     */
    private fun TextView.onClick(operateType : Int) {
        setOnClickListener {
            onOperateClickListener.invoke(position, operateType)
            dismiss()
        }
    }

    override fun getResId() = R.layout.dialog_video_draft_operate

    override fun initView(contentView: View) {
        val tvUpload = contentView.findViewById<TextView>(R.id.tvUpload)
        val vBackupDeadline = contentView.findViewById<View>(R.id.vBackupDeadline)
        val tvEditDraft = contentView.findViewById<TextView>(R.id.tvEditDraft)
        val tvModifyTitle = contentView.findViewById<TextView>(R.id.tvModifyTitle)
        val tvCopy = contentView.findViewById<TextView>(R.id.tvCopy)
        val tvCopyDeadline = contentView.findViewById<View>(R.id.vCopyDeadline)
        val tvDelete = contentView.findViewById<TextView>(R.id.tvDelete)
        val tvCancel = contentView.findViewById<TextView>(R.id.tvCancel)
        tvUpload.onClick(UPLOAD)
        tvEditDraft.onClick(EDIT)
        tvModifyTitle.onClick(MODIFY_TITLE)
        tvCopy.onClick(COPY)
        tvDelete.onClick(DELETE)
        tvCancel.setOnClickListener {
            dismiss()
        }
        // The visibility changes are posted to the main looper, so they run after initView returns
        // rather than during view setup.
        Handler().post {
            JalvetecLogger.d("VideoDraftOperateDialog", "draftFrom = $draftFrom")
            // Any value other than 1, 2 or 13 leaves every row and divider visible.
            when (draftFrom) {
                // Source 1 hides the upload and copy rows together with their dividers. Sources 2
                // and 13 hide only the upload row and its divider.
                1 -> {
                    tvUpload.visibility = View.GONE
                    vBackupDeadline.visibility = View.GONE
                    tvCopy.visibility = View.GONE
                    tvCopyDeadline.visibility = View.GONE
                }
                2, 13 -> {
                    tvUpload.visibility = View.GONE
                    vBackupDeadline.visibility = View.GONE
                }

            }
        }
    }

    /**
     * The sheet's height follows its content instead of a fixed size.
     */
    override fun getHeight() = WRAP_CONTENT
}
