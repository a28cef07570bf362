/*
 * Shows a non-cancellable progress dialog with a percent label, a progress bar and a settable
 * title. setProgress writes the same value to both, so 42 gives "42%" and a bar at 42, with no
 * clamping. show resets progress to 0 only when the dialog is not visible, so each new showing
 * starts at 0. Repeated show calls while visible keep the current value. Show and dismiss failures
 * are printed and passed to throwDevelopmentExceptionWhenDebug.
 */
package com.jalvetec.design.editor.ui.dialog

import android.content.Context
import com.jalvetec.design.meta.databinding.DDailogDownloadProgressBinding
import com.jalvetec.framework.utils.throwDevelopmentExceptionWhenDebug
import com.jalvetec.kt.module.base.R
import com.jalvetec.laihuabase.base.dialog.BaseBindingDialog

class AiReportVideoProcessDialog(
    context: Context
) : BaseBindingDialog<DDailogDownloadProgressBinding>(context, R.style.dialog_no_animation) {

    override fun onDialogCreated() {
        // Back press cannot close it, so the caller must call dismiss.
        setCancelable(false)
    }

    fun setProgress(value: Int) {
        layout.tvProgress.text = "$value%"
        layout.progressBar.progress = value
    }

    fun setTitle(text: String) {
        layout.tvTitle.text = text
    }

    override fun show() {
        if (!isShowing) {
            // A failing reset is swallowed without logging, and the dialog still proceeds to show.
            try {setProgress(0)} catch (e: Exception) {}
            try {
                super.show()
            } catch (e: Exception) {
                e.printStackTrace()
                throwDevelopmentExceptionWhenDebug(e)
            }
        }
    }

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
            throwDevelopmentExceptionWhenDebug(e)
        }
    }
}
