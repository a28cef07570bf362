/*
 * Property reference bound to one PublishUploadMgr. Its get and set read and write that manager's
 * mSaveCallback through the stored receiver.
 */
package com.jalvetec.standard.ui.creative

import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to PublishUploadMgr.mSaveCallback, used for its lateinit check.
class PublishUploadMgrSaveCallbackReference(mgr: PublishUploadMgr) : MutablePropertyReference0Impl(mgr, PublishUploadMgr::class.java, "mSaveCallback", "getMSaveCallback()Lkotlin/jvm/functions/Function1;", 0) {
    public override fun get(): Any? {
        return (receiver as PublishUploadMgr).mSaveCallback
    }

    /**
     * At runtime only the Function1 type is checked, so a non-function value throws
     * ClassCastException; argument types go unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    public override fun set(value: Any?) {
        (receiver as PublishUploadMgr).mSaveCallback = value as (Any?) -> Unit
    }
}
