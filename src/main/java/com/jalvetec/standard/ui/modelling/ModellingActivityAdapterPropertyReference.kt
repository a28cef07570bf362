/*
 * Exposes the activity's mAdapter as a bound mutable property reference, reading and writing it
 * through the receiver cast to ModellingActivity.
 */
package com.jalvetec.standard.ui.modelling

import kotlin.jvm.internal.MutablePropertyReference0Impl

class ModellingActivityAdapterPropertyReference(activity: ModellingActivity) : MutablePropertyReference0Impl(
        activity, ModellingActivity::class.java, "mAdapter",
        "getMAdapter()Lcom/jalvetec/standard/ui/modelling/PersonModellingAdapter;", 0) {

    override fun get(): Any? = (receiver as ModellingActivity).mAdapter

    /**
     * A value that is not a PersonModellingAdapter, null included, fails the cast.
     */
    override fun set(value: Any?) {
        (receiver as ModellingActivity).mAdapter = value as PersonModellingAdapter
    }
}
