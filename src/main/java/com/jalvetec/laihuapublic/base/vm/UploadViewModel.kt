/*
 * Wraps local files as multipart form parts and sends them through UploadApi, returning LiveData
 * that uploadImage observes to hand a successful result to a callback. Both uploadFile overloads
 * build the same part under the form field filename and differ only in media type and in the
 * dialog flag passed to requestLiveData. uploadImage always uses the second overload with
 * image/png.
 */
package com.jalvetec.laihuapublic.base.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuapublic.base.http.UploadApi
import com.jalvetec.laihuapublic.entity.UploadFileBean
import com.jalvetec.laihuapublic.utils.SensorsTrackUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

open class UploadViewModel : BaseViewModel() {

    //file 需要上传的png格式文件
    fun uploadFile(file: File): LiveData<BaseResultData<UploadFileBean>> {
        val body = file.asRequestBody("image/png".toMediaTypeOrNull())
        val part = MultipartBody.Part.createFormData("filename", file.name, body)
        return requestLiveData({
            UnclassedRouter.service.getCommonRetrofit().create(UploadApi::class.java).uploadFile(part)
        }, false, true)
    }

    //file 需要上传的文件，按指定 mimeType 上传
    fun uploadFile(file: File, mimeType: String, isShowDialog: Boolean): LiveData<BaseResultData<UploadFileBean>> {
        // A malformed mimeType gives a null media type, so the part is then sent without a
        // Content-Type.
        val body = file.asRequestBody(mimeType.toMediaTypeOrNull())
        val part = MultipartBody.Part.createFormData("filename", file.name, body)
        return requestLiveData({
            UnclassedRouter.service.getCommonRetrofit().create(UploadApi::class.java).uploadFile(part)
        }, isShowDialog, true)
    }

    //  上传图片
    fun uploadImage(owner: LifecycleOwner, picturePath: String?, isShowDialog: Boolean, success: (file: UploadFileBean) -> Unit) {
        // A null path is skipped silently here, like a missing file.
        val file = File(picturePath ?: return)
        // Missing or zero-length files produce no request and no callback.
        if (file.exists() && file.length() > 0) {     //文件存在且非空
            val data = uploadFile(file, "image/png", isShowDialog)
            // The observer is bound to owner and is removed once it is destroyed; failed results
            // reach no callback and give no notice.
            data.observe(owner) { result ->
                if (result.isSuccess()) {
                    SensorsTrackUtils.laiivaUploadFile(picturePath)

                    success.invoke(result.data)
                }
            }
        }
    }
}
