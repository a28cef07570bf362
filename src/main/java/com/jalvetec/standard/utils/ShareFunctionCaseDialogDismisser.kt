/*
 * Wires a view so that clicking it, through the click helper, dismisses the given dialog.
 */
package com.jalvetec.standard.utils

import android.app.Dialog
import android.view.View
import com.jalvetec.framework.utils.function.click

internal object ShareFunctionCaseDialogDismisser : (View, Dialog) -> Unit{
    override fun invoke(view: View, dialog: Dialog) {
        view.click {
            dialog.dismiss()
        }
    }
}
