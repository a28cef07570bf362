/*
 * Decodes video frames at exact timestamps with MediaCodec, and passes embedded pictures and
 * metadata through to the platform MediaMetadataRetriever. Each setDataSource gives the same
 * source to that retriever and to a VideoExtractor, then prepares the native colour converter at
 * the rotated frame size. A frame request runs on a private handler thread and the caller blocks
 * on a Single. The request is served from a small cache of decoded images, by decoding forward
 * from the current position, or by resetting the codec and seeking to the previous sync sample.
 * The chosen image is converted natively to RGBA, copied into a Bitmap, and the next frames are
 * decoded into the cache for the following request.
 */
package com.jalvetec.framework.utils.video

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.media.Image
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.view.Surface
import com.jalvetec.ffmpegkit.FFmpegKit
import com.jalvetec.xlog.JalvetecLogger.d
import com.jalvetec.xlog.JalvetecLogger.e
import com.jalvetec.xlog.JalvetecLogger.t
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import java.io.FileDescriptor
import java.io.IOException
import java.nio.ByteBuffer

class ExactMediaMetadataRetriever: IMediaMetadataRetriever {
    private val TAG = javaClass.simpleName
    /**
     * The thread starts with the instance and release quits it, so an instance cannot be used
     * again after release. All codec work runs on its looper, through subscribeOn in decodeFrame
     * or posts from setSurface and release, so MediaCodec is driven from one thread.
     */
    private val decodeThread = HandlerThread("ExactMediaMetadataRetriever").apply {
        priority = Thread.MAX_PRIORITY
        start()
    }
    private val decodeHandler = Handler(decodeThread.looper)

    private val videoExtractor = VideoExtractor()
    /**
     * Lazy, because the codec needs the selected track's format. It must not be touched before a
     * data source with a video track has been set.
     */
    private val videoCodec by lazy { VideoCodec(videoExtractor.mediaFormat, null) }
    private val mRetriever = MediaMetadataRetriever()
    /**
     * Presentation time of the last key frame fed to the decoder or reached by a seek. Output
     * earlier than this does not move currentDecodeTime.
     */
    private var currentSyncTime: Long = 0L
    /**
     * -1 means nothing has been decoded since the last reset, which makes decodeFrame seek.
     */
    private var currentDecodeTime: Long = -1L
    /**
     * True once the extractor ran out and end-of-stream was queued. Feeding stops until
     * resetDecode clears it.
     */
    private var isReadEnd: Boolean = false
    @Volatile//volatile: 不稳定的，避免编译器使用缓存提高性能
    private var endFlag: Boolean = false
    private val CACHE_SIZE = 2//缓存的outputImage的最大数量
    /**
     * Decoded frames kept in decode order. Each entry still owns a codec output buffer, so
     * dropping one must go through releaseOutputImage.
     */
    private var outputImages = arrayListOf<OutputImage>()
    private var codecStart = false
    /**
     * Emitter of the request in progress. emitterBitmap delivers to it, and release uses it to
     * fail a waiting caller.
     */
    private var emitter: SingleEmitter<Bitmap>? = null

    /**
     * Every overload follows the same order. The platform retriever serves metadata and embedded
     * art, and the extractor pair serves decoding. initData runs last because it reads the track
     * the extractor just selected.
     */
    @Throws(IOException::class)
    override fun setDataSource(path: String) {
        mRetriever.setDataSource(path)
        videoExtractor.setDataSource(path)
        initData()
    }

    @Throws(IOException::class)
    override fun setDataSource(uri: String, headers: Map<String, String>) {
        mRetriever.setDataSource(uri, headers)
        videoExtractor.setDataSource(uri, headers)
        initData()
    }

    @Throws(IOException::class)
    override fun setDataSource(fd: FileDescriptor) {
        mRetriever.setDataSource(fd)
        videoExtractor.setDataSource(fd)
        initData()
    }

    @Throws(IOException::class)
    override fun setDataSource(fd: FileDescriptor, offset: Long, length: Long) {
        mRetriever.setDataSource(fd, offset, length)
        videoExtractor.setDataSource(fd, offset, length)
        initData()
    }

    @Throws(IOException::class)
    override fun setDataSource(context: Context, uri: Uri) {
        mRetriever.setDataSource(context, uri)
        videoExtractor.setDataSource(context, uri)
        initData()
    }

    override fun getFrameAtTime(): Bitmap? = getFrameAtTime(0, IMediaMetadataRetriever.OPTION_CLOSEST)

    /**
     * Output size is the rotated size, e.g. 1080x1920 for a 1920x1080 track with rotation 90. Any
     * exception, including a failed decode, becomes null.
     */
    override fun getFrameAtTime(timeUs: Long, option: Int): Bitmap? = try {
        decodeFrame(timeUs, videoExtractor.realWidth, videoExtractor.realHeight)
    } catch (e: Exception) { null }

    override fun getScaledFrameAtTime(timeUs: Long, width: Int, height: Int): Bitmap? =
        getScaledFrameAtTime(timeUs, IMediaMetadataRetriever.OPTION_CLOSEST, width, height)

    /**
     * The native converter scales the decoded image to width and height. Any failure becomes null.
     */
    override fun getScaledFrameAtTime(timeUs: Long, option: Int, width: Int, height: Int): Bitmap? {
        return try {
            decodeFrame(timeUs, width, height)
        }catch (e: Exception) {
            null
        }
    }

    override fun setSurface(surface: Surface) {
        // After start, the reset must happen on the decode thread between requests.
        // VideoCodec.setSurface resets and reconfigures the codec, so start has to be called again
        // there. Before start, reconfiguring is enough, and this access also creates the codec if
        // it does not exist yet.
        if (codecStart) {
            decodeHandler.post {
                // Cached frames belong to the codec before the reset; the next request decodes
                // again from a sync frame.
                outputImages.forEach { videoCodec.releaseOutputImage(it) }
                outputImages.clear()
                currentDecodeTime = -1L
                videoCodec.setSurface(surface)
                videoCodec.start()
            }
        }else {
            videoCodec.setSurface(surface)
        }
    }

    override fun getEmbeddedPicture(): ByteArray? = mRetriever.embeddedPicture

    override fun extractMetadata(key: Int): String? = mRetriever.extractMetadata(key)

    override fun release() {
        // Set before anything else, from the caller's thread, so a decode loop already running
        // stops at its next check. tryOnError does not throw if the request has already finished.
        endFlag = true
        emitter?.tryOnError(Throwable("released"))
        // Cleanup is posted so it runs after any queued decode work and never races the codec
        // calls on that thread.
        decodeHandler.post {
            t(TAG)
            d("release")
            outputImages.forEach {
                videoCodec.releaseOutputImage(it)
            }
            outputImages.clear()
            currentSyncTime = 0L
            currentDecodeTime = -1L
            isReadEnd = false
            codecStart = false
            // The codec exists only if a video track was found, because its lazy creation reads
            // that track's format.
            if (videoExtractor.videoTrackIndex != -1) videoCodec.release()
            videoExtractor.release()
            mRetriever.release()
        }
        // quitSafely still runs the cleanup posted above, since it was already queued, before the
        // looper stops.
        decodeThread.quitSafely()
    }

    private fun initData() {
        // With no video track, the native converter stays uninitialised. Frame requests then fail
        // inside decodeFrame and return null.
        if (videoExtractor.videoTrackIndex == -1) {
            t(TAG)
            e("get video track err")
            return
        }
        FFmpegKit.isLoad()
        // Sized with the rotated dimensions, the same size getFrameAtTime asks for.
        nativeInit(videoExtractor.realWidth, videoExtractor.realHeight)
    }

    /**
     * @param timeUs 目标时间，单位us
     * @param width 指定输出的宽度
     * @param height 指定输出的高度
     */
    private fun decodeFrame(timeUs: Long, width: Int, height: Int): Bitmap = Single.create<Bitmap> {
        // The caller waits in blockingGet while subscribeOn runs this block on the decode thread,
        // so this must not be called from that thread. The codec starts on the first request, and
        // codecStart also tells setSurface whether it must restart the codec.
        if (!codecStart) {
            videoCodec.start()
            codecStart = true
        }
        emitter = it
        val mediaExtractor = videoExtractor.mediaExtractor
        // The probe uses the second extractor, so the read position of the one feeding the decoder
        // is left alone.
        val syncTime = videoExtractor.preSyncTime(timeUs)
        val index: Int = indexOfOutputImage(outputImages, timeUs)
        if (index != -1) {
            //缓存有当前帧
            t(TAG)
            d("decodeFrame from outputImages")
            // Cache hit. Frames that end at or before timeUs are dropped first. The hit itself is
            // taken out of the list because emitterBitmap releases its buffer, and the cache is
            // then refilled past timeUs.
            val outputImage = outputImages[index]
            refreshOutputImages(timeUs)
            outputImages.remove(outputImage)
            emitterBitmap(outputImage, width, height)
            decodeFrameNext(timeUs)
        }else {
            // A seek is needed in these cases: nothing has been decoded yet, or the target lies
            // before the last decoded frame. It is also needed when the target's sync sample is at
            // or beyond the feeding extractor's position, where seeking skips frames, or when that
            // sync sample is older than the current group. Example: extractor at 2,200,000,
            // currentSyncTime 2,000,000, target 2,400,000 with sync 2,000,000 continues forward.
            // Once the extractor is exhausted its sampleTime is -1, so every later request seeks.
            if (currentDecodeTime == -1L
                || (currentDecodeTime != -1L && earlyFrame(currentDecodeTime, timeUs))
                || (syncTime >= mediaExtractor.sampleTime || syncTime < currentSyncTime)) {
                //解码器还没有开始解码，或者seek跳跃了，或者时间在之前，需要重选关键帧开始解码
                t(TAG)
                d("decodeFrame from SyncTime")
                // The codec is reset before the seek so no output from the old position comes out
                // after it. currentSyncTime takes the time of the sample the seek landed on.
                resetDecode()
                mediaExtractor.seekTo(timeUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
                currentSyncTime = mediaExtractor.sampleTime
                val bitmap = decodeFrameTarget(timeUs)
                if (bitmap != null) {
                    emitterBitmap(bitmap, width, height)
                    decodeFrameNext(timeUs)
                }else {
                    // Null comes from end-of-stream or endFlag before the target was reached. The
                    // error makes blockingGet throw, and the public getters turn that into null.
                    it.onError(Throwable("decodeFrame do not get frame"))
                }
            }else {
                //时间在之后，继续解码
                t(TAG)
                d("decodeFrame from next")
                val bitmap = decodeFrameTarget(timeUs)
                if (bitmap != null) {
                    emitterBitmap(bitmap, width, height)
                    decodeFrameNext(timeUs)
                }else {
                    it.onError(Throwable("decodeFrame do not get frame"))
                }
            }
        }
    }
        .doOnError { it.printStackTrace() }
        .subscribeOn(AndroidSchedulers.from(decodeThread.looper))
        .blockingGet()

    //过了展示时间的集合无效了
    private fun refreshOutputImages(timeUs: Long) {
        // Drops frames whose window ends at or before timeUs. Example, with firstSampleTime 0 and
        // perFrameTime 33,333, for a request at 70,000: the frame at 33,333 ends at 66,666 and is
        // released, while the frame at 66,666 is kept. The frames are collected first because
        // removing during forEach would throw ConcurrentModificationException.
        val delList = arrayListOf<OutputImage>()
        outputImages.forEach {
            val later = laterFrame(it.info.presentationTimeUs, timeUs)
            if (later) videoCodec.releaseOutputImage(it)
            if (later) delList.add(it)
        }
        delList.forEach {
            outputImages.remove(it)
        }
    }

    private fun decodeFrameTarget(timeUs: Long): OutputImage? {
        val mediaExtractor = videoExtractor.mediaExtractor
        if (endFlag) return null
        /**
         * 解码
         * 1.dequeueInputBuffer
         * 2.queueInputBuffer
         * 3.dequeueOutputBuffer
         * 4.releaseOutputBuffer
         * 每个环节都可以做一些处理
         */
        if (!isReadEnd) {
            // The key-frame time is noted before the sample is read, since advance moves the
            // extractor on to the next sample.
            if (mediaExtractor.sampleFlags and MediaCodec.BUFFER_FLAG_KEY_FRAME == MediaCodec.BUFFER_FLAG_KEY_FRAME) {
                currentSyncTime = mediaExtractor.sampleTime
            }
            val inputBuffer = videoCodec.dequeueInputBuffer()
            if (inputBuffer != null) {
                val sampleSize = mediaExtractor.readSampleData(inputBuffer.buffer, 0)
                // readSampleData returns a negative size when no samples are left. An empty
                // end-of-stream buffer is then queued, and the codec flushes its remaining frames.
                if (sampleSize <= 0) {
                    isReadEnd = true
                    inputBuffer.size = 0
                    inputBuffer.flags = MediaCodec.BUFFER_FLAG_END_OF_STREAM
                    videoCodec.queueInputBuffer(inputBuffer)
                }else {
                    inputBuffer.presentationTime = mediaExtractor.sampleTime
                    inputBuffer.size = sampleSize
                    inputBuffer.flags = mediaExtractor.sampleFlags
                    videoCodec.queueInputBuffer(inputBuffer)
                    // The extractor advances only after a sample is queued, so a missing input
                    // buffer retries the same sample on the next call.
                    mediaExtractor.advance()
                }
            }
        }
        // Output is drained with a 3000 microsecond timeout. A null means nothing is ready yet,
        // and the recursion at the end feeds one more sample.
        var outputImage = videoCodec.dequeueOutputImage(3000)
        while (outputImage != null) {
            if (outputImage.info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM == MediaCodec.BUFFER_FLAG_END_OF_STREAM) {
                endFlag = true
                videoCodec.releaseOutputImage(outputImage)
                return null
            }
            if (outputImage.info.presentationTimeUs >= currentSyncTime) {
                currentDecodeTime = outputImage.info.presentationTimeUs
            }
            // Returns the first frame whose window holds timeUs, or the first frame after it when
            // no window does. Earlier frames are released.
            if (sameFrame(outputImage.info.presentationTimeUs, timeUs)
                || earlyFrame(outputImage.info.presentationTimeUs, timeUs)) {
                t(TAG)
                d("decodeFrame set same")
                return outputImage
            }else {
                t(TAG)
                d("decodeFrame set early")
                videoCodec.releaseOutputImage(outputImage)
                outputImage = videoCodec.dequeueOutputImage(3000)
            }
        }
        return decodeFrameTarget(timeUs)
    }

    private fun decodeFrameNext(timeUs: Long) {
        val mediaExtractor = videoExtractor.mediaExtractor
        if (endFlag) return
        // Feeds one sample per call while the cache has room, with the same key-frame,
        // end-of-stream and advance handling as decodeFrameTarget.
        if (!isReadEnd && outputImages.size < CACHE_SIZE) {
            if (mediaExtractor.sampleFlags and MediaCodec.BUFFER_FLAG_KEY_FRAME == MediaCodec.BUFFER_FLAG_KEY_FRAME) {
                currentSyncTime = mediaExtractor.sampleTime
            }
            val inputBuffer = videoCodec.dequeueInputBuffer()
            if (inputBuffer != null) {
                val sampleSize = mediaExtractor.readSampleData(inputBuffer!!.buffer, 0)
                if (sampleSize <= 0) {
                    isReadEnd = true
                    inputBuffer.size = 0
                    inputBuffer.flags = MediaCodec.BUFFER_FLAG_END_OF_STREAM
                    videoCodec.queueInputBuffer(inputBuffer)
                }else {
                    inputBuffer.presentationTime = mediaExtractor.sampleTime
                    inputBuffer.size = sampleSize
                    inputBuffer.flags = mediaExtractor.sampleFlags
                    videoCodec.queueInputBuffer(inputBuffer)
                    mediaExtractor.advance()
                }
            }
        }
        var outputImage = videoCodec.dequeueOutputImage(3000)
        while (outputImage != null) {
            if (outputImage.info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM == MediaCodec.BUFFER_FLAG_END_OF_STREAM) {
                endFlag = true
                videoCodec.releaseOutputImage(outputImage)
                break
            }
            if (outputImage.info.presentationTimeUs >= currentSyncTime) {
                currentDecodeTime = outputImage.info.presentationTimeUs
            }
            // Only frames after timeUs are cached. The target frame itself has already been
            // emitted, so a second copy of it is released here.
            if (earlyFrame(outputImage.info.presentationTimeUs, timeUs)) {
                t(TAG)
                d("decodeFrame set later")
                outputImages.add(outputImage)
                // The check runs after the add, so the loop stops once the cache exceeds
                // CACHE_SIZE, e.g. at 3 entries when CACHE_SIZE is 2.
                if (outputImages.size > CACHE_SIZE) break
            }else {
                t(TAG)
                d("decodeFrame set early")
                videoCodec.releaseOutputImage(outputImage)
            }
            outputImage = videoCodec.dequeueOutputImage(3000)
        }
        // Recurses, feeding one more sample each time, until the cache is full or endFlag is set.
        if (outputImages.size < CACHE_SIZE) {
            decodeFrameNext(timeUs)
        }
    }

    private fun emitterBitmap(outputImage: OutputImage, width: Int, height: Int) {
        // The RGBA buffer holds 4 bytes per pixel, e.g. 1280x720 gives 3,686,400 bytes. It is
        // reused only when its remaining byte count equals that size.
        if (rgba == null) {
            rgba = ByteBuffer.allocateDirect(width * height * 4)
        }else {
            if (rgba!!.remaining() != width * height * 4) {
                rgba = ByteBuffer.allocateDirect(width * height * 4)
            }
        }
        // The decoder's Image format follows the colour format VideoCodec asked for. For
        // YUV_420_888, planes 0, 1 and 2 are passed as Y, U and V. The RGB formats pass plane 0
        // only, and any other format gets no conversion.
        when (outputImage.image.format) {
            ImageFormat.YUV_420_888 -> {
                t(TAG)
                d("emitterBitmap YUV_420_888")
                nativeYUV420ToRGBA(
                    outputImage.image.width, outputImage.image.height,
                    outputImage.image.planes[0].buffer, outputImage.image.planes[1].buffer, outputImage.image.planes[2].buffer,
                    width, height,
                    rgba)
            }
            ImageFormat.FLEX_RGB_888 -> {
                t(TAG)
                d("emitterBitmap FLEX_RGB_888")
                nativeRGBToRGBA(
                    outputImage.image.width, outputImage.image.height,
                    outputImage.image.planes[0].buffer,
                    width, height,
                    rgba
                )
            }
            ImageFormat.FLEX_RGBA_8888 -> {
                t(TAG)
                d("emitterBitmap FLEX_RGBA_8888")
                nativeScaleRGBA(
                    outputImage.image.width, outputImage.image.height,
                    outputImage.image.planes[0].buffer,
                    width, height,
                    rgba
                )
            }
            else -> {
                t(TAG)
                d("emitterBitmap ${outputImage.image.format}")
            }
        }
        // The output buffer goes back to the codec before the Bitmap is built, so the Image must
        // not be read after this.
        videoCodec.releaseOutputImage(outputImage)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        rgba?.run { bitmap?.copyPixelsFromBuffer(this) }
        // The caller's blockingGet returns here, while the decode thread carries on into
        // decodeFrameNext. A following request is queued on the same looper and starts only after
        // that prefetch.
        emitter?.onSuccess(bitmap)
    }

    private fun resetDecode() {
        // Cached images are released before the codec reset, because their buffer indexes mean
        // nothing afterwards.
        outputImages.forEach {
            videoCodec.releaseOutputImage(it)
        }
        outputImages.clear()
        currentSyncTime = 0L
        currentDecodeTime = -1L
        videoCodec.reset()
        isReadEnd = false
        // endFlag is cleared so decoding can continue after an earlier end-of-stream. A release
        // that ran meanwhile sets it again.
        endFlag = false
    }

    //时间在之前
    private fun earlyFrame(code: Long, seek: Long): Boolean = seek < code - videoExtractor.firstSampleTime

    //时间在之后或者正好
    private fun laterFrame(code: Long, seek: Long): Boolean = seek >= code + videoExtractor.perFrameTime - videoExtractor.firstSampleTime

    //同一帧
    private fun sameFrame(code: Long, seek: Long): Boolean = seek in (code - videoExtractor.firstSampleTime) until (code + videoExtractor.perFrameTime - videoExtractor.firstSampleTime)

    private fun indexOfOutputImage(frames: ArrayList<OutputImage>, timeUs: Long): Int {
        frames.forEachIndexed { index, outputImage ->
            if (sameFrame(outputImage.info.presentationTimeUs, timeUs)) return index
        }
        return -1
    }

    private fun indexOf(buffers: ArrayList<OutputBuffer>, timeUs: Long): Int {
        buffers.forEachIndexed { index, outputImage ->
            if (sameFrame(outputImage.info.presentationTimeUs, timeUs)) return index
        }
        return -1
    }

    private fun frameIndex(frames: ArrayList<Long>, timeUs: Long) = frames.binarySearch(timeUs, Comparator<Long> { t, u ->
        //1500->[0-1000,1000-2000,2000-3000]=1
        when {
            sameFrame(t, u) -> 0//1000-2000属于同一帧(1)
            laterFrame(t, u) -> -1//1500在1000-2000帧之后
            else -> 1//1500在1000-2000帧之前
        }
    }).takeIf { it >= 0 } ?: run { -1 }//-1表示找不到目标时间

    /**
     * Holds two extractors on the same source. mediaExtractor feeds the decoder. checkExtractor is
     * moved freely for probing by preSyncTime, firstSampleTime and perFrameTime.
     */
    class VideoExtractor {
        var mediaExtractor = MediaExtractor()
        private val checkExtractor = MediaExtractor()
        /**
         * Stays -1 until a track with a video MIME type is found.
         */
        var videoTrackIndex = -1

        @Throws(IOException::class)
        fun setDataSource(path: String) {
            mediaExtractor.setDataSource(path)
            checkExtractor.setDataSource(path)
            initDataSource()
        }

        @Throws(IOException::class)
        fun setDataSource(uri: String, headers: Map<String, String>) {
            mediaExtractor.setDataSource(uri, headers)
            checkExtractor.setDataSource(uri, headers)
            initDataSource()
        }

        @Throws(IOException::class)
        fun setDataSource(fd: FileDescriptor) {
            mediaExtractor.setDataSource(fd)
            checkExtractor.setDataSource(fd)
            initDataSource()
        }

        @Throws(IOException::class)
        fun setDataSource(fd: FileDescriptor, offset: Long, length: Long) {
            mediaExtractor.setDataSource(fd, offset, length)
            checkExtractor.setDataSource(fd, offset, length)
            initDataSource()
        }

        @Throws(IOException::class)
        fun setDataSource(context: Context, uri: Uri) {
            mediaExtractor.setDataSource(context, uri, null)
            checkExtractor.setDataSource(context, uri, null)
            initDataSource()
        }

        private fun initDataSource() {
            videoTrackIndex = -1
            // Selects the first video track on both extractors. Other tracks stay unselected, so
            // the extractors return only samples from the video track.
            for (i in 0 until mediaExtractor.trackCount) {
                val mediaFormat = mediaExtractor.getTrackFormat(i)
                val mime = mediaFormat.getString(MediaFormat.KEY_MIME)!!
                if (mime.startsWith("video/")) {
                    videoTrackIndex = i
                    mediaExtractor.selectTrack(videoTrackIndex)
                    checkExtractor.selectTrack(videoTrackIndex)
                    break
                }
            }
        }

        /**
         * The format and every value derived from it are read once per instance. This same
         * MediaFormat is handed to VideoCodec, which adds KEY_COLOR_FORMAT to it.
         */
        val mediaFormat: MediaFormat by lazy { mediaExtractor.getTrackFormat(videoTrackIndex) }

        val mime: String? by lazy { mediaFormat.getString(MediaFormat.KEY_MIME) }

        val rotation: Int by lazy {
            // A track without KEY_ROTATION is treated as unrotated.
            if (mediaFormat.containsKey(MediaFormat.KEY_ROTATION)) {
                return@lazy mediaFormat.getInteger(MediaFormat.KEY_ROTATION)
            }
            return@lazy 0
        }

        val width: Int by lazy { mediaFormat.getInteger(MediaFormat.KEY_WIDTH) }

        val height: Int by lazy { mediaFormat.getInteger(MediaFormat.KEY_HEIGHT) }

        val realWidth: Int by lazy {
            // For 90 and 270 the displayed frame is turned, so width and height swap.
            if (rotation == 90 || rotation == 270) {
                height
            }else {
                width
            }
        }

        val realHeight: Int by lazy {
            if (rotation == 90 || rotation == 270) {
                width
            }else {
                height
            }
        }


        val duration: Long by lazy { mediaFormat.getLong(MediaFormat.KEY_DURATION) }

        val perFrameTime: Long by lazy {
            // getInteger throws when the key is absent, and then 0 is used, meaning the rate is
            // unknown.
            val frameRate = try {
                mediaFormat.getInteger(MediaFormat.KEY_FRAME_RATE)
            }catch (e: Exception) {
                0
            }
            return@lazy calculatePerFrameTime(checkExtractor, frameRate)
        }

        private fun calculatePerFrameTime(mediaExtractor: MediaExtractor, keyFrameRate: Int): Long {
            // This frameRate holds microseconds per frame, e.g. 33,333 at 30 fps, or 0 when the
            // rate is unknown.
            val frameRate = if (keyFrameRate != 0) 1_000_000L / keyFrameRate else 0L
            var perFrameTime = -1L
            val frameTimeCheck = { time: Long ->
                var result = true
                val minFrameTime = 1_000_000L / 120
                if (time < minFrameTime) {
                    result = false
                }
                if (keyFrameRate != 0) {
                    if (time > frameRate * 1.5f || time < frameRate * 0.5f) {
                        //时间差超过关键帧1.5倍或者小于0.5倍
                        result = false
                    }
                }
                result
            }
            mediaExtractor.seekTo(0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
            val firstSampleTime = mediaExtractor.sampleTime
            // Gaps are measured from the first sample, so the first advance gives the distance to
            // the second sample in decode order. Only a gap smaller than every earlier one is
            // tested, and the first one that passes is returned.
            while (mediaExtractor.advance()) {
                val sampleTime = mediaExtractor.sampleTime
                val time = sampleTime - firstSampleTime
                if (perFrameTime == -1L || time < perFrameTime) {
                    //如果时间差比上一个小，则替代上一个
                    if (frameTimeCheck(time)) return time
                    perFrameTime = time
                }
                // Stops at the next sync sample. The caller then falls back to the nominal period,
                // which is 0 when no rate is known.
                if (mediaExtractor.sampleFlags == MediaExtractor.SAMPLE_FLAG_SYNC) {
                    //下一组关键帧，停止
                    break
                }
            }
            return frameRate
        }

        /**
         * Time of the first sync sample. The frame-window checks subtract it, so targets count
         * from the start of the stream.
         */
        val firstSampleTime: Long by lazy {
            checkExtractor.seekTo(0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
            checkExtractor.sampleTime
        }

        val sampleTime: Long
            get() = mediaExtractor.sampleTime

        val flags: Int
            get() = mediaExtractor.sampleFlags

        fun preSyncTime(timeUs: Long): Long {
            //预读取一个sync时间以判断是否需要重新选择时间点
            checkExtractor.seekTo(timeUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
            val preSyncTime = checkExtractor.sampleTime
            if (preSyncTime < 0) {
                checkExtractor.getTrackFormat(checkExtractor.sampleTrackIndex)
            }
            return preSyncTime
        }

        /**
         * Both extractors are released together. The lazy values cached earlier stay readable, but
         * nothing can be read from the source afterwards.
         */
        fun release() {
            mediaExtractor.release()
            checkExtractor.release()
        }
    }

    /**
     * Wraps a MediaCodec decoder that is created lazily on first use. It asks for the first
     * supported colour format in this order: YUV420 flexible, RGBA flexible, then RGB flexible.
     * These are the Image formats emitterBitmap converts.
     */
    class VideoCodec(private val mediaFormat: MediaFormat, private var surface: Surface?) {
        private val codec by lazy {
            val mime = mediaFormat.getString(MediaFormat.KEY_MIME) as String
            val videoCodec = MediaCodec.createDecoderByType(mime)
            showSupportedColorFormat(videoCodec.codecInfo.getCapabilitiesForType(mime))
            if (isColorFormatSupported(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible, videoCodec.codecInfo.getCapabilitiesForType(mime))) {
                t("VideoCodec")
                d("set decode color format to type ${MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible}")
                mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible)
            }else if (isColorFormatSupported(MediaCodecInfo.CodecCapabilities.COLOR_FormatRGBAFlexible, videoCodec.codecInfo.getCapabilitiesForType(mime))) {
                t("VideoCodec")
                d("set decode color format to type ${MediaCodecInfo.CodecCapabilities.COLOR_FormatRGBAFlexible}")
                mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatRGBAFlexible)
            }else if (isColorFormatSupported(MediaCodecInfo.CodecCapabilities.COLOR_FormatRGBFlexible, videoCodec.codecInfo.getCapabilitiesForType(mime))) {
                t("VideoCodec")
                d("set decode color format to type ${MediaCodecInfo.CodecCapabilities.COLOR_FormatRGBFlexible}")
                mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatRGBFlexible)
            }else {
                t("VideoCodec")
                d("set decode color format to type default")
            }
            // Configured with whatever surface was given at construction. setSurface can replace
            // it later.
            videoCodec.configure(mediaFormat, surface, null, 0)
            videoCodec
        }

        /**
         * reset returns the codec to the uninitialised state so configure can attach the new
         * surface. The caller must call start again.
         */
        fun setSurface(surface: Surface) {
            this.surface = surface
            codec.reset()
            codec.configure(mediaFormat, surface, null, 0)
        }

        fun start() {
            codec.start()
        }

        /**
         * Reset, configure and start drop every queued and pending buffer, so no frame from before
         * a seek can come out after it.
         */
        fun reset() {
            codec.reset()
            codec.configure(mediaFormat, surface, null, 0)
            codec.start()
        }

        fun stop() {
            codec.stop()
        }

        fun flush() {
            codec.flush()
        }

        fun release() {
            codec.release()
        }

        /**
         * A timeout (10 ms by default) or any other negative index gives null, and the caller
         * skips feeding for this round.
         */
        fun dequeueInputBuffer(timeoutUs: Long = 10000): InputBuffer? {
            val index = codec.dequeueInputBuffer(timeoutUs)
            return if (index >= 0) {
                val buffer = codec.getInputBuffer(index)
                if (buffer != null) {
                    InputBuffer(buffer, index)
                } else null
            } else if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                t("VideoCodec")
                e("dequeue inputbuffer err try again later")
                null
            } else {
                null
            }
        }

        /**
         * Data always starts at offset 0, and the size, time and flags are those the caller set on
         * the InputBuffer.
         */
        fun queueInputBuffer(inputBuffer: InputBuffer) {
            codec.queueInputBuffer(inputBuffer.index, 0,
                inputBuffer.size, inputBuffer.presentationTime, inputBuffer.flags)
        }

        fun dequeueOutputBuffer(timeoutUs: Long = 10000): OutputBuffer? {
            val bufferInfo = MediaCodec.BufferInfo()
            val index = codec.dequeueOutputBuffer(bufferInfo, timeoutUs)
            return if (index >= 0) {
                val buffer = codec.getOutputBuffer(index)
                if (buffer != null) {
                    OutputBuffer(buffer, bufferInfo, index)
                } else null
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                t("VideoCodec")
                d("output format changed")
                null
            }else {
                null
            }
        }

        fun releaseOutputBuffer(outputBuffer: OutputBuffer, render: Boolean = false) {
            codec.releaseOutputBuffer(outputBuffer.index, render)
        }

        /**
         * Null on timeout, on a format change, or on any other info code. After a format change,
         * each later Image carries its own format, which emitterBitmap reads.
         */
        fun dequeueOutputImage(timeoutUs: Long = 10000): OutputImage? {
            val bufferInfo = MediaCodec.BufferInfo()
            val index = codec.dequeueOutputBuffer(bufferInfo, timeoutUs)
            return if (index >= 0) {
                val image = codec.getOutputImage(index)
                if (image != null) {
                    OutputImage(image, bufferInfo, index)
                }else null
            }else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                t("VideoCodec")
                d("output format changed")
                null
            }else {
                null
            }
        }

        /**
         * The Image is closed before its buffer is returned. render defaults to false, so nothing
         * is drawn to a surface.
         */
        fun releaseOutputImage(outputImage: OutputImage, render: Boolean = false) {
            outputImage.image.close()
            codec.releaseOutputBuffer(outputImage.index, render)
        }

        private fun showSupportedColorFormat(caps: MediaCodecInfo.CodecCapabilities) {
            t("VideoCodec")
            d("supported color format: ")
            var ret = ""
            for (c in caps.colorFormats) {
                ret += "$c "
            }
            t("VideoCodec")
            d(ret)
        }

        /**
         * Linear search through the formats the decoder advertises for this MIME type.
         */
        private fun isColorFormatSupported(colorFormat: Int, caps: MediaCodecInfo.CodecCapabilities): Boolean {
            for (c in caps.colorFormats) {
                if (c == colorFormat) {
                    return true
                }
            }
            return false
        }
    }

    /**
     * size, presentationTime and flags are filled in by the decode loops before the buffer is
     * queued.
     */
    data class InputBuffer(val buffer: ByteBuffer,
                           val index: Int,
                           var size: Int = 0,
                           var presentationTime: Long = 0L,
                           var flags: Int = 0)

    data class OutputBuffer(val buffer: ByteBuffer,
                            val info: MediaCodec.BufferInfo,
                            val index: Int)

    /**
     * Keeps the codec output buffer busy until it is passed to releaseOutputImage.
     */
    data class OutputImage(val image: Image,
                           val info: MediaCodec.BufferInfo,
                           val index: Int)

    private var nativeObject : Long = 0
    private external fun nativeInit(width: Int, height: Int)
    private external fun nativeYUV420ToRGBA(srcWidth: Int, srcHeight: Int, srcY: ByteBuffer, srcU: ByteBuffer, srcV: ByteBuffer,
                                            dstWidth: Int, dstHeight: Int, dstRGBA: ByteBuffer?): ByteBuffer
    private external fun nativeRGBToRGBA(srcWidth: Int, srcHeight: Int, srcColor: ByteBuffer,
                                         dstWidth: Int, dstHeight: Int, dstRGBA: ByteBuffer?): ByteBuffer
    private external fun nativeScaleRGBA(srcWidth: Int, srcHeight: Int, srcColor: ByteBuffer,
                                                  dstWidth: Int, dstHeight: Int, dstRGBA: ByteBuffer?): ByteBuffer
    private external fun nativeRelease()
    /**
     * Destination of the native conversion, kept between frames so a same-sized request reuses the
     * allocation.
     */
    private var rgba: ByteBuffer? = null

    /**
     * Native resources are freed when the object is finalised, separately from release.
     */
    protected fun  finalize() {
        nativeRelease()
        nativeObject = 0
    }
}
