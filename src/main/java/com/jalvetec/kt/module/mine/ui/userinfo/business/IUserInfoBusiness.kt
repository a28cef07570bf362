/*
 * Declares the user-info requests as RxJava Singles: editing the profile from a key-value map,
 * loading creative preferences, loading the user, and checking an avatar URL.
 */
package com.jalvetec.kt.module.mine.ui.userinfo.business

import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.user.UserEntity
import com.jalvetec.kt.module.entity.http.user.WorkUseBean
import com.jalvetec.kt.module.router.core.IJalveTecBusiness
import io.reactivex.Single

interface IUserInfoBusiness : IJalveTecBusiness{

    fun loadEditUserInfo(params: HashMap<String, Any>): Single<ResultData<Any>>

    //加载创作偏好
    fun loadWorkUseList(): Single<ResultData<WorkUseBean>>
    //加载用户信息
    fun loadUserInfo(): Single<ResultData<UserEntity>>

    fun requestUserAvatarIsBan(url: String?):Single<Pair<Boolean,String?>>
}
