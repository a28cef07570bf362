/*
 * Binds a property reference to one FindCardView's mTemplateData field, so code holding the
 * reference can read and replace that view's template data.
 */
package com.jalvetec.standard.ui.play.card

import com.jalvetec.business.data.TemplateData
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to FindCardView.mTemplateData
internal class FindCardViewTemplateDataRef(view: FindCardView) : MutablePropertyReference0Impl(
        view, FindCardView::class.java, "mTemplateData",
        "getMTemplateData()Lcom/jalvetec/business/data/TemplateData;", 0) {

    override fun get(): Any? = (receiver as FindCardView).mTemplateData

    /**
     * The cast throws if value is null or is not a TemplateData.
     */
    override fun set(value: Any?) {
        (receiver as FindCardView).mTemplateData = value as TemplateData
    }
}
