/*
 * Uploads a local file to the common API as one multipart part and returns the result as LiveData.
 * uploadImage builds on uploadFile: it checks the path, sends the file as image/png, then observes
 * the result with the owner given to the constructor, so its callback follows that owner's
 * lifecycle. On success it tracks the upload and passes the returned bean to the caller.
 */
package com.jalvetec.design.matting.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.jalvetec.design.matting.api.MattingApi
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuapublic.entity.UploadFileBean
import com.jalvetec.laihuapublic.utils.SensorsTrackUtils
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class UploadFileViewModel(val owner: LifecycleOwner) : BaseViewModel() {

    fun uploadFile(file: File, mimeType: String, isShowDialog: Boolean): LiveData<BaseResultData<UploadFileBean>> {
        val requestBody = file.asRequestBody(mimeType.toMediaTypeOrNull())
        // The part uses the form field name filename and the file's own name as the uploaded file
        // name.
        val part = MultipartBody.Part.createFormData(
            "filename",
            file.name,
            requestBody
        )
        return requestLiveData(
            {
                UnclassedRouter.service.commonRetrofit.create(MattingApi.CommonApi::class.java).uploadFile(part)
            },
            isShowDialog, true
        )
    }

    /**
     * A null picturePath is skipped without uploading.
     */
    fun uploadImage(picturePath: String?, isShowDialog: Boolean, success: (UploadFileBean) -> Unit) {
        val tempFile = File(picturePath ?: return)
        // Only non-empty existing files are uploaded
        if (tempFile.exists() && tempFile.length() > 0) {
            val fileLiveData = uploadFile(tempFile, "image/png", isShowDialog)
            fileLiveData.observe(owner, Observer {
                // Failed results are ignored, so success is not called and nothing is tracked.
                if (it.isSuccess()) {
                    SensorsTrackUtils.laiivaUploadFile(picturePath)
                    success.invoke(it.data)
                }
            })
        }
    }
}
