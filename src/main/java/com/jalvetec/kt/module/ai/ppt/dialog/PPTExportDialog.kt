/*
 * Shows a loading dialog that the user cannot cancel, with an image that spins without end while
 * it is open. A close control dismisses the dialog and then runs the optional onButtonClick
 * callback. The rotation animator is created lazily when the dialog is created, and every dismiss
 * cancels it.
 */
package com.jalvetec.kt.module.ai.ppt.dialog

import android.animation.ObjectAnimator
import android.content.Context
import android.view.animation.LinearInterpolator
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.kt.module.ai.ppt.databinding.KtAiPptDialogExportLoadingBinding
import com.jalvetec.laihuabase.base.dialog.BaseBindingDialog

class PPTExportDialog(context: Context) : BaseBindingDialog<KtAiPptDialogExportLoadingBinding>(context) {

    var onButtonClick: (() -> Unit)? = null

    private val animator by lazy {
        ObjectAnimator.ofFloat(layout.ivLoading, "rotation", 0f, 360f)
    }

    override fun onDialogCreated() {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        startLoading()
    }

    override fun show() {
        // The dialog is dismissed before the callback runs, so the callback runs with the dialog
        // already closing.
        layout.tvClose.onClick {
            dismiss()
            onButtonClick?.invoke()
        }
        super.show()
    }

    override fun dismiss() {
        // The animator repeats forever, so it is cancelled here to stop it spinning after the
        // dialog goes away.
        animator.cancel()
        super.dismiss()
    }

    private fun startLoading() {
        animator.duration = 2000
        animator.repeatCount = ObjectAnimator.INFINITE
        animator.interpolator = LinearInterpolator()
        animator.start()
    }
}
