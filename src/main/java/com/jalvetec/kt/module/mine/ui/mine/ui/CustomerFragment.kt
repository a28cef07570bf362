/*
 * Shows a dialog with a close button and a QR code image. Tapping close dismisses the dialog. A
 * long press looks up a design service through ARouter, saves the packaged QR drawable through it
 * and shows a toast.
 */
package com.jalvetec.kt.module.mine.ui.mine.ui

import android.graphics.BitmapFactory
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetec.design.router.sercice.IMyDesignService
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.ext.onLongClick
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.mine.R
import com.jalvetec.kt.module.mine.databinding.KtMineCustomerFragmentBinding
import com.jalvetec.laihuabase.base.BaseDialogFragment
import com.jalvetec.laihuabase.viewbinding.BaseBindDialogFragment

class CustomerFragment : BaseBindDialogFragment<KtMineCustomerFragmentBinding>() {
    /**
     * Left empty, so this fragment applies no configuration of its own.
     */
    override fun initFragmentConfig(fragmentConfig: BaseDialogFragment.DialogFragmentConfig) {

    }

    override fun init(savedInstanceState: Bundle?) {
        layout.customerClose.onClick {
            // dismissAllowingStateLoss lets the close tap dismiss the dialog even after the host's
            // state has been saved, where a plain dismiss would throw.
            dismissAllowingStateLoss()
        }
        // Long press saves the QR code image to local storage
        layout.customerQr.onLongClick {
            // The service is looked up on each press. If none is found, ?.let skips both the save
            // and the toast.
            ARouter.getInstance().navigation(IMyDesignService::class.java)?.let { designService ->
                val bitmap = BitmapFactory.decodeResource(resources, R.drawable.kt_mine_customer_qr)
                designService.saveImageToLocal(
                    requireContext(),
                    bitmap,
                    "lh_customer_qr"
                )
                toastS("已保存")
            }
            // Returning true marks the long press as consumed, even when no service was found.
            true
        }
    }

}
