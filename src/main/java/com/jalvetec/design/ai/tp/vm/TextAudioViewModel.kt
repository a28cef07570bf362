/*
 * Turns text and a chosen AI voice into an audio file URL and reports it through single-shot live
 * events. generatorAudio raises the loading flag and runs the request on the IO dispatcher through
 * createAudio. It then resolves the returned filename with realUrl, stores it in useAudioUrl and
 * emits it with the preview flag. Any failure shows a toast and clears loading.
 */
package com.jalvetec.design.ai.tp.vm

import com.jalvetec.design.editor.common.bean.AudioAiSource
import com.jalvetec.design.editor.ui.vm.BaseAIReportViewModel
import com.jalvetec.framework.utils.toastS
import com.jalvetec.laihuabase.utils.realUrl
import com.jalvetec.laihuacommon.event.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TextAudioViewModel : BaseAIReportViewModel() {

    var useAudioUrl: String? = null
        private set

    var audioUrlCallback: SingleLiveEvent<Pair<String, Boolean>> = SingleLiveEvent()

    var loadingCallback: SingleLiveEvent<Boolean> = SingleLiveEvent()

    private suspend fun createAudio(text: String?, source: AudioAiSource?): String? {
        return withContext(Dispatchers.IO) {
            // This exception is thrown inside withContext and is caught by the runCatching in
            // generatorAudio, so its text becomes the toast.
            if (source == null) throw IllegalArgumentException("请选择配音")
            val res = createAudioRequest(false, text.orEmpty(), source)
            res.data?.filename
        }
    }

    suspend fun generatorAudio(text: String?, source: AudioAiSource?, isPreview: Boolean) {
        kotlin.runCatching {
            loadingCallback.value = true
            val filename = createAudio(text, source)
            // A null or blank filename counts as a failure, so it reaches onFailure instead of
            // emitting an empty URL.
            if (filename.isNullOrBlank()) throw IllegalArgumentException("生成音频失败，请重试")
            filename.realUrl()
        }.onSuccess {
            useAudioUrl = it
            // isPreview is passed through unchanged, so observers can tell a preview from a final
            // use.
            audioUrlCallback.value = Pair(it, isPreview)
        }.onFailure {
            toastS(it.localizedMessage)
            loadingCallback.value = false
        }
    }

}
