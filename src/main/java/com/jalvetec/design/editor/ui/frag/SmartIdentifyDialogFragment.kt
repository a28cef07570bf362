/*
 * Shows a full-screen, title-less translucent dialog whose only content is an animated GIF from
 * the app's resources, loaded by Glide into the bound image view.
 */
package com.jalvetec.design.editor.ui.frag

import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuacommon.ext.getScreenHeight
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.databinding.DDialogFragmentSmartIdentifyBinding

class SmartIdentifyDialogFragment :
    BaseTranslucentDialogFragment<DDialogFragmentSmartIdentifyBinding>() {
    companion object {
        const val SMART_IDENTIFY_DIALOG_FRAGMENT: String = "DDialogFragmentSmartIdentifyBinding"
    }

    override fun isPassEvent() = false
    override fun isTranslucent() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run in onCreate, before the dialog is built, for the no-title style and
        // FullScreenDialog theme to take effect.
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialog)
    }

    override fun setHeight(): Int {
        // Returning the full screen height makes the dialog cover the whole screen vertically.
        return getScreenHeight()
    }

    override fun initView() {
        // asGif makes Glide decode the resource as an animation, and with(this) ties the load to
        // this fragment's lifecycle.
        Glide.with(this).asGif().load(R.mipmap.d_ic_smart_identify_gif)
            .into(binding.ivSmartIdentify)
    }


    override fun getViewBinding(inflater: LayoutInflater): DDialogFragmentSmartIdentifyBinding {
        return DDialogFragmentSmartIdentifyBinding.inflate(layoutInflater)
    }


    fun show(act: FragmentActivity) {
        // Uses the activity's support fragment manager with a fixed tag.
        show(act.supportFragmentManager, "SmartIdentifyDialogFragment")
    }
}
