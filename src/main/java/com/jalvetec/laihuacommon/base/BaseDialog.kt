/*
 * Themed Dialog that passes each window focus change to an optional listener after the platform
 * has handled it.
 */
package com.jalvetec.laihuacommon.base

import android.app.Dialog
import android.content.Context

class BaseDialog(context: Context, themeResId: Int): Dialog(context, themeResId) {
    /**
     * When null, focus changes are simply not forwarded.
     */
    var onDialogActionListener: OnDialogActionListener? = null

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        onDialogActionListener?.onWindowFocusChanged(hasFocus)
    }

    interface OnDialogActionListener {
        fun onWindowFocusChanged(hasFocus: Boolean)
    }
}
