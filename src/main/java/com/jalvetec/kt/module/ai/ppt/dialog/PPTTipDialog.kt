/*
 * Builds and shows titled tip dialogs on top of CommonTipDialog, with either one or two buttons.
 * The left button is grey with dark text, and the right button is red with white text. Each call
 * creates a new dialog, sets its button colours, cancelability and dismiss listener, then shows it
 * at once. All callbacks are optional.
 */
package com.jalvetec.kt.module.ai.ppt.dialog

import android.content.Context
import android.graphics.Color
import com.jalvetec.kt.module.base.dialog.CommonTipDialog

class PPTTipDialog {
    companion object {
        fun showTwoBtnTip(
            context: Context,
            content: CharSequence,
            negativeText: String = "取消",
            negativeCallback: (() -> Unit)? = null,
            positiveText: String = "确定",
            positiveCb: (() -> Unit)? = null,
            negativeTextBold: Boolean = false,
            canceledOnTouchOutside: Boolean = false,
            dismissListener: (() -> Unit)? = null
        ) {
            // The left button's label can be set in bold through negativeTextBold; the right
            // button's bold setting is left unchanged.
            val leftButton = CommonTipDialog.Item(negativeText, negativeCallback)
            leftButton.bgColor = Color.parseColor("#EEEEEE")
            leftButton.textColor = Color.parseColor("#323232")
            leftButton.bold = negativeTextBold
            val rightButton = CommonTipDialog.Item(positiveText, positiveCb)
            rightButton.bgColor = Color.parseColor("#FE3545")
            rightButton.textColor = Color.WHITE
            val dialog = CommonTipDialog(
                context,
                "温馨提示",
                content, leftButton, rightButton
            )
            // The canceledOnTouchOutside argument is passed to setCancelable. With the default
            // false, the dialog is closed only by its buttons or by code.
            dialog.setCancelable(canceledOnTouchOutside)
            dialog.setOnDismissListener(dismissListener)
            dialog.show()
        }

        fun showOneBtnTip(
            context: Context,
            content: String,
            positiveName: String = "确定",
            callback: (() -> Unit)? = null,
            canceledOnTouchOutside: Boolean = false,
            dismissListener: (() -> Unit)? = null
        ) {
            // The optional callback is wrapped in a lambda, so the item always gets a non-null
            // action even when callback is null.
            val rightButton = CommonTipDialog.Item(positiveName) {
                callback?.invoke()
            }
            rightButton.bgColor = Color.parseColor("#FE3545")
            rightButton.textColor = Color.WHITE
            val dialog = CommonTipDialog(
                context,
                "温馨提示",
                content, null, rightButton
            )
            // The same setCancelable mapping as in the two-button variant applies here.
            dialog.setCancelable(canceledOnTouchOutside)
            dialog.setOnDismissListener(dismissListener)
            dialog.show()
        }
    }
}
