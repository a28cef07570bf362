/*
 * Fills a template row with the template's title and its thumb picture, loaded center-cropped with
 * only the top two corners rounded by 6; the position is not used.
 */
package com.jalvetec.kt.module.anim.home.ui

import com.jalvetec.kt.module.anim.home.databinding.KtAnimHomeItemTemplateBinding
import com.jalvetec.kt.module.anim.home.entity.AnimHomeType
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.entity.http.home.thumb
import com.jalvetec.laihuabase.utils.loadRoundImgCenterCrop

internal class AnimHomeActivityTemplateRowBinder(
        private val activity: AnimHomeActivity
) : (KtAnimHomeItemTemplateBinding, Int, AnimHomeType) -> Unit {
    override fun invoke(
            binding: KtAnimHomeItemTemplateBinding,
            position: Int, data: AnimHomeType
    ) {
        binding.tv.text = data.template?.title
        // The same placeholder drawable is given for loading and for a failed load, and a null
        // template passes a null title and thumb.
        loadRoundImgCenterCrop(activity,
                data.template?.thumb,
                binding.iv,
                topLeft = 6f,
                topRight = 6f,
                placeResId = R.drawable.bg_placeholder,
                errorResId = R.drawable.bg_placeholder
        )
    }
}
