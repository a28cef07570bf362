/*
 * Loading dialog styled by design_loading_dialog, with its layout set at construction. An optional
 * hint stored by setTextViewHint is shown in tv_hint during onCreate.
 */
package com.jalvetec.laihuacommon.base.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.jalvetec.laihuacommon.R

class LoadingDialog(context: Context) :
    Dialog(context, R.style.design_loading_dialog) {
    private var mTextHint: String? = null

    init {
        setContentView(R.layout.d_dialog_loading)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The hint is read only here, so setTextViewHint must run before the first show; later
        // calls do not change the text on screen.
        val hint = mTextHint
        if (hint != null) {
            val textView = findViewById<TextView>(R.id.tv_hint)
            if (textView != null) {
                textView.text = hint
                textView.visibility = View.VISIBLE
            }
        }
    }

    fun setTextViewHint(hint: String?) {
        mTextHint = hint
    }
}
