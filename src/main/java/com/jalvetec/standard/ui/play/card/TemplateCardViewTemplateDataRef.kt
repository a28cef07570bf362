/*
 * A mutable property reference bound to one view's mTemplateData, so callers can read and write
 * that field through a property object.
 */
package com.jalvetec.standard.ui.play.card

import com.jalvetec.business.data.TemplateData
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class TemplateCardViewTemplateDataRef(view: TemplateCardView) : MutablePropertyReference0Impl(
        view, TemplateCardView::class.java, "mTemplateData",
        "getMTemplateData()Lcom/jalvetec/business/data/TemplateData;", 0) {
    override fun get(): Any? {
        return (receiver as TemplateCardView).mTemplateData
    }

    /**
     * A non-null value that is not a TemplateData throws ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as TemplateCardView).mTemplateData = value as TemplateData?
    }
}
