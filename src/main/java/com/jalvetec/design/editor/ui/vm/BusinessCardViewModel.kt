/*
 * Exposes business card save and load calls and a role list lookup as LiveData. Each method builds
 * a CommonApi service from the router's shared Retrofit client inside the block it hands to the
 * base class's requestLiveData, with no loading dialog and failure handling turned on.
 */
package com.jalvetec.design.editor.ui.vm

import androidx.lifecycle.LiveData
import com.jalvetec.design.editor.common.api.CommonApi
import com.jalvetec.design.editor.common.bean.RoleWithActionBean
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.mode.BaseResultData

class BusinessCardViewModel : BaseViewModel() {

    fun saveBusinessCardInfo(info: String): LiveData<BaseResultData<Any>> {
        return requestLiveData(block = {
            UnclassedRouter.service.commonRetrofit.create(CommonApi::class.java)
                .saveBusinessCardInfo(info)
        }, isShowDialog = false, handleFailure = true)
    }

    fun getBusinessCardInfo(): LiveData<BaseResultData<String>> {
        return requestLiveData(block = {
            UnclassedRouter.service.commonRetrofit.create(CommonApi::class.java)
                .getBusinessCardInfo()
        }, isShowDialog = false, handleFailure = true)
    }

    fun getUserRole(
        isPrivate: String? = null,
        recommend: Int? = 1,
        fPage: Int? = null,
        sceneType: Int? = null,
        exception: (() -> Unit)? = null
    ): LiveData<BaseResultData<List<RoleWithActionBean>>> {
        // The first two arguments are always the literals 1 and 24. A null fPage also falls back
        // to 24. The remaining values are passed through as given, so an explicit null recommend
        // overrides its default of 1. The caller's exception callback is wrapped, so leaving it
        // null makes a failure callback a no-op.
        return requestLiveData(
            block = {
                UnclassedRouter.service.commonRetrofit
                    .create(CommonApi::class.java)
                    .getBusinessCardRoleComponent2(
                        1,
                        24,
                        fPage ?: 24,
                        isPrivate,
                        recommend = recommend,
                        sceneType = sceneType
                    )
            },
            isShowDialog = false,
            handleFailure = true,
            exception = { exception?.invoke() }
        )
    }

}
