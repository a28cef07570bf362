/*
 * Queues local files for upload, sends them through one shared singleton, and reports progress and
 * outcome through callbacks that callers can replace. Files enter waitUrls through addUpload or
 * addUploadList, and tryStart runs a batch on an io thread whose events arrive on the main thread.
 * Each item becomes a request built by generateUploadObservable and is subscribed in tryUpload,
 * with its subscription kept in compositeDisposable. When a batch completes, the manager reports
 * either the failed items or success, then starts again if more items have arrived.
 * tryUploadMistake reruns a snapshot of the failed items as a separate task, and stopUpload
 * cancels both tasks and every request in flight.
 */
package com.jalvetec.kt.module.upload.multifile

import android.media.ThumbnailUtils
import android.text.TextUtils
import com.jalvetec.business.file.uploadFile
import com.jalvetec.business.file.uploadFileWithUser
import com.jalvetec.business.file.uploadFileWithUserInternal
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.file.isFileExists
import com.jalvetec.framework.utils.file.saveToFile
import com.jalvetec.framework.utils.security.MD5Tools
import com.jalvetec.kt.module.base.ext.isVideo
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.constants.StorageConstants
import com.jalvetec.kt.module.entity.http.upload.UploadWithUserData
import com.jalvetec.kt.module.entity.local.upload.UploadCloudData
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.ResourceObserver
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.LazyThreadSafetyMode
import kotlin.math.roundToInt

/**
 * 共享空间的文件列表
 */
class UploadShareMgr private constructor() {
    /**
     * The batch task; while it is non-null and not disposed, tryStart treats a batch as running
     * and starts no other.
     */
    private var loadTask: Disposable? = null
    /**
     * The retry task started by tryUploadMistake; tryUploadMistake uses it the same way loadTask
     * is used for batches.
     */
    private var mistakeTask: Disposable? = null
    private val TAG = "UploadShareMgr"

    /**
     * The three lists are copy-on-write, so the io thread and the main thread can read and change
     * them without extra locking. Their sizes added together give the total in every progress
     * report.
     */
    internal val waitUrls: CopyOnWriteArrayList<UploadCloudData> by lazy(UploadShareMgrUrlListFactory)
    internal val alreadyUploadedUrls by lazy { CopyOnWriteArrayList<UploadCloudData>() }
    internal val mistakeUrls by lazy { CopyOnWriteArrayList<UploadCloudData>() }
    /**
     * Holds the subscription of each item upload added in tryUpload, so stopUpload and task
     * completion can cancel them together.
     */
    private val compositeDisposable by lazy { CompositeDisposable() }

    /**
     * Called as (done, total). Each callback defaults to an empty lambda until a caller binds one,
     * and each bind replaces the previous listener.
     */
    private var progress: (Int, Int) -> Unit = { _, _ -> }
    /**
     * Called as (first argument, failed count, failed items). A finished batch passes 1 as the
     * first argument, and a finished retry passes the failed count.
     */
    private var mistake: (Int, Int, Collection<UploadCloudData>) -> Unit = { _, _, _ -> }
    private var success: () -> Unit = UploadShareMgrNoOpSuccess
    /**
     * Receives the number of items a batch or retry is about to work on.
     */
    private var start: (Int) -> Unit = {}
    fun bindProgress(p: (Int, Int) -> Unit) {
        progress = p
    }

    fun bindStart(s: (Int) -> Unit) {
        start = s
    }

    /**
     * @param m，所有of上传失败的最终汇总数据
     * */
    fun bindMistake(m: (Int, Int, Collection<UploadCloudData>) -> Unit) {
        mistake = m
    }

    fun binSuccess(s: () -> Unit) {
        success = s
    }

    companion object {
        /**
         * The private constructor and the synchronized lazy make this the only instance, created
         * on the first access from any thread.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { UploadShareMgr() }
    }

    fun addUploadList(list: List<UploadCloudData>) {
        // An invalid list is ignored and no start is attempted.
        if (!list.isValid()) return
        list.forEach {
            addUploadInternal(it)
        }
        // Starts at most one batch after the whole list has been queued, rather than once per
        // item.
        tryStart()
    }

    private fun addUploadInternal(uploadCloudData: UploadCloudData) {
        // Files missing on disk are dropped silently.
        val existed = isFileExists(uploadCloudData.url)
        if (!existed) return
        // 已在等待队列中则不重复添加
        val add = waitUrls.find {
            // Only waitUrls is checked, so a url already uploaded or already failed can be queued
            // again.
            it.url!! == uploadCloudData.url
        }
        if (add != null) return

        waitUrls.add(uploadCloudData)
        // Example: 2 done, 3 waiting and 1 failed give progress(2, 6).
        progress(alreadyUploadedUrls.size, waitUrls.size + alreadyUploadedUrls.size + mistakeUrls.size)
    }

    fun addUpload(uploadCloudData: UploadCloudData) {
        addUploadInternal(uploadCloudData)
        tryStart()

    }

    private fun tryStart() {
        // A running batch picks up newly added items from waitUrls, or a new batch is started
        // when it completes, so a second task is not started.
        if (loadTask?.isDisposed == false) {
            return
        }
        // When waitUrls is empty, the index in tryUpload throws inside Observable.create. RxJava
        // routes that to onError, which only clears loadTask.
        start(waitUrls.size)

        loadTask = Observable.create<Int> {
            tryUpload(it, waitUrls)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResourceObserver<Int>() {
                    override fun onNext(t: Int) {
                        // t is passed as the done count, and the total is recounted from the lists
                        // at each event.
                        progress(t, waitUrls.size + alreadyUploadedUrls.size + mistakeUrls.size)
                    }

                    override fun onError(e: Throwable) {
                        // onError does not call start, mistake or success, and it leaves the lists
                        // unchanged.
                        loadTask?.takeIf { !it.isDisposed }?.dispose()
                        loadTask = null
                    }

                    override fun onComplete() {
                        loadTask?.apply {
                            if (!this.isDisposed) this.dispose()
                        }
                        loadTask = null
                        alreadyUploadedUrls.clear()
                        // isDisposed != false is true when mistakeTask is null or disposed.
                        // Uploads are cleared only when no retry still owns subscriptions in the
                        // shared container.
                        if (mistakeTask?.isDisposed != false) compositeDisposable.clear()
                        if (mistakeUrls.size > 0) {
                            mistake(1, mistakeUrls.size, mistakeUrls)
                            // The failures are cleared after they are reported, so hasMistake
                            // turns false and a later tryUploadMistake does nothing.
                            mistakeUrls.clear()
                        } else {
                            success()
                        }
                        // Items added while the batch ran get a batch of their own.
                        if (waitUrls.isNotEmpty()) tryStart()
                    }

                })
    }

    /**
     * useUrls is waitUrls for normal uploads and a copy of mistakeUrls for retries, so the same
     * closure decides where an item goes in both modes.
     */
    internal fun tryUpload(it: ObservableEmitter<Int>, useUrls: CopyOnWriteArrayList<UploadCloudData>) {
        // The caller must pass a non-empty list, because only the first item is taken here.
        val data = useUrls[0]!!
        val o = generateUploadObservable(data)
                .subscribeWith(UploadShareMgrUploadObserver(useUrls, data, this, it))
        compositeDisposable.add(o)
    }

    fun tryUploadMistake() {
        if (!hasMistake()) return
        if (mistakeTask?.isDisposed == false) {
            return
        }
        start(mistakeUrls.size)
        mistakeTask = Observable.create<Int> {
            // The retry works on a copy, so changes made to mistakeUrls during the retry do not
            // change the list being retried.
            tryUpload(it, CopyOnWriteArrayList(mistakeUrls))
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResourceObserver<Int>() {
                    // The retry reports nothing through progress, and an error gives no callback.
                    override fun onNext(t: Int) {}
                    override fun onError(e: Throwable) {}
                    override fun onComplete() {
                        mistakeTask?.apply {
                            if (!this.isDisposed) this.dispose()
                        }
                        mistakeTask = null
                        alreadyUploadedUrls.clear()
                        if (loadTask?.isDisposed != false) compositeDisposable.clear()
                        if (mistakeUrls.size > 0) {
                            // Unlike a batch, a retry leaves mistakeUrls in place after reporting
                            // it, so a caller can retry again or call clearMistake.
                            mistake(mistakeUrls.size, mistakeUrls.size, mistakeUrls)
                        } else {
                            success()
                        }
                    }

                })
    }

    fun hasMistake(): Boolean = mistakeUrls.size != 0

    fun clearMistake() {
        mistakeTask?.apply {
            // The disposed task stays assigned, but isDisposed is now true, so tryUploadMistake
            // can start again.
            if (!this.isDisposed) this.dispose()
        }
        mistakeUrls.clear()
    }

    private fun generateUploadObservable(cloud: UploadCloudData): Observable<ResultData<UploadWithUserData>> {
        val value = HashMap<String, String>()
        val duration = cloud.duration
        if (duration != 0L) {
            // Example: a duration of 2600 becomes 2.6, which rounds to "3". A zero duration sends
            // no duration field.
            val d = (duration / 1000f).roundToInt().toString()
            value["duration"] = d
            JalvetecLogger.d("duration $duration and after is $d")
        }
        // A null name is sent as an empty title, while a null musicType or author leaves its field
        // out.
        value["title"] = cloud.name ?: ""
        cloud.musicType?.let {
            value["musicType"] = it.toString()
        }
        cloud.author?.let {
            value["author"] = it
        }
        // The item must have a url by this point.
        val url = cloud.url!!

        if (url.isVideo()) {
            // 视频
          return  Observable.create { emitter ->
                // 生成Thumb
                val bitmap = ThumbnailUtils.createVideoThumbnail(url, 1)
                if (bitmap != null) {
                    // The thumbnail path comes from an MD5 of the video url, so the same video
                    // always maps to the same cache file.
                    val thumbUrl = TextUtils.concat(StorageConstants.IMAGE_CACHE_PATH, "/", MD5Tools.convert32(url), ".png").toString()
                    saveToFile(bitmap, thumbUrl)
                    val f = File(thumbUrl)
                    // fileUrl stays empty if the thumbnail file is missing or its upload fails.
                    var fileUrl = ""
                    if (f.exists()) {
                        uploadFile(f, {
                            fileUrl = it.data.filename // 图片首链
                        }, { _: Throwable ->
                            // 图片上传失败时忽略
                        })
                    }

                    // 视频(记得先存了图片在执行)
                    value["thumbnailUrl"] = fileUrl
                    value["videoType"] = "1"
                    value["width"] = cloud.width.toString()
                    value["height"] = cloud.height.toString()
                    // The upload result and any error go through this emitter, and onComplete
                    // follows right after the call returns.
                    uploadFileWithUserInternal(File(url), value, {
                        emitter.onNext(it)
                    }, {
                        emitter.onError(it)
                    })
                    emitter.onComplete()
                } else {
                    // A video with no thumbnail fails as a whole and is never uploaded.
                    emitter.onError(IllegalArgumentException("Bitmap不能为空"))
                }
            }

        } else {
            // 音乐
            return uploadFileWithUser(File(url), value)
        }
    }

    /**
     * Cancels the upload requests in flight and disposes the running tasks, so a later start can
     * begin a new batch.
     */
    fun stopUpload() {
        // Disposing a task means its onComplete never runs, so none of the three lists is cleared
        // and callers get no result callback.
        loadTask?.takeIf { !it.isDisposed }?.dispose()
        loadTask = null
        mistakeTask?.takeIf { !it.isDisposed }?.dispose()
        mistakeTask = null
        // waitUrls and mistakeUrls still hold their items, so a later addUpload or
        // tryUploadMistake works on what is left.
        compositeDisposable.clear()
    }
}
