/*
 * Exposes two matting network calls as LiveData: fetching a filter list and uploading a local file
 * as a multipart part. Both build the CommonApi service from the router's shared Retrofit instance
 * inside a lambda given to requestLiveData, so the request runs only when that helper invokes the
 * lambda.
 */
package com.jalvetec.design.matting.viewmodel

import androidx.lifecycle.LiveData
import com.jalvetec.design.matting.api.MattingApi
import com.jalvetec.design.matting.bean.MaterialComponentBean
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuapublic.entity.UploadFileBean
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class MaterialViewModel: BaseViewModel() {

    fun getFilterList(): LiveData<BaseResultData<List<MaterialComponentBean>>> {
        return requestLiveData(
            {
                UnclassedRouter.service.commonRetrofit.create(MattingApi.CommonApi::class.java)
                    .getFilters(100, 100)
            }, false, true,
        )
    }

    fun uploadFile(
        file: File, mimeType: String,
        exception: (error: Exception) -> Unit
    ): LiveData<BaseResultData<UploadFileBean>> {
        // The body streams from the file instead of loading it here, and an unparseable mimeType
        // yields a null media type instead of throwing.
        val requestFile = file.asRequestBody(mimeType.toMediaTypeOrNull())

        // The part goes under the form field "filename" and carries the file's own name, such as
        // photo.png, as its upload filename.
        val body = MultipartBody.Part.createFormData("filename", file.name, requestFile)

        // Unlike getFilterList, this forwards the caller's exception callback to requestLiveData.
        return requestLiveData({
            UnclassedRouter.service.commonRetrofit.create(MattingApi.CommonApi::class.java).uploadFile(body)
        }, false, true, exception)
    }
}
