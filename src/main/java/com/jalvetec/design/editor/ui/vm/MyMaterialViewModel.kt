/*
 * Backs a user material screen: it uploads images and videos to the backend through the CommonApi
 * Retrofit service, links uploaded URLs to the user's picture or video library, pages through that
 * library and deletes from it. Whole-file uploads send one multipart part named "filename", while
 * chunked video uploads send a "data" part plus extra parameters. The LiveData methods go through
 * BaseViewModel.requestLiveData, the suspend variants call the API directly and return a success
 * flag with the response data, and the Flow methods hand the path and this view model to uploader
 * objects. The paging fields pIndex, sOfPage, fPage and keyword are shared state read by both
 * query methods.
 */
package com.jalvetec.design.editor.ui.vm

import androidx.lifecycle.LiveData
import com.jalvetec.design.editor.common.api.CommonApi
import com.jalvetec.design.editor.common.api.OtherApi
import com.jalvetec.design.editor.common.bean.SizeInfoBean
import com.jalvetec.design.editor.common.bean.UserMaterialBean
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.event.SingleLiveEvent
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.laihuapublic.entity.UploadFileBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

open class MyMaterialViewModel: BaseViewModel() {

    /**
     * Single event feed shared by queryUserPic and queryUserVideo; the list itself carries no
     * marker of which query produced it, so backDataType is set just before each post.
     */
    val userMaterial = SingleLiveEvent<List<UserMaterialBean>>()
    /**
     * Page index sent to both queries; it starts at 1 and is never changed in this class, so
     * callers advance or reset it before querying.
     */
    var pIndex = 1
    val sOfPage = 24
    val fPage = 24
    /**
     * Search term sent unchanged with each query; empty by default.
     */
    var keyword: String = ""
    var isRefresh: Boolean = true

    fun uploadFile(file: File, mimeType: String, exception: (e: Exception) -> Unit): LiveData<BaseResultData<UploadFileBean>> {
        // toMediaTypeOrNull yields null for an unparsable mime type, so the part is sent without a
        // content type rather than failing.
        val requestFile = file.asRequestBody(mimeType.toMediaTypeOrNull())
        val body = MultipartBody.Part.createFormData("filename", file.name, requestFile)
        return requestLiveData(MyMaterialViewModelUploadFileRequest(body), false, true, exception)
    }

    fun uploadVideoData(videoData: ByteArray, mimeType: String, localName: String, paramMap: Map<String, Any>): LiveData<BaseResultData<UploadFileBean>> {
        // Unlike uploadFile, toMediaType throws IllegalArgumentException on an unparsable mime
        // type, before any request is made.
        val requestFile = videoData.toRequestBody(mimeType.toMediaType())
        val body = MultipartBody.Part.createFormData("data", localName, requestFile)
        return requestLiveData(MyMaterialViewModelVideoChunkUploadRequest(body, paramMap), false, true)
    }

    /**
     * Sends one chunk and reports its outcome as (isSuccess, data); data may be null even when
     * isSuccess is true. Must be called from a coroutine.
     */
    internal suspend fun uploadFileBlockAsync(videoData: ByteArray, mimeType: String, fileName: String, paramMap: Map<String, Any>): Pair<Boolean, UploadFileBean?> {
        val requestFile = videoData.toRequestBody(mimeType.toMediaType())
        val body = MultipartBody.Part.createFormData("data", fileName, requestFile)
        val api = UnclassedRouter.getService().commonRetrofit.create(CommonApi::class.java)
        val result = api.uploadFileBlock(body, paramMap)
        return Pair(result.isSuccess(), result.data)
    }

    /**
     * Suspending counterpart of uploadFile, returning (isSuccess, data) instead of LiveData.
     */
    internal suspend fun uploadFileAsync(file: File, mimeType: String): Pair<Boolean, UploadFileBean?> {
        val requestFile = file.asRequestBody(mimeType.toMediaTypeOrNull())
        val body = MultipartBody.Part.createFormData("filename", file.name, requestFile)
        val api = UnclassedRouter.getService().commonRetrofit.create(CommonApi::class.java)
        val result = api.uploadFile(body)
        return Pair(result.isSuccess(), result.data)
    }

    /**
     * Cold flow: nothing is uploaded until it is collected, and each new collection runs the
     * uploader again.
     */
    fun uploadVideoFile(videoFilePath: String): Flow<Pair<Boolean, UserMaterialBean?>> =
        flow(MyMaterialViewModelVideoUploader(videoFilePath, this))

    fun uploadVideoFile2(videoFilePath: String, title: String, durationMs: Long, hasSensitiveWork: Boolean, thumbnailCallBack: (String) -> Unit): Flow<Pair<Boolean, UserMaterialBean?>> =
        flow(MyMaterialViewModelReportVideoUploader(videoFilePath, this, thumbnailCallBack, hasSensitiveWork, title, durationMs))

    fun mergeBlock(fileName: String, chunkNumber: Int): LiveData<BaseResultData<UploadFileBean>> {
        return requestLiveData(MyMaterialViewModelMergeBlockRequest(fileName, chunkNumber), false, true)
    }

    fun relationUserPic(url: String, thumbnailUrl: String): LiveData<BaseResultData<UserMaterialBean>> {
        return requestLiveData(MyMaterialViewModelRelationUserPicRequest(url, thumbnailUrl), false, true)
    }

    fun relationUserVideo(url: String, thumbnailUrl: String, direction: Int): LiveData<BaseResultData<UserMaterialBean>> {
        return requestLiveData(MyMaterialViewModelRelationUserVideoRequest(url, thumbnailUrl, direction), false, true)
    }

    /**
     * Set to 0 when a picture query delivers and 1 when a video query delivers; observers of
     * userMaterial read it to tell the two apart.
     */
    var backDataType = 0

    fun queryUserPic() {
        request({
            val api = UnclassedRouter.getService().commonRetrofit.create(CommonApi::class.java)
            api.queryUserPic(pIndex, sOfPage, fPage, keyword)
        }, {
            backDataType = 0
            userMaterial.value = it
        }, false)
    }

    fun queryUserVideo() {
        request({
            val api = UnclassedRouter.getService().commonRetrofit.create(CommonApi::class.java)
            api.queryUserVideo(pIndex, sOfPage, fPage, keyword)
        }, {
            backDataType = 1
            userMaterial.value = it
        }, false)
    }

    fun deleteMaterial(id: String, type: Int): LiveData<BaseResultData<Any>> {
        // Type 0 deletes a picture; any other value, not just 1, deletes a video.
        return if (type == 0) {
            requestLiveData({
                val api = UnclassedRouter.getService().commonRetrofit.create(CommonApi::class.java)
                api.deleteUserPic(id)
            }, false, true)
        } else {
            requestLiveData({
                val api = UnclassedRouter.getService().commonRetrofit.create(CommonApi::class.java)
                api.deleteUserVideo(id)
            }, false, true)
        }
    }

    /**
     *  获取尺寸列表
     */
    fun getSizeInfo(): LiveData<BaseResultData<List<SizeInfoBean>>> {
        return requestLiveData({
            // Uses OtherApi rather than CommonApi, built from the same commonRetrofit instance.
            val api = UnclassedRouter.getService().commonRetrofit.create(OtherApi::class.java)
            api.sizeInfo()
        }, false, true)
    }
}
