/*
 * Dialog fragment announcing a free trial membership for a number of days, with the count shown in
 * color through HTML. The back key, isCancelable() and the dialog's own back handling all keep it
 * open, so only the OK button dismisses it.
 */
package com.jalvetec.kt.module.home.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import androidx.appcompat.R
import com.jalvetec.kt.module.home.databinding.KtHomeDialogVipRenewBinding
import com.jalvetec.laihuabase.base.BaseDialogFragment
import com.jalvetec.laihuabase.viewbinding.BaseBindDialogFragment

/**
 * @Description: 推广续期提示弹窗
 *
 */
class VipRenewDialog : BaseBindDialogFragment<KtHomeDialogVipRenewBinding>() {
    private var mRenewDay = 12

    companion object {
        fun newDialog(day: Int): VipRenewDialog {
            val dialog = VipRenewDialog()
            val bundle = Bundle()
            // The day count goes on the field, not into the bundle, which stays empty.
            dialog.mRenewDay = day
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun initFragmentConfig(fragmentConfig: BaseDialogFragment.DialogFragmentConfig) {
        setAnimationStyle(R.style.Base_Animation_AppCompat_Dialog)
        setBackgroundRes(com.jalvetec.kt.module.base.R.color.translucent_dark)
    }

    override fun init(savedInstanceState: Bundle?) {
        // A count of zero or less drops both the number and 天. For example, 30 shows "30" in
        // #FF4533 followed by 天.
        val msg = "恭喜，您免费获得${if (mRenewDay <= 0) "" else "<font color='#FF4533'>${mRenewDay}</font>天"}体验版会员，畅享个人会员权益！"
        val renewMsgLabel: Spanned =
            Html.fromHtml( msg
                ,Html.FROM_HTML_MODE_COMPACT);
        layout.tvRenewMsg.text = renewMsgLabel
        layout.tvOk.setOnClickListener {
            // This dismisses even if the host's state has already been saved.
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object :
            Dialog(requireActivity(), theme) {
            /**
             * The empty body stops the back key from closing the dialog.
             */
            override fun onBackPressed() {
            }
        }
    }

    override fun isCancelable(): Boolean {
        return false
    }
}
