package com.jalvetec.kt.module.ai.ppt.vm

import androidx.lifecycle.MutableLiveData
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.laihuabase.base.BaseViewModel

/**
 * The narration voices of the audio choice screen: the names of the AI speakers the server offers.
 */
class AIAudioViewModel : BaseViewModel() {

    private val audioAPI = RetrofitMgr.commonRetrofit.create(JalveTecApi.AiAudioApi::class.java)

    val audioSource = MutableLiveData<List<String>>()

    fun requestAiAudioSource() {
        addDisposable(
            audioAPI.requestAiAudioSource()
                .compose(jalveTecApiTransformer())
                .subscribe({ result ->
                    audioSource.value = result.data?.map { it.sourceName }.orEmpty()
                }, { setDismissLoadingState(it.message) })
        )
    }
}
