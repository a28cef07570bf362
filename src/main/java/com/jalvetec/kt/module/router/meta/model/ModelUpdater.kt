/*
 * This is the handle that observeModels returns, used to trigger a refresh with optional error and
 * success callbacks and to follow loading-state changes.
 */
package com.jalvetec.kt.module.router.meta.model

import com.jalvetec.kt.module.entity.http.meta.MetaModelList

interface ModelUpdater {

    fun update(onError: ((Throwable) -> Unit)? = null, onSuccess: ((MetaModelList) -> Unit)? = null)

    /**
     * 设置是否加载动画
     */
    fun setLoadingListener(onLoadingStatusChanged: (Boolean) -> Unit)
}
