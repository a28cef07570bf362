/*
 * Builds a progress dialog that cannot be cancelled, showing an animated GIF, a tip text and a
 * cancel icon. onDialogCreated wires the icon, starts the GIF and disables framework cancelling,
 * and setContentText swaps the tip. show and dismiss catch any exception from the window, print it
 * and hand it to throwDevelopmentExceptionWhenDebug.
 */
package com.jalvetec.kt.module.creative.editor.dialog

import android.content.Context
import com.bumptech.glide.Glide
import com.jalvetec.framework.utils.throwDevelopmentExceptionWhenDebug
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.creative.editor.databinding.DialogAiTalkVideoProcessBinding
import com.jalvetec.laihuabase.base.dialog.BaseBindingDialog

class AiTalkVideoProcessDialog(context: Context) :
    BaseBindingDialog<DialogAiTalkVideoProcessBinding>(context, R.style.dialog_no_animation) {
    override fun onDialogCreated() {
        layout.ivCancel.setOnClickListener {
            cancel()
        }
        Glide.with(layout.ivLoading)
            .asGif()
            .load(com.jalvetec.kt.module.creative.editor.R.raw.ic_ai_talk_process)
            .into(layout.ivLoading)
        // With cancelling disabled, back presses and outside touches no longer cancel by
        // themselves, so the cancel icon and the onBackPressed override are the paths that reach
        // cancel().
        setCancelable(false)
    }

    fun setContentText(contentText: String) {
        layout.ivTips.text = contentText
    }

    override fun show() {
        // A failure such as showing on a window that is already gone is caught here instead of
        // crashing the caller; dismiss uses the same guard.
        try {
            super.show()
        } catch (e: Exception) {
            e.printStackTrace()
            throwDevelopmentExceptionWhenDebug(e)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        cancel()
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
