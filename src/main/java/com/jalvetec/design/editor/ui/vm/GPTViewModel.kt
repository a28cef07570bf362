/*
 * Sends a prompt to the AI writing endpoint and posts the outcome to aiTextObserver, and
 * separately loads the remaining usage into aiTimesObserver. Each generation request gets a UUID
 * kept in actionSet, and every callback goes through sendValue, which drops the result once cancel
 * has removed that id. Every result carries the milliseconds elapsed since the request was issued.
 */
package com.jalvetec.design.editor.ui.vm

import androidx.lifecycle.MutableLiveData
import com.jalvetec.design.editor.common.api.AiApi
import com.jalvetec.design.editor.common.bean.RemainingTimes
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.xlog.JalvetecLogger
import okhttp3.FormBody
import java.util.UUID

class GPTViewModel : BaseViewModel() {
    var times = 0
    /**
     * Ids whose results may still be delivered; an id stays here after delivery, and only cancel
     * removes it.
     */
    private val actionSet = mutableSetOf<String>()
    data class AiGeneratorResult(
        val code: Int?,
        var resultText: String? = null,
        val success: Boolean,
        val msg: String?,
        val cost_time: Long
    )

    val aiTextObserver = MutableLiveData<AiGeneratorResult>()
    val aiTimesObserver = MutableLiveData<RemainingTimes>()

    fun requestGeneratorText(prompt: String): String {
        mUIState.canceledOnTouchOutside.value = false
        mUIState.showDialogTip.value = "文案生成中..."
        // The returned id is the handle for cancel, and it is registered before the request starts
        // so that any callback finds it present.
        val uuid = UUID.randomUUID().toString()
        actionSet.add(uuid)
        val startTime = System.currentTimeMillis()
        request({
            val formBody = FormBody.Builder()
                .add("content", prompt)
            UnclassedRouter.service.commonRetrofit.create(AiApi::class.java)
                .aiWrite(formBody.build())
        }, {
            val costTime = System.currentTimeMillis() - startTime
            // Null or blank text counts as a failure with a fixed message; otherwise the text is
            // trimmed, so "  Hi " becomes "Hi".
            val result = if (!it.isNullOrBlank()) AiGeneratorResult(
                code.value,
                it.trim(),
                true,
                null,
                costTime
            )
            else AiGeneratorResult(code.value, null, false, "结果为空", costTime)
            sendValue(uuid, result)
            JalvetecLogger.i("一键成文生成的内容:$prompt -> $it")
        }, true, {
            val costTime = System.currentTimeMillis() - startTime
            sendValue(uuid, AiGeneratorResult(it.code, null, false, it.msg, costTime))
        }, {
            val costTime = System.currentTimeMillis() - startTime
            // This failure path has no server code, so it reports code 0 with the error's
            // localized message.
            sendValue(uuid, AiGeneratorResult(0, null, false, it.localizedMessage, costTime))
        })
        return uuid
    }

    private fun sendValue(action: String, value: AiGeneratorResult?) {
        if (actionSet.contains(action)) {
            aiTextObserver.value = value
        }
    }

    fun cancel(actionId: String) {
        actionSet.remove(actionId)
    }

    fun updateTimes() {
        request({
            UnclassedRouter.service.commonRetrofit.create(AiApi::class.java)
                .aiWriteTimes()
        }, {
            aiTimesObserver.value = it
        }, false, {
            aiTimesObserver.value = null
        }, {
            aiTimesObserver.value = null
        })
    }
}
