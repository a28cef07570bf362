/*
 * Sends a local file to the server as a multipart upload, offered as callback, Rx Observable, Rx
 * Single and coroutine variants. Most variants pick a media type from the file name's suffix, wrap
 * the body in UploadFileRequestBody so the progress lambda can be reported, and send it as form
 * field "filename" through a CommonApi service built from RetrofitMgr.commonRetrofit. The callback
 * functions call the Observable builders and subscribe through callBack or callBackInternal. The
 * suffix helpers at the end check predicates in a fixed order, so the first one that matches
 * decides the result.
 */
package com.jalvetec.business.file

import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.http.bean.DataBuilder
import com.jalvetec.framework.utils.callBack
import com.jalvetec.framework.utils.callBackInternal
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.base.ext.isAudio
import com.jalvetec.kt.module.base.ext.isGif
import com.jalvetec.kt.module.base.ext.isImage
import com.jalvetec.kt.module.base.ext.isJson
import com.jalvetec.kt.module.base.ext.isPPT
import com.jalvetec.kt.module.base.ext.isSvg
import com.jalvetec.kt.module.base.ext.isVideo
import com.jalvetec.kt.module.base.utils.FileType
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.upload.UploadData
import com.jalvetec.kt.module.entity.http.upload.UploadWithUserData
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * @param [file] File 待上传文件对象
 * @param [params] HashMap<String, String> 上传请求参数
 * @param [success] 上传成功回调
 * @param [failed] 上传失败回调
 * @param [progress] 上传进度回调
 */
fun uploadFileWithUser(
  file: File,
  params: HashMap<String, String>,
  success: (result: ResultData<UploadWithUserData>) -> Unit = { result -> },
  failed: (err: Throwable) -> Unit = { err -> },
  progress: (offset: Int, total: Long) -> Unit = { offset, total -> }
): Disposable {
  // subscribeOn(Schedulers.io()) moves the request onto the IO scheduler before callBack attaches
  // success and failure.
  return uploadFileWithUser(file, params, progress)
      .subscribeOn(Schedulers.io())
      .callBack(success = success, failed = failed)
}

/**
 * @param [file] File 待上传文件对象
 * @param [params] HashMap<String, String> 上传请求参数
 * @param [success] 上传成功回调
 * @param [failed] 上传失败回调
 * @param [progress] 上传进度回调
 */
fun uploadFileWithUserInternal(
  file: File,
  params: HashMap<String, String>,
  success: (result: ResultData<UploadWithUserData>) -> Unit = { result -> },
  failed: (err: Throwable) -> Unit = { err -> },
  progress: (offset: Int, total: Long) -> Unit = { offset, total -> }
): Disposable {
  // Unlike the function above, this one sets no IO scheduler before callBackInternal subscribes.
  return uploadFileWithUser(file, params, progress)
      .callBackInternal(success = success, failed = failed)
}

/**
 * @param [file] File 待上传文件对象
 * @param [params] HashMap<String, String> 上传请求参数
 * @param [progress] 上传进度回调
 */
fun uploadFileWithUser(
  file: File,
  params: HashMap<String, String>,
  progress: (offset: Int, total: Long) -> Unit = { offset, total -> }
): Observable<ResultData<UploadWithUserData>> {
  // The media type comes only from the name's suffix, not from the file contents.
  val reqFile = RequestBody.create(file.name.getFileMediaType(), file)
  JalvetecLogger.d("getName : ${file.name}")
  // UploadFileRequestBody wraps reqFile and is given the progress lambda, so the part sent below
  // is this wrapper, not reqFile itself.
  val requestBody = UploadFileRequestBody(reqFile, progress)
  // "filename" is the form field name, and file.name is the file name sent with the part.
  val part = MultipartBody.Part.createFormData("filename", file.name, requestBody)
  // This writes into the caller's own map, adding or replacing its "type" entry. A name for which
  // isVideo() is true gets "video", an audio name gets "music", and any other name gets "pic".
  params["type"] = file.name.getFileParamsType()
  // DataBuilder wraps the Retrofit call, and build() returns the Observable that callers subscribe
  // to.
  return DataBuilder(
      RetrofitMgr.commonRetrofit.create(JalveTecApi.CommonApi::class.java)
          .uploadFileWithUser(part, params)
  ).build()
}


/**
 * @param [file] File 待上传文件对象
 * @param [success] 上传成功回调
 * @param [failed] 上传失败回调
 * @param [progress] 上传进度回调
 */
fun uploadFileMain(
  file: File,
  success: (result: ResultData<UploadData>) -> Unit = { result -> },
  failed: (err: Throwable) -> Unit = { err -> },
  progress: (offset: Int, total: Long) -> Unit = { offset, total -> }
): Disposable {
  return uploadFile(file, progress)
      .subscribeOn(Schedulers.io())
      .callBack(success = success, failed = failed)
}

/**
 * @param [file] File 待上传文件对象
 * @param [success] 上传成功回调
 * @param [failed] 上传失败回调
 * @param [progress] 上传进度回调
 */
fun uploadFile(
  file: File,
  success: (result: ResultData<UploadData>) -> Unit = { result -> },
  failed: (err: Throwable) -> Unit = { err -> },
  progress: (offset: Int, total: Long) -> Unit = { offset, total -> }
): Disposable {
  return uploadFile(file, progress)
      .callBackInternal(success = success, failed = failed)
}

/**
 * @param [file] File 待上传文件对象
 * @param [success] 上传成功回调
 * @param [progress] 上传进度回调
 */
fun uploadFile(
  file: File,
  success: (result: ResultData<UploadData>) -> Unit = { result -> },
  progress: (offset: Int, total: Long) -> Unit = { offset, total -> }
): Disposable {
  // doOnNext runs success before the empty onNext handler. Errors are only logged, so the caller
  // gets no failure callback.
  return uploadFile(file, progress)
      .doOnNext(success)
      .subscribe({ }, { err -> JalvetecLogger.d("uploadFile error : ${err.message}") })
}

/**
 * @param [file] File 待上传文件对象
 * @param [progress] 上传进度回调
 */
fun uploadFile(
  file: File,
  progress: (offset: Int, total: Long) -> Unit = { offset, total -> }
): Observable<ResultData<UploadData>> {
  // This is the same as the uploadFileWithUser builder, but it has no params map and sends no
  // "type" field.
  val reqFile = RequestBody.create(file.name.getFileMediaType(), file)
  JalvetecLogger.d("getName : ${file.name}")
  val requestBody = UploadFileRequestBody(reqFile, progress)
  val part = MultipartBody.Part.createFormData("filename", file.name, requestBody)
  return DataBuilder(
      RetrofitMgr.commonRetrofit.create(JalveTecApi.CommonApi::class.java)
          .uploadFile(part)
  ).build()
}

/**
 * @param [file] File 待上传文件对象
 */
fun uploadFile(
    file: File
): Single<ResultData<UploadData>> {
  // There is no progress wrapper and no DataBuilder here: the Single from upload2File is returned
  // as it is.
  val reqFile = RequestBody.create(file.name.getFileMediaType(), file)
  JalvetecLogger.d("getName : ${file.name}")
  val part = MultipartBody.Part.createFormData("filename", file.name, reqFile)
  return RetrofitMgr.commonRetrofit.create(JalveTecApi.CommonApi::class.java)
      .upload2File(part)
}

/**
 * @param [file] File 待上传文件对象
 */
suspend fun uploadFileUseCoroutines(
    file: File
): ResultData<UploadData> =  withContext(Dispatchers.IO){
  // withContext(Dispatchers.IO) runs the body on the IO dispatcher and suspends the caller until
  // upload3File returns.
  val reqFile = RequestBody.create(file.name.getFileMediaType(), file)
  JalvetecLogger.d("getName : ${file.name}")
  val part = MultipartBody.Part.createFormData("filename", file.name, reqFile)
  return@withContext RetrofitMgr.commonRetrofit.create(JalveTecApi.CommonApi::class.java)
      .upload3File(part)
}

/**
 *  @param [file] File 待上传文件
 *
 *  @return [Single] 上传文件信息
 */
fun uploadFileCommon(
  file: File,
  progress: (offset: Int, total: Long) -> Unit = { offset, total -> }
): Single<ResultData<UploadData>> {
  // Only this variant checks that the file exists. The exception is thrown at call time, before
  // any Single exists, so an onError handler on the result never sees it.
  if (!file.exists()) {
    throw RuntimeException("文件不存在${file.absolutePath}")
  }
  // The media type is always application/octet-stream, whatever the suffix.
  val requestFile = RequestBody.create("application/octet-stream".toMediaTypeOrNull(), file)
  JalvetecLogger.d("getName : ${file.name}")
  val requestBody = UploadFileRequestBody(requestFile, progress)
  val part = MultipartBody.Part.createFormData("filename", file.name, requestBody)
  return RetrofitMgr.commonRetrofit.create(JalveTecApi.CommonApi::class.java)
      .upload2File(part)
}

/**
 * 文件上传
 * @param [file] File 待上传文件
 *
 * @return [ResultData] 上传文件信息
 */
fun uploadFileOnResult(
    file: File,
    progress: (offset: Int, total: Long) -> Unit = { offset, total -> }
): Single<ResultData<UploadData>> {
  // This is the same as uploadFileCommon except that the media type comes from the suffix and
  // there is no existence check.
  val reqFile = RequestBody.create(file.name.getFileMediaType(), file)
  JalvetecLogger.d("getName : ${file.name}")
  val requestBody = UploadFileRequestBody(reqFile, progress)
  val part = MultipartBody.Part.createFormData("filename", file.name, requestBody)
  return RetrofitMgr.commonRetrofit.create(JalveTecApi.CommonApi::class.java)
      .upload2File(part)
}

fun String?.getFileType(): FileType {
  // A null or empty name returns UNKNOW before any predicate runs.
  if (this.isNullOrEmpty()) return FileType.UNKNOW
  // If a name matches more than one predicate, the first branch wins. A name that matches none of
  // them, including one for which only isImage() is true, falls to UNKNOW.
  when {
    isVideo() -> return FileType.VIDEO
    isAudio() -> return FileType.AUDIO
    isGif() -> return FileType.GIF
    isJson() -> return FileType.LOTTIE
    isSvg() -> return FileType.SVG
    else -> return FileType.UNKNOW
  }
}

fun String.getFileParamsType() : String{
  // Only video and audio are told apart, so an unrecognised suffix is still sent as "pic".
  return when {
    isVideo() -> "video"
    isAudio() -> "music"
    else -> "pic"
  }
}

/**
 * 根据后缀返回不同的MediaType
 * @receiver String
 * @return MediaType?
 */
fun String.getFileMediaType(): MediaType? {
  // isImage is checked first, so a name matching both isImage and isGif would be labelled
  // image/png.
  return when {
    isImage() -> "image/png"
    isVideo() -> "video/mp4"
    isSvg() -> "image/svg"
    isAudio() -> "audio/mpeg"
    isGif() -> "image/gif"
    isJson() -> "application/json"
    else -> "application/octet-stream"
  }.toMediaTypeOrNull()
}

/**
 * 根据后缀转换上传文件名
 * @receiver String
 * @return String
 */
fun String.getNewUploadName(): String {
  // If there is no dot, substringBeforeLast returns the whole string. For example, "photo.jpeg"
  // becomes "photo" and "notes" stays "notes".
  val file = substringBeforeLast(".", this)

  // For example, if isImage() is true for "photo.jpeg", the result is "photo.png". A name that
  // matches no branch is returned unchanged, with its suffix kept.
  return when {
    isImage() -> "${file}.png"
    isVideo() -> "${file}.mp4"
    isSvg() -> "${file}.svg"
    isAudio() -> "${file}.wav"
    isGif() -> "${file}.gif"
    isJson() -> "${file}.json"
    isPPT() -> "${file}.ppt"
    else -> this
  }
}
