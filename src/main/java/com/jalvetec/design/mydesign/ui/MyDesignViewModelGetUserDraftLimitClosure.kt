/*
 * Suspending function of a LiveDataScope that asks DraftApi for the draft limit and returns the
 * DraftLimitBean result as received.
 */
package com.jalvetec.design.mydesign.ui

import androidx.lifecycle.LiveDataScope
import com.jalvetec.design.mydesign.api.DraftApi
import com.jalvetec.design.mydesign.model.DraftLimitBean
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.mode.BaseResultData

/**
 * Holds no fields, so one instance may be reused; every invoke builds its own DraftApi.
 */
internal class MyDesignViewModelGetUserDraftLimitClosure :
    suspend (LiveDataScope<BaseResultData<DraftLimitBean>>) -> BaseResultData<DraftLimitBean> {

    override suspend fun invoke(scope: LiveDataScope<BaseResultData<DraftLimitBean>>): BaseResultData<DraftLimitBean> {
        val api = UnclassedRouter.getService().getCommonRetrofit().create(DraftApi::class.java)
        return api.userDraftLimit()
    }
}
