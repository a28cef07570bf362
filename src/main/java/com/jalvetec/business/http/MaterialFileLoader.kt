/*
 * Downloads remote files to local storage and uploads a file, each call building a fresh Retrofit
 * client on the base URL from UrlHelper. Downloads pass the url through getRealUrl and stream the
 * response body to disk with FileTools.saveToFile. They report the outcome as a Boolean, a
 * Completable or the saved path. fetchMaterialFile and loadMedia skip the network when the target
 * file already exists. The upload runs synchronously on the calling thread.
 */
package com.jalvetec.business.http

import com.jalvetec.business.data.UploadData
import com.jalvetec.business.file.UploadFileRequestBody
import com.jalvetec.business.file.getFileMediaType
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.http.api.UrlHelper
import com.jalvetec.business.http.calladapter.RxJava2CallAdapterFactory
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.utils.schedule
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Retrofit
import java.io.File
import java.io.IOException

/**
 * Saves to the cache path CacheMgr derives from the original url, not the real url. It emits
 * saveToFile's result, so a failed write arrives as false rather than as an error.
 */
fun loadMaterialFile(url: String): Observable<Boolean> {
    val builder = OkHttpClient.Builder()
    return Retrofit.Builder()
        .baseUrl(UrlHelper.getBaseUrl())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .client(builder.build())
        .build()
        .create(JalveTecApi::class.java)
        .loadFile(url.getRealUrl())
        .flatMap {
            Observable.just(FileTools.saveToFile(it.byteStream(), CacheMgr.getFileLocalFilePath(url)))
        }
}

/**
 * Like loadMaterialFile, but it writes to the caller's path and does not check for an existing
 * file first.
 */
fun loadFile(url: String, path: String): Observable<Boolean> {
    val builder = OkHttpClient.Builder()
    return Retrofit.Builder()
        .baseUrl(UrlHelper.getBaseUrl())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .client(builder.build())
        .build()
        .create(JalveTecApi::class.java)
        .loadFile(url.getRealUrl())
        .flatMap {
            Observable.just(FileTools.saveToFile(it.byteStream(), path))
        }
}

fun fetchMaterialFile(url: String, path: String): Completable {
    // When a file already exists at path, this completes at once without any request, and the
    // file's contents are not checked.
    if (File(path).exists()) return Completable.complete()
    val builder = OkHttpClient.Builder()
    return Retrofit.Builder()
        .baseUrl(UrlHelper.getBaseUrl())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .client(builder.build())
        .build()
        .create(JalveTecApi::class.java)
        .loadFile(url.getRealUrl())
        .flatMapCompletable {
            // When saveToFile returns false, any partial file is removed and this fails.
            if (FileTools.saveToFile(it.byteStream(), path)) {
                Completable.complete()
            } else {
                File(path).delete()
                Completable.error(IOException("下载失败"))
            }
        }
}

fun loadMedia(url: String): Single<String> {
    // The existence check here and the later write use this same path, so a successful download
    // makes the next call for this url return at once.
    val path = CacheMgr.getFileLocalFilePath(url)
    if (File(path).exists()) {
        return Single.just(path)
    } else {
        val builder = OkHttpClient.Builder()
        val single = Retrofit.Builder()
            .baseUrl(UrlHelper.getBaseUrl())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(builder.build())
            .build()
            .create(JalveTecApi::class.java)
            .loadImg(url.getRealUrl())
            .observeOn(Schedulers.io())
            .flatMap {
                if (FileTools.saveToFile(it.byteStream(), path)) {
                    Single.just(path)
                } else {
                    // A failed write is reported as an error carrying a NullPointerException with
                    // that message.
                    Single.error(NullPointerException("下载失败"))
                }
            }
        return schedule(single)
    }
}

/**
 * execute() performs the request synchronously and blocks the calling thread, so this must not run
 * on Android's main thread. It returns null when the response has no body, for example on an
 * unsuccessful HTTP status.
 */
fun uploadFileSyn(path: String): ResultData<UploadData>? {
    val file = File(path)
    val name = file.name
    // getFileMediaType chooses the content type from the file name.
    val requestBody = RequestBody.create(getFileMediaType(name), file)
    var body: UploadFileRequestBody? = null
    try {
        // upload progress is not tracked here
        body = UploadFileRequestBody(requestBody) { _, _ -> }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // The file is sent as the multipart form field "filename", with the file's own name as the
    // part's filename.
    val filename = MultipartBody.Part.createFormData("filename", file.name, body!!)
    return RetrofitMgr.getCommonRetrofit().create(JalveTecApi.CommonApi::class.java)
        .uploadFileSync(filename).execute().body()
}
