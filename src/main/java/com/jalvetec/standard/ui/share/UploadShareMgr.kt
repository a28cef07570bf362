/*
 * Keeps one shared uploader that sends queued local files to the cloud one at a time and reports
 * counts through callbacks bound from outside. A main round walks waitUrls on an IO thread: each
 * file's upload subscribes to the next one from its own callback, and the counts are delivered on
 * the main thread. Failures collect in mistakeUrls, which a separate retry round walks through a
 * copy. Both rounds share the three lists and compositeDisposable, so each round clears the inner
 * subscriptions only when the other is idle. Callbacks should be bound before files are added,
 * since adding reports progress and starts a round at once.
 */
package com.jalvetec.standard.ui.share

import android.media.ThumbnailUtils
import android.text.TextUtils
import com.jalvetec.business.data.UploadCloudData
import com.jalvetec.business.data.UploadData
import com.jalvetec.business.data.UploadWithUserData
import com.jalvetec.business.file.uploadFile
import com.jalvetec.business.file.uploadFileWithUser
import com.jalvetec.business.file.uploadFileWithUserInternal
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.framework.utils.file.isExistFile
import com.jalvetec.framework.utils.function.isValid
import com.jalvetec.framework.utils.security.MD5Tools
import com.jalvetec.laihuabase.constants.StorageConstants
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.utils.isVideo
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.ResourceObserver
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.LazyThreadSafetyMode
import kotlin.math.roundToInt

/**
 * Uploads queued cloud files one after another: successful uploads move from the waiting list
 * to the uploaded list, failed ones to the mistake list, and the bound callbacks report progress.
 */
class UploadShareMgr private constructor() {
    private val TAG = "UploadShareMgr"
    private var loadTask: Disposable? = null
    private var mistakeTask: Disposable? = null
    /**
     * Files not yet tried in the main round; each entry leaves on success or on failure.
     */
    private val waitUrls: CopyOnWriteArrayList<UploadCloudData> by lazy(UploadShareMgrUrlListFactory)
    /**
     * Successes of the current round; emptied whenever a round completes, so the progress count
     * restarts at zero for each round.
     */
    private val alreadyUploadedUrls by lazy { CopyOnWriteArrayList<UploadCloudData>() }
    /**
     * Failed files from main rounds; they stay across rounds until a retry succeeds or
     * clearMistake runs.
     */
    private val mistakeUrls by lazy { CopyOnWriteArrayList<UploadCloudData>() }
    /**
     * Holds the per-file upload subscriptions of both rounds so stopUpload can cancel them.
     */
    private val compositeDisposable by lazy { CompositeDisposable() }
    /**
     * Receives (uploaded, total), where total is waiting plus uploaded plus failed.
     */
    internal var progress: (Int, Int) -> Unit = UploadShareMgrNoOpProgress
    /**
     * The main round passes 1 and the failure count; the retry round passes the failure count
     * twice.
     */
    internal var mistake: (Int, Int) -> Unit = { _, _ -> }
    internal var success: () -> Unit = UploadShareMgrNoOpSuccess
    /**
     * Receives the number of files the new round is about to walk.
     */
    private var start: (Int) -> Unit = UploadShareMgrNoOpStart

    fun bindProgress(p: (Int, Int) -> Unit) {
        this.progress = p
    }

    fun bindStart(s: (Int) -> Unit) {
        this.start = s
    }

    fun bindMistake(m: (Int, Int) -> Unit) {
        this.mistake = m
    }

    fun binSuccess(s: () -> Unit) {
        this.success = s
    }

    fun addUploadList(list: List<UploadCloudData>) {
        if (!list.isValid()) return
        // Every entry is filtered first and tryStart runs once, so a batch starts at most one
        // round.
        list.forEach {
            addUploadInternal(it)
        }
        tryStart()
    }

    private fun addUploadInternal(uploadCloudData: UploadCloudData) {
        // Files missing on disk are dropped with no callback.
        if (uploadCloudData.url.isExistFile().not()) return
        // Skip files that are already waiting
        val useUrl = waitUrls.firstOrNull { it.url!! == uploadCloudData.url }
        if (useUrl != null) return
        waitUrls.add(uploadCloudData)
        // With 2 uploaded, 3 waiting after this add and 1 failed, this calls progress(2, 6).
        progress(alreadyUploadedUrls.size, waitUrls.size + alreadyUploadedUrls.size + mistakeUrls.size)
    }

    fun addUpload(uploadCloudData: UploadCloudData) {
        addUploadInternal(uploadCloudData)
        tryStart()
    }


    private fun tryStart() {
        // Only one main upload round runs at a time; files added while it runs join waitUrls and
        // are picked up by the running recursion or by a new round started when it completes.
        if (loadTask?.isDisposed == false) return
        start.invoke(waitUrls.size)
        // Walks waitUrls itself, not a copy, so files added during the round are reached by the
        // same recursion.
        loadTask = Observable.create<Int> { tryUpload(it, waitUrls) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ResourceObserver<Int>() {
                override fun onNext(t: Int) {
                    // t is the size of alreadyUploadedUrls emitted by tryUpload.
                    progress.invoke(t, waitUrls.size + alreadyUploadedUrls.size + mistakeUrls.size)
                }

                override fun onError(e: Throwable) {
                    loadTask?.takeIf { !it.isDisposed }?.dispose()
                    // Nulling loadTask lets the next tryStart begin a fresh round.
                    loadTask = null
                }

                override fun onComplete() {
                    loadTask?.takeIf { !it.isDisposed }?.dispose()
                    loadTask = null
                    alreadyUploadedUrls.clear()
                    // The condition holds when mistakeTask is null or disposed, so a running retry
                    // keeps its inner subscriptions.
                    if (mistakeTask?.isDisposed != false) compositeDisposable.clear()
                    if (mistakeUrls.size > 0) {
                        mistake(1, mistakeUrls.size)
                    } else {
                        success.invoke()
                    }
                    // Starts another round for files added after the recursion had already
                    // finished the list.
                    if (waitUrls.isNotEmpty()) tryStart()
                }
            })
    }

    /**
     * Uploads the first entry of [useUrls] and continues with the next one until the list is done.
     */
    private fun tryUpload(emitter: ObservableEmitter<Int>, useUrls: CopyOnWriteArrayList<UploadCloudData>) {
        // Always takes the head; the callbacks remove it, which moves the walk forward.
        val cloud = useUrls[0]
        val o = generateUploadObservable(cloud)
            .subscribeWith(object : ResourceObserver<ResultData<UploadWithUserData>>() {
                override fun onNext(t: ResultData<UploadWithUserData>) {
                    useUrls.remove(cloud)
                    // In a retry useUrls is a copy, so success must also remove the entry from the
                    // real mistakeUrls.
                    if (useUrls !== waitUrls) mistakeUrls.remove(cloud)
                    alreadyUploadedUrls.add(cloud)
                    emitter.onNext(alreadyUploadedUrls.size)
                    // hasNext on a fresh iterator just tests whether the list is non-empty.
                    if (useUrls.iterator().hasNext()){
                        tryUpload(emitter, useUrls)
                    }else{
                        emitter.onComplete()
                    }
                }
                override fun onError(e: Throwable) {
                    // Failures leave the list being walked. In the main round they move to
                    // mistakeUrls; in a retry they stay in mistakeUrls where they already are.
                    useUrls.remove(cloud)
                    if (useUrls === waitUrls) mistakeUrls.add(cloud)
                    if (useUrls.iterator().hasNext()){
                        tryUpload(emitter, useUrls)
                    }else{
                        emitter.onComplete()
                    }
                }
                override fun onComplete() {
                }
            })
        // Every per-file subscription is registered here so it can be cleared or stopped.
        compositeDisposable.add(o)

    }

    fun tryUploadMistake() {
        if (hasMistake().not()) return
        // Only one retry round runs at a time.
        if (mistakeTask?.isDisposed == false) return
        start.invoke(mistakeUrls.size)
        // Retrying walks a copy of mistakeUrls; successful entries leave mistakeUrls and move to
        // alreadyUploadedUrls.
        mistakeTask = Observable.create<Int> { tryUpload(it, CopyOnWriteArrayList(mistakeUrls)) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ResourceObserver<Int>() {
                override fun onNext(t: Int) {

                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                    mistakeTask?.takeIf { !it.isDisposed }?.dispose()
                    mistakeTask = null
                    alreadyUploadedUrls.clear()
                    if (loadTask?.isDisposed != false) compositeDisposable.clear()
                    if (mistakeUrls.size > 0) {
                        // Whatever is left in mistakeUrls after the retry is reported as the
                        // failure count.
                        mistake(mistakeUrls.size,mistakeUrls.size)
                    } else {
                        success.invoke()
                    }
                }
            })
    }

    fun hasMistake(): Boolean {
        return mistakeUrls.size != 0
    }

    fun clearMistake() {
        mistakeTask?.takeIf { !it.isDisposed }?.dispose()
        // Afterwards hasMistake is false and tryUploadMistake returns early until new failures
        // arrive.
        mistakeUrls.clear()
    }

    private fun generateUploadObservable(cloud: UploadCloudData): Observable<ResultData<UploadWithUserData>> {
        val map = hashMapOf<String, String>()
        // A null or zero duration sends no duration field; 2500 becomes 2.5 seconds, rounded to
        // "3".
        cloud.duration?.takeIf { it != 0L }?.let {
            val roundTime = (it / 1000f).roundToInt().toString()
            map["duration"] = roundTime
            JalvetecLogger.t(TAG)
            JalvetecLogger.d("duration $it and after is $roundTime")
        }
        // The title key is always sent, even when the name is null.
        map["title"] = cloud.name ?: ""
        cloud.musicType?.let { map["musicType"] = it.toString() }
        cloud.author?.let { map["author"] = it }
        val url = cloud.url!!
        // Videos first upload a generated thumbnail and pass its name along
        if (url.isVideo()) {
            return Observable.create<ResultData<UploadWithUserData>> {
                var thumbnailUrl = ""
                val bitmap = ThumbnailUtils.createVideoThumbnail(url, android.provider.MediaStore.Video.Thumbnails.MINI_KIND)
                // The thumbnail name comes from the MD5 of the video path, so the same video
                // always maps to the same cache file.
                val s = TextUtils.concat(StorageConstants.IMAGE_CACHE_PATH, "/", MD5Tools.convert32(url), ".png").toString()
                FileTools.saveToFile(bitmap, s)
                val file = File(s)
                if (file.exists()) {
                    // The thumbnail upload's callback replaces thumbnailUrl with the returned
                    // filename; its error handler does nothing.
                    file.uploadFile({ r: ResultData<UploadData> ->
                        thumbnailUrl = r.data.filename
                    }, {})
                }
                // Gets whatever thumbnailUrl holds at this point, which is empty when no thumbnail
                // file exists.
                map["thumbnailUrl"] = thumbnailUrl
                map["videoType"] = "1"
                map["width"] = cloud.width.toString()
                map["height"] = cloud.height.toString()
                // The result or error is passed on to the observer that tryUpload subscribed.
                uploadFileWithUserInternal(File(url), map, { r -> it.onNext(r) }, { e -> it.onError(e) })
                it.onComplete()
            }
        }
        // Non-video files go straight to the shared upload observable with the same fields.
        return uploadFileWithUser(File(url), map)
    }

    fun stopUpload() {
        // Clears the inner upload subscriptions and disposes the running rounds, so a later
        // start can begin a new round.
        loadTask?.takeIf { !it.isDisposed }?.dispose()
        loadTask = null
        mistakeTask?.takeIf { !it.isDisposed }?.dispose()
        mistakeTask = null
        compositeDisposable.clear()
    }


    companion object {
        /**
         * The constructor is private, so this lazily built, synchronized instance is the only way
         * to get a manager.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { UploadShareMgr() }
    }
}
