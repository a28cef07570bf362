/*
 * Loads parsed templates by URL and caches them in memory, with the caller's convertor turning
 * JSON text into T. Cache misses read a non-empty file already on disk or download it, parse it on
 * an io thread and store the result. Only one load is tracked at a time: a new request or clear()
 * disposes the previous one.
 */
package com.jalvetec.kt.module.meta.home.ui.emoji

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.jalvetec.business.http.download
import com.jalvetec.framework.utils.Utils
import com.jalvetec.kt.module.base.utils.LhStorageManager
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.util.Collections

class MetaEmojiTemplateModel<T>(private val convertor: (jsonString: String) -> T) {
    private var emojiTemplateDisposable: Disposable? = null
    /**
     * Synchronized because entries are written on io threads while lookups run on the caller's
     * thread.
     */
    private val templateMap: MutableMap<String, T> = Collections.synchronizedMap(mutableMapOf<String, T>())

    /**
     * A null or empty url yields null at once; a cached url answers synchronously, otherwise the
     * callback runs later on an io thread, or onError runs there when the load fails.
     */
    fun getTemplateByUrl(url: String?, onError: () -> Unit = {}, cb: (template: T?) -> Unit) {
        if (!url.isNullOrEmpty()) {
            // Cancels any load still running, even on a cache hit, so the earlier caller's
            // callback never fires.
            emojiTemplateDisposable?.dispose()
            val model = templateMap[url]
            if (model == null) {
                downloadTemplateJson(url, onError, cb)
            } else {
                cb.invoke(model)
            }
        } else {
            cb.invoke(null)
        }

    }

    private fun downloadTemplateJson(url: String, onError: () -> Unit, cb: (template: T?) -> Unit) {
        val file = File(LhStorageManager.getMetaResourceEmojiDataPath(url))
        emojiTemplateDisposable?.dispose()
        // A non-empty file on disk counts as already downloaded; a zero-length file is fetched
        // again.
        val downloading = if (file.exists() && file.length() > 0) {
            //文件存在，不需要下载，在io中执行
            Observable.just(file)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
        } else {
            download(url, file)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
        }

        emojiTemplateDisposable = downloading
            .doOnComplete {
                val template = readTemplateFromFile(file)
                templateMap[url] = template
                cb.invoke(template)
            }
            .subscribe({

            }, { e ->
                onError()
                // Posted to the main looper because this handler runs on an io thread.
                e.message?.let { msg ->
                    Handler(Looper.getMainLooper()).post {
                        Toast.makeText(Utils.getApplication(), msg, Toast.LENGTH_SHORT).show()
                    }
                }
            })
    }

    private fun readTemplateFromFile(file: File): T {
        val fis = FileInputStream(file)
        val bytes = ByteArray(1024)
        var len: Int
        // 先收集全部字节再解码，避免多字节字符被分块截断
        val buffer = ByteArrayOutputStream()
        while (fis.read(bytes).also { len = it } != -1) {
            buffer.write(bytes, 0, len)
        }
        fis.close()
        return convertor(String(buffer.toByteArray(), Charsets.UTF_8))
    }

    fun clear() {
        emojiTemplateDisposable?.dispose()
    }
}
