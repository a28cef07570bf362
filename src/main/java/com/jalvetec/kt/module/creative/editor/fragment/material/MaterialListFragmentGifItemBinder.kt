/*
 * Binds a GIF material item. The title is always shown. The cover is loaded through Glide, tied to
 * the fragment's lifecycle, and falls back to a placeholder drawable when the load fails.
 */
package com.jalvetec.kt.module.creative.editor.fragment.material

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.creative.editor.databinding.KtTemplateItemMaterialListBinding
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.laihuabase.utils.realUrl

internal class MaterialListFragmentGifItemBinder(private val fragment: MaterialListFragment) :
    (TemplateData, Int, KtTemplateItemMaterialListBinding) -> Unit {
    override fun invoke(
        t: TemplateData,
        position: Int,
        binding: KtTemplateItemMaterialListBinding
    ) {
        binding.tvName.setVisible(true)
        binding.tvName.text = t.title
        // asBitmap makes Glide decode a single still frame, so the GIF cover does not animate. The
        // URL passes through realUrl before loading.
        Glide.with(fragment)
            .asBitmap()
            .load(t.url.realUrl())
            .apply(RequestOptions().error(R.drawable.bg_placeholder))
            .into(binding.itemMaterialCoverImg)
    }

}
