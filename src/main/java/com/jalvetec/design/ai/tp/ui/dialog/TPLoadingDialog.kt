/*
 * Shows a centred, non-cancelable loading dialog. The base class inflates the layout through
 * getViewBinding, and initView then rounds the main container and has Glide load the loading
 * drawable into the image view.
 */
package com.jalvetec.design.ai.tp.ui.dialog

import android.view.Gravity
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import com.jalvetec.design.ai.tp.R
import com.jalvetec.design.ai.tp.databinding.DDialogTalkingPhotoLoadingBinding
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.kt.module.router.core.link.IRoutableView
import com.jalvetec.laihuacommon.base.BaseDialogFragment
import io.reactivex.disposables.Disposable

class TPLoadingDialog : BaseDialogFragment<DDialogTalkingPhotoLoadingBinding>(), IRoutableView {

    override fun initView() {
        // Back presses and outside taps cannot close it, so whoever shows it must also dismiss it.
        isCancelable = false
        binding.clIntroMain.round(12f)

        // requireContext() throws if the fragment is not attached, so initView must run while it
        // is.
        Glide.with(requireContext())
            .load(R.drawable.ic_loading)
            .into(binding.ivLoading)
    }

    override fun setGravity(): Int {
        return Gravity.CENTER
    }

    override fun addDispose(d: Disposable) {
    }

    override fun getViewBinding(inflater: LayoutInflater): DDialogTalkingPhotoLoadingBinding {
        return DDialogTalkingPhotoLoadingBinding.inflate(inflater)
    }

    override fun onLoadingStateChanged(isLoading: Boolean) {
    }
}
