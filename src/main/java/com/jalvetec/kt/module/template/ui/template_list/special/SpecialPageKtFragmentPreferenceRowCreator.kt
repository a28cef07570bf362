/*
 * Wires the preference tip's click once at view creation; the result callback reads the fragment's
 * templateDirection and payType when the result arrives and hands them to onConfigChangeTo, so the
 * reload keeps the filters then in place.
 */
package com.jalvetec.kt.module.template.ui.template_list.special

import android.view.ViewGroup
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.router.home.HomeRouter
import com.jalvetec.kt.module.template.databinding.KtTemplateCenterItemUserPreferenceBinding

/**
 * The user preference row opens the preference screen (animation labels); a saved change reloads
 * the list from its first page.
 */
internal class SpecialPageKtFragmentPreferenceRowCreator(private val fragment: SpecialPageKtFragment) :
    Function3<KtTemplateCenterItemUserPreferenceBinding, ViewGroup, ItemBindAdapter.Holder<TemplateData>, Unit> {
    override fun invoke(binding: KtTemplateCenterItemUserPreferenceBinding, parent: ViewGroup, holder: ItemBindAdapter.Holder<TemplateData>) {
        binding.hobbyTip.setOnClickListener {
            // The request code is 0; the callback ignores its second argument, and a false first
            // argument leaves the list as it is.
            HomeRouter.startUserPreferenceResult(fragment.requireActivity(), 0, true, fragment.pageSource) { saved, _ ->
                if (saved) fragment.onConfigChangeTo(fragment.templateDirection, fragment.payType)
            }
        }
    }
}
