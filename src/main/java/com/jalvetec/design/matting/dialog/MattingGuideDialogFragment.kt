/*
 * Full-screen translucent dialog that plays the matting guide animation and closes when its text
 * button is tapped. Width and height come from the screen size, and show attaches it to the
 * activity's fragment manager under a fixed tag.
 */
package com.jalvetec.design.matting.dialog

import android.view.LayoutInflater
import com.bumptech.glide.Glide
import com.jalvetec.design.matting.databinding.DFragmentDialogMattingGuideBinding
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuacommon.ext.getScreenHeight
import com.jalvetec.laihuacommon.ext.getScreenWidth
import com.jalvetec.laihuapublic.R
import androidx.fragment.app.FragmentActivity

class MattingGuideDialogFragment : BaseTranslucentDialogFragment<DFragmentDialogMattingGuideBinding>() {

    override fun getViewBinding(inflater: LayoutInflater): DFragmentDialogMattingGuideBinding {
        return DFragmentDialogMattingGuideBinding.inflate(layoutInflater)
    }

    override fun setHeight() = getScreenHeight()

    override fun setWidth() = getScreenWidth()

    override fun initView() {
        // asGif makes Glide decode the mipmap as an animated GIF, so the guide plays instead of
        // showing one still frame.
        Glide.with(this)
            .asGif()
            .load(R.mipmap.d_ic_matting_guide)
            .into(binding.ivGuide)
        binding.tvKnow.setOnClickListener {
            dismiss()
        }
    }

    override fun isTranslucent() = true

    fun show(act:FragmentActivity){
        show(act.supportFragmentManager, "MattingGuideDialogFragment")
    }
}
