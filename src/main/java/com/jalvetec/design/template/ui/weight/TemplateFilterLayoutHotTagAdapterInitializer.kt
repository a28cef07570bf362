/*
 * Factory function object that builds a fresh TemplateFilterLayout.HotTagAdapter on every invoke
 * call.
 */
package com.jalvetec.design.template.ui.weight

internal object TemplateFilterLayoutHotTagAdapterInitializer: () -> TemplateFilterLayout.HotTagAdapter {
    override fun invoke(): TemplateFilterLayout.HotTagAdapter {
        return TemplateFilterLayout.HotTagAdapter()
    }

}
