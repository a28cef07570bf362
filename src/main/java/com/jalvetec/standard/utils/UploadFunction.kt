/*
 * Uploads a local file as a multipart part named "filename" through the common Retrofit API, with
 * or without extra form params, and classifies file names by their ending. Each callback-style
 * function builds the request through one of the two Observable builders and subscribes to it; the
 * builders pick a MIME type from the name and wrap the body so upload progress reaches the caller.
 * The name checks near the end are plain lowercase suffix tests shared by every classifier here.
 */
package com.jalvetec.standard.utils

import com.jalvetec.business.data.UploadData
import com.jalvetec.business.data.UploadWithUserData
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.laihuabase.constants.FileType
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.utils.callBack
import com.jalvetec.framework.utils.callBackInternal
import com.orhanobut.logger.Logger
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

/**
 * description ：上传操作
 */

/**
 * @param success 成功
 * @param failed 失败
 * @param progress 进度回调
 * 进度会回调很多次, 注意处理逻辑，该回调是在子线程
 */
fun uploadFileWithUser(
    file: File,
    params: HashMap<String, String>,
    success: (ResultData<UploadWithUserData>) -> Unit = {},
    failed: (Throwable) -> Unit = {},
    progress: (Int, Long) -> Unit = { _, _ -> }
): Disposable {
    // subscribeOn(Schedulers.io()) moves the request building, upload and progress callbacks off
    // the calling thread.
    return uploadFileWithUser(file, params, progress)
        .subscribeOn(Schedulers.io())
        .callBack(success, failed)
}

/**
 * 注意使用该方法之后一定要调用 dispose()
 */
fun uploadFileWithUserInternal(
    file: File,
    params: HashMap<String, String>,
    success: (ResultData<UploadWithUserData>) -> Unit = {},
    failed: (Throwable) -> Unit = {},
    progress: (Int, Long) -> Unit = { _, _ -> }
): Disposable {
    // Unlike uploadFileWithUser, no scheduler is set here, so the upload starts on whatever thread
    // subscribes.
    return uploadFileWithUser(file, params, progress)
        .callBackInternal(success, failed)
}


fun uploadFileWithUser(
    file: File,
    params: HashMap<String, String>,
    progress: (Int, Long) -> Unit = { _, _ -> }
): Observable<ResultData<UploadWithUserData>> {
    // The MIME type comes only from the file name's ending, never from the file's contents.
    val requestFile =
        RequestBody.create(getFileMediaType(file.name), file)
    Logger.t("uploadImg").d("getName : ${file.name}")
    // Wrapping the body lets the caller's progress callback fire repeatedly while bytes are
    // written.
    val body = UploadFileRequestBody(requestFile, progress)
    val bodyFile =
        MultipartBody.Part.createFormData("filename", file.name, body)
    // This writes into the caller's map, so a "type" key the caller set is overwritten and stays
    // in the map after the call.
    params["type"] = getFileParamsType(file.name)
    val uploadRetrofit = RetrofitMgr.getCommonRetrofit()
    return uploadRetrofit.create(JalveTecApi.CommonApi::class.java)
        .uploadFileWithUser(bodyFile, params)
        .build()
}

fun uploadFileMain(
    file: File,
    success: (ResultData<UploadData>) -> Unit = {},
    failed: (Throwable) -> Unit = {},
    progress: (Int, Long) -> Unit = { _, _ -> }
): Disposable {
    // Same threading as uploadFileWithUser, but the file is sent without extra form params.
    return uploadFile(file, progress)
        .subscribeOn(Schedulers.io())
        .callBack(success, failed)
}

/**
 * 注意使用该方法之后一定要调用 dispose()
 */
fun uploadFile(
    file: File,
    success: (ResultData<UploadData>) -> Unit = {},
    failed: (Throwable) -> Unit = {},
    progress: (Int, Long) -> Unit = { _, _ -> }
): Disposable {
    return uploadFile(file, progress)
        .callBackInternal(success, failed)
}

fun uploadFile(
    file: File,
    success: (ResultData<UploadData>) -> Unit = {},
    progress: (Int, Long) -> Unit = { _, _ -> }
): Disposable {
    // Only the success callback is attached; errors are logged, not sent to a callback.
    return uploadFile(file, progress)
        .doOnNext(success)
        .subscribe({ }, { err -> Logger.t("uploadImg").d("uploadFile error : ${err.message}") })
}

/**
 * Builds the request the same way as the with-user builder but passes no params map, so no "type"
 * field is sent.
 */
fun uploadFile(
    file: File,
    progress: (Int, Long) -> Unit = { _, _ -> }
): Observable<ResultData<UploadData>> {
    val requestFile =
        RequestBody.create(getFileMediaType(file.name), file)
    Logger.t("uploadImg").d("getName : ${file.name}")
    val body = UploadFileRequestBody(requestFile, progress)
    val bodyFile =
        MultipartBody.Part.createFormData("filename", file.name, body)
    val uploadRetrofit = RetrofitMgr.getCommonRetrofit()
    return uploadRetrofit.create(JalveTecApi.CommonApi::class.java)
        .uploadFile(bodyFile)
        .build()
}

/**
 * Branch order decides overlaps, and a null or empty receiver gives UNKNOW. Image names such as
 * "a.png" also give UNKNOW because there is no image branch; "a.json" gives LOTTIE.
 */
fun String?.getFileType(): FileType {
    if (this.isNullOrEmpty()) return FileType.UNKNOW
    return when {
        isVideo(this) -> FileType.VIDEO
        isAudio(this) -> FileType.AUDIO
        isGif(this) -> FileType.GIF
        isJson(this) -> FileType.LOTTIE
        isSvg(this) -> FileType.SVG
        else -> FileType.UNKNOW
    }
}

/**
 * For example, "clip.MP4" gives "video", "song.mp3" gives "music", and "a.svg" or "a.json" fall
 * through to "pic".
 */
fun getFileParamsType(name: String): String {
    return when {
        isVideo(name) -> "video"
        isAudio(name) -> "music"
        isGif(name) -> "gif"
        else -> "pic"
    }
}

fun getFileMediaType(name: String): MediaType {
    return when {
        // ImageUtils.isImage is tested first, so every name it accepts is sent as image/png
        // whatever its real ending.
        ImageUtils.isImage(name) -> {
            MediaType.parse("image/png")!!
        }
        isVideo(name) -> {
            MediaType.parse("video/mp4")!!
        }
        // This is the same test as isSvg, written inline.
        name.toLowerCase().endsWith("svg") -> {
            MediaType.parse("image/svg")!!
        }
        isAudio(name) -> {
            MediaType.parse("audio/mp4")!!
        }
        isGif(name) -> {
            MediaType.parse("audio/gif")!!
        }
        isJson(name) -> {
            MediaType.parse("application/json")!!
        }
        else -> {
            // Endings that no earlier branch matches, such as "txt", are sent as a generic byte
            // stream.
            MediaType.parse("application/octet-stream")!!
        }
    }
}

fun isGif(name: String): Boolean {
    // The suffix is matched without a dot, so "notgif" also counts as a gif. Lowercasing makes
    // "A.GIF" match too.
    return name.toLowerCase().endsWith("gif")
}

fun isSvg(name: String): Boolean {
    return name.toLowerCase().endsWith("svg")
}

fun isJson(name: String): Boolean {
    return name.toLowerCase().endsWith("json")
}

/**
 * Only the endings mp3, aac, ogg and wav count as audio; for example "m4a" returns false.
 */
fun isAudio(name: String): Boolean {
    return when {
        name.toLowerCase().endsWith("mp3") -> {
            true
        }
        name.toLowerCase().endsWith("aac") -> {
            true
        }
        name.toLowerCase().endsWith("ogg") -> {
            true
        }
        name.toLowerCase().endsWith("wav") -> {
            true
        }
        else -> {
            false
        }
    }
}

/**
 * Only an "mp4" ending counts as video, so "clip.mov" returns false.
 */
fun isVideo(name: String): Boolean {
    return when {
        name.toLowerCase().endsWith("mp4") -> {
            true
        }
        else -> {
            false
        }
    }
}
