/*
 * Pulls the sync (key) frames out of one video on a background thread and passes each decoded one
 * to a FrameThumbnailCacheManager built on the cache directory. A second thread polls that
 * directory once a second and publishes its file names, read as microsecond timestamps, so callers
 * can fetch the cached thumbnail nearest a requested time. startEngine launches both threads, and
 * release raises their stop flags and clears the shared state. The decode thread opens the
 * extractor and codec, then estimates the key-frame spacing. It then feeds one sample at a time,
 * saves the output when that sample was a sync sample, and seeks ahead by the spacing before
 * flushing the codec.
 */
package com.jalvetec.media.video.fastseek.core.thumbnail

import android.graphics.Bitmap
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat
import com.jalvetec.base.generalutils.extensions.media.getDurationUs
import com.jalvetec.base.generalutils.extensions.media.getFrameRate
import com.jalvetec.base.generalutils.extensions.media.getMimeType
import com.jalvetec.base.generalutils.extensions.media.getRotation
import com.jalvetec.base.generalutils.extensions.media.getRotationCompat
import com.jalvetec.base.generalutils.extensions.media.getInputBufferCompat
import com.jalvetec.base.generalutils.extensions.media.getVideoTrackIndex
import com.jalvetec.base.generalutils.extensions.media.setDataSourceCompat
import com.jalvetec.media.video.fastseek.bean.PreviewData
import com.jalvetec.media.video.fastseek.cache.FrameThumbnailCacheManager
import com.jalvetec.media.video.kit.utils.Utils
import com.jalvetec.xlog.JalvetecLogger
import java.io.File
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.thread

/**
 * frameThumbnailWH is only handed to the cache manager.
 */
internal class FastFrameThumbnailDecoderCore(private val videoPath: String,
                                              private val videoThumbnailCacheDir: File,
                                              private val frameThumbnailWH: Int,
                                              private val useExactFrameMode: Boolean,
                                              ) {
    private var decoder: MediaCodec?=null      //视频解码器
    private var extractor: MediaExtractor?=null   //视频分离器

    /**
     * Set from the container format in initDecoder and may be replaced later on the decode thread
     * by the codec's output format, so reads go through a synchronized getter.
     */
    @get:Synchronized
    @Volatile
    var videoRotation: Int = 0      //视频角度
        private set
    /**
     * A new directory listing is published only when its entry count differs from this value, so
     * files swapped without a change in count go unnoticed.
     */
    private var lastFileCount=0 //上一次磁盘文件数量

    /**
     * Holds presentation times of samples flagged as sync when fed to the codec; only decoded
     * outputs whose time is in this set get saved.
     */
    private val keyFrames = Collections.synchronizedSortedSet(sortedSetOf<Long>())     //视频关键帧集合
    private var decodeThread: Thread? = null
    private var monitorThread: Thread? = null
    /**
     * This is null before the first listing and after release. Entries come in File.list order,
     * and any name that is not a number becomes 0.
     */
    private val thumbnailDiskFrameList = AtomicReference<List<Long>?>()   //已经在磁盘的帧
    private var frameRate = 25f  // 标准帧率
    private var videoDurationUs: Long = -1   //视频时长 单位 us  微秒
    /**
     * Each thread sets its own flag to true when its body returns, so startEngine can tell which
     * one has finished and may be joined.
     */
    private val isKeyFrameDecoderStop = AtomicBoolean(false)
    private val isMonitorStop = AtomicBoolean(false)
    /**
     * Reset on each startEngine so that the monitor sends one update event (time 0) the first time
     * it sees a non-empty directory.
     */
    private var isFirstUpdate=AtomicBoolean(true)
    internal val ftCacheManager = FrameThumbnailCacheManager(videoThumbnailCacheDir, frameThumbnailWH)

    /**
     * The listener receives frame times from the cache manager. The monitor also sends 0 once,
     * after it first finds cached files.
     */
    fun setOnThumbnailUpdateListener(listener:(Long)->Unit){
        ftCacheManager.setOnThumbnailUpdateListener(listener)
    }
    /**
     * 获取附近帧缓存数据
     */
    fun getNearFrameThumbnailCache(findFrameTimeUs:Long): Bitmap?{
        // Returns null when no listing exists yet, when it is empty, when the index falls outside
        // it, or when the cache manager has no bitmap for the chosen time.
        thumbnailDiskFrameList.get()?.let {diskList->
            if(diskList.isEmpty()){
                return null
            }
            //1. 拿到最近帧索引
            val nearIndex=Utils.getApproximateValueWithIndex(findFrameTimeUs,diskList){it}
            //2. 从列表中取出最近帧
            diskList.getOrNull(nearIndex)?.let { nearFrame->
                ftCacheManager.getFrameThumbnailCache(nearFrame)?.let { nearBmp->
                    return nearBmp
                }
            }
        }
        return null
    }

    /**
     * Same lookup as getNearFrameThumbnailCache, but it also returns the timestamp of the frame
     * actually chosen.
     */
    fun getNearFrameThumbnailPreviewDataCache(findFrameTimeUs:Long): PreviewData?{
        thumbnailDiskFrameList.get()?.let {diskList->
            if(diskList.isEmpty()){
                return null
            }
            //1. 拿到最近帧索引
            val nearIndex=Utils.getApproximateValueWithIndex(findFrameTimeUs,diskList){it}
            //2. 从列表中取出最近帧
            diskList.getOrNull(nearIndex)?.let { nearFrame->
                ftCacheManager.getFrameThumbnailCache(nearFrame)?.let { nearBmp->
                    return PreviewData(nearFrame,nearBmp)
                }
            }
        }
        return null
    }


    /**
     * 释放资源
     */
    fun release() {
        // Only asks both threads to stop and does not wait for them. The decode thread frees the
        // codec and extractor itself in startDecodeThread's finally block.
        isKeyFrameDecoderStop.set(true)
        isMonitorStop.set(true)
        ftCacheManager.release()
        lastFileCount=0
        thumbnailDiskFrameList.set(null)
        keyFrames.clear()
    }

     /**
     * 启动引擎
     */
    fun startEngine() {
        // Waits for earlier threads whose stop flag is already set, so threads from a previous run
        // finish before new ones start.
        if (isKeyFrameDecoderStop.get()) decodeThread?.join()
        if (isMonitorStop.get()) monitorThread?.join()
        isFirstUpdate.set(true)
        isKeyFrameDecoderStop.set(false)
        decodeThread = thread {
            startDecodeThread()
            isKeyFrameDecoderStop.set(true)
        }
        isMonitorStop.set(false)
        monitorThread = thread {
            thumbnailDiskMonitor()
            isMonitorStop.set(true)
        }
    }

    /**
     * 监视缓存对缓存磁盘目录变化进行监视
     */
    private fun thumbnailDiskMonitor() {
        while (isMonitorStop.get().not() && !Thread.interrupted()) {
            // A null result, such as when the directory is missing, leaves the published list
            // unchanged.
            val diskList = videoThumbnailCacheDir.list()?.map {
                it.toLongOrNull() ?: 0
            }
            if (diskList != null && lastFileCount != diskList.size) {
                thumbnailDiskFrameList.set(diskList)
                lastFileCount = diskList.size
            }
            if (lastFileCount != 0 && isFirstUpdate.get()) {
                isFirstUpdate.set(false)
                ftCacheManager.sendUpdateEvent(0L)   //初始化完成通知进度反馈
            }
            // One-second polling interval, so new thumbnails show up in the list with up to about
            // a second of delay.
            Thread.sleep(1000)
        }
    }

    /**
     * 释放解码资源
     */
    private fun releaseDecode() {
        // Each release has its own try, so a failure freeing the extractor still lets the decoder
        // be freed. Nulling the fields makes the decode loop's null checks end it.
        try {
            extractor?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        extractor = null
        try {
            decoder?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        decoder = null
    }

    /**
     * 开启解码线程
     */
    private fun startDecodeThread() {
        // The finally block frees the codec and extractor on normal end, on a stop request and on
        // any exception.
        try {
            initDecoder()   //初试化解码器
            startDecodeAllKeyFrame()
            JalvetecLogger.i("MXMXMX-释放")
        } catch (e: Exception) {
            e.printStackTrace()
            JalvetecLogger.i("MXMXMX-错误:$e")
        } finally {
            releaseDecode()
        }
    }

    /**
     * 初始化解码器
     */
    private fun initDecoder() {
        //1. 创建分离器
        val extractor = MediaExtractor()
        // Stored before setDataSourceCompat so that releaseDecode still frees the extractor if
        // opening the file throws.
        this.extractor = extractor
        extractor.setDataSourceCompat(videoPath)
        //2. 获取视频轨道索引
        val videoTrackIndex = extractor.getVideoTrackIndex()
        //3. 选择轨道
        extractor.selectTrack(videoTrackIndex)
        //4. 获取轨道格式
        val format = extractor.getTrackFormat(videoTrackIndex)
        //5. 获取视频时长
        videoDurationUs = format.getDurationUs()
        //6. 获取默认帧率
        frameRate = format.getFrameRate() ?: 25f
        //7. 获取视频角度
        videoRotation=format.getRotationCompat(videoPath)
        //8. 设置图像颜色格式
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible)
        //9. 创建解码器并启动
        decoder = MediaCodec.createDecoderByType(format.getMimeType()!!)
        // No output surface is given, so decoded frames are read as Image objects through
        // getOutputImage in the flexible YUV format requested above.
        decoder?.configure(format, null, null, 0)
        decoder?.start()
    }

    //解码所有关键帧
    private fun startDecodeAllKeyFrame() {
        // Becomes true after release() or when the decode thread ends.
        val isInterrupted=fun():Boolean = isKeyFrameDecoderStop.get()
        val info = MediaCodec.BufferInfo()
        // Estimates the key-frame spacing from a third of the way in: the first sync sample there
        // is the anchor, then the position advances 2 s at a time until a different sync sample is
        // found. If the stream or the duration ends first, or decoding is stopped, the default
        // 2 s spacing is used.
        val averageDuration = if (extractor != null) {
            var startTime = videoDurationUs / 3   //开始锚点
            extractor!!.seekTo(startTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)

            //获取第一个帧作锚点
            val startAnchorTime = extractor!!.getSampleTime()

            var sampleTime = 0L
            while (true) {
                startTime += 2_000_000L
                extractor?.seekTo(
                    startTime,
                    MediaExtractor.SEEK_TO_CLOSEST_SYNC
                )
                // Example: with a 30 s duration the anchor search starts at 10 s. If the previous
                // sync sample is at 9 s and the closest sync to 12 s is at 12 s, the spacing is 3
                // s.
                sampleTime = extractor!!.getSampleTime()
                if (sampleTime == -1L) {
                    sampleTime = startAnchorTime + 2_000_000L
                    break
                }
                //找到与锚点不同的关键帧为止
                if (extractor?.getSampleFlags() == MediaExtractor.SAMPLE_FLAG_SYNC && startAnchorTime != sampleTime) {
                    break
                }
                // The duration bound only applies when the duration is positive; otherwise the
                // loop ends on end of stream or a stop request.
                if ((videoDurationUs > 0 && startTime > videoDurationUs) || isInterrupted()) {
                    sampleTime = startAnchorTime + 2_000_000L
                    break
                }
            }
            //计算出最大间距帧
            sampleTime - startAnchorTime
        } else {
            2_000_000L
        }
        // Rewinds for the main pass after the spacing probe has moved the extractor.
        extractor?.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
        // Target time for the next seek, advanced by averageDuration after each saved key frame.
        var nextFrame = 0L
        var isInputDone = false   //是否输入完成
        while (!isInterrupted()) {
            if (decoder == null) break
            if (extractor == null) break
            //1. 向解码器输入数据
            if (!isInputDone) {
                // Read before readSampleData, so this is the time of the sample being queued,
                // which also becomes its key in keyFrames.
                val presentationTimeUs = extractor!!.getSampleTime()
                val index = decoder!!.dequeueInputBuffer(TIMEOUT_USEC)
                if (index >= 0) {
                    if (isInterrupted()) {
                        break
                    }
                    val inputBuffer = decoder!!.getInputBufferCompat(index)
                    if (isInterrupted()) {
                        break
                    }
                    if (inputBuffer != null) {
                        val sampleSize = extractor!!.readSampleData(inputBuffer, 0)
                        if (isInterrupted()) {
                            break
                        }
                        if (sampleSize >= 0) {
                            val isKeyFrame = extractor!!.getSampleFlags() and MediaExtractor.SAMPLE_FLAG_SYNC != 0
                            if (isKeyFrame){
                                keyFrames.add(presentationTimeUs)
                            }
                            // Each sample is queued with the end-of-stream flag, so the codec
                            // emits its frame without waiting for more input. No more input is
                            // sent until the next seek and flush.
                            decoder!!.queueInputBuffer(index, 0, sampleSize, presentationTimeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                            isInputDone = true
                        } else {
                            // When the extractor has no more samples, end of stream is signalled
                            // and the pass ends.
                            decoder!!.queueInputBuffer(index, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                            break
                        }
                    }
                }
            }

            //获取图片数据
            val idx = decoder!!.dequeueOutputBuffer(info, TIMEOUT_USEC) //解码
            val time = info.presentationTimeUs  //当前输出帧时间
            val isDecode = info.size != 0   //是否有数据输出
            // Once the sample is queued, empty results with a negative index just poll again.
            if (isInputDone && isDecode.not() && idx < 0) //解码输入完成，但没有数据输出则继续等待输出
                continue

            when {
                // Rotation from the output format, when present, overrides the value read from the
                // container.
                idx == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {  //输出格式已经改变
                    val format = decoder!!.getOutputFormat()
                    if (format.containsKey(MediaFormat.KEY_ROTATION)) {
                        this.videoRotation=format.getRotation()
                    }
                }
                idx == MediaCodec.INFO_TRY_AGAIN_LATER || idx == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED -> {
                    //暂无可用输出，继续循环
                }
                else -> {   //输出帧有效数据
                    if (isInterrupted()) {
                        break
                    }
                    val startTime=System.currentTimeMillis()
                    if (keyFrames.contains(time)) { //是关键帧 则同步到本帧
                        val img = decoder!!.getOutputImage(idx)
                        if (img != null) {
                            ftCacheManager.setFrameThumbnailCache(img, time, videoRotation)
                            img.close()
                            if (isInterrupted()) {
                                break
                            }
                            // Example: with a 2 s spacing and sync samples at 0 s and 5 s, after
                            // saving 0 s the seek to 2 s lands on 0 again. The second advance to 4
                            // s then reaches 5 s.
                            nextFrame += averageDuration
                            extractor!!.seekTo(nextFrame, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
                            var sampleTime = extractor!!.getSampleTime()
                            if (sampleTime == time) { //如果下一次位置与本次相同则继续前进一帧
                                nextFrame += averageDuration
                                extractor!!.seekTo(nextFrame, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
                                sampleTime = extractor!!.getSampleTime()
                            }
                            // Clears the end-of-stream state left by the last input so the codec
                            // accepts samples from the new position.
                            decoder!!.flush()   //清空缓存帧数据
                            // If two advances still return the same sync sample, no later key
                            // frame is reachable and the pass ends.
                            if (sampleTime == time) { //如果下一次位置与本次相同则停止
                                JalvetecLogger.i("MXMXMX-结束了")
                                break
                            }
                            // Allows the sample at the new position to be fed on the next loop.
                            isInputDone = false
                        }
                    }
                    JalvetecLogger.i("MXMXMX-存关键帧耗时:${System.currentTimeMillis() - startTime} ms")
                }
            }
        }
        //清空解码器缓存数据
        decoder?.flush()
    }

    companion object {
        /**
         * 10 ms wait used for both input and output dequeues.
         */
        const val TIMEOUT_USEC = 10000L         //解码缓冲区等待超时 单位 us
    }
}
