/*
 * Loads the user label list from the server and appends a custom "other" entry. It restores the
 * user's saved label from the server when logged in, or from local preferences otherwise, and it
 * saves a chosen label. Results go back through the nullable view callbacks, and each network
 * subscription is registered with the presenter's disposables. saveUserLabel stores the local copy
 * as JSON under the "user_label" key, and getLocalSaveLabel reads it back.
 */
package com.jalvetec.kt.module.home.ui.label

import com.google.gson.Gson
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.JsonUtils
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.http.home.UserLabelEntity
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Completable

class UserLabelPresenter(val view: UserLabelContract?) : BasePresenter() {

    fun loadTag() {
        RetrofitMgr.getJalvetecRetrofit().create(JalveTecApi.HomeApi::class.java).getUserLabelList()
                .schedule()
                .subscribe({ labelList ->
                    val labelBean = UserLabelEntity(-1, "其他（填写）", 0, false)
                    val userLabels = ArrayList<UserLabelEntity>()
                    userLabels.addAll(labelList)
                    if (labelList.isEmpty()) {
                        userLabels.add(labelBean)
                    } else {
                        // Both branches append the other entry at the end: with three server
                        // labels it goes to index 3, so it is always last, which the input
                        // listeners rely on.
                        userLabels.add(labelList.size, labelBean)
                    }
                    view?.onLabelLoad(userLabels)
                }, {
                    // A failed load reports null rather than an empty list.
                    view?.onLabelLoad(null)
                    it.printStackTrace()
                }).also {
                    addDisposable(it)
                }
    }

    fun getUserSaveLabel() {
        if (AccountUtils.hasLogined()) {
            RetrofitMgr.getJalvetecRetrofit().create(JalveTecApi.UserApi::class.java).getUserSaveTag()
                    .schedule()
                    .subscribe({
                        it!!.forEach { labelSave ->
                            if (labelSave.tagId != 0 && labelSave.name != null) {
                                view?.onUserTabSelected(UserLabelEntity(labelSave.tagId, labelSave.name!!, 0, true, true))
                            }
                        }
                    }, {
                        it.printStackTrace()
                    })
                    .also { addDisposable(it) }
        } else {
            getLocalSaveLabel()?.let {
                view?.onUserTabSelected(it)
            }
        }
    }

    fun getLocalSaveLabel(): UserLabelEntity? {
        val label = SPUtils.getString("user_label", "")
        // Blank storage or unparsable JSON both yield null.
        if (label.isNotBlank()) {
            try {
                return JsonUtils.parseJson(label, UserLabelEntity::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }


    fun saveUserLabel(entity: UserLabelEntity): Completable {
        // Nothing runs until subscribed, and the upload blocks the subscribing thread; if it
        // throws, the Completable errors, so doOnComplete never stores the label locally.
        return Completable.create {
            if (AccountRouter.getAccountMgr().hasLogined()) {
                JalvetecLogger.d("用户已登陆，直接上报标签 >> ${entity.name}")
                RetrofitMgr.getJalvetecRetrofit().create(JalveTecApi.UserApi::class.java)
                        .saveUserTag(entity.id.toString(), entity.name)
                        .blockingGet().close()
            } else {
                JalvetecLogger.d("用户未登陆，保存标签到本地 >> ${entity.name}")
            }
            it.onComplete()
        }.doOnComplete {
            SPUtils.putString("user_label", Gson().toJson(entity))
        }
    }
}
