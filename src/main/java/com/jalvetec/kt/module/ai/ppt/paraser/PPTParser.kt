/*
 * Turns a slide file, given as a local path or a URL, into a list of paths of rendered page
 * images. A URL is tried first as a local file, then as the CacheMgr cache path, and is downloaded
 * to that path when missing. The File overload hands the file to SlideShowSDK, which unpacks into
 * a decode folder while each page bitmap is saved into a preview folder. Both folders sit under
 * one shared parent, keyed by the absolute hash of the file's path, so the same path reuses the
 * same folders. After each parse the decode folder is deleted and the previews are kept.
 */
package com.jalvetec.kt.module.ai.ppt.paraser

import android.graphics.Bitmap
import com.jalvetec.kt.module.base.ext.isFileExists
import com.jalvetec.kt.module.entity.constants.StorageConstants
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.cache.FileCacheMgr
import com.jalvetec.laihuabase.utils.realUrl
import com.jalvetec.slideshowkit.SlideShowSDK
import com.jalvetec.slideshowkit.SlideShowType
import com.jalvetec.xlog.JalvetecLogger
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PPTParser {
    companion object {
        fun fileType(file: String) : SlideShowType {
            // Any path not ending in "pptx" (in any letter case) is handled as the older PPT format.
            return if(file.endsWith("pptx", ignoreCase = true)) {
                SlideShowType.PPTX
            } else {
                SlideShowType.PPT
            }
        }


        private val parentCacheDir = File(StorageConstants.PPT_MAIN_PATH)


        fun pptPreviewCacheDir(file: String): File {
            // The absolute value of the path's hash names the folder, so a hash of -12345 gives
            // "12345/preview" under the shared parent.
            val path = "${Math.abs(file.hashCode())}/preview"
            return File(parentCacheDir, path)
        }

        /**
         * Removes the preview and decode folders of every file parsed so far, because they all
         * share this parent.
         */
        suspend fun cleanUp() {
            withContext(Dispatchers.IO) {
                parentCacheDir.deleteRecursively()
            }
        }
    }
    /**
     * Index 3 gives "preview_03.png" inside the given folder. Any throwable returns null, so that
     * page is left out of the result.
     */
    private fun saveToFile(page: Bitmap, index: Int, decode: File): String? {
        return try {
            val path = String.format("$decode/preview_%02d.png", index)
            FileOutputStream(path).use { page.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            path
        } catch (e: Throwable) {
            null
        }
    }

    private fun pptDecodeCacheDir(file: String): File {
        val path = "${Math.abs(file.hashCode())}/decode"
        return File(parentCacheDir, path)
    }


    /**
     * If the download fails, an empty list is returned rather than an exception.
     */
    suspend fun parse(url: String) : ArrayList<String> {
        if(url.isFileExists()) {
            return parse(File(url))
        } else {
            val target = CacheMgr.getCacheFilePath(url)
            return if(target.isFileExists()) {
                parse(File(target))
            } else {
                val realUrl = url.realUrl()
                val ret = withContext(Dispatchers.IO) {
                    FileCacheMgr.requestDownloadSync(realUrl, target)
                }
                if(!ret) {
                    ArrayList()
                } else {
                    parse(File(target))
                }
            }
        }
    }

    suspend fun parse(file: File): ArrayList<String> {
        if(!file.exists()) {
            JalvetecLogger.e("文件${file}不存在")
            return  ArrayList()
        }
        val result = ArrayList<String>()
        val type = fileType(file.absolutePath)
        val previewDir = pptPreviewCacheDir(file.absolutePath)
        val decodeDir = pptDecodeCacheDir(file.absolutePath)
        JalvetecLogger.d("处理PPT文件$file -  $previewDir/$decodeDir")
        // Pages are added to the result in the order the SDK's page callbacks arrive. The
        // coroutine only continues after the completion callback or an exception.
        withContext(Dispatchers.IO) {
            // Resumes once the SDK has rendered all pages, or with null on failure
            suspendCoroutine<File?> { suspendCoroutine ->
                try {
                    if(!previewDir.exists()) previewDir.mkdirs()
                    if(!decodeDir.exists()) decodeDir.mkdirs()
                    SlideShowSDK
                        .load(file, decodeDir, type)
                        .preProcess { cur, total ->
                            JalvetecLogger.d("预处理PPT $cur/$total")
                        }
                        .start({ bitmap, cur, total ->
                            JalvetecLogger.d("处理PPT $cur/$total")
                            // A page whose save fails is skipped, so the list can be shorter than
                            // total.
                            saveToFile(bitmap, cur, previewDir)?.let { result.add(it) }
                        }, {
                            suspendCoroutine.resume(previewDir)
                        })
                } catch (e: Throwable) {
                    e.printStackTrace()
                    suspendCoroutine.resume(null)
                }
            }

        }
        // Runs on success and on failure alike. Preview images stay on disk for the returned
        // paths.
        decodeDir.deleteRecursively()
        return result
    }


}
