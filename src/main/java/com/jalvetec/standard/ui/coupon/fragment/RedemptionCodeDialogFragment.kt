/*
 * Shows a centered 300dp-wide dialog where the user types a redemption code, sends it through
 * CouponViewModel and reports the outcome. Typing toggles the clear icon and the confirm button's
 * background and hides any earlier error. Tapping confirm rejects blank input with a toast before
 * calling requestRedemptionCode. The observer on mRedemptionCodeObserver publishes a fragment
 * result with the success flag, then either toasts and dismisses or shows the message inline and
 * stays open.
 */
package com.jalvetec.standard.ui.coupon.fragment

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisibleOrInvisible
import com.jalvetec.framework.utils.toastS
import com.jalvetec.laihuabase.viewbinding.BaseBindVMDialogFragment
import com.jalvetec.module.pay.databinding.DialogCouponRedemptionCodeBinding
import com.jalvetec.standard.ui.coupon.vm.CouponViewModel
import com.jalvetec.standard.vm.Injection

class RedemptionCodeDialogFragment : BaseBindVMDialogFragment<CouponViewModel, DialogCouponRedemptionCodeBinding>() {

    override fun getWindowWidth() = getDpInt(300f)
    override fun getWindowHeight() = ViewGroup.LayoutParams.WRAP_CONTENT
    override fun getWindowGravity() = Gravity.CENTER
    override fun getBackgroundDrawableResource() = com.jalvetec.kt.module.base.R.color.transparency

    override fun initVM(): CouponViewModel {
        // The provider is owned by this dialog, so the ViewModel lives only as long as the dialog
        // does.
        return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(null)).get(CouponViewModel::class.java)
    }

    override fun initView() {
        layout.etCode.round(10f, Color.parseColor("#FFF3F3F3"))
        layout.etCode.doAfterTextChanged {
            // The text is trimmed first, so input of only spaces keeps the clear icon hidden and
            // the button gray.
            layout.ivClear.setVisibleOrInvisible(!it?.toString()?.trim().isNullOrEmpty())
            // Any edit hides a previous failure message.
            layout.tvTips.setVisibility(View.GONE)

            if (!it?.toString()?.trim().isNullOrEmpty()) {
                layout.tvOk.setBackgroundResource(com.jalvetec.module.pay.R.drawable.bg_dc_ok_btn)
            } else {
                layout.tvOk.setBackgroundResource(com.jalvetec.module.pay.R.drawable.bg_dc_ok_btn_gray)
            }
        }

        layout.tvOk.setOnClickListener {
            val couponCode= layout.etCode.getText().toString().trim()
            // Input such as "   " trims to length 0, so no request is sent.
            if (couponCode.length == 0) {
                toastS("请输入兑换码")
                return@setOnClickListener
            }
            mViewModel.requestRedemptionCode(couponCode)
        }

        layout.ivClear.setOnClickListener {
            layout.etCode.setText("")
        }
    }

    override fun initData() {
    }

    override fun initObserve() {
        mViewModel.mRedemptionCodeObserver.observe(this) {
            val result = bundleOf(
                    "RedemptionCodeDialogFragmentResult" to it.first
            )
            // The result is set for both success and failure, before the dialog reacts, so a
            // listener receives every outcome.
            setFragmentResult("RedemptionCodeDialogFragmentResult", result)

            if (it.first) {
                toastS(it.second?:"兑换成功")
                dismiss()
            } else {
                // On failure the dialog stays open, and the returned message is shown when
                // present.
                layout.tvTips.text = it.second?:"兑换码无效，请重新输入"
                layout.tvTips.setVisibility(View.VISIBLE)
            }
        }
    }
}
