/*
 * Builds an AIVideoCenterDialog from the given texts and callbacks, applies the outside-touch and
 * dismiss settings, and shows it at once.
 */
package com.jalvetec.laihuabase.dialog

import android.content.Context

class AIVideoTipDialog {
    companion object {

        fun showBtnTip(
            context: Context,
            title: CharSequence,
            content: CharSequence?,
            cancelText: String = "",
            onCancel: (() -> Unit)? = null,
            confirmText: String = "确定",
            onConfirm: (() -> Unit)? = null,
            canceledOnTouchOutside: Boolean = false,
            dismissListener: (() -> Unit)? = null
        ) {
            // The default empty cancelText makes the dialog hide its cancel button, leaving only
            // confirm, labelled 确定 by default.
            val dialog = AIVideoCenterDialog(context, title, content, cancelText, confirmText, onConfirm, onCancel)
            dialog.dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dialog.setOnDismissListener(dismissListener)
            dialog.show()
        }
    }
}
