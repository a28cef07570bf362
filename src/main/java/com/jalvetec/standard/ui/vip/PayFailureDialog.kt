/*
 * Shows a payment-failure dialog that cannot be cancelled and takes an optional error code and
 * content text from its arguments; tapping OK calls the optional callback and then dismisses.
 */
package com.jalvetec.standard.ui.vip

import android.os.Bundle
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.router.pay.service.PayFailureCallback
import com.jalvetec.laihuabase.base.BaseDialogFragment
import com.jalvetec.laihuabase.viewbinding.BaseBindDialogFragment
import com.jalvetec.module.pay.databinding.DialogPayFailureBinding

class PayFailureDialog : BaseBindDialogFragment<DialogPayFailureBinding>() {

    /**
     * Assigned by the caller before OK is tapped; if it is null, OK only dismisses the dialog.
     */
    var callback: PayFailureCallback? = null

    override fun init(savedInstanceState: Bundle?) {
        layout.tvOk.setOnClickListener {
            callback?.onOkClick()
            dismissAllowingStateLoss()
        }
        isCancelable = false

        // Each key is applied only when it is present, but a key that is present and holds a null
        // string throws at the non-null assertion.
        arguments?.let { bundle ->
            if (bundle.containsKey("errStr")) {
                bundle.getString("errStr")!!.apply {
                    setErrText(this)
                }
            }
            if (bundle.containsKey("content")) {
                bundle.getString("content")!!.apply {
                    setContent(this)
                }
            }
        }
    }

    private fun setContent(content: String) {
        layout.tvContent.text = content
    }

    private fun setErrText(str: String) {
        // The error line stays hidden until a code is supplied; this shows it with a fixed label
        // prefix.
        layout.tvErrCode.text = "错误码: $str"
        layout.tvErrCode.setVisible(true)
    }

    override fun initFragmentConfig(fragmentConfig: BaseDialogFragment.DialogFragmentConfig) {
    }
}
