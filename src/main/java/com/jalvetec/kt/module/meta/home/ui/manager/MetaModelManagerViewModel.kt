/*
 * Drives a screen that applies and deletes MetaModel entries through the MetaApi Retrofit service,
 * reporting outcomes to observers through two LiveData flags. deleteModel calls the delete
 * endpoint and, on success, chains into save with byDeleted set, so the follow-up apply reports on
 * deleted rather than saves. Both methods raise the shared loading state on subscribe, and each
 * subscription is registered through addDisposable.
 */
package com.jalvetec.kt.module.meta.home.ui.manager

import androidx.lifecycle.MutableLiveData
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.ext.getSafeNull
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.http.meta.MetaModel
import com.jalvetec.laihuabase.base.BaseViewModel
import java.util.concurrent.TimeUnit

class MetaModelManagerViewModel : BaseViewModel() {

    val metaApi = RetrofitMgr.getCommonRetrofit().create(JalveTecApi.MetaApi::class.java)

    val saves = MutableLiveData<Boolean>()

    val deleted = MutableLiveData<Boolean>()

    /**
     * byDeleted picks which LiveData gets the result and adds a one-second delay before the
     * request result is handled; deleteModel passes true, while plain calls leave it false.
     */
    fun save(model: MetaModel, byDeleted: Boolean = false) {
        val params = hashMapOf<String, Any>()
        params["chartletId"] = model.id
        params["appActionId"] = ""
        // A null chartletType is sent as 0.
        params["chartletType"] = model.chartletType ?: 0
        metaApi.applyChangeUsing(params).schedule().delay(
            if (byDeleted) 1 else 0,
            TimeUnit.SECONDS
        ).doOnSubscribe {
            setLoadingState()
        }.doFinally {
            setDismissLoadingState()
        }.subscribe({
            if (byDeleted) {
                deleted.postValue(true)
            } else {
                saves.postValue(true)
            }
        }, {
            it.printStackTrace()
            if (byDeleted) {
                deleted.postValue(true)
            } else {
                saves.postValue(true)
            }
        }).let { addDisposable(it) }
    }

    fun deleteModel(models: List<MetaModel>, model: MetaModel) {
        metaApi.deleteCharacter(model.id).schedule().doOnSubscribe {
            setLoadingState()
        }.subscribe({
            // When a model is chained, the loading state stays up here because the chained save's
            // doFinally dismisses it.
            if (it.isSuccess()) {
                // Switch to the first remaining usable model, if there is one
                val lastUsed = models.filter { item -> item.isExpired().not() && item.id != model.id && item.isRecommend().not() }
                lastUsed.getSafeNull(0)?.let { last ->
                    save(last, true)
                } ?: let {
                    setDismissLoadingState()
                    deleted.postValue(true)
                }
            } else {
                setDismissLoadingState()
                deleted.postValue(false)
            }
        }, {
            it.printStackTrace()
            setDismissLoadingState()
            deleted.postValue(false)
        }).let { addDisposable(it) }
    }
}
