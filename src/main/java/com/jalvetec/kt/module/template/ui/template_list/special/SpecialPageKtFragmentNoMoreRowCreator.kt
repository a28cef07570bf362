/*
 * Sets up the end-of-list marker once, when its view is created; no data binder is registered for
 * this row, so the state chosen here is what the row shows.
 */
package com.jalvetec.kt.module.template.ui.template_list.special

import android.view.ViewGroup
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.router.template.TemplateRouter
import com.jalvetec.kt.module.template.databinding.KtTemplateItemSpecialNoMoreBinding

/**
 * The end marker row: outside the template center it leads there; inside it only says there is no more.
 */
internal class SpecialPageKtFragmentNoMoreRowCreator(private val fragment: SpecialPageKtFragment) :
    Function3<KtTemplateItemSpecialNoMoreBinding, ViewGroup, ItemBindAdapter.Holder<TemplateData>, Unit> {
    override fun invoke(binding: KtTemplateItemSpecialNoMoreBinding, parent: ViewGroup, holder: ItemBindAdapter.Holder<TemplateData>) {
        val toCenter = !fragment.isTemplateCenter
        binding.goBg.setVisible(toCenter)
        binding.goCenterIcon.setVisible(toCenter)
        binding.goCenterTv.setVisible(toCenter)
        // The listener is attached only in the linking form; inside the template center the hidden
        // views get none.
        if (toCenter) {
            binding.goBg.setOnClickListener {
                // Passes null as the first argument, together with the fragment's pageSource.
                TemplateRouter.startTemplateCenterActivity(null, fragment.pageSource)
            }
        }
    }
}
