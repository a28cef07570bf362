/*
 * Shows a centered confirm dialog, 296 dp wide with wrapped height. Each time show runs, it fills
 * the title, optional content and buttons from constructor values and then defers to the base
 * dialog. Both buttons call hide() before their optional callback.
 */
package com.jalvetec.laihuabase.dialog

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.base.databinding.KtAiVideoConfirmDialogBinding
import com.jalvetec.laihuabase.base.dialog.BaseCenterDialog

internal class AIVideoCenterDialog(
    context: Context,
    private val title: CharSequence,
    private val content: CharSequence?,
    private val cancelText: String?,
    private val confirmText: String,
    private val onConfirm: (() -> Unit)? = null,
    private val onCancel: (() -> Unit)? = null
) : BaseCenterDialog(context) {


    override fun getResId(): Int {
        return R.layout.kt_ai_video_confirm_dialog
    }

    override fun initView(contentView: View) {
    }

    override fun show() {
        // Binding happens here rather than in initView, so views and click listeners are set again
        // on every show.
        val view = KtAiVideoConfirmDialogBinding.bind(contentView)
        view.tvTitle.text = title
        view.tvContent.text = content

        // Null or blank content removes the text view with GONE; the cancel button below follows
        // the same rule.
        if (!content.isNullOrBlank()) {
            view.tvContent.text = content
            view.tvContent.visibility = View.VISIBLE
        } else {
            view.tvContent.visibility = View.GONE
        }

        if(!cancelText.isNullOrBlank()) {
            view.btnCancel.text = cancelText
            view.btnCancel.visibility = View.VISIBLE
        }else {
            view.btnCancel.visibility = View.GONE
        }

        view.btnConfirm.text = confirmText

        view.btnCancel.setOnClickListener {
            hide()
            onCancel?.invoke()
        }
        view.btnConfirm.setOnClickListener {
            hide()
            onConfirm?.invoke()
        }
        // Base show runs last, so the dialog appears already filled in.
        super.show()
    }


    override fun getDialogWidth(): Int {
        return 296f.getDpInt()
    }

    override fun getDialogHeight(): Int {
        return ConstraintLayout.LayoutParams.WRAP_CONTENT
    }

}
