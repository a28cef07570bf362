/*
 * Declares profile calls: fetching the user's UserEntity, editing it through a free-form HashMap
 * of fields, and listing resources used by works. Each result comes wrapped in ResultData inside a
 * Single.
 */
package com.jalvetec.business.ibusiness

import com.jalvetec.business.core.IJalveTecBusiness
import com.jalvetec.business.data.UserEntity
import com.jalvetec.business.data.mine.WorkUseBean
import com.jalvetec.kt.module.entity.base.ResultData

import io.reactivex.Single

import java.util.HashMap

interface IUserInfoBusiness : IJalveTecBusiness {
    /**
     * 用户详细资料
     */
    fun loadUserInfo(): Single<ResultData<UserEntity>>

    /**
     * 编辑用户资料
     */
    fun loadEditUserInfo(params: HashMap<String, Any>): Single<ResultData<Any>>

    /**
     * 作品使用的资源列表
     */
    fun loadWorkUseList(): Single<ResultData<WorkUseBean>>
}
