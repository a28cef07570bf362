/*
 * Loads and saves the user's label preferences, choosing the server or local storage by login
 * state, and publishes the results through three LiveData fields. requestUserLabelList posts a
 * (pid, list) pair. requestUserSavedLabel posts the saved bean, or null on error.
 * requestSaveUserLabel posts a (success, close) pair. When the user is not logged in, the private
 * Single builders read or write JSON under the key SP_USER_PREFERENCE and wrap it in a ResultData
 * with code 200. Both paths then pass through the same transformer and subscribers.
 */
package com.jalvetec.kt.module.home.ui.label.vm

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.JsonUtils
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.home.UserLabelBean
import com.jalvetec.kt.module.entity.http.home.UserSavedLabelBean
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.http.AccountUtils
import io.reactivex.Single

@SuppressLint("CheckResult")
class UserPreferenceViewModel : BaseViewModel() {

    private val api = RetrofitMgr.commonRetrofit.create(JalveTecApi.HomeApi::class.java)

    /**
     * The first value is the pid that was requested, so observers can tell which list arrived.
     */
    val mLabelListObserver = MutableLiveData<Pair<Int, ArrayList<UserLabelBean>>>()
    val mUserSavedLabelObserver = MutableLiveData<UserSavedLabelBean>()
    /**
     * The first value is whether the save succeeded, and the second is the close flag passed to
     * requestSaveUserLabel.
     */
    val mSavedSuccessObserver = MutableLiveData<Pair<Boolean, Boolean>>()

    fun requestUserLabelList(pid: Int = LABEL_INDUSTRY, type: Int?) {
        addDisposable(api.requestUserLabelList(pid,type)
            .compose(jalveTecApiTransformer())
            .schedule()
            .subscribe({
                mLabelListObserver.value = Pair(pid, it.data)
            }, {
                // A failed load posts an empty list, so observers still receive a result for pid.
                mLabelListObserver.value = Pair(pid, ArrayList())
            }))
    }

    fun requestUserSavedLabel() {
        addDisposable(requestUserSavedLabelSingle()
            .compose(jalveTecApiTransformer())
            .schedule()
            .subscribe({
                mUserSavedLabelObserver.value = it.data
            }, {
                // On error the value is set to null, so observers must handle null.
                mUserSavedLabelObserver.value = null
            }))
    }

    private fun requestUserSavedLabelSingle(): Single<ResultData<UserSavedLabelBean>> {
        if (AccountUtils.hasLogined()) {
            return api.requestUserSavedLabel()
        } else {
            // Not logged in: read the preference stored locally
            return Single.create {
                var bean: UserSavedLabelBean? = null
                val savedJson = SPUtils.getString("SP_USER_PREFERENCE","")
                if (savedJson.isNotEmpty()) {
                    bean = JsonUtils.parseJson(savedJson, UserSavedLabelBean::class.java)
                }
                // If nothing is stored or parsing yields null, a fallback bean is built with the
                // current time in seconds and null fields, for example 1700000000123 ms becomes
                // 1700000000.
                val finalBean =bean?: UserSavedLabelBean((System.currentTimeMillis() / 1000).toInt(), null, null, null)
                // Code 200 makes the local result look like a successful server reply, so
                // jalveTecApiTransformer lets it through.
                val result = ResultData(200, "", finalBean, 0)
                it.onSuccess(result)
            }
        }
    }

    /**
     * The close flag controls the loading indicator, error message display and clearing of the
     * local preference, all of which happen only when close is true.
     */
    fun requestSaveUserLabel(templateTag: String?, industryTag: String?, type: Int?, close: Boolean = false) {
        if (close) {
            setLoadingState()
        }
        // Login state is read once before the request, so the success branch uses the state at
        // request time.
        val isLogined = AccountUtils.hasLogined()
        addDisposable(requestSaveUserLabelSingle(templateTag, industryTag, type)
            .compose(jalveTecApiTransformer())
            .schedule()
            .subscribe({
                setDismissLoadingState()
                if (close&& isLogined) {
                    // After a logged-in save with close, the locally kept preference is cleared,
                    // so a later logged-out read does not return it.
                    SPUtils.putString("SP_USER_PREFERENCE", "")
                }
                mSavedSuccessObserver.value = Pair(true, close)
            }, {
                if (close) {
                    // The loading state is dismissed with the error message only when close is
                    // true, since only then was it shown.
                    setDismissLoadingState(it.message)
                }
                mSavedSuccessObserver.value = Pair(false, close)
            }))
    }

    private fun requestSaveUserLabelSingle(templateTag: String?, industryTag: String?, type: Int?): Single<ResultData<Any>> {
        if (AccountUtils.hasLogined()) {
            return api.requestSaveUserLabel(templateTag, industryTag, type)
        } else {
            // Not logged in: keep the preference locally
            return Single.create {
                // The bean is stored under the same key that requestUserSavedLabelSingle reads
                // back, with the save time in epoch seconds.
                SPUtils.putString("SP_USER_PREFERENCE", Gson().toJson(UserSavedLabelBean((System.currentTimeMillis() / 1000).toInt(), industryTag, templateTag, type)))
                val result = ResultData(200, "", Any(), 0)
                it.onSuccess(result)
            }
        }
    }

    companion object{
        const val LABEL_TYPE_ANIM = 1
        const val LABEL_TYPE_DESIGN = 2

        const val LABEL_TEMPLATE = 888
        const val LABEL_INDUSTRY = 999
    }

}
