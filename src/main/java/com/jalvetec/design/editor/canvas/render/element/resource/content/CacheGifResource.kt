/*
 * Plays a cached GIF file as a dynamic image resource. A background DecodeThread walks the frames
 * at each frame's own duration into one shared buffer bitmap and signals every change through
 * onImageUpdate. Preview reads that buffer under the same lock. For video export, frames are
 * chosen by time and decoded into a separate export bitmap, stepping forward from the last decoded
 * index. initResourceByCustom must run first, because it replaces any old thread and reports the
 * GIF size. requestDynamicFrame starts the thread lazily, and release stops it and frees the
 * decoder handle.
 */
package com.jalvetec.design.editor.canvas.render.element.resource.content

import android.graphics.Bitmap
import android.graphics.RectF
import com.jalvetec.design.editor.canvas.render.element.resource.ScaleType
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.gifDrawable.GifInfoHandle
import com.jalvetec.laihuacommon.cache.manager.CacheManager
import com.jalvetec.laihuapublic.utils.FileUtils
import com.jalvetec.xlog.JalvetecLogger
import java.io.File

@Suppress("CanBeParameter")
class CacheGifResource(
    val imageUrl: String,
    scaleType: ScaleType
) : DynamicImageResource(scaleType) {

    /**
     * Stays null when the GIF is not in the cache or the handle fails to open. Every caller uses
     * safe calls, so the resource then yields no frames and a zero duration.
     */
    private var mDecodeThread: DecodeThread? = null

    /**
     * The bitmap keeps the frame decoded last during export. An index of -1 means nothing is
     * decoded yet, so the next request starts again at frame 0.
     */
    private var mExportFrameBitmap: Bitmap? = null
    private var mExportFrameIndex: Int = -1

    override fun onAppBackground(isBackGround: Boolean) {

    }

    /**
     * The old thread is cancelled and joined before it is replaced. Any exception while opening
     * the handle is logged and leaves the field null.
     */
    private fun initDecode() {
        mDecodeThread?.cancel()
        this.mDecodeThread = null
        try {
            val gifPath  = CacheManager.getFilePath(imageUrl, "3005")
            if (gifPath != null && FileUtils.isFileExists(gifPath)) {
                // The update callback runs on the decode thread while mSyncLock is held.
                this.mDecodeThread = DecodeThread(GifInfoHandle(gifPath)) {
                    onImageUpdate()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            JalvetecLogger.e("加载Gif ${imageUrl}失败")
        }
    }

    /**
     * The flag stops a second start call on the same thread object. After release, a fresh object
     * from initDecode can be started again.
     */
    private fun startAuto() {
        if (mDecodeThread?.mIsStarted == false) {
            mDecodeThread?.start()
        }
    }

    /**
     * The size callback receives the GIF's pixel width and height, and its returned rectangle is
     * ignored. It is not called when no thread could be built.
     */
    override fun initResourceByCustom(onGetResourceSize: (width: Int, height: Int) -> RectF) {
        release()
        initDecode()
        mDecodeThread?.apply {
            gifHandler.apply {
                onGetResourceSize.invoke(width, height)
            }
        }
    }

    /**
     * The live buffer is handed over inside the lock, so the callback should copy or draw it right
     * away, since the thread overwrites it later.
     */
    override fun requestDynamicFrame(onGetBitmap: (Bitmap?) -> Unit) {
        startAuto()
        mDecodeThread?.requestFrame(onGetBitmap)
    }

    @Suppress("DuplicatedCode")
    override fun onStartExportVideo(tempFileDir: File) {
        // The export frame is kept apart from the playback buffer, so export seeking does not
        // disturb preview, and it is sized to the GIF.
        mExportFrameIndex = -1
        mDecodeThread?.gifHandler?.run {
            mExportFrameBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        }
    }

    override fun onEndExportVideo() {
        mExportFrameIndex = -1
        ImageUtils.recycle(mExportFrameBitmap)
    }

    /**
     * A negative time delivers the first frame through a temporary bitmap. Otherwise the frame is
     * decoded into the export bitmap, and the returned index is stored so the next call only
     * decodes the frames in between. Nothing is delivered if onStartExportVideo did not create the
     * bitmap.
     */
    override fun requestDynamicFrameAtTime(timeMs: Long, onGetBitmap: (bitmap: Bitmap?) -> Unit) {
        if (timeMs < 0L) {
            mDecodeThread?.requestFirstFrame(onGetBitmap)
        } else {
            val positionMs = if (timeMs < 0L) 0L else timeMs
            mExportFrameBitmap?.apply {
                mExportFrameIndex = mDecodeThread?.requestFrameAtTime(
                    positionMs,
                    mExportFrameIndex,
                    this,
                    onGetBitmap
                ) ?: -1
            }
        }
    }

    /**
     * The result is 0 when no GIF is loaded.
     */
    override fun getDurationMs(): Long {
        // Reports the handle's duration value.
        return (mDecodeThread?.gifHandler?.duration ?: 0).toLong()
    }

    /**
     * This resource has no still bitmap and offers frames only through the dynamic requests.
     */
    override fun requestBitmap(): Bitmap? =  null

    override fun release() {
        mDecodeThread?.cancel()
        this.mDecodeThread = null
    }

    /**
     * Owns the decoder handle for its whole life and recycles it once cancelled.
     */
    private class DecodeThread(val gifHandler: GifInfoHandle, val onUpdateImage: () -> Unit) :
        Thread() {
        /**
         * Seeded with the frame at time 0, so a request made before the loop's first pass still
         * gets the first frame.
         */
        val mGifBufferBitmap: Bitmap
        // Start time in ms of each frame; the last entry is the total duration
        val mFramePtsMsArray: IntArray

        var mIsStarted: Boolean = false
            private set
        var mPauseFlag: Boolean = false
        var mDecodeFlag: Boolean = true
        /**
         * Guards the buffer bitmap and every decoder seek across run, requestFrame and
         * requestFrameAtTime.
         */
        val mSyncLock = Object()
        val mPauseLock = Object()

        init {
            mGifBufferBitmap =
                Bitmap.createBitmap(gifHandler.width, gifHandler.height, Bitmap.Config.ARGB_8888)
            mGifBufferBitmap?.let {
                it.setHasAlpha(true)
                gifHandler.seekToTime(0, it)
            }
            val frameSize = gifHandler.numberOfFrames
            mFramePtsMsArray = IntArray(frameSize + 1)
            mFramePtsMsArray[0] = 0
            for (i in 0 until frameSize) {
                mFramePtsMsArray[i + 1] = mFramePtsMsArray[i] + gifHandler.getFrameDuration(i)
            }
        }

        @Suppress("NAME_SHADOWING")
        private fun getFrameIndexAtTime(timeMs: Long): Int {
            val totalMs = mFramePtsMsArray.last().let {
                if (it <= 0) {
                    1
                } else {
                    it
                }
            }
            var index = (timeMs % totalMs).toInt()
            val framePtsMs = mFramePtsMsArray
            var f = framePtsMs.size - 1
            while (f >= 0) {
                if (framePtsMs[f] <= index) {
                    break
                }
                f--
            }
            if (f < 0) {
                f = 0
            }
            return f
        }

        private fun recycleDecode() {
            gifHandler.apply {
                if (!this.isRecycled) {
                    recycle()
                }
            }
        }

        override fun start() {
            super.start()
            mIsStarted = true
        }

        /**
         * The order matters. Clearing the flags ends the loop, the interrupt breaks an ongoing
         * sleep or wait, and join waits for run to exit, so the handle is recycled only once no
         * decode is using it.
         */
        fun cancel() {
            mPauseFlag = false
            mDecodeFlag = false
            this.interrupt()
            this.join()
            this.recycleDecode()
        }

        @Suppress("LocalVariableName")
        override fun run() {
            try {
                val gifFrameCount = gifHandler.numberOfFrames
                var framePlayIndex = 0
                var sleepDuration = 50
                while (true) {
                    if (!mDecodeFlag) {
                        break
                    }
                    val frameIndex = framePlayIndex % gifFrameCount
                    if (mPauseFlag) {
                        synchronized(mPauseLock) { mPauseLock.wait() }
                    }
                    // Checked again because a cancel may arrive while paused.
                    if (mDecodeFlag) {
                        synchronized(mSyncLock) {
                            mGifBufferBitmap.apply {
                                try {
                                    // The duration is read before seeking. If the decode throws,
                                    // the previous value is kept, starting at 50 ms.
                                    sleepDuration = gifHandler.getFrameDuration(frameIndex)
                                    gifHandler.seekToFrame(frameIndex, this)
                                    onUpdateImage.invoke()
                                } catch (ex: Exception) {
                                    ex.printStackTrace()
                                }
                            }
                        }
                    }
                    // The sleep happens outside the lock, so readers are not blocked. An interrupt
                    // here throws and ends the thread through the outer catch.
                    sleep(sleepDuration.toLong())
                    framePlayIndex++
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                JalvetecLogger.d("Exit git decode thread!")
            }
        }

        fun requestFrame(onGetBitmap: (Bitmap) -> Unit) {
            synchronized(mSyncLock) {
                onGetBitmap(mGifBufferBitmap)
            }
        }

        /**
         * Returns the index now held in lastFrame. When the target equals lastIndex, the frame is
         * reused without decoding. Otherwise frames are seeked one by one into lastFrame. Example:
         * lastIndex 1 and target 3 seek frames 2 and 3. Target 0 after frame 3 restarts from frame
         * 0.
         */
        fun requestFrameAtTime(
            timeMs: Long,
            lastIndex: Int,
            lastFrame: Bitmap,
            onGetBitmap: (Bitmap) -> Unit
        ): Int {
            // A negative time returns 0 without calling the callback.
            if (timeMs < 0L) return 0
            val beginIndex = if (lastIndex < 0) -1 else lastIndex
            val index = getFrameIndexAtTime(timeMs)
            if (index < 0) return 0
            if (beginIndex == index) {
                onGetBitmap.invoke(lastFrame)
                return beginIndex
            }
            // Decode forward from the last frame, or restart from the first frame after wrapping
            var beginSeek = beginIndex + 1
            if (beginSeek > index) {
                beginSeek = 0
            }
            synchronized(mSyncLock) {
                for (seek in beginSeek..index) {
                    gifHandler.seekToFrame(seek, lastFrame)
                }
            }
            onGetBitmap.invoke(lastFrame)
            return index
        }

        /**
         * The temporary bitmap is recycled as soon as the callback returns, so the callback must
         * use it right away and not keep it.
         */
        fun requestFirstFrame(onGetBitmap: (Bitmap) -> Unit) {
            val startFrame =
                Bitmap.createBitmap(gifHandler.width, gifHandler.height, Bitmap.Config.ARGB_8888)
            requestFrameAtTime(0L, -1, startFrame, onGetBitmap)
            ImageUtils.recycle(startFrame)
        }

    }

}
