/*
 * Wraps the user API endpoints for editing profile data, listing work usage and loading the
 * profile as RxJava Singles. Each call passes through BaseBusiness's jalveTecApiTransformer() and
 * then schedule(), so every method returns the same kind of chain.
 */
package com.jalvetec.business.mine

import com.jalvetec.business.data.UserEntity
import com.jalvetec.business.data.mine.WorkUseBean
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.business.ibusiness.BaseBusiness
import com.jalvetec.business.ibusiness.IUserInfoBusiness
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.utils.schedule
import io.reactivex.Single

/**
 * 做什么的:用户信息类
 */

class UserInfoBusiness : BaseBusiness(),IUserInfoBusiness{

    /**
     * One Retrofit service instance, created when the object is built, serves every method.
     */
    private val api = RetrofitMgr.getCommonRetrofit().create(JalveTecApi.UserApi::class.java)

    override fun loadEditUserInfo(params: HashMap<String, Any>): Single<ResultData<Any>> {
        return api.loadEditUserInfo(params)
            .compose(jalveTecApiTransformer())
            .schedule()
    }

    override fun loadWorkUseList(): Single<ResultData<WorkUseBean>> {
        return api.loadWorkUseList()
            .compose(jalveTecApiTransformer())
            .schedule()
    }

    override fun loadUserInfo(): Single<ResultData<UserEntity>> {
        return  api.loadUserInfo()
            .compose(jalveTecApiTransformer())
            .schedule()
    }
}
