/*
 * Styles a newly created speaker item view. It builds a white background with no corner radius and
 * a 9dp rounded background in a fixed colour, then hands both to the selected helper on the name
 * text. The item binder later toggles that view's isSelected flag per position.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

import android.graphics.Color
import android.view.ViewGroup
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.utils.ext.RoundDrawable
import com.jalvetec.framework.utils.ext.dp
import com.jalvetec.framework.utils.ext.selected
import com.jalvetec.framework.utils.parseColor
import com.jalvetec.kt.module.creative.editor.databinding.ItemAiSpeakerBinding
import com.jalvetec.kt.module.entity.http.user.AiSpeakerBean

internal object EditAiDubbingViewSpeakerItemStyler: (ViewGroup, ItemAiSpeakerBinding, AcrobatBindAdapter.AcrobatBindViewHolder<AiSpeakerBean>) -> Unit {
    override fun invoke(parent: ViewGroup, binding: ItemAiSpeakerBinding, holder: AcrobatBindAdapter.AcrobatBindViewHolder<AiSpeakerBean>) {
        // Each call builds fresh drawables, so the views do not share drawable instances.
        val normalBg = RoundDrawable(0f, Color.WHITE).build()
        val selectedBg = RoundDrawable(9f.dp, parseColor("#FA4102")).build()
        binding.tv.selected(normalBg, selectedBg)
    }
}
