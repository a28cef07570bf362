/*
 * Both results are ignored by this no-op ICallback base, so subclasses override only onSuccess or
 * onFailure as needed, and lifecycleOwner returns the owner passed in.
 */
package com.jalvetec.kt.module.router.meta.model.callback

import androidx.lifecycle.LifecycleOwner
import com.jalvetec.kt.module.entity.http.meta.MetaModelList

open class SimpleCallback(private val owner: LifecycleOwner) : ICallback {
    override val lifecycleOwner: LifecycleOwner
        get() = owner

    override fun onSuccess(data: MetaModelList) = Unit

    override fun onFailure(t: Throwable) = Unit
}
