/*
 * Shows a reward dialog with an optional thumbnail and a single confirm action. newDialog puts the
 * URL in the arguments and stores the confirm lambda through callback. init loads the thumbnail,
 * and either clickable view runs the lambda and then dismisses.
 */
package com.jalvetec.kt.module.creative.editor.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.R
import com.jalvetec.kt.module.creative.editor.databinding.KtCreativeDialogRewardGiveBinding
import com.jalvetec.laihuabase.base.BaseDialogFragment
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.laihuabase.viewbinding.BaseBindDialogFragment

class RewardGiveDialog: BaseBindDialogFragment<KtCreativeDialogRewardGiveBinding>(),View.OnClickListener {


    companion object {
        /**
         * A null URL adds no key. The lambda is kept only in okCallBack, not in the bundle, so it
         * belongs to this instance alone.
         */
        fun newDialog(thumburl:String?,ok:()->Unit): RewardGiveDialog {
            return RewardGiveDialog().apply {
                val bundle = Bundle().apply {
                    thumburl?.let { putString("thumbUrl", it) }
                }
                callback(ok)
                arguments = bundle
            }
        }
    }

    private var okCallBack:(()->Unit)? = null

    override fun initFragmentConfig(fragmentConfig: BaseDialogFragment.DialogFragmentConfig) {
        // The unqualified R here is appcompat's import, so this module's resources need the full
        // package name.
        setAnimationStyle(R.style.Base_Animation_AppCompat_Dialog)
        setBackgroundRes(com.jalvetec.kt.module.creative.editor.R.color.translucent_dark)
    }

    override fun init(savedInstanceState: Bundle?) {
        layout.tvRewardOk.setOnClickListener(this)
        layout.vipTipsDialog.setOnClickListener(this)
        arguments?.getString("thumbUrl")?.let {
            // A blank URL leaves the thumbnail view as the layout defines it.
            if(!it.isBlank()){
                loadImage(context, it, layout.ivRewardThumb)
            }
        }
    }

    override fun onClick(v: View?) {
        v?.let {
            when(it.id){
                com.jalvetec.kt.module.creative.editor.R.id.vip_tips_dialog,
                com.jalvetec.kt.module.creative.editor.R.id.tv_reward_ok->{
                    okCallBack?.invoke()
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireActivity(),theme){
            /**
             * Back closes the dialog without invoking okCallBack, unlike the two clickable views.
             */
            override fun onBackPressed() {
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Defaults to a no-op and returns this, so the call can be chained.
     */
    fun callback(ok:()->Unit = {}): RewardGiveDialog {
        okCallBack = ok
        return this
    }

}
