/*
 * Shows an error message in a cancellable dialog whose single button closes it. setError replaces
 * the message text. show does nothing while the dialog is already visible. Both show and dismiss
 * catch exceptions from the base dialog, print them and pass them to
 * throwDevelopmentExceptionWhenDebug instead of letting them propagate from here.
 */
package com.jalvetec.design.editor.ui.dialog

import android.content.Context
import android.view.View
import com.jalvetec.design.meta.databinding.DDailogExportErrorBinding
import com.jalvetec.framework.utils.throwDevelopmentExceptionWhenDebug
import com.jalvetec.kt.module.base.R
import com.jalvetec.laihuabase.base.dialog.BaseBindingDialog
import com.jalvetec.laihuapublic.ext.setRoundRect

class AiReportVideoErrorDialog(context: Context) :
    BaseBindingDialog<DDailogExportErrorBinding>(context, R.style.dialog_no_animation),
    View.OnClickListener {

    /**
     * Back press and outside taps also close the dialog. The card and button get corner radii of
     * 12 and 10.
     */
    override fun onDialogCreated() {
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        layout.cl.setRoundRect(12f)
        layout.tvNext.setRoundRect(10f)
        layout.tvNext.setOnClickListener(this)
    }

    fun setError(error: String){
        layout.tvDesc.text = error
    }

    override fun show() {
        // Prevents a second show call on a dialog that is already visible.
        if (isShowing) {
            return
        }
        try {
            super.show()
        } catch (e: Exception) {
            e.printStackTrace()
            throwDevelopmentExceptionWhenDebug(e)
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

    /**
     * tvNext is the only view registered with this listener, so any click here dismisses.
     */
    override fun onClick(v: View?) {
        dismiss()
    }
}
