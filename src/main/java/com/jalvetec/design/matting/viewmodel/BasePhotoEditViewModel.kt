/*
 * Uploads local images and requests online cutout results through the common Retrofit API,
 * reporting back through lambdas, a listener or LiveData. Both upload paths check the file, wrap
 * it as a PNG multipart part named "filename" and pass it to the inherited request helper along
 * with handler objects. The matting upload compresses the image first and gives its success
 * handler this view model plus source, type and tunnel. mattingImgUrl fetches a base64 cutout for
 * a URL and turns it into a Bitmap through checkForImageDataURL.
 */
package com.jalvetec.design.matting.viewmodel

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.util.Log
import androidx.lifecycle.LiveData
import com.jalvetec.design.matting.api.MattingApi
import com.jalvetec.design.matting.bean.CutoutBean
import com.jalvetec.design.matting.bean.CutoutCountBean
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuapublic.CompressUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

open class BasePhotoEditViewModel : BaseViewModel() {

    fun uploadImage(filePath: String, success: (String?) -> Unit, fail: () -> Unit) {
        // An empty path, a missing file or a zero-length file calls fail right away, before any
        // network call.
        if (filePath.isNullOrEmpty()) {
            fail.invoke()
            return
        }
        val mFile = File(filePath)
        if (!mFile.exists() || mFile.length() == 0L) {
            fail.invoke()
            return
        }
        // The PNG media type is fixed and does not depend on the file's real format.
        val mMediaType = "image/png".toMediaTypeOrNull()
        val mRequestBody = mFile.asRequestBody(mMediaType)
        val part =
            MultipartBody.Part.createFormData("filename", mFile.name, mRequestBody)
        request(
            block = {
                UnclassedRouter.service.commonRetrofit.create(MattingApi.CommonApi::class.java)
                    .uploadFile(part)
            },
            success = BasePhotoEditViewModelUploadSuccessHandler(success),
            isShowDialog = false,
            fail = BasePhotoEditViewModelUploadFailHandler(fail),
            exception = BasePhotoEditViewModelUploadErrorHandler(fail)
        )
    }

    /**
     * Unlike uploadImage, bad input returns without notifying the listener, so onStart fires only
     * for a file that passes the checks.
     */
    fun uploadImageAndMatting(
        imgPath: String?,
        source: Int,
        type: Int? = null,
        tunnel: Int? = 1,
        listener: OnMattingOnlineStateChangeListener?
    ) {
        if (imgPath.isNullOrEmpty()) {
            return
        }
        val mFile = File(imgPath)
        if (!mFile.exists() || mFile.length() == 0L) {
            return
        }
        listener?.onStart()
        // The part is built from the compressed file the callback receives, not from imgPath.
        CompressUtils.compress(imgPath) { file ->
            val mMediaType = "image/png".toMediaTypeOrNull()
            val mRequestBody = file.asRequestBody(mMediaType)
            val part =
                MultipartBody.Part.createFormData("filename", file.name, mRequestBody)
            request(
                block = BasePhotoEditViewModelMattingUploadRequest(part),
                success = BasePhotoEditViewModelMattingUploadSuccessHandler(
                    listener, this@BasePhotoEditViewModel, source, type, tunnel
                ),
                isShowDialog = false,
                fail = BasePhotoEditViewModelMattingUploadFailHandler(listener),
                exception = BasePhotoEditViewModelMattingUploadErrorHandler(listener)
            )
        }
    }

    fun mattingImgUrl(
        imageUrl: String,
        source: Int,
        type: Int? = null,
        tunnel: Int?,
        listener: OnMattingOnlineStateChangeListener?
    ) {

        // The response is taken as bare base64 and given a PNG data-URL prefix so
        // checkForImageDataURL can parse it. Both fail and exception end in onFail.
        request(block = {
            UnclassedRouter.service.commonRetrofit.create(MattingApi.CommonApi::class.java)
                .getCutoutData(imageUrl, null, null, null, type, tunnel, source)
        }, success = {
            val bitmap = checkForImageDataURL("data:image/png;base64,${it}")
            listener?.onCompleteMatting(bitmap)
        }, isShowDialog = false, fail = {
            listener?.onFail()
        }, exception = {
            listener?.onFail()
        })
    }

    /**
     * Of the three record queries, only this one passes handleFailure = true.
     */
    fun cutoutLevelRecordCalculate(type: Int): LiveData<BaseResultData<CutoutCountBean>> {
        return requestLiveData(block = {
            UnclassedRouter.service.commonRetrofit.create(MattingApi.CommonApi::class.java)
                .cutoutLevelRecordCalculate(type)
        }, isShowDialog = false, handleFailure = true)
    }

    fun cutoutLevelRecordInfo():LiveData<BaseResultData<MutableList<CutoutBean>>> {
        return requestLiveData(block = {
            UnclassedRouter.service.commonRetrofit.create(MattingApi.CommonApi::class.java)
                .cutoutLevelRecordInfo()
        }, isShowDialog = false)
    }

    fun cutoutLevelRecordCount() : LiveData<BaseResultData<CutoutCountBean>> {
        return requestLiveData(block = {
            UnclassedRouter.service.commonRetrofit.create(MattingApi.CommonApi::class.java)
                .cutoutLevelRecordCount()
        }, isShowDialog = false)
    }

    /**
     * 处理对base64编码的图片解码
     */
    open fun checkForImageDataURL(url: String): Bitmap? {
        // Any string that is not a data URL yields null instead of throwing.
        if (!url.startsWith("data:")) {
            return null
        }
        if (url.length < 14) {
            return null
        }
        var i: Int
        i = url.indexOf(',')
        // A comma before index 12 leaves no room for "data:" plus ";base64". For
        // "data:image/png;base64,AAAA" the comma is at 21, so substring(14, 21) is ";base64".
        if (i < 12) {
            return null
        }
        var substring = url.substring(i - 7, i)
        if (";base64" != substring) {
            return null
        }
        // Moves past the comma so that only the payload is decoded.
        i++
        val bitmap: Bitmap?
        try {
            substring = url.substring(i)
            // Flag 0 is Base64.DEFAULT. Malformed base64 throws, is logged and returns null. Bytes
            // that are not an image make decodeByteArray return null.
            val b: ByteArray = Base64.decode(substring, 0)
            bitmap = BitmapFactory.decodeByteArray(b, 0, b.size)
        } catch (ex: Exception) {
            Log.e("BasePhotoEditViewModel", "Could not decode bad Data URL", ex)
            return null;
        }
        return bitmap;
    }

    /**
     * Callbacks for the online matting flow. onStart runs before compression, and
     * onCompleteMatting can receive a null bitmap when decoding fails.
     */
    interface OnMattingOnlineStateChangeListener {
        fun onStart()

        fun onUploadFileSuccess(imgUrl: String)

        fun onCompleteMatting(bm: Bitmap?)

        fun onFail()
    }
}
