/*
 * Binds one intro image row: the title is shown only for IMAGE_WITH_TITLE items and gets a rounded
 * red background, and the image URL comes from the item's "imgUrl" entry. The image is loaded with
 * IPIntroFragmentImageRatioSetter as the callback, and tapping it opens a preview for that URL.
 */
package com.jalvetec.kt.module.ip.ui.details.fragment

import android.graphics.Color
import android.view.View
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.kt.module.ip.databinding.KtIpIpdetailsItemIntroImageBinding
import com.jalvetec.laihuabase.utils.loadImageBitmapCallback

/**
 * The binder is a function type, so an instance can be passed wherever a (binding, position, data)
 * binder is expected. The position argument is not used.
 */
internal class IPIntroFragmentImageBinder(private val fragment: IPIntroFragment) :
    (KtIpIpdetailsItemIntroImageBinding, Int, IPIntroFragment.IntoData) -> Unit {
    override fun invoke(binding: KtIpIpdetailsItemIntroImageBinding, position: Int, data: IPIntroFragment.IntoData) {
        binding.apply {
            // GONE rather than INVISIBLE means plain image rows reserve no space for the title.
            tvTitle.visibility = if (data.type == IPIntroFragment.IntoType.IMAGE_WITH_TITLE) View.VISIBLE else View.GONE
            tvTitle.round(6f, Color.parseColor("#EB5540"))
            val imgUrl = data.data.getString("imgUrl")
            loadImageBitmapCallback(fragment.requireContext(), imgUrl, ivThumb, callback = IPIntroFragmentImageRatioSetter)
            ivThumb.onClick(IPIntroFragmentImagePreviewClickListener(fragment, imgUrl))
        }
    }
}
