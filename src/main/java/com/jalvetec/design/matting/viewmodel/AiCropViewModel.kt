package com.jalvetec.design.matting.viewmodel

import androidx.lifecycle.LiveData
import com.jalvetec.design.matting.api.MattingApi
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuapublic.entity.UploadFileBean
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class AiCropViewModel : BaseViewModel() {
    fun uploadFile(file: File, mimeType: String, exception: (e: java.lang.Exception) -> Unit): LiveData<BaseResultData<UploadFileBean>> {
        // A mimeType that does not parse gives a null media type, so the part carries no content
        // type.
        val requestFile = file.asRequestBody(mimeType.toMediaTypeOrNull())
        // MultipartBody.Part is used to send also the actual file name
        val body: MultipartBody.Part = MultipartBody.Part.Companion.createFormData("filename", file.name, requestFile)

        // Errors reach the exception callback; the suspending upload keeps off the main thread.
        return requestLiveData({UnclassedRouter.getService().commonRetrofit.create(MattingApi.CommonApi::class.java).uploadFile(body)}
            , exception = exception)
    }
}
