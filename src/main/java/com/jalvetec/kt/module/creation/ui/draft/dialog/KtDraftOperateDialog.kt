/*
 * Bottom sheet of actions for one draft. Each action row passes its type constant and the position
 * the dialog was built with to onOperateClickListener, then dismisses; cancel only dismisses.
 * After the listeners are set, a posted task hides options by draftFrom: 0 keeps all of them, 1
 * hides upload and copy, 2 hides upload, and any other value keeps all of them.
 */
package com.jalvetec.kt.module.creation.ui.draft.dialog

import android.content.Context
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jalvetec.kt.module.creation.R
import com.jalvetec.laihuabase.base.dialog.Base2BottomDialog
import com.jalvetec.xlog.JalvetecLogger

class KtDraftOperateDialog(
    context:Context,
    private val position: Int,
    private val draftFrom: Int,
    private val onOperateClickListener:(position:Int,type:Int)->Unit
) : Base2BottomDialog(context) {

    /**
     * Action codes passed to onOperateClickListener; they must stay distinct so the receiver can
     * tell the actions apart.
     */
    companion object {
        const val UPLOAD = 4
        const val EDIT = 6
        const val DELETE = 5
        const val COPY = 7
        const val MODIFY_TITLE = 8
    }

    override fun getResId(): Int {
        return R.layout.kt_creation_dialog_draft_operate
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun initView(contentView: View) {
        val tvUpload = contentView.findViewById<TextView>(R.id.tvUpload)
        val ivUpload = contentView.findViewById<ImageView>(R.id.ivUpload)
        val tvEditDraft = contentView.findViewById<TextView>(R.id.tvEditDraft)
        val ivEditDraft = contentView.findViewById<ImageView>(R.id.ivEditDraft)
        val tvModifyTitle = contentView.findViewById<TextView>(R.id.tvModifyTitle)
        val ivModifyTitle = contentView.findViewById<ImageView>(R.id.ivModifyTitle)
        val tvCopy = contentView.findViewById<TextView>(R.id.tvCopy)
        val ivCopy = contentView.findViewById<ImageView>(R.id.ivCopy)
        val tvDelete = contentView.findViewById<TextView>(R.id.tvDelete)
        val ivDelete = contentView.findViewById<ImageView>(R.id.ivDelete)
        val tvCancel = contentView.findViewById<TextView>(R.id.tvCancel)

        // Every callback receives the position given at construction, not a fresh lookup in any
        // list.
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

        // Handler() binds to the calling thread's Looper, so the visibility changes run after
        // initView returns rather than during it.
        Handler().post {
            JalvetecLogger.d("KtDraftOperateDialog", "draftFrom = $draftFrom")
            when(draftFrom){
                0 -> {}
                1 -> {
                    // Both the text and the icon of each hidden option are set to GONE, so no
                    // stray icon remains.
                    tvUpload.setVisibility(View.GONE)
                    ivUpload.setVisibility(View.GONE)
                    tvCopy.setVisibility(View.GONE)
                    ivCopy.setVisibility(View.GONE)
                }
                2 -> {
                    tvUpload.setVisibility(View.GONE)
                    ivUpload.setVisibility(View.GONE)
                }
            }

        }

    }
}
