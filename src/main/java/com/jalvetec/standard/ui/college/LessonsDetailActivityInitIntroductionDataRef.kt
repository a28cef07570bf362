/*
 * Exposes a LessonsDetailActivity's mIntroductionData field as a mutable property reference whose
 * get and set cast the stored receiver back to the activity.
 */
package com.jalvetec.standard.ui.college

import com.jalvetec.business.data.LessonsIntroductionData
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class LessonsDetailActivityInitIntroductionDataRef(activity: LessonsDetailActivity) :
    MutablePropertyReference0Impl(
        activity, LessonsDetailActivity::class.java, "mIntroductionData",
        "getMIntroductionData()Lcom/jalvetec/business/data/LessonsIntroductionData;", 0
    ) {
    /**
     * Each call reads the field afresh rather than a value captured at construction.
     */
    override fun get(): Any? = (receiver as LessonsDetailActivity).mIntroductionData

    /**
     * The cast to LessonsIntroductionData throws on null or another type, leaving the field
     * unchanged.
     */
    override fun set(value: Any?) {
        (receiver as LessonsDetailActivity).mIntroductionData = value as LessonsIntroductionData
    }
}
