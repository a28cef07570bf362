/*
 * Handles a price choice: updates the price label and stored name, sets payType to the value even
 * when it is null, and always reruns the query.
 */
package com.jalvetec.design.template.ui.weight

internal class TemplateFilterLayoutPriceSelectListener(private val filterLayout: TemplateFilterLayout) : (Int?, String) -> Unit {
    override fun invoke(value: Int?, name: String) {
        filterLayout.tvTemplatePrice.text = name
        filterLayout.payType = value
        filterLayout.putTemplatePayType(name)
        filterLayout.executeQuery()
    }

}
