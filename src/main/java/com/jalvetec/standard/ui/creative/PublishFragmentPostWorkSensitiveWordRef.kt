/*
 * Property reference tied to a single PublishFragment instance, giving get and set access to its
 * mSensitiveWordMgr. Set casts its argument to SensitiveWordMgr, so null or any other type fails.
 */
package com.jalvetec.standard.ui.creative

import com.jalvetec.standard.utils.SensitiveWordMgr
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class PublishFragmentPostWorkSensitiveWordRef(fragment: PublishFragment) : MutablePropertyReference0Impl(fragment, PublishFragment::class.java, "mSensitiveWordMgr", "getMSensitiveWordMgr()Lcom/jalvetec/standard/utils/SensitiveWordMgr;", 0) {
    override fun get(): Any? {
        return (this.receiver as PublishFragment).mSensitiveWordMgr
    }

    override fun set(value: Any?) {
        (this.receiver as PublishFragment).mSensitiveWordMgr = value as SensitiveWordMgr
    }
}
