/*
 * Loads and deletes suggested images through a Retrofit API and publishes outcomes as LiveData.
 * Each request raises loadingCallback, subscribes, and passes the subscription to addDisposable;
 * both unsuccessful responses and errors post null, so observers treat null as no result.
 */
package com.jalvetec.design.ai.tp.vm

import androidx.lifecycle.MutableLiveData

import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.http.talkingphoto.UserImageBean
import com.jalvetec.laihuacommon.base.RxViewModel

class SuggestImageViewModel : RxViewModel() {
    var suggestImages = MutableLiveData<List<UserImageBean>?>()
    /**
     * Holds the bean just deleted, or null when deletion did not succeed.
     */
    var deleteImage = MutableLiveData<UserImageBean?>()
    var loadingCallback = MutableLiveData<Boolean>()

    val api = RetrofitMgr.getCommonRetrofit().create(JalveTecApi.TalkingPhoto::class.java)

    fun requestSuggestImages() {
        loadingCallback.value = true
        val disposable = api.getSuggestImages().schedule().subscribe({ data ->
            if (data.isSuccess()) {
                suggestImages.value = data.data
            } else {
                suggestImages.value = null
            }
        }, { e ->
            suggestImages.value = null
            e.printStackTrace()
        })
        addDisposable(disposable)
    }

    fun requestDeleteImg(bean: UserImageBean) {
        loadingCallback.value = true
        val disposable = api.deleteSuggestImage(bean.id).schedule().subscribe({ data ->
            if (data.isSuccess()) {
                // Posts the caller's own bean rather than the response data, so observers know
                // which item to drop.
                deleteImage.value = bean
            } else {
                deleteImage.value = null
            }
        }, { e ->
            e.printStackTrace()
            deleteImage.value = null
        })
        addDisposable(disposable)
    }
}
