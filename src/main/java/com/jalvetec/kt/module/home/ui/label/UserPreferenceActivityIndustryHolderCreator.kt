/*
 * Supplies the holder-creation hook for industry rows; of the binding, parent and holder it
 * receives, only the binding's background view is used.
 */
package com.jalvetec.kt.module.home.ui.label

import android.graphics.Color
import android.view.ViewGroup
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.kt.module.entity.http.home.UserLabelBean
import com.jalvetec.kt.module.home.databinding.KtHomeItemCommonUserPreferenceBinding

/**
 * Gives every industry item a light grey background with 8-pixel rounded corners.
 */
internal object UserPreferenceActivityIndustryHolderCreator : (KtHomeItemCommonUserPreferenceBinding, ViewGroup, ItemBindAdapter.Holder<UserLabelBean>) -> Unit {
    override fun invoke(binding: KtHomeItemCommonUserPreferenceBinding, parent: ViewGroup, holder: ItemBindAdapter.Holder<UserLabelBean>) {
        // The colour string is in ARGB form, so the leading FF makes the grey fully opaque.
        binding.vBg.round(8f, Color.parseColor("#FFF6F6F6"))
    }
}
