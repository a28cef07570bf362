/*
 * Dismiss callback for the order popup; it calls changeAllowIcon with false on the filter layout
 * for the order TextView it was created with.
 */
package com.jalvetec.design.template.ui.weight

import android.widget.TextView

internal class TemplateFilterLayoutOrderPopDismissListener(private val filterLayout: TemplateFilterLayout,
                                         private val tvTemplateType: TextView) : () -> Unit {
    override fun invoke() {
        filterLayout.changeAllowIcon(false, tvTemplateType)
    }

}
