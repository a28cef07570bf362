/*
 * Implements IUserInfoBusiness over a Retrofit UserApi, created once per instance from the shared
 * commonRetrofit. The three load methods pass the API Single through jalveTecApiTransformer and
 * then schedule it. The avatar check instead wraps a synchronous request in Single.create.
 */
package com.jalvetec.kt.module.mine.ui.userinfo.business

import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.ibusiness.BaseBusiness
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.user.UserEntity
import com.jalvetec.kt.module.entity.http.user.WorkUseBean
import io.reactivex.Single

class UserInfoBusiness : BaseBusiness(), IUserInfoBusiness {

    private val api : JalveTecApi.UserApi =
        RetrofitMgr.commonRetrofit.create(JalveTecApi.UserApi::class.java)

    override fun loadEditUserInfo(params: HashMap<String, Any>): Single<ResultData<Any>> {
        return api.loadEditUserInfo(params).compose(jalveTecApiTransformer()).schedule()
    }

    override fun loadWorkUseList(): Single<ResultData<WorkUseBean>> {
        return api.loadWorkUseList().compose(jalveTecApiTransformer()).schedule()
    }

    override fun loadUserInfo(): Single<ResultData<UserEntity>> {
        return api.loadUserInfo().compose(jalveTecApiTransformer()).schedule()
    }

    /**
     * A null or empty url emits (false, url) without a request. Otherwise it emits (true, url)
     * when the existence request returns a non-success HTTP status. No schedule() is applied, so
     * execute() blocks whichever thread subscribes, and an exception it throws reaches the
     * subscriber as onError.
     */
    override fun requestUserAvatarIsBan(url: String?): Single<Pair<Boolean, String?>> {
        return Single.create { emitter ->
            if(!url.isNullOrEmpty()) {
                val avatarApi = RetrofitMgr.commonRetrofit.create(JalveTecApi.CommonApi::class.java)
                avatarApi.isFileExists(url).execute().apply {
                    emitter.onSuccess(Pair(!isSuccessful, url))
                }
            }else{
                emitter.onSuccess(Pair(false, url))
            }
        }
    }
}
