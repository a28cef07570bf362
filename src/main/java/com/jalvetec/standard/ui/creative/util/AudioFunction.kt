/*
 * Saves an audio source into the device's public Music directory, either by copying a file that
 * already exists on disk or by downloading it from its address. saveAudioToLocal chooses between
 * the two, saveToLocal performs the copy through a one-shot Rx stream, and getSaveLocalFileName
 * builds the target name both paths use. Results reach the caller through the success, failed and
 * progress callbacks, and only the download path returns a Call.
 */
package com.jalvetec.standard.ui.creative.util

import android.os.Environment
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.framework.utils.file.isExistFile
import com.jalvetec.laihuabase.base.load.downLoadFile
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.standard.R
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.io.File
import okhttp3.Call


/**保存音频至本地*/
fun saveAudioToLocal(pathOrUrl: String,
                     title: String?,
                     id: String,
                     override: Boolean,
                     success: (String) -> Unit = {},
                     progress: (total: Long, current: Long) -> Unit,
                     failed: (Throwable) -> Unit = {}): Call? {

    val saveLocalFileName = getSaveLocalFileName(title, pathOrUrl)
    // A source that exists as a local file is copied rather than downloaded, so no progress is
    // reported and the function returns null.
    if (File(pathOrUrl).exists()) {
        saveToLocal(pathOrUrl, saveLocalFileName, override, success, failed)
    } else {
        val musicDir = Environment.getExternalStorageDirectory().toString() + "/" + Environment.DIRECTORY_MUSIC + "/"
        val localPath = musicDir + getSaveLocalFileName(title, pathOrUrl)
        // Any file already at the target path is deleted before downloading, so this path replaces
        // it whatever override says.
        if (isExistFile(localPath)) {
            FileTools.delete(localPath)
        }
        // The returned Call lets the caller cancel the download; success receives the local path,
        // not the address.
        return downLoadFile(getRealUrl(pathOrUrl), localPath, {
            success(localPath)
        }, {
            failed(it)
        }, progress)
    }

    return null
}

private fun saveToLocal(originPath: String,
                        fileName: String,
                        override: Boolean = false,
                        success: (String) -> Unit,
                        failed: (Throwable) -> Unit) {
    if (checkExternalStorage()) {
        val musicDir = Environment.getExternalStorageDirectory().toString() + "/" + Environment.DIRECTORY_MUSIC + "/"
        val fp = musicDir + fileName
        // Without override, an existing file of the same name is kept: the user sees a toast and
        // success gets that path with no copy made.
        if (!override && isExistFile(fp)) {
            toastS(getS(R.string.gallery_has_audio))
            success(fp)
        } else {
            var disposable: Disposable? = null
            // Running the copy inside fromCallable sends a thrown exception to the error callback,
            // and the emitted value is the destination path.
            val observable = Observable.fromCallable {
                FileTools.copyFile(originPath, fp)
                fp
            }

            // Each callback disposes the subscription after its single result, which is why the
            // Disposable is held in a var.
            disposable = observable.schedule().subscribe({ path ->
                success(path)
                disposable?.dispose()
            },{ e->
                failed(e)
                disposable?.dispose()
            })
        }
    } else {
        // When external storage is unusable, the same message is shown as a toast and handed to
        // failed.
        val message = getS(R.string.storage_not_used)
        ToastUtils.show(message)
        failed(Throwable(message))
    }
}

/**
 * A title of "Song" gives "Song." followed by the suffix CacheMgr.getSuffix takes from url; a null
 * or blank title swaps in the cache id for that url.
 */
fun getSaveLocalFileName(audioTitle: String?, url: String): String {
    return (if (LhStringUtils.isBlank(audioTitle)) CacheMgr.getFileLocalId(url) else audioTitle) + "." + CacheMgr.getSuffix(url)
}
