/*
 * Decodes thumbnails from one video file and serves them by timestamp. loadVideoFrameBitmap
 * creates a FasterVideoKit, throttles decode requests to one per 200 ms, scales and rotates each
 * decoded frame, records its pts, writes it to a disk cache and hands it to videoFrameCallback.
 * findBitmap maps a millisecond time to a recorded pts through getTargetPts, then checks the
 * memory LruCache and falls back to the disk cache. The pts set is stored as JSON in
 * SharedPreferences every tenth frame and in onCleared, and it is reloaded when decoding starts.
 * onCleared cancels decoding and releases both caches.
 */
package com.jalvetec.recordedit.data

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.LruCache
import android.util.Size
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.plusAssign
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.security.MD5Tools
import com.jalvetec.kt.module.video_editor.export.FasterVideoKit
import com.jalvetec.media.video.mediaKit.VideoDemuxer
import com.jalvetec.laihuabase.executor.ExecutorServiceManager
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.disposables.CompositeDisposable
import java.util.Collections
import kotlin.math.roundToInt

class VideoDecodeManager constructor(private val context: Context, private val path: String) {
    private var mKit: FasterVideoKit? = null
    val mClearVideoFrame = MutableLiveData(false)
    private val mRotationMatrix = Matrix()
    val mLoadVideoFrameFinish = MutableLiveData<Boolean>(false)
    var printDebugLog = false
    /**
     * Synchronized because it is filled both by the decode subscriber and by the executor task
     * that restores saved pts.
     */
    private val videoAllFramePtsSet: MutableSet<Long> = Collections.synchronizedSet(mutableSetOf<Long>())
    private val bitmapMemoryLruCache = BitmapMemoryLruCache()
    var costStart = 0L
    private var isLoadingVideoFrame = false
    /**
     * Lazy so that construction waits until pathToKey, which is declared below, has been
     * initialized.
     */
    private val diskCache by lazy {
        VideoBmpDiskCacheMgr(context, pathToKey)
    }

    private val pathToKey = MD5Tools.convert16(path)
    fun loadVideoFrameBitmap(interval: Int, bitmapSize: Size) {
        // A second call is ignored until the onComplete subscriber clears the flag.
        if (isLoadingVideoFrame) return
        mClearVideoFrame.value = true
        isLoadingVideoFrame = true
        costStart = System.currentTimeMillis()
        // Evicting recycles every cached bitmap through entryRemoved.
        bitmapMemoryLruCache.evictAll()
        innerStart(context, path, interval, bitmapSize)
    }

    private fun innerStart(
        context: Context,
        path: String,
        interval: Int,
        bitmapSize: Size
    ) {
        // If the kit cannot be built, mKit becomes null and nothing starts.
        val kit = try {
            FasterVideoKit(context, path)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        mKit = kit
        if (kit == null) return

        mCompositeDisposable += kit.onComplete().schedule().subscribe {
            isLoadingVideoFrame = false
            mLoadVideoFrameFinish.value = true
            JalvetecLogger.d("取帧完成，耗时${System.currentTimeMillis() - costStart}毫秒,共取了${videoAllFramePtsSet.size}帧")
        }


        var lastTime = -1L
        // The interval argument counts video frames (VideoTrackView passes 7), not milliseconds, so
        // the spacing stays a fixed 200 ms.
        val minTime = 200
        JalvetecLogger.d("最小帧间隔$minTime")
        // Returns whether the frame at tsUs should be decoded. For frames at 0, 166 and 200 ms: 0
        // is accepted because lastTime is -1, 166 is rejected because the gap is under 200, and
        // 200 is accepted and becomes the new lastTime.
        kit.timeUpdateCallback = { tsUs ->
            val timeMs: Long = tsUs / 1000
            val isRequestDecodeFrame = !(lastTime != -1L && (timeMs - lastTime) < minTime)
            if (isRequestDecodeFrame) lastTime = timeMs
            isRequestDecodeFrame
        }

        val videoWH =
            VideoDemuxer.getVideoSize(path)
        // Fits the short side to the target. For a 1920x1080 video and a 100x100 size, scale =
        // 100/1080 ≈ 0.0926, which gives 178x100.
        val scale =
            if (videoWH.width > videoWH.height) bitmapSize.height.toFloat() / videoWH.height.toFloat() else bitmapSize.width.toFloat() / videoWH.width.toFloat()

        val scaleW = (videoWH.width.toFloat() * scale).roundToInt()
        val scaleH = (videoWH.height.toFloat() * scale).roundToInt()
        JalvetecLogger.d("缩放后图片尺寸 ${scaleW} * ${scaleH}")

        mCompositeDisposable += kit.onBufferReady().schedule().subscribe{
            // The pair's first value is in microseconds.
            val timeMs = it.first / 1000
            val bmp = it.second
            if (bmp != null) {
                val videoRation: Float = kit.videoRation.toFloat()
                val resultBitmap = if(videoRation == 0f){
                      ImageUtils.scale(bmp, scaleW, scaleH, false)
                }else{
                    mRotationMatrix.reset()
                    // Rotating by videoRation - 360 is the same as rotating by videoRation; for
                    // example, 90 gives -270.
                    mRotationMatrix.postRotate(-(360 - videoRation))
                    val scale = ImageUtils.scale(bmp, scaleW, scaleH, false)
                    // The intermediate scaled bitmap is recycled once the rotated copy exists.
                    Bitmap.createBitmap(scale, 0, 0, scale.width, scale.height, mRotationMatrix, true).apply {
                        ImageUtils.recycle(scale)
                    }
                }

                onDecodeOneFrame(resultBitmap, timeMs)

            }
        }

        kit.start()
        // Restoring saved pts lets findBitmap locate frames that an earlier session wrote to disk
        // before they are decoded again.
        ExecutorServiceManager.newInstance().getCommonExecutor().execute {
            //从本地加载缓存在json里的pts列表
            val string = sp.getString(pathToKey, null)
            string?.apply {
                try {
                    val ptsListJsonEntity = Gson().fromJson(
                        string,
                        PtsListJsonEntity::class.java
                    )
                    videoAllFramePtsSet.addAll(ptsListJsonEntity.ptsList)
                } catch (e: Exception) {
                }
            }
        }

    }




    var videoFrameCallback : ((Long,Bitmap)->Unit)? = null

    /**
     * Decoded frames go only to disk, not to the memory cache. The size check runs after each add,
     * so a duplicate pts while the size is a multiple of ten saves again.
     */
    private fun onDecodeOneFrame(bmp: Bitmap,timeMs:Long) {
        val videoFrameBean = VideoFrameBean(bmp,timeMs)
        videoAllFramePtsSet.add(timeMs)
        if (videoAllFramePtsSet.size % 10 == 0) {
            savePtsListToJson()
        }
        diskCache.cacheBitmap(getCacheKey(timeMs), bmp)
        videoFrameCallback?.invoke(timeMs,videoFrameBean.bitmap!!)
    }

    private fun getCacheKey(pts: Long) = "${pathToKey}_$pts"

    /**
     * The pts list is saved before the kit is cancelled and the caches are released.
     */
    fun onCleared() {
        savePtsListToJson()
        mKit?.cancel()
        mCompositeDisposable.clear()
        diskCache.release()
        bitmapMemoryLruCache.evictAll()
    }

    /**
     * 根据这个ms数去查找目标帧
     */
    fun findBitmap(timeMs: Int, findMaxRange: Int): Bitmap? {
        // A recycled memory hit returns null rather than falling through to the disk cache.
        val findBitmapFormMemory = findBitmapFormMemory(timeMs, findMaxRange)
        if (findBitmapFormMemory != null) {
            if (printDebugLog) {
                JalvetecLogger.i("从内存缓存返回一张图片 ${timeMs}")
            }
            if (findBitmapFormMemory.isRecycled) {
                if (printDebugLog) {
                    JalvetecLogger.i("从内存缓存返回一张图片 但是已经被回收了 ${timeMs}")
                }
                return null
            }
            return findBitmapFormMemory
        }
        val findBitmapFormDiskCache = findBitmapFormDiskCache(timeMs, findMaxRange)
        if (findBitmapFormDiskCache != null) {
            // This returns the same pts that was used for the disk lookup, so the memory entry is
            // keyed identically.
            val targetPts = getTargetPts(timeMs, findMaxRange)

            //加入到内存缓存中
            bitmapMemoryLruCache.put(targetPts, findBitmapFormDiskCache)
            if (printDebugLog) {
                JalvetecLogger.i("从磁盘缓存返回一张图片 ${timeMs}")
            }
            return findBitmapFormDiskCache
        }
        return null
    }

    /**
     * Memoizes time to pts. Only matches found in the scan loop are stored, and entries are never
     * removed.
     */
    private val findResultCacheMap = mutableMapOf<Int, Long>()

    private fun findBitmapFormMemory(timeMs: Int, mGetVideoFrameInterval: Int): Bitmap? {
        val arrayList = arrayListOf<Long>()
        arrayList.addAll(videoAllFramePtsSet)
        val targetPts = getTargetPts(timeMs, mGetVideoFrameInterval) ?: return null
        val bitmap = bitmapMemoryLruCache.get(targetPts)
        if (bitmap != null) return bitmap
        return null
    }

    private fun findBitmapFormDiskCache(timeMs: Int, mGetVideoFrameInterval: Int): Bitmap? {
        val targetPts = getTargetPts(timeMs, mGetVideoFrameInterval)
        if (targetPts != null) {
            return diskCache.getBitmap(getCacheKey(targetPts))
        }
        return null
    }

    /**
     * 比如在过去的20ms内，有出现 23  24  28 这几个pTS 其中一个的话，那便返回
     */
    private fun getTargetPts(timeMs: Int, mGetVideoFrameInterval: Int): Long? {
        val findCache = findResultCacheMap[timeMs]
        if (findCache != null){
            return findCache
        }
        // Takes a sorted snapshot of the synchronized set.
        val arrayList = arrayListOf<Long>()
        arrayList.addAll(videoAllFramePtsSet)
        arrayList.sort()
        if (arrayList.isEmpty()) return null
        // With a single pts, the range applies. For pts 1000 and range 200, time 1150 returns 1000
        // and time 1250 returns null.
        if (arrayList.size == 1) {
            if (arrayList[0] <= timeMs && timeMs <= arrayList[0] + mGetVideoFrameInterval) {
                return arrayList[0]
            }
            return null
        }
        val copyList = arrayList

        //特殊判断下不在范围内的两端时间
        if (timeMs < copyList[0]) {
            return null
        }
        if (timeMs > copyList[copyList.size - 1]) {
            return null
        }
        // Scans backwards for the pair that brackets timeMs and returns the lower pts. For [0,
        // 200, 400] and time 250, index 1 matches and returns 200.
        for (index in copyList.size - 2 downTo 0) {
            val first = copyList[index]
            val second = copyList[index + 1]
            if (first <= timeMs && timeMs <= second) {
                findResultCacheMap[timeMs] = first
                return first
            }
            if (first < timeMs) {
                return null
            }
        }
        return null
    }

    data class VideoFrameBean(val bitmap: Bitmap?,
                              var timestamp: Long = 0L
    )

    /**
     * Holds one JSON pts list per video, keyed by pathToKey.
     */
    private val sp = context.getSharedPreferences("vid_decode_info", Context.MODE_PRIVATE)

    /**
     * commit() writes synchronously on the calling thread.
     */
    private fun savePtsListToJson() {
        val edit = sp.edit()
        edit?.apply {
            val ptsListJsonEntity = PtsListJsonEntity()
            ptsListJsonEntity.ptsList.addAll(videoAllFramePtsSet)
            ptsListJsonEntity.ptsList.sort()
            val toJson = Gson().toJson(ptsListJsonEntity)
            putString(pathToKey, toJson)
            commit()
        }
    }

    private val recycleLock = Object()

    /**
     * The cache holds up to 10 MiB, counted by byteCount. Evictions, same-key replacements and
     * evictAll all recycle the removed bitmap, so a bitmap already returned by findBitmap can
     * later become recycled.
     */
    private inner class BitmapMemoryLruCache : LruCache<Long, Bitmap>(1024 * 1024 * 10) {
        override fun sizeOf(key: Long, value: Bitmap) = value.byteCount

        override fun entryRemoved(
            evicted: Boolean,
            key: Long,
            oldValue: Bitmap?,
            newValue: Bitmap?
        ) {
            super.entryRemoved(evicted, key, oldValue, newValue)
            oldValue?.apply {
                synchronized(recycleLock) {
                    ImageUtils.recycle(this)
                }
            }
        }
    }

    /**
     * Gson serializes this as an object holding a ptsList array, sorted before saving.
     */
    private class PtsListJsonEntity {
        val ptsList = mutableListOf<Long>()
    }

    companion object{
        private const val VIDEO_FRAME_REFRESH_FREQUENCY = 5
        const val GET_VIDEO_FRAME_INTERVAL = 7

        private const val TAG = "VideoEditViewModel"
    }

    /**
     * Holds the onComplete and onBufferReady subscriptions and is cleared in onCleared.
     */
    protected val mCompositeDisposable = CompositeDisposable()
}
