/*
 * Top-level helpers that build Retrofit service proxies from shared instances in RetrofitMgr, put
 * resource base URLs in front of relative paths, and fetch or copy files. Downloads go through the
 * progress Observable from FileCacheMgr. downLoadResource wraps that stream in a suspend call on
 * the IO dispatcher and reports the outcome as a Boolean instead of throwing.
 */
package com.jalvetec.business.http

import com.jalvetec.business.http.api.UrlHelper
import com.jalvetec.downloader.ProgressInfo
import com.jalvetec.framework.utils.file.copyFile
import com.jalvetec.kt.module.base.ext.isFileExists
import com.jalvetec.laihuabase.cache.FileCacheMgr
import com.jalvetec.laihuabase.utils.realUrl
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A true mock flag uses the mock Retrofit instead of the main one. Because T is reified, the
 * interface class is taken from the type argument, so no Class parameter is needed.
 */
inline fun <reified T> createApi(mock: Boolean = false) =
    if (mock) RetrofitMgr.mockRetrofit.create(T::class.java) else RetrofitMgr.jalvetecRetrofit.create(
        T::class.java
    )

inline fun <reified T> createCommonApi(mock: Boolean = false) =
    if (mock) RetrofitMgr.mockCommonRetrofit.create(T::class.java) else RetrofitMgr.commonRetrofit.create(
        T::class.java
    )

inline fun <reified T> createLongTimeoutCommonApi() =
    RetrofitMgr.longTimeoutRetrofit.create(T::class.java)

inline fun <reified T> createHNApi() =
    RetrofitMgr.haiNanRetrofit.create(T::class.java)

inline fun <reified T> createAIPictureApi() =
    RetrofitMgr.pictureAIRetrofit.create(T::class.java)

inline fun <reified T> createTranslateApi() =
    RetrofitMgr.translateRetrofit.create(T::class.java)

fun download(url: String, filePath: String) = download(url, File(filePath))

fun download(url: String, file: File): Observable<ProgressInfo> {
    return FileCacheMgr.requestDownload(url, file.absolutePath)
}

/**
 * This is plain concatenation with no separator added, so the receiver must already fit directly
 * after the base URL.
 */
fun String.resourceUrl() = UrlHelper.resourceUrl + this
fun String.resourceIpUrl() = UrlHelper.resourceIpUrl + this

fun String?.resourceUrlOrNull() = this?.resourceUrl()

suspend fun downLoadResource(url: String, filePath: String): Boolean {
    var res = false
    withContext(Dispatchers.IO) {
        // An existing file at filePath counts as success with no download and no check of its
        // content.
        if (filePath.isFileExists()) {
            JalvetecLogger.d("文件已存在，跳过$url")
            res = true
            return@withContext
        }
        try {
            // The call suspends until the stream completes, which resumes with true, or fails,
            // which resumes with the exception. That exception is caught below, so res stays
            // false. Progress events are only logged.
            res = suspendCoroutine { continuation ->
                download(url.realUrl(), filePath)
                    .doOnComplete {
                        JalvetecLogger.d("下载文件 complete")
                        continuation.resume(true)
                    }
                    .subscribe({
                        JalvetecLogger.d("下载文件${it.readBytes}/${it.total}")
                    }, {
                        JalvetecLogger.d("下载文件 失败" + it.localizedMessage)
                        continuation.resumeWithException(it)
                    })
            }
        } catch (e: Exception) {
            e.printStackTrace()
            JalvetecLogger.e("下载文件失败" + e.localizedMessage)
        }
    }
    JalvetecLogger.d("下载文件结果$url -> $res")
    return res
}

suspend fun copyResource(url: String, path: String): Boolean {
    var res = false
    withContext(Dispatchers.IO) {
        try {
            // If copyFile throws, res stays false; otherwise its own result is returned.
            res = copyFile(url, path)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return res
}
