/*
 * Saves a video into the device gallery from either a local file or a URL. The DCIM flow copies a
 * local file, or downloads a remote one, directly into the DCIM folder on external storage. The
 * Android Q flow downloads into StorageConstants.VIDEO_CACHE_PATH first, then passes that file to
 * saveVideoToGalleryFile, which yields a Uri. Local copies run as Rx streams through the
 * schedule() helper and report back only through the success and failed callbacks. Downloads
 * return the Call from downLoadFile, and local saves return null.
 */
package com.jalvetec.standard.ui.creative.util

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Environment
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.framework.utils.file.isExistFile
import com.jalvetec.framework.utils.file.saveVideoToGallery as saveVideoToGalleryFile
import com.jalvetec.laihuabase.base.load.downLoadFile
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.constants.StorageConstants
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.utils.isLocalPath
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.standard.R
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.io.File
import okhttp3.Call

const val VIDEO_LOCAL_KEY = "video_local"

/**
 * 保存视频:
 * @param videoPathOrUrl 视频原地址，可以是本地路径，也可以是网络
 * 本地直接视频copy到相册。
 * 网络:下载视频至相册目录
 *  @return Call 下载时返回值，供退出关闭下载任务，
 *  本地保存时为null
 */
fun saveVideoToGallery(
    videoPathOrUrl: String, videoTitle: String?, videoId: String,
    override: Boolean,
    success: (String) -> Unit = {},
    progress: (total: Long, current: Long) -> Unit,
    failed: (Throwable) -> Unit = {}
): Call? {
    // The name is built before branching, so the local copy and the download both use the same
    // gallery file name.
    val fileName = getSaveGalleryFileName(videoPathOrUrl, videoTitle, videoId)
    //本地保存
    if (File(videoPathOrUrl).exists()) {
        // A path counts as local only if a file exists there; the copy reports through callbacks,
        // so there is no Call to return.
        saveToGallery(videoPathOrUrl, fileName, override, success, failed)
        return null
    }
    //网络保存
    val targetPath = "${Environment.getExternalStorageDirectory()}/${Environment.DIRECTORY_DCIM}/"
    val targetFileName = targetPath + fileName
    //视频下载路径
    if (isExistFile(targetFileName)) FileTools.delete(targetFileName)
    // success receives the full DCIM path, not the bare file name.
    return downLoadFile(videoPathOrUrl.getRealUrl(), targetFileName, {
        success(targetFileName)
    }, failed, progress)
}

fun saveVideoToGalleryAndroidQ(
    context: Context,
    videoPathOrUrl: String, videoTitle: String?,
    success: (Pair<Uri, String>) -> Unit = {},
    progress: (total: Long, current: Long) -> Unit,
    failed: (Throwable) -> Unit = {}
): Call? {
    //本地保存
    if (videoPathOrUrl.isLocalPath()) {
        // Here a local source is detected with isLocalPath rather than File.exists, unlike the
        // DCIM flow.
        saveVideoToGalleryAndroidQ(videoPathOrUrl, videoTitle, context, success, failed)
        return null
    }
    //网络保存
    var fileName = if (!videoTitle.isNullOrEmpty()) {
        videoTitle
    } else {
        val index = videoPathOrUrl.lastIndexOf("/")
        // lastIndexOf returns -1 when there is no slash, so the whole string is used. When a slash
        // is found, the name starts after it.
        val subName = videoPathOrUrl.substring(index + 1)
        // An empty name comes from a URL ending in a slash, such as "a/b/", and is replaced by a
        // name built from the current time in seconds.
        if (subName.isEmpty()) {
            "JalveTec${System.currentTimeMillis() / 1000}"
        } else {
            subName
        }
    }
    if (fileName.endsWith(".mp4")) fileName = fileName.replace(".mp4", "")
    val targetPath = "${StorageConstants.VIDEO_CACHE_PATH}/${fileName}.mp4"
    //视频下载路径
    if (isExistFile(targetPath)) FileTools.delete(targetPath)
    return downLoadFile(videoPathOrUrl.getRealUrl(), targetPath, {
        // Once downloaded, the cached copy is handed to the local Android Q save using the
        // stripped name.
        saveVideoToGalleryAndroidQ(targetPath, fileName, context, success, failed)
    }, failed, progress)
}

/**
 * 本地视频保存至系统相册
 *  @param override 如果存在，是否覆盖
 *                  true 覆盖目标路径视频
 */
@SuppressLint("CheckResult")
private fun saveToGallery(
    originPath: String,
    fileName: String,
    override: Boolean = false,
    success: (String) -> Unit,
    failed: (Throwable) -> Unit
) {
    // When storage is not mounted, the user sees a toast and failed gets the same message.
    if (!checkExternalStorage()) {
        val msg = getS(R.string.storage_not_used)
        ToastUtils.show(msg)
        failed(Throwable(msg))
        return
    }
    val targetPath = "${Environment.getExternalStorageDirectory()}/${Environment.DIRECTORY_DCIM}/"
    val targetFileName = targetPath + fileName
    //存在相同位置文件
    if (!override && isExistFile(targetFileName)) {
        toastS(getS(R.string.gallery_has_video))
        success(targetFileName)
        return
    }
    // disposable is a var so the callbacks can dispose it; if they ran before subscribe returned,
    // it would still be null and the safe call would skip.
    var disposable: Disposable? = null
    disposable = Observable.fromCallable {
        //存在文件进行复制
        FileTools.copyFile(originPath, targetFileName)
        targetFileName
    }.schedule().subscribe({
        success(it)
        disposable?.dispose()
    }, {
        failed(it)
        disposable?.dispose()
    })
}

/**
 * 本地视频保存至系统相册
 */
@SuppressLint("CheckResult")
fun saveVideoToGalleryAndroidQ(
    originPath: String?,
    fileName: String?,
    context: Context,
    success: (Pair<Uri, String>) -> Unit,
    failed: (Throwable) -> Unit
) {
    if (!checkExternalStorage()) {
        val msg = getS(R.string.storage_not_used)
        ToastUtils.show(msg)
        failed(Throwable(msg))
        return
    }
    //存在文件进行复制
    var disposable: Disposable? = null
    // A null Uri from saveVideoToGalleryFile becomes an error, so failed is called instead of
    // success.
    disposable = Single.create<Pair<Uri, String>> {
        //存在文件进行复制
        val uri = saveVideoToGalleryFile(originPath, fileName, context)
        if (uri != null) {
            it.onSuccess(uri)
        } else {
            it.onError(Throwable("移动到相册失败"))
        }
    }.schedule().subscribe({
        success(it)
        disposable?.dispose()
    }, {
        failed(it)
        disposable?.dispose()
    })
}

/**
 * 获取系统相册视频名称
 *
 * 规则: 标题(为空时 no_title_) + 本地文件id
 */
fun getSaveGalleryFileName(
    videoUrl: String,
    videoTitle: String?,
    videoId: String
): String {
    var suffix = CacheMgr.getSuffix(videoUrl)
    // With no suffix from CacheMgr, "mp4" is used, so a null title gives "no_title_" plus
    // getFileLocalId(videoId, "mp4").
    if (suffix.isNullOrBlank()) suffix = "mp4"
    return (if (videoTitle.isNullOrBlank()) "no_title_" else videoTitle) +
            CacheMgr.getFileLocalId(videoId, suffix)
}

fun checkExternalStorage(): Boolean {
    val state = Environment.getExternalStorageState()
    // Only MEDIA_MOUNTED passes; any other state, including read-only, returns false.
    if (state != Environment.MEDIA_MOUNTED) {
        return false
    }
    return true
}
