/*
 * Backs the personal-info screen with LiveData: each load method starts an Rx request, registers
 * it in the composite disposable so it is disposed with the ViewModel, and posts the result to one
 * observer. Most requests go through UserInfoBusiness; the saved label uses the home API directly.
 * Requests that show progress call setLoadingState first and setDismissLoadingState on both
 * success and error. An edit sends the cached account fields together with the one changed field.
 */
package com.jalvetec.kt.module.mine.ui.userinfo.vm

import androidx.lifecycle.MutableLiveData
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.JsonUtils
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.home.UserSavedLabelBean
import com.jalvetec.kt.module.entity.http.user.SelectorBean
import com.jalvetec.kt.module.entity.http.user.UserEntity
import com.jalvetec.kt.module.entity.http.user.WorkUseBean
import com.jalvetec.kt.module.mine.ui.userinfo.business.UserInfoBusiness
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.http.AccountUtils
import kotlin.Pair

/**
 * 个人信息ViewModel
 */
class UserInfoViewModel(private val mBusiness: UserInfoBusiness): BaseViewModel(){
    /**
     * Holds the latest profile and is set only when a response carries non-null data.
     */
    val mUserEntityObserver  = MutableLiveData<UserEntity>()
    /**
     * Echoes the edited (type, value) pair once the server accepts it, so the view can update just
     * that field.
     */
    val mEditPairObserver = MutableLiveData<Pair<Int,String>>()
    val mWorkListObserver =  MutableLiveData<List<SelectorBean>>()
    val mUseListObserver =  MutableLiveData<List<SelectorBean>>()
    val mSaveLabelObserver =  MutableLiveData<String>()

    fun loadUserInfo(){
        mCompositeDisposable.add(
            mBusiness.loadUserInfo().subscribe({
                it.data?.let {data ->
                    mUserEntityObserver.value = data
                }
            },{

            })
        )
    }

    /**
     * 修改用户信息
     * 接口要求   参数是key - value形式
     *  headImgUrl	头像
     *  nickname	昵称
     *  sex	性别
     *  birth	生日
     */
    fun loadEditUserInfo(pair: Pair<Int,String>){
        setLoadingState()
        // Cached nickname and birth go out with every edit. The changed field is written last and
        // overrides them: pair (2, "Tom") replaces the cached nickname, while pair (3, "1") adds
        // sex beside both cached values.
        val map = HashMap<String,Any>()
        val account = AccountRouter.getAccountMgr().getAccountInfo()
        if (account != null) {
            account.nickname?.let {
                map[getParamsKey(2)] = it
            }
            account.birth?.let {
                map[getParamsKey(4)] = it
            }
        }
        map[getParamsKey(pair.first)] = pair.second
        mCompositeDisposable.add(
            mBusiness.loadEditUserInfo(map).subscribe({
                setDismissLoadingState()
                // Posted only after success, so observers never see an edit the server rejected.
                mEditPairObserver.value = pair
            },{
                setDismissLoadingState(it.message)
            })
        )
    }

    /**
     * Maps edit types to parameter names: 1 headImgUrl, 2 nickname, 3 sex, 4 birth.
     */
    private fun getParamsKey(type:Int): String {
        return when(type){
            2 ->{
                "nickname"
            }
            1 ->{
                "headImgUrl"
            }
            4 ->{
                "birth"
            }
            3 ->{
                "sex"
            }
            else -> {
                ""
            }
        }
    }

    fun loadWordUseList(){
        setLoadingState()
        mCompositeDisposable.add(
            mBusiness.loadWorkUseList().subscribe({data ->
                setDismissLoadingState()
                // A single response fills both selector lists.
                mWorkListObserver.value = data.data.professionList
                mUseListObserver.value = data.data.videoUsageList
            },{
                setDismissLoadingState(it.message)
            })
        )
    }

    /**
     * 得到用户保存信息的行业
     */
    fun getUserSaveLabel() {
        // Logged-in users get the label from the server; otherwise it is read from the preference
        // JSON stored locally.
        if (AccountUtils.hasLogined()) {
            addDisposable(RetrofitMgr.getCommonRetrofit().create(JalveTecApi.HomeApi::class.java).requestUserSavedLabel()
                .compose(jalveTecApiTransformer())
                .schedule()
                .subscribe({
                    it.data?.industryTag?.let {
                        mSaveLabelObserver.value = it
                    }
                },{
                    it.printStackTrace()//加载用户偏好标签获取数据异常
                }))
        } else {
            // 未登录时读取本地保存的偏好
            val jsonUserSavedData = SPUtils.getString("SP_USER_PREFERENCE", "")
            // A missing preference, an unparsable one or one without industryTag posts nothing.
            if (jsonUserSavedData.isNotEmpty()) {
                JsonUtils.parseJson<UserSavedLabelBean>(jsonUserSavedData,UserSavedLabelBean::class.java)?.industryTag?.let {
                    mSaveLabelObserver.value = it
                }
            }
        }
    }
}
