/*
 * Shows a full-screen, title-less dialog that plays an animated GIF and reports itself as not
 * cancelable. onCreate sets the FullScreenDialog style, setHeight returns the full screen height,
 * and initView has Glide play the GIF in ivSmartIdentify. Callers open it with show(activity) and
 * have to dismiss it themselves.
 */
package com.jalvetec.laihuapublic.dialog

import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuacommon.ext.getScreenHeight
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.databinding.DDialogFragmentSmartIdentifyBinding

class SmartIdentifyDialogFragment: BaseTranslucentDialogFragment<DDialogFragmentSmartIdentifyBinding>() {

    companion object {
        const val SMART_IDENTIFY_DIALOG_FRAGMENT = "DialogFragmentSmartIdentifyBinding"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialog)
    }

    override fun setHeight(): Int {
        return getScreenHeight()
    }

    override fun initView() {
        // asGif makes Glide decode the resource as an animated GIF, so it plays instead of showing
        // a still frame.
        Glide.with(this).asGif().load(R.mipmap.d_ic_smart_identify_gif).into(binding.ivSmartIdentify)
    }

    override fun getViewBinding(inflater: LayoutInflater) = DDialogFragmentSmartIdentifyBinding.inflate(layoutInflater)

    fun show(act: FragmentActivity) {
        // The tag passed here is "SmartIdentifyDialogFragment", not the value of
        // SMART_IDENTIFY_DIALOG_FRAGMENT.
        show(act.supportFragmentManager, "SmartIdentifyDialogFragment")
    }

    /**
     * Always returns false, so any code that checks isCancelable treats this dialog as not
     * cancelable.
     */
    override fun isCancelable(): Boolean {
        return false
    }

    override fun isPassEvent(): Boolean {
        return false
    }

    override fun isTranslucent(): Boolean {
        return true
    }

}
