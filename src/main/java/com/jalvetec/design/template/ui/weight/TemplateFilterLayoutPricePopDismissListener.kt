/*
 * Dismiss callback for the price popup that calls changeAllowIcon with false for the layout's
 * price TextView.
 */
package com.jalvetec.design.template.ui.weight

internal class TemplateFilterLayoutPricePopDismissListener(private val filterLayout: TemplateFilterLayout) : () -> Unit {
    override fun invoke() {
        filterLayout.changeAllowIcon(false, filterLayout.tvTemplatePrice)
    }

}
