/*
 * Reads and edits the current user's profile through UserInfoBusiness and publishes results on
 * LiveData. An edit is sent as a parameter map keyed by a numeric field code. On success, the
 * submitted pair is echoed back.
 */
package com.jalvetec.standard.ui.mine.vm

import androidx.lifecycle.MutableLiveData
import com.jalvetec.business.data.UserEntity
import com.jalvetec.business.data.common.SelectorBean
import com.jalvetec.business.data.dao.AccountMgr
import com.jalvetec.business.mine.UserInfoBusiness
import com.jalvetec.laihuabase.base.BaseViewModel
import kotlin.Pair

class UserInfoViewModel(private val mBusiness: UserInfoBusiness) : BaseViewModel() {
    val mUserEntityObserver = MutableLiveData<UserEntity>()
    val mEditPairObserver = MutableLiveData<Pair<Int,String>>()
    val mWorkListObserver = MutableLiveData<List<SelectorBean>>()
    val mUseListObserver = MutableLiveData<List<SelectorBean>>()

    fun loadUserInfo() {
        mCompositeDisposable.add(mBusiness.loadUserInfo()
                .subscribe({ data -> mUserEntityObserver.value = data.data }, { t -> setDismissLoadingState(t.message) }))
    }

    fun loadEditUserInfo(pair: Pair<Int,String>) {
        setLoadingState()
        val map: HashMap<String, Any> = HashMap()
        //获取个人信息，保证每次提交不会旧掉
        val userInfo = AccountMgr.getAccountInfo()
        // Stored nickname and birth are copied in when present, so every edit resubmits them with
        // the changed field.
        userInfo?.run {
            nickname?.run { map[getParamsKey(2)] = this }
            birth?.run { map[getParamsKey(4)] = this }
        }
        // Put in last, so the edited field wins. For example, the pair (4, newBirth) overwrites
        // the birth copied above.
        map[getParamsKey(pair.first)] = pair.second
        mCompositeDisposable.add(mBusiness.loadEditUserInfo(map)
                .subscribe({data ->
                    setDismissLoadingState()
                    // Emits the submitted pair, not server data.
                    mEditPairObserver.value = pair
                },{t -> setDismissLoadingState(t.message) }))
    }

    fun loadWordUseList() {
        setLoadingState()
        mCompositeDisposable.add(mBusiness.loadWorkUseList()
                .subscribe({data ->
                    setDismissLoadingState()
                    mWorkListObserver.value = data.data.professionList
                    mUseListObserver.value = data.data.videoUsageList
                },{t -> setDismissLoadingState(t.message) }))
    }

    /**
     * Maps field codes 1 to 6 to request parameter names. Any other code yields an empty string.
     */
    private fun getParamsKey(type: Int): String {
        return when (type) {
            1 -> "headImgUrl"
            2 -> "nickname"
            3 -> "sex"
            4 -> "birth"
            5-> "professionId"
            6 -> "videoUsageId"
            else -> ""
        }
    }
}
