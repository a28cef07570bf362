/*
 * Asks the user to confirm spending coins for a given price and passes the choice to an optional
 * CoinUseCallback. newDialog stores the price in the fragment arguments. init reads it back from
 * there and formats it into the coin_use_tips string.
 */
package com.jalvetec.standard.ui.pay

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import androidx.appcompat.R
import com.jalvetec.kt.module.router.pay.service.CoinUseCallback
import com.jalvetec.laihuabase.base.BaseDialogFragment
import com.jalvetec.laihuabase.viewbinding.BaseBindDialogFragment
import com.jalvetec.module.pay.databinding.DialogCoinUseBinding

class CoinUseDialog(private val callback: CoinUseCallback? = null) : BaseBindDialogFragment<DialogCoinUseBinding>() {

    private var upStyle = false
    private var strTips: String? = null
    private var strOk: String? = null
    private var strCancel: String? = null

    override fun initFragmentConfig(fragmentConfig: BaseDialogFragment.DialogFragmentConfig) {
        setAnimationStyle(androidx.appcompat.R.style.Base_Animation_AppCompat_Dialog)
        setBackgroundRes(com.jalvetec.kt.module.base.R.color.translucent_dark)
    }

    override fun init(savedInstanceState: Bundle?) {
        // Each button calls its callback first and then dismisses the dialog. A dialog the system
        // recreated has no callback, so its buttons only dismiss it.
        layout.tvCancel.setOnClickListener {
            callback?.onCancelClick()
            dismissAllowingStateLoss()
        }
        layout.tvOk.setOnClickListener {
            callback?.onOkClick()
            dismissAllowingStateLoss()
        }

        // requireArguments throws IllegalStateException when no arguments were set, so a dialog
        // built through the constructor alone fails here; build it with newDialog.
        val content = requireArguments().getString("price")

        layout.tvContent.gravity = Gravity.CENTER
        layout.tvContent.text = getString(com.jalvetec.module.pay.R.string.coin_use_tips, content)
        layout.tvOk.text = getString(com.jalvetec.kt.module.base.R.string.ok)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireContext(), theme) {
            /**
             * Back press dismisses without calling either callback method, unlike the two buttons.
             */
            override fun onBackPressed() {
                dismissAllowingStateLoss()
            }
        }
    }

    companion object {
        fun newDialog(price: String, callback: CoinUseCallback): CoinUseDialog {
            // Arguments survive recreation by the system, so the price is kept there rather than
            // in a field.
            val dialog = CoinUseDialog(callback)
            val bundle = Bundle()
            bundle.putString("price", price)
            dialog.arguments = bundle
            return dialog
        }
    }


}
