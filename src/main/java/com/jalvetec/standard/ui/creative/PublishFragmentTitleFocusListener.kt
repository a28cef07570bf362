/*
 * Focus listener that logs every focus change. It hides the soft keyboard from the view once that
 * view loses focus; gaining focus is only logged.
 */
package com.jalvetec.standard.ui.creative

import android.view.View
import com.jalvetec.framework.utils.function.hideSoftKeyboard
import com.jalvetec.xlog.JalvetecLogger

internal object PublishFragmentTitleFocusListener : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        JalvetecLogger.d("焦点改变： $hasFocus")
        if (!hasFocus) {
            v.hideSoftKeyboard()
        }
    }
}
