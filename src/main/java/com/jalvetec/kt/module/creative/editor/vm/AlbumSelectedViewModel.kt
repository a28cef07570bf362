/*
 * Relays album selection events to observers as LiveData pairs of a type code and a payload, and
 * for some types first copies media into the resource cache. `addMediaList` (type 6 only) and
 * `copyVideoToCache` wrap the blocking copy in a `Single` run through `schedule()`. Both publish
 * their result on success, or pass the error message to `setDismissLoadingState` on failure.
 * `copyFileToAppCache` is the shared step. It rewrites `bean.url` to the cache path, so observers
 * receive materials that point at the cached copy. The subscriptions are kept in
 * `mCompositeDisposable`.
 */
package com.jalvetec.kt.module.creative.editor.vm

import android.content.Context
import android.os.Build
import androidx.lifecycle.MutableLiveData
import com.jalvetec.framework.utils.ext.copyTo
import com.jalvetec.framework.utils.file.copyFile
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.cache.CacheMgr
import io.reactivex.Single
import kotlinx.coroutines.runBlocking
import java.io.File

class AlbumSelectedViewModel : BaseViewModel() {

    val selectedMediaObserver =
        MutableLiveData<Pair<Int, MediaMaterial>>()

    val cancelMediaObserver =
        MutableLiveData<Pair<Int,MediaMaterial>>()

    val selectedNumChangeObserver =
        MutableLiveData<Pair<Int, Int>>()

    val typeChangeObserver = MutableLiveData<Int>()
    val addMediaObserver = MutableLiveData<Pair<Int, List<MediaMaterial>>>()
    val cacheVideoPathObserver = MutableLiveData<String>()


    /**
     * These setters assign `.value` directly, and LiveData only accepts that on the main thread.
     */
    fun selectedMedia(type: Int, bean: MediaMaterial) {
        selectedMediaObserver.value = Pair(type, bean)
    }

    fun cancelSelectedMedia(type: Int, bean: MediaMaterial) {
        cancelMediaObserver.value = Pair(type, bean)
    }

    fun numberChange(type: Int, number: Int) {
        selectedNumChangeObserver.value = Pair(type, number)
    }

    fun changeType(type: Int) {
        typeChangeObserver.value = type
    }

    fun addMediaList(context: Context, type: Int, list: List<MediaMaterial>) {
        // Only type 6 goes through the cache copy; any other type is published at once with the
        // list unchanged.
        if (type == 6) {
            val copySingle=Single.create<List<MediaMaterial>> { emitter ->
                var isCopyAllSucceed=true
                // Every item is attempted even after a failure. Items copied earlier keep their
                // rewritten url while the whole batch is reported as an error.
                list.forEach {bean->
                    if(!copyFileToAppCache(context,bean)){
                        isCopyAllSucceed=false
                    }
                }
                if(isCopyAllSucceed){
                    emitter.onSuccess(list)
                }else{
                    emitter.onError(UnsupportedOperationException("复制文件时出错了"))
                }
            }.schedule()
            mCompositeDisposable.add(
                copySingle.subscribe({
                    // The emitted list is the same list instance, now holding the cache paths set
                    // by `copyFileToAppCache`.
                    addMediaObserver.value = Pair(type, it)
                },{
                    setDismissLoadingState(it.message)
                })
            )
            return
        }
        addMediaObserver.value = Pair(type, list)
    }

    fun copyVideoToCache(context: Context,mediaBean: MediaMaterial) {
        val cacheVideoObs = Single.create<String> { emitter ->
            if (copyFileToAppCache(context, mediaBean)) {
                // `mediaBean.url` is read after the copy, so the published value is the cache
                // path, not the source path.
                emitter.onSuccess(mediaBean.url)
            } else {
                emitter.onError(IllegalArgumentException("视频文件复制到缓存目录失败"))
            }
        }.schedule()
        mCompositeDisposable.add(cacheVideoObs.subscribe({
            cacheVideoPathObserver.value = it
        }, {
            setDismissLoadingState(it.message)
        }))
    }

    /**
     * Returns true when the cache file already exists or the copy succeeds, and in both cases sets
     * `bean.url` to `destPath`. For example, a second call for a bean whose file is already cached
     * returns true without copying.
     */
    private fun copyFileToAppCache(context: Context, bean: MediaMaterial): Boolean {
        val destPath = CacheMgr.getResourceCachePath(bean.url)
        val targetFile = File(destPath)
        if (targetFile.exists()) {
            bean.url = destPath
            return true
        }
        // From Android Q on the source is read through its content uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Q and above, a null uri yields false with no fallback to the path copy below.
            return bean.uri?.run {
                var result = false
                // `runBlocking` makes the suspending `copyTo` finish before `result` is read
                // inside the emitter.
                runBlocking {
                    result = this@run.copyTo(context.contentResolver, destPath)
                }
                if (result) {
                    bean.url = destPath
                }
                result
            } ?: false
        }
        // Below Q, the source is copied by its file path taken from `bean.url`.
        val srcPath = bean.url
        return if (copyFile(srcPath, destPath)) {
            bean.url = destPath
            true
        } else {
            false
        }
    }
}
