/*
 * This is the callback contract that delivers a MetaModelList on success or a Throwable on
 * failure, tied to the LifecycleOwner that created it.
 */
package com.jalvetec.kt.module.router.meta.model.callback

import androidx.lifecycle.LifecycleOwner
import com.jalvetec.kt.module.entity.http.meta.MetaModelList

interface ICallback {
    /**
     * 创建本回调时传入的caller实例
     */
    val lifecycleOwner: LifecycleOwner

    fun onSuccess(data: MetaModelList)

    fun onFailure(t: Throwable)
}
