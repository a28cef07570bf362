/*
 * Exposes the adapter property of one LocalMusicActivity as a bound mutable property reference, so
 * a holder can read or replace that activity's SimpleAdapter through get and set.
 */
package com.jalvetec.standard.ui.share.music

import com.belrelia.simpleadapter.SimpleAdapter
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class LocalMusicActivityAdapterReference(activity:LocalMusicActivity):MutablePropertyReference0Impl(
        activity, LocalMusicActivity::class.java, "adapter",
        "getAdapter()Lcom/belrelia/simpleadapter/SimpleAdapter;", 0) {
    override fun get(): Any? {
        return (this.receiver as LocalMusicActivity).adapter
    }

    /**
     * The value is cast to SimpleAdapter first, so a value of any other type throws
     * ClassCastException before the activity is touched.
     */
    override fun set(value: Any?) {
        (this.receiver as LocalMusicActivity).adapter = castAdapter(value as SimpleAdapter<*>)
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> castAdapter(value: SimpleAdapter<*>): T = value as T

}
