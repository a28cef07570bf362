/*
 * Provides a tips dialog with a single button, drawn with rounded red corners, that runs an
 * optional callback and then closes the dialog. The callback is held in a lateinit field set
 * through setCallback, and if it was never set, a tap only dismisses the dialog.
 */
package com.jalvetec.standard.ui.creation.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.jalvetec.framework.utils.function.round
import com.jalvetec.laihuabase.base.BaseDialogFragment
import com.jalvetec.standard.R

fun getNewTipsDialog(): CreationNewTipsDialog {
    return CreationNewTipsDialog()
}

class CreationNewTipsDialog : BaseDialogFragment(), View.OnClickListener {

    override fun getResId(): Int = R.layout.dialog_creation_new_tips

    override fun init(savedInstanceState: Bundle?) {
        // view!! throws if this runs before the fragment's view has been created.
        view!!.findViewById<TextView>(R.id.tv_i_know).round(10f, Color.parseColor("#d20000"))
        view!!.findViewById<TextView>(R.id.tv_i_know).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.tv_i_know) {
            if (::onCallBack.isInitialized) {
                onCallBack()
            }
            dismissAllowingStateLoss()
        }
    }

    lateinit var onCallBack : () -> Unit

    fun setCallback(callback : () -> Unit){
        this.onCallBack = callback
    }

    override fun initFragmentConfig(fragmentConfig: BaseDialogFragment.DialogFragmentConfig) {

    }
}
