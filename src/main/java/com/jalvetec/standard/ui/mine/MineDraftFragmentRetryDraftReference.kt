/*
 * Binds the fragment's mRetryDraftEntity to a mutable property reference, so reads and writes go
 * through the stored receiver instance.
 */
package com.jalvetec.standard.ui.mine

import com.jalvetec.kt.module.database.entity.DraftEntity
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class MineDraftFragmentRetryDraftReference(fragment: MineDraftFragment) : MutablePropertyReference0Impl(fragment, MineDraftFragment::class.java, "mRetryDraftEntity", "getMRetryDraftEntity()Lcom/jalvetec/business/data/DraftEntity;", 0) {

    override fun get(): Any? = (receiver as MineDraftFragment).mRetryDraftEntity

    /**
     * The cast throws if value is null or not a DraftEntity.
     */
    override fun set(value: Any?) {
        (receiver as MineDraftFragment).mRetryDraftEntity = value as DraftEntity
    }
}
