/*
 * Downloads remote files into local cache paths, either asynchronously with progress callbacks or
 * synchronously by returning the local path. In the async flow, downloadFiles or downloadFile
 * stores the callback and the expected result count. A file already on disk is reported at once;
 * otherwise downfile enqueues an OkHttp request whose callback writes the body to a temp path
 * through saveToFile, renames it to the final path, records it with FileDbManager and reports
 * through updateLoadProgress. mCallback, mTotalCount and mDownloadedList are shared by all async
 * calls, so one instance tracks one batch at a time. The sync methods block the caller and never
 * touch that progress state.
 */
package com.jalvetec.laihuacommon.cache.manager

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.text.TextUtils
import android.util.Log
import com.jalvetec.laihuacommon.cache.DownloadBean
import com.jalvetec.laihuacommon.cache.DownloadCallback
import com.jalvetec.laihuacommon.cache.FileType
import com.jalvetec.laihuacommon.http.UrlHelper
import com.jalvetec.laihuacommon.utils.NetWorkUtils
import com.jalvetec.xlog.JalvetecLogger
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlin.io.copyTo
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class FileLoadManager {
    private val TAG = "FileLoadManager"
    /**
     * Number of results expected before onComplete fires; it starts at 1 so a lone downloadFile
     * call completes after its single result.
     */
    private var mTotalCount = 1
    private val mClient: OkHttpClient

    /**
     * Set by downloadFile or downloadFiles; calling updateLoadProgress before either of them
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mCallback: DownloadCallback
    /**
     * One entry per finished file, success or failure, in the current batch; its size against
     * mTotalCount decides when the batch is complete.
     */
    private val mDownloadedList = ArrayList<DownloadBean>()
    private val FILE_SAVE_ERROR = "File Save Error"

    /**
     * Sets mTotalCount to the list size before starting any item, so downloadFile's reset check
     * sees, for three items, 0 < 3 and keeps the batch together. An empty list reports nothing,
     * not even onComplete.
     */
    fun downloadFiles(
        templateId: String,
        data: List<DownloadBean>,
        callback: DownloadCallback?,
        onlyWifi: Boolean? = false
    ) {
        callback ?: return
        mCallback = callback
        mDownloadedList.clear()
        mTotalCount = data.size
        data.forEach {
            // This return leaves downloadFiles itself, not just the lambda, so the remaining items
            // are not started while mTotalCount still counts them.
            if (onlyWifi == true && !NetWorkUtils.isWifiConnected()) {
                return
            }
            downloadFile(templateId, it.valueUri, it.type, callback)
        }
    }

    /**
     * Reports a file already present at the cache path as a success without any network call;
     * otherwise it starts an async download.
     */
    @Deprecated("Privatization")
    fun downloadFile(templateId: String, url: String, type: String, callback: DownloadCallback?) {
        callback ?: return
        mCallback = callback
        // A call after the last download or batch has finished counts as a new single download
        if (mDownloadedList.size >= mTotalCount) {
            mDownloadedList.clear()
            mTotalCount = 1
        }
        val filePath = CacheManager.getFileLocalFilePath(url, type)
        // An empty url or an empty derived path counts as a failed result and also triggers
        // onError.
        if (url != "" && filePath != "") {
            if (!fileExists(filePath)) {
                downfile(templateId, type, url, filePath)
            } else {
                Log.d(TAG, "File Is Exist :$filePath")
                updateLoadProgress(url, type, true)
                FileDbManager.updateDbFileSave(templateId, type, filePath)
            }
        } else {
            updateLoadProgress(url, type, false)
            mCallback.onError("url/filePath error")
        }
    }

    /**
     * Same as the four-argument version, with the type derived from the URL by FileType.
     */
    fun downloadFile(templateId: String, url: String, callback: DownloadCallback?) {
        downloadFile(templateId, url, FileType.getFileType(url), callback)
    }

    private fun fileExists(filePath: String): Boolean {
        val file = File(filePath)
        return file.isFile && file.exists()
    }

    /**
     * Results arrive on OkHttp callback threads, so locking keeps the add and the size check
     * together. Example: with a total of 2, the first result gives onLoading(2, 1) and the second
     * gives onLoading(2, 2) followed by onComplete.
     */
    @Synchronized
    fun updateLoadProgress(url: String, type: String, isSuccess: Boolean) {
        mDownloadedList.add(DownloadBean(url, type, isSuccess))
        mCallback.onLoading(mTotalCount, mDownloadedList.size)
        if (mDownloadedList.size == mTotalCount) {
            mCallback.onComplete(allDownloadedSuccess(mDownloadedList))
        }
    }

    /**
     * Returns false on the first failed entry and true for an empty list.
     */
    fun allDownloadedSuccess(downloadedList: java.util.ArrayList<DownloadBean>): Boolean {
        downloadedList.forEach { if (!it.isSuccess) return false }
        return true
    }

    // 下载链接文件
    private fun downfile(templateId: String, type: String, url: String, outFilePath: String) {
        // The body is written to this temp path and only renamed to outFilePath after saveToFile
        // succeeds, so the final name is not given to a partial write.
        val tmpPath = CacheManager.getTmpFilePath(url, outFilePath)
        JalvetecLogger.d("下载文件${url}到$outFilePath")
        if (!TextUtils.isEmpty(url)) {
            val request: Request = if (url.startsWith(UrlHelper.getResourceUrl()) || url.startsWith(
                    "https://"
                )
            ) {
                Request.Builder().url(url).build()
            } else {
                Request.Builder().url("${UrlHelper.getResourceUrl()}$url").build()
            }
            // enqueue returns at once and OkHttp runs these callbacks on its own background
            // threads, so DownloadCallback methods are invoked off the caller's thread.
            mClient.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // The failure is counted as a result before onError, so the batch total can
                    // still be reached.
                    updateLoadProgress(url, type, false)
                    mCallback.onError(e.toString())
                }

                override fun onResponse(call: Call, response: Response) {
                    response.body?.let {
                        if (response.isSuccessful) {
                            val byteStream = it.byteStream()
                            if (saveToFile(byteStream, tmpPath)) {
                                // A failed rename is reported like a failed write, with the same
                                // FILE_SAVE_ERROR message.
                                if (CacheManager.renameTempToFile(tmpPath, outFilePath)) {
                                    FileDbManager.updateDbFileSave(
                                        templateId,
                                        type,
                                        outFilePath
                                    )
                                    updateLoadProgress(url, type, true)
                                } else {
                                    updateLoadProgress(url, type, false)
                                    mCallback.onError(FILE_SAVE_ERROR)
                                }
                            } else {
                                updateLoadProgress(url, type, false)
                                mCallback.onError(FILE_SAVE_ERROR)
                            }
                            byteStream.close()
                        } else {
                            // For a non-2xx status the response is closed and its status message
                            // is passed to onError.
                            response.close()
                            updateLoadProgress(url, type, false)
                            mCallback.onError(response.message)
                        }
                    }
                }
            })
        }
    }

    //保存到文件
    fun saveToFile(input: InputStream?, path: String): Boolean {
        if (input == null) return false
        if (TextUtils.isEmpty(path)) return false
        val file = File(path)

        if (file.isDirectory) {
            return false
        }
        // Creates missing parent directories and gives up if that fails.
        if (!file.parentFile.exists() && !file.parentFile.mkdirs()) {
            return false
        }
        var success = false
        var fos: FileOutputStream? = null
        var bis: BufferedInputStream? = null
        try {
            if (file.exists() || file.createNewFile()) {
                // FileOutputStream opens without append, so an existing file at this path is
                // overwritten.
                fos = FileOutputStream(file)
                bis = BufferedInputStream(input)
                bis.copyTo(fos)
                fos.flush()
                success = true
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                fos?.close()
                bis?.close()
                input.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return success
    }

    /**
     * True when the active network has a Wi-Fi, cellular or Ethernet transport; a null context or
     * no active network gives false.
     */
    fun isActiveNetwork(context: Context?): Boolean {
        if (context == null) return false
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            ?: return false

        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true

            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true

            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true

            else -> false
        }
    }

    /**
     * Blocking version that returns the local path when the file is cached or downloaded and
     * stored, and null otherwise; any exception is logged and also gives null. On Android it must
     * not run on the main thread.
     */
    fun downloadFileSync(templateId: String, url: String, type: String? = null): String? {
        // A null or blank type falls back to the type derived from the URL.
        var t: String = type ?: ""
        if (t.isBlank())
            t = FileType.getFileType(url)
        val filePath = CacheManager.getFileLocalFilePath(url, t)
        Log.d(TAG, "Start Download File：$url")
        if (url != "" && filePath != "") {
            if (!fileExists(filePath)) {
                try {
                    if (!TextUtils.isEmpty(url)) {
                        val request: Request =
                            if (url.startsWith(UrlHelper.getResourceUrl()) || url.startsWith("https://") || url.startsWith("http://"))
                                Request.Builder().url(url).build()
                            else {
                                Request.Builder().url("${UrlHelper.getResourceUrl()}$url").build()
                            }
                        // execute blocks until the response headers arrive or the client timeouts
                        // expire.
                        val response = mClient.newCall(request).execute()
                        val tmpFilePath = CacheManager.getTmpFilePath(url, filePath)
                        response.body?.let {
                            if (response.isSuccessful) {
                                val byteStream = it.byteStream()
                                if (saveToFile(byteStream, tmpFilePath)) {
                                    if (CacheManager.renameTempToFile(tmpFilePath, filePath)) {
                                        // The cached file is recorded under the resolved type t,
                                        // not the raw type argument.
                                        FileDbManager.updateDbFileSave(templateId, t, filePath)
                                        byteStream.close()
                                        return filePath
                                    }
                                }
                                byteStream.close()
                            } else {
                                response.close()
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                Log.d(TAG, "File Is Exist :$filePath")
                FileDbManager.updateDbFileSave(templateId, t, filePath)
                return filePath
            }
        }
        return null
    }

    /**
     * Like downloadFileSync, but the caller chooses the target path and nothing is recorded with
     * FileDbManager; a null or empty path returns null.
     */
    fun downloadSync(url: String, filePath: String?): String? {
        if (filePath == null) {
            return null
        }
        Log.d(TAG, "Start Download File：$url")
        if (url != "" && filePath != "") {
            if (!fileExists(filePath)) {
                try {
                    if (!TextUtils.isEmpty(url)) {
                        val request: Request =
                            if (url.startsWith(UrlHelper.getResourceUrl()) || url.startsWith("https://"))
                                Request.Builder().url(url).build()
                            else {
                                Request.Builder().url("${UrlHelper.getResourceUrl()}$url").build()
                            }
                        val response = mClient.newCall(request).execute()
                        val tmpFilePath = CacheManager.getTmpFilePath(url, filePath)
                        response.body?.let {
                            if (response.isSuccessful) {
                                val byteStream = it.byteStream()
                                if (saveToFile(byteStream, tmpFilePath)) {
                                    if (CacheManager.renameTempToFile(tmpFilePath, filePath)) {
                                        byteStream.close()
                                        return filePath
                                    }
                                }
                                byteStream.close()
                            } else {
                                response.close()
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                Log.d(TAG, "File Is Exist :$filePath")
                return filePath
            }
        }
        return null
    }

    /**
     * One client with a 10-second connect timeout and 20-second read and write timeouts serves
     * both the async and the sync downloads.
     */
    init {
        //自定义构建OkHttpClient
        mClient = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .build()
    }
}
