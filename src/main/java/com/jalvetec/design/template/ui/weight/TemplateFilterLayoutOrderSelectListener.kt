/*
 * Handles an order choice from the popup: the label and stored order name always update, but
 * orderBy changes and the query reruns only when the value is non-null.
 */
package com.jalvetec.design.template.ui.weight

import android.widget.TextView

internal class TemplateFilterLayoutOrderSelectListener(private val tvTemplateType: TextView, private val filterLayout: TemplateFilterLayout) : (Int?, String) -> Unit {
    override fun invoke(value: Int?, name: String) {
        tvTemplateType.text = name
        filterLayout.putTemplateOrderType(name)
        if (value != null) {
            filterLayout.orderBy = value
            filterLayout.executeQuery()
        }
    }

}
