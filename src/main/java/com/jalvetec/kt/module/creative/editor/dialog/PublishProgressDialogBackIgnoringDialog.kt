/*
 * Back presses are swallowed by an empty override, so the back key does not dismiss this dialog.
 */
package com.jalvetec.kt.module.creative.editor.dialog

import android.app.Dialog
import android.content.Context

class PublishProgressDialogBackIgnoringDialog internal constructor(context: Context, theme: Int) : Dialog(context, theme) {
    override fun onBackPressed() {
        //do nothing
    }
}
