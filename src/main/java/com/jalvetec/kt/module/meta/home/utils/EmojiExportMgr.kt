/*
 * Exports a list of emoji drawables as an animated GIF. setup fixes the output size and file and
 * creates the encoder. start then drops any earlier state, opens the encoder, allocates a
 * transparent buffer bitmap and asks every drawable to prepare. Once the last prepare callback
 * fires, an IO coroutine encodes a cover frame and then a run of progress frames. Each frame is
 * drawn into the shared buffer. release bumps an export id that every encoding step rechecks under
 * the object lock, so a restarted or released export stops before its next frame.
 */
package com.jalvetec.kt.module.meta.home.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Size
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.ext.launchIO
import com.jalvetec.framework.utils.ext.launchUI
import com.jalvetec.kt.module.meta.home.editor.drawable.base.AbsEmojiDrawable
import com.jalvetec.xlog.LogUtils
import com.waynejo.androidndkgif.GifEncoder
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Job

class EmojiExportMgr {

    internal var mGifEncoder: GifEncoder? = null

    internal lateinit var mExportPath: File
    private lateinit var mExportSize: Size
    private var mBackgroundColor = 0

    internal var mFPS: Int = 24
    internal var mDuration: Float = 3f

    private var mBufferCanvas: Canvas? = null
    private var mBufferBitmap: Bitmap? = null
    internal var mCallback: Callback? = null

    private val mRenders = ArrayList<AbsEmojiDrawable>()

    private var job: Job? = null

    private var mExportId = 0

    fun setup(width: Int, height: Int, path: String) {
        mExportSize = Size(width, height)
        mExportPath = File(path)
        mExportPath.parentFile?.let { if (!it.exists()) it.mkdirs() }
        mGifEncoder = GifEncoder()
    }

    /**
     * Must follow setup, because it reads the lateinit size and path. The release call comes
     * before filling mRenders so that renders, buffer and job from an earlier run are discarded
     * first.
     */
    fun start(render: ArrayList<AbsEmojiDrawable>, callback: Callback) {
        mCallback = callback
        release()
        mRenders.addAll(render)
        initGifHandler()
        initBuffer()
        prepareRenders()
    }

    private fun initGifHandler() {
        mGifEncoder?.init(
            mExportSize.width,
            mExportSize.height,
            mExportPath.absolutePath,
            GifEncoder.EncodingType.ENCODING_TYPE_NORMAL_LOW_MEMORY
        )
    }

    /**
     * A null bitmap makes start throw before any render is prepared.
     */
    private fun initBuffer() {
        mBufferBitmap = ImageUtils.createTransparentBitmap(mExportSize.width, mExportSize.height)
        if (mBufferBitmap != null)
            mBufferCanvas = Canvas(mBufferBitmap!!)
        else
            throw RuntimeException("创建缓冲画布失败")
    }

    @Synchronized
    fun release() {
        // A running export captured the old id, so its next check sees a mismatch and returns
        // without encoding.
        mExportId++
        ImageUtils.recycle(mBufferBitmap)
        mBufferBitmap = null
        mBufferCanvas = null
        mRenders.clear()
        job?.cancel()
    }

    fun setFPS(fps: Int) {
        mFPS = fps
    }

    fun setDuration(duration: Float) {
        mDuration = duration
    }


    /**
     * 设置背景色
     */
    fun setBackgroundColor(color: Int) {
        mBackgroundColor = color
    }

    private fun prepareRenders() {
        val exportId = mExportId
        // With an empty render list no prepare callback runs, so no export job is launched and
        // onFinish is never called.
        val remaining = AtomicInteger(mRenders.size)
        for (item in mRenders) {
            // Each render's prepare callback counts down; the export job is launched once, after
            // the last render has completed its prepare.
            item.prepare {
                if (remaining.decrementAndGet() != 0) return@prepare
                //资源加载完成，开始导出
                job = launchIO {
                    val frameDuration = 1f / mFPS
                    // For example, 4 fps and 2 s give frameDuration 0.25 and frameCount 2 / 0.25 +
                    // 1 = 9, so the progress values below are 0, 0.125, and so on up to 1.0
                    // inclusive.
                    val frameCount = (mDuration / frameDuration).toInt() + 1

                    //导出封面
                    synchronized(this@EmojiExportMgr) {
                        if (exportId != mExportId) return@launchIO
                        encode(0f, false)
                    }

                    repeat(frameCount) {
                        val progress = frameDuration * it / mDuration
                        synchronized(this@EmojiExportMgr) {
                            if (exportId != mExportId) return@launchIO
                            encode(progress, true)
                        }
                    }

                    synchronized(this@EmojiExportMgr) {
                        if (exportId != mExportId) return@launchIO
                        mGifEncoder?.close()
                        release()
                    }
                    launchUI {
                        mCallback?.onFinish(mExportPath.absolutePath)
                    }
                }
            }
        }
    }

    internal fun encode(progress: Float, isCover: Boolean) {
        // This is the per-frame delay in whole milliseconds, truncated, so 24 fps gives 41.
        val frameDuration = (1000f / mFPS).toInt()
        val curTime = System.currentTimeMillis()
        // Runs on the export coroutine while the lock is held, before the frame is drawn.
        mCallback?.onBeforeEncode(progress, isCover)
        draw(progress)
        if (mBufferBitmap != null) {
            mGifEncoder?.encodeFrame(mBufferBitmap, frameDuration)
        }
        LogUtils.d("编码Gif >> 编码完成 >> 耗时：${System.currentTimeMillis() - curTime}毫秒")
    }

    private fun draw(progress: Float) {
        //清空画布
        mBufferBitmap?.eraseColor(mBackgroundColor)
        mBufferCanvas?.run {
            mRenders.forEach {
                it.draw(this, progress)
            }
        }
    }

    /**
     * onFinish is posted to the UI side with the output file's absolute path.
     */
    interface Callback {
        fun onBeforeEncode(progress: Float, isCover: Boolean)
        fun onFinish(path: String)
    }

}
