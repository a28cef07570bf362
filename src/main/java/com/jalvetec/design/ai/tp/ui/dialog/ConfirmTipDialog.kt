/*
 * A dialog with a single confirm button: the view built by the base class gets a click handler on
 * btnOk that first dismisses the dialog and then runs the caller's optional callback.
 */
package com.jalvetec.design.ai.tp.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalvetec.design.ai.tp.databinding.DDialogTipTpHelpBinding
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.laihuabase.base.BaseDialogFragment
import com.jalvetec.laihuabase.viewbinding.BaseBindDialogFragment

class ConfirmTipDialog : BaseBindDialogFragment<DDialogTipTpHelpBinding>() {
    /**
     * Set by the caller before the button is tapped; when it is null, a tap only dismisses the
     * dialog.
     */
    var onClickConfirm : (() -> Unit)? = null

    override fun init(savedInstanceState: Bundle?) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState).apply {
            layout.btnOk.onClick {
                dismiss()
                onClickConfirm?.invoke()
            }
        }
    }
    override fun initFragmentConfig(fragmentConfig: BaseDialogFragment.DialogFragmentConfig) {

    }
}
