/*
 * Plays a filter effect's video frames. Frames come from a decoder and from a disk cache, collect
 * in a shared queue keyed by index, and are emitted one by one on the main thread. runFilter
 * starts this work on a thread pool. DiskRunnable adds 213 once enough files exist, offerQueue
 * adds 111 once five frames are queued, and only then does PlayRunnable publish. The isRunning
 * list is the shared stop flag for every loop.
 */
package com.jalvetec.laihuabase.creative.drawable

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.SystemClock
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.framework.utils.file.listFilesSafe
import com.jalvetec.framework.utils.file.readFile
import com.jalvetec.framework.utils.toastS
import com.jalvetec.laihuabase.creative.filter.DiskCacheRunnable
import com.jalvetec.laihuabase.creative.filter.FILTER_SCALE_RATIO
import com.jalvetec.laihuabase.creative.filter.FRAME_RATE
import com.jalvetec.laihuabase.creative.filter.VideoDecoderRunnable
import com.jalvetec.laihuabase.creative.filter.getFilterCachePath
import com.jalvetec.laihuabase.creative.filter.getFilterFrameName
import com.jalvetec.laihuabase.creative.filter.getFilterVideoPath
import com.jalvetec.laihuabase.creative.filter.hasFilterValidCache
import com.belrelia.mediakit.VideoDemuxer
import com.orhanobut.logger.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

class FilterRunner(
    private val url: String?,
    internal val readyRun: () -> Unit,
    internal val frameCallback: ((Bitmap) -> Unit)? = null
) {

    private val TAG = javaClass.name
    /**
     * Delay between playback polls: 40 ms paces output at about 25 frames per second.
     */
    private val DEF_FRAME_TIME = 40L
    private val executors by lazy {
        Executors.newCachedThreadPool()
    }
    private val frameQueue by lazy {
        ConcurrentHashMap<Int, Bitmap>()
    }
    /**
     * Used as a flag set, guarded by locking the list itself: 213 means the disk threshold was
     * reached, and 111 means playback may start.
     */
    private val isReadyToRun by lazy {
        arrayListOf<Any>()
    }
    internal val isRunning by lazy {
        arrayListOf<Any>()
    }
    /**
     * Frames are delivered on the main thread and dropped once stopped. Frame 1 triggers readyRun,
     * so the caller learns that output has begun.
     */
    private val publish by lazy {
        val publish = PublishSubject.create<FrameBmp>()
        publish.observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                disposable = it
            }
            .subscribe(
                { c ->
                    if (isRunning.isNotEmpty()) {
                        if (c.index == 1) {
                            readyRun()
                        }
                        frameCallback?.invoke(c.b)
                    }
                },
                {
                    toastS("特效失败")
                    disposable?.dispose()
                },
                {
                    disposable?.dispose()
                })
        return@lazy publish
    }
    internal var disposable: Disposable? = null

    /**
     * Clears any earlier run before marking this one. Without frameCallback, only decoding and
     * disk reading run, and offerQueue discards their frames.
     */
    fun runFilter() {
        if (executors.isShutdown) {
            return
        }
        synchronized(isRunning) { isRunning.clear() }
        if (url != null) {
            Logger.t(TAG).d("run filter : ${System.currentTimeMillis()}")
            synchronized(isRunning) { isRunning.add(1) }
            runInternal()
            if (frameCallback == null) {
                return
            }
            executors.execute(PlayRunnable())
        }
    }

    /**
     * Decoding is skipped when a valid cache exists, but disk reading always runs, so cached
     * frames still reach the queue.
     */
    private fun runInternal() {
        if (!hasFilterValidCache(url)) {
            executors.execute(decoderRunnable)
        }
        executors.execute(DiskRunnable { index, bmp ->
            offerQueue(FrameBmp(index, bmp))
        })
    }

    private fun offerQueue(bmp: FrameBmp) {
        if (frameCallback == null) {
            return
        }
        frameQueue[bmp.index] = bmp.b
        synchronized(isReadyToRun) {
            // Playback waits for both the disk threshold and at least five buffered frames, which
            // gives PlayRunnable a lead.
            if (isReadyToRun.contains(213) && frameQueue.size >= 5) {
                isReadyToRun.add(111)
            }
        }
    }

    fun stop() {
        synchronized(isRunning) { isRunning.clear() }
    }

    /**
     * Recycles the queued bitmaps and shuts the pool down, so runFilter returns immediately
     * afterwards.
     */
    fun release() {
        stop()
        frameQueue.entries.forEach {
            if (!it.value.isRecycled) {
                it.value.recycle()
            }
        }
        frameQueue.clear()
        disposable?.dispose()
        executors.shutdown()
    }

    inner class PlayRunnable : Runnable {
        override fun run() {
            var index = 1
            while (isRunning.isNotEmpty()) {
                if (synchronized(isReadyToRun) { isReadyToRun.contains(111) }) {
                    // Frames are taken strictly in index order. If the next index is absent, the
                    // loop waits a tick and retries that same index.
                    val b = frameQueue.remove(index)
                    if (b != null) {
                        publish.onNext(FrameBmp(index, b))
                        index++
                    }
                    // An empty queue is treated as the end of the sequence and stops the run,
                    // which ends this loop.
                    if (frameQueue.isEmpty()) {
                        synchronized(isReadyToRun) { isReadyToRun.clear() }
                        this@FilterRunner.stop()
                    }
                }
                SystemClock.sleep(DEF_FRAME_TIME)
            }
            // After the loop, frame 1 is reloaded from the cache and emitted before everything is
            // released.
            readFile(getFilterFrameName(url, 1))?.run {
                publish.onNext(FrameBmp(1, this))
            }
            release()
        }
    }

    /**
     * This is a getter, so each access builds a new decoder sharing isRunning. A decode exception
     * fails the subject and stops the run.
     */
    private val decoderRunnable
        get() = run {
            var time = System.currentTimeMillis()
            VideoDecoderRunnable(
                isRunning,
                getFilterVideoPath(url),
                frameCallback = { it ->
                    if (it is Exception) {
                        publish.onError(Throwable(it))
                        stop()
                    }
                },
                frameReadyCallback = { index, bmp, _ ->
                    val srcB = bmp()
                    val ct = System.currentTimeMillis()
                    Logger.t(TAG).d("decoder run index $index cost :${ct - time}")
                    time = ct
                    offerQueue(FrameBmp(index, srcB))
                    if (!FileTools.exists(getFilterFrameName(url, index))) {
                        // Frames already present on disk are not written again.
                        executors.execute(DiskCacheRunnable(url, srcB, index))
                    }
                })
        }

    inner class DiskRunnable(private val callback: (index: Int, bmp: Bitmap) -> Unit) :
        Runnable {

        override fun run() {
            val path = getFilterCachePath(url)
            val canDisk = File(path)
            var ready = false
            val demuxer = VideoDemuxer.create(getFilterVideoPath(url))
            // Demuxer duration is in microseconds, so the frame count is seconds times FRAME_RATE.
            val duration = demuxer.duration / 1E6f
            val num = (duration * FRAME_RATE).toInt()
            // Wait until a share of the frames is cached on disk before reading them
            val readyNum = (if (num < 100) 0.5f else 0.6f) * num
            // For example, 80 expected frames need 40 files, while 200 need 120.
            Logger.t(TAG).d("disk info dur:${demuxer.duration} num:$num ready:$readyNum")
            val c = readyNum.toInt()
            // The directory is then polled every 10 ms until the threshold is met or the run
            // stops.
            if (listFilesSafe(canDisk).size >= c) {
                ready = true
            }
            while (isRunning.isNotEmpty() && !ready) {
                ready = listFilesSafe(canDisk).size >= c
                SystemClock.sleep(10L)
            }
            // Set even when the wait ended because of a stop.
            synchronized(isReadyToRun) { isReadyToRun.add(213) }

            var index = 1
            var finish = false
            while (isRunning.isNotEmpty() && !finish) {
                val s = System.currentTimeMillis()
                // Indexes the decoder already queued are skipped, and each index is visited once.
                if (!frameQueue.containsKey(index)) {
                    BitmapFactory.decodeFile(getFilterFrameName(url, index))?.run {
                        val matrix = Matrix()
                        matrix.postScale(1f / FILTER_SCALE_RATIO, 1f / FILTER_SCALE_RATIO) //长和宽放大缩小的比例
                        val resizeBmp = Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
                        callback(index, resizeBmp)
                    }
                }
                index++
                val e = System.currentTimeMillis() - s
                // Ends once the index passes the file count, which can still grow while the
                // decoder writes.
                finish = index > listFilesSafe(canDisk).size
                Logger.t(TAG).d("disk cache read cost : $e ")
            }
        }
    }
}
