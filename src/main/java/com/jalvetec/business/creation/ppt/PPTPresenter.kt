/*
 * Builds Retrofit calls that upload a PPT file, start, cancel and check a server-side translation,
 * and fetch its images, plus a polling Single that waits for converted images to exist. Each call
 * creates the CreationApi or CommonApi service from the common Retrofit instance. Some results
 * pass through schedule() and others are returned as created. The polling path keeps isPolling and
 * index as instance state, so only one poll runs per presenter at a time, and both are reset when
 * that Single ends.
 */
package com.jalvetec.business.creation.ppt

import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.draft.DraftData
import com.jalvetec.laihuabase.http.UploadFileRequestBody
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Flowable
import io.reactivex.Single
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class PPTPresenter : BasePresenter() {

    /**
     * Wraps the file as an octet-stream body inside UploadFileRequestBody, which also receives the
     * listener, and sends it as a multipart part named "filename" that carries the file's own
     * name.
     */
    fun uploadPPT(file: File, listener: UploadFileRequestBody.UploadListener?): Single<ResultData<Map<String, Any>>> {
        val body = file.asRequestBody("application/octet-stream".toMediaType())
        JalvetecLogger.d("getName : ${file.name}")
        val requestBody = UploadFileRequestBody(body, listener)
        val part = MultipartBody.Part.createFormData("filename", file.name, requestBody)
        return RetrofitMgr.getCommonRetrofit().create(JalveTecApi.CreationApi::class.java).uploadPPT(part)
    }

    fun loadPPTTranslate(filename: String, pptName: String): Single<ResultData<Map<String, Any>>> {
        return RetrofitMgr.getCommonRetrofit().create(JalveTecApi.CreationApi::class.java).loadPPTTranslate(filename, pptName).schedule()
    }

    fun loadCancelPPTTranslate(draftId: String): Single<ResultData<Any>> {
        return RetrofitMgr.getCommonRetrofit().create(JalveTecApi.CreationApi::class.java).loadCancelPPTTranslate(draftId).schedule()
    }

    fun loadPPTTranslating(draftId: String): Single<ResultData<DraftData>> {
        return RetrofitMgr.getCommonRetrofit().create(JalveTecApi.CreationApi::class.java).loadPPTTranslating(draftId)
    }

    fun loadPPTTranslateImg(filename: String): Single<ResultData<Map<Any, Any>>> {
        return RetrofitMgr.getCommonRetrofit().create(JalveTecApi.CreationApi::class.java).loadPPTTranslateImg(filename)
    }

    /**
     * Tells retryWhen that the current image is not ready yet, so the chain waits and checks again
     * instead of failing.
     */
    inner class PollingNotFinishException(msg: String) : java.lang.IllegalStateException(msg)

    private var isPolling: Boolean = false
    private var index: Int = 0

    // Checks the converted image URLs one by one, retrying every 200 ms until the last one exists.
    fun requestPPTImgPolling(imgUrlString: String): Single<String> {
        // A second call fails at once while a poll is active, because index belongs to the running
        // chain.
        if (isPolling) return Single.error(Throwable("正在转换中"))
        val imgUrlList = imgUrlString.split(",")
        if (imgUrlList.isEmpty()) return Single.error(Throwable("PPT转换图片异常"))
        isPolling = true
        val apiService: JalveTecApi.CommonApi = RetrofitMgr.getCommonRetrofit().create(JalveTecApi.CommonApi::class.java)
        // Each subscription, including each retry, checks the URL at the current index with a
        // blocking execute(), and a successful HTTP response counts as the file existing.
        return Single.create<Boolean> { emitter ->
            val isEx = apiService.isFileExists(imgUrlList[index].getRealUrl()).execute().isSuccessful
            emitter.onSuccess(isEx)
        }.map {
            if (!it) throw PollingNotFinishException("转换未完成")
            // With three URLs, index goes from 0 to 1 to 2 across passes, and the whole string is
            // emitted only once the URL at index 2 exists.
            if (index != imgUrlList.lastIndex) {
                index++
                throw PollingNotFinishException("转换未完成")
            }
            return@map imgUrlString
        }.retryWhen { it ->
            it.flatMap { throwable ->
                if (throwable is PollingNotFinishException) {
                    // Only this exception leads to another attempt after 200 ms, and any other
                    // error ends the Single with that error.
                    return@flatMap Flowable.timer(200L, TimeUnit.MILLISECONDS)
                }
                throw throwable
            }
        }.doFinally {
            // Runs after success, error or disposal, so the next call starts again from the first
            // URL.
            isPolling = false
            index = 0
        }.schedule()
    }

}
