/*
 * Exposes a ScenesMgrFragment's mAdapter as a bound, readable and writable property reference, so
 * code holding only this reference can read or replace that fragment's adapter.
 */
package com.jalvetec.standard.ui.creative.scenes

import com.jalvetec.laihuabase.model.Scene
import com.belrelia.simpleadapter.SimpleAdapter

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class ScenesMgrFragmentDataChangeAdapterReference(fragment: ScenesMgrFragment) : MutablePropertyReference0Impl(
    fragment,
    ScenesMgrFragment::class.java,
    "mAdapter",
    "getMAdapter()Lcom/belrelia/simpleadapter/SimpleAdapter;",
    0
) {

    override fun get(): Any? {
        return (receiver as ScenesMgrFragment).mAdapter
    }

    /**
     * The cast is unchecked; a value that is not a SimpleAdapter throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun set(value: Any?) {
        (receiver as ScenesMgrFragment).mAdapter = value as SimpleAdapter<Scene>
    }

}
