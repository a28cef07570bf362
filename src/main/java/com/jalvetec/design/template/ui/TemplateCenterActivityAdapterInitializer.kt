/*
 * Supplies a new TemplateCenterAdapter each time it is called, as a zero-argument factory.
 */
package com.jalvetec.design.template.ui

import com.jalvetec.design.template.ui.adapter.TemplateCenterAdapter

internal object TemplateCenterActivityAdapterInitializer : () -> TemplateCenterAdapter {
    override fun invoke(): TemplateCenterAdapter {
        return TemplateCenterAdapter()
    }
}
