/*
 * Measures and clears the cache directory at LhStorageManager.CACHE_PATH, publishing the byte
 * count through cacheSizeObserver. Each request wraps its work in a Single, runs it through
 * schedule(), and registers the subscription with the base view model. requestCleanCache also
 * clears Glide's disk cache and then reports zero.
 */
package com.jalvetec.kt.module.mine.ui.setting

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.file.deleteDir
import com.jalvetec.kt.module.base.utils.LhStorageManager
import com.jalvetec.laihuabase.base.BaseViewModel
import io.reactivex.Single
import java.io.File

class SettingViewModel : BaseViewModel() {

    val cacheSizeObserver = MutableLiveData<Long>()

    fun requestCacheSize(){
        val single = Single.create<Long> {
            it.onSuccess(getDirSize(File(LhStorageManager.CACHE_PATH)))
        }
        // A failed size scan still publishes a value, 0, so observers always get an update.
        val disposable = single.schedule().subscribe({
            cacheSizeObserver.value = it
        },{
            cacheSizeObserver.value = 0L
        })
        addDisposable(disposable)
    }

    fun requestCleanCache(context: Context){
        val single = Single.create<Long> {
            Glide.get(context).clearDiskCache()
            listOf(File(LhStorageManager.CACHE_PATH)).forEach { file ->
                deleteDir(file)
            }
            it.onSuccess(0L)
        }
        val disposable = single.schedule().subscribe({
            cacheSizeObserver.value = it
        },{

        })
        addDisposable(disposable)
    }

    /**
     * Recursive: a file counts its length, and a directory the sum of its children. For example, a
     * directory with files of 100 and 250 bytes and a subdirectory holding 50 bytes gives 400.
     */
    private fun getDirSize(file: File): Long {
        if (file.isFile) {
            return file.length()
        } else {
            var size = 0L
            file.listFiles()!!.forEach {
                size += getDirSize(it)
            }
            return size
        }
    }
}
