/*
 * Uploads a local file as a multipart form part and returns the server result through LiveData.
 * uploadFile builds the request body and part, then hands the network call to the base class
 * requestLiveData together with isShowDialog and a true flag. uploadImage checks the file first,
 * observes that LiveData on the owner given to the constructor, and on success records an
 * analytics event before calling the callback.
 */
package com.jalvetec.design.editor.ui.vm

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.jalvetec.design.editor.common.api.CommonApi
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuapublic.entity.UploadFileBean
import com.jalvetec.laihuapublic.utils.SensorsTrackUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class UploadFileViewModel constructor(val owner: LifecycleOwner) : BaseViewModel() {

    fun uploadFile(file: File, mimeType:String, isShowDialog: Boolean): LiveData<BaseResultData<UploadFileBean>> {
        val requestBody = file.asRequestBody(mimeType.toMediaTypeOrNull())
        // The part is sent under the form field name "filename", carrying the file's own name.
        val part = MultipartBody.Part.createFormData("filename", file.name, requestBody)
        return requestLiveData({
            val commonService =
                UnclassedRouter.service.getCommonRetrofit().create(CommonApi::class.java)
            commonService.uploadFile(part)
        }, isShowDialog, true)
    }

    fun uploadImage(picturePath: String?, isShowDialog: Boolean = false, success: (data: UploadFileBean) -> Unit) {
        // A null path returns at once; a missing or empty file is skipped silently, so success is
        // never called in those cases.
        val file = File(picturePath ?: return)
        if (file.exists() && file.length() > 0) {
            // Every file is sent with the image/png type, whatever its real format.
            uploadFile(file, "image/png", isShowDialog).observe(owner) {
                if (it.isSuccess()) {
                    SensorsTrackUtils.laiivaUploadFile(picturePath)
                    success.invoke(it.data)
                }
            }
        }
    }
}
