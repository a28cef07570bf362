/*
 * Shows a payment-success dialog that cannot be cancelled, with its title, description and title
 * visibility taken from its arguments. OK runs the optional callback given through setCallback.
 * The other button opens the screen started by UnclassedRouter.startMQActivity. Both buttons then
 * dismiss the dialog.
 */
package com.jalvetec.standard.ui.vip

import android.os.Bundle
import android.view.View
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuabase.base.BaseDialogFragment
import com.jalvetec.laihuabase.viewbinding.BaseBindDialogFragment
import com.jalvetec.module.pay.R
import com.jalvetec.module.pay.databinding.DialogPaySuccessBinding

class PaySuccessDialog : BaseBindDialogFragment<DialogPaySuccessBinding>(), View.OnClickListener {

    override fun init(savedInstanceState: Bundle?) {
        isCancelable = false
        arguments?.apply {
            // A null or empty string keeps the layout's default text, so the factory's empty
            // defaults leave that text in place.
            getString("title")?.let {
                if (!LhStringUtils.isEmpty(it)) {
                    layout.tvTitle.text = it
                }
            }
            getString("desc")?.let {
                if (!LhStringUtils.isEmpty(it)) {
                    layout.tvContent.text = it
                }
            }
            if (containsKey("hideTitle")) {
                val hide = getBoolean("hideTitle")
                // INVISIBLE rather than GONE keeps the title's space in the layout.
                layout.tvTitle.visibility = if (hide) View.INVISIBLE else View.VISIBLE
            }
        }
        layout.tvGoCustomer.setOnClickListener(this)
        layout.tvOk.setOnClickListener(this)
    }

    override fun initFragmentConfig(fragmentConfig: BaseDialogFragment.DialogFragmentConfig) {

    }

    /**
     * Stays unset until setCallback runs; onClick checks isInitialized, so tapping OK without a
     * callback only dismisses.
     */
    lateinit var okClick: () -> Unit
    fun setCallback(callback: () -> Unit) {
        okClick = callback
    }

    override fun onClick(v: View?) {
        // A null view, or any id other than the two buttons, does nothing.
        v ?: return
        if (v.id == R.id.tv_ok) {
            if (this::okClick.isInitialized) {
                okClick.invoke()
            }
            dismissAllowingStateLoss()
        } else if (v.id == R.id.tv_go_customer) {
            UnclassedRouter.startMQActivity(requireContext())
            dismissAllowingStateLoss()
        }
    }

}
