/*
 * Sends a user feedback form through the feedback API and publishes true or false once the request
 * finishes. One request is issued per call, and its subscription is registered with the base
 * class.
 */
package com.jalvetec.kt.module.creative.editor.vm

import androidx.lifecycle.MutableLiveData
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.laihuabase.base.BaseViewModel

class FeedbackViewModel : BaseViewModel() {

    /**
     * Created eagerly when the ViewModel is constructed.
     */
    private val feedbackApi = RetrofitMgr.commonRetrofit.create(JalveTecApi.FeedbackApi::class.java)

    val mFeedbackStatus = MutableLiveData<Boolean>()

    /**
     * The fields are remapped: contact goes as tool, device as phoneModel and os as system, and
     * score is passed even when null.
     */
    fun requestFeedbackCreation(
            title: String,
            content: String,
            contact: String,
            appVersion: String,
            device: String,
            os: String,
            score: Int? = null) {

        // The response passes through jalveTecApiTransformer before scheduling, so its failures land
        // in the error branch.
        val single = feedbackApi.requestFeedbackCreation(
                title,
                content,
                appVersion = appVersion,
                phoneModel = device,
                system = os,
                tool = contact,
                score = score)
                .compose(jalveTecApiTransformer())

        val disposable = single.schedule()
                .subscribe({
                    mFeedbackStatus.value = true
                },{
                    mFeedbackStatus.value = false
                })
        // Registered so the subscription is tracked with the ViewModel's other disposables.
        addDisposable(disposable)
    }

}
