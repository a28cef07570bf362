/*
 * Builds a multipart form from a template plus either an uploaded file or a prompt, posts it to
 * start an export task, and publishes the outcome through createTaskResult. startExportTask wraps
 * the request in loading state, and fileNameToContentType picks the file part's media type.
 * showExportResult then turns that outcome into a success or retry dialog.
 */
package com.jalvetec.kt.module.ai.ppt.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.cls.CLSLogger
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.kt.module.ai.ppt.dialog.PPTTipDialog
import com.jalvetec.kt.module.api.AiPPTApi
import com.jalvetec.kt.module.entity.http.ppt.KTTemplateEntity
import com.jalvetec.kt.module.router.ppt_ai.AIPPTConstants
import com.jalvetec.laihuabase.base.BaseViewModel
import java.io.File
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class KTGenerateViewModel : BaseViewModel() {

    /**
     * Set to true only when the API returns a non-null result whose isSuccess is true; any other
     * result or a thrown exception sets false. Setting value needs the main thread.
     */
    val createTaskResult = MutableLiveData<Boolean>()

    suspend fun startExportTask(
        ktFormType: String,
        ktFormValue: String,
        data: KTTemplateEntity,
        customText: String = ""
    ) {
        try {
            CLSLogger.writeToLog("生成动画, 生成视频的来源是通过:${AIPPTConstants.getFromTypeDebugInfo(ktFormType)} 生成, 值是:$ktFormValue,模板信息:$data")
            setLoadingState("开始导出")
            val body = MultipartBody.Builder().apply {
                setType(MultipartBody.FORM)
                addFormDataPart("templateId", data.id)
                // For this form type ktFormValue is read as a local file path and uploaded; for
                // every other type it is sent as a text prompt.
                if (ktFormType == "PPTPrecisFromTypeFile") {
                    val file = File(ktFormValue)
                    addFormDataPart("file", file.name, file.asRequestBody(fileNameToContentType(ktFormValue)))
                } else {
                    addFormDataPart("prompt", ktFormValue)
                }
                // customText is always sent, as an empty field when the caller omits it.
                addFormDataPart("customText", customText)
            }.build()
            val retrofit = RetrofitMgr.getCommonRetrofit()
            retrofit.create(AiPPTApi::class.java).apply {
                var result = exportKtVideoTask(body)
                CLSLogger.writeToLog("生成结果 $result")
                createTaskResult.value = result?.isSuccess() ?: false
            }
        } catch (e: Exception) {
            // On failure the loading state is dismissed here with a message, and again without one
            // by the finally block.
            setDismissLoadingState("导出异常")
            e.printStackTrace()
            CLSLogger.writeToLog("生成失败 ${e.message}")
            createTaskResult.value = false
        } finally {
            setDismissLoadingState()
        }
    }

    /**
     * Suffixes match ignoring case, so "Notes.PDF" gives application/pdf; an unlisted suffix such
     * as ".rtf" yields null, so the file part carries no media type.
     */
    private fun fileNameToContentType(fileName: String): MediaType? {
        return when (true) {
            fileName.endsWith(".txt", true) -> "text/plain"
            fileName.endsWith(".doc", true) -> "application/msword"
            fileName.endsWith(".docx", true) -> "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
            fileName.endsWith(".pdf", true) -> "application/pdf"
            fileName.endsWith(".md", true) -> "text/markdown"
            fileName.endsWith(".xmind", true) -> "application/x-xmind"
            else -> null
        }?.toMediaTypeOrNull()
    }

    companion object {
        /**
         * On success, the later button runs goPreviewAfter and the view-now button runs
         * goPreviewAction, sends RxBus event 590115 and posts to changePageToExportingKt. On
         * failure, cancel has no action and retry runs retry.
         */
        fun showExportResult(
            context: Context,
            exportSuccess: Boolean,
            goPreviewAction: () -> Unit,
            goPreviewAfter: () -> Unit,
            retry: () -> Unit,
        ) {
            if (exportSuccess) {
                PPTTipDialog.showTwoBtnTip(
                    context,
                    "导出任务创建成功！",
                    "稍后查看",
                    goPreviewAfter,
                    "立即查看",
                    {
                        goPreviewAction()
                        RxBus.getDefault().send(590115)
                        AIPPTConstants.changePageToExportingKt.postValue(Any())
                    },
                    false
                )
            } else {
                PPTTipDialog.showTwoBtnTip(
                    context,
                    "导出任务创建失败，请重试！",
                    "取消",
                    null,
                    "重新尝试",
                    retry,
                    false
                )
            }
        }
    }
}
