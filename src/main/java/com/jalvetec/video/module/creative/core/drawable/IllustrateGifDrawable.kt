/*
 * Plays an animated GIF by decoding frames on a background thread into a bitmap at the GIF's own
 * size. render scales that bitmap into a buffer of the requested size and draws it with the
 * caller's matrix. Decoding and rendering hand off through mSyncLock: the thread waits there
 * before decoding each frame and render wakes it, so frames advance only as render is called,
 * paced by the frame duration. pause and resume block the thread on mPauseLock. Loading an
 * existing file, or release, stops and joins the current thread before the GIF handle is recycled.
 */
package com.jalvetec.video.module.creative.core.drawable

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.Size

import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.ext.getTranBitmap
import com.jalvetec.framework.utils.ext.isValidate
import com.jalvetec.framework.utils.file.exists
import com.jalvetec.gifDrawable.GifInfoHandle
import com.jalvetec.video.module.creative.core.base.BaseIllustrateDrawable
import com.jalvetec.video.module.entity.creative.ElementStyleBean
import com.jalvetec.xlog.JalvetecLogger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IllustrateGifDrawable : BaseIllustrateDrawable() {

    private var mGifHandler : GifInfoHandle? = null
    private var mGifBitmap : Bitmap? = null
    private var mDstSize : Size? = null
    private var mScaleMatrix: Matrix = Matrix()
    private var mDecodeFlag = false
    private var mPauseFlag = false
    private var mDecodeThread: DecodeThread? = null
    private val mSyncLock : Object = Object()
    private val mPauseLock : Object = Object()

    fun getDuration(): Int {
        return mGifHandler?.duration ?: 0
    }

    override suspend fun setDataSource(context: Context?, file: String, size: Size?, style: ElementStyleBean) {
        withContext(Dispatchers.Default) {
            // Loading the same path twice is ignored, so playback and buffers stay as they are.
            if (mResourcePath == file) {
                JalvetecLogger.d("不需要重复加载")
                return@withContext
            }
            mResourcePath = file
            JalvetecLogger.d("加载GIF $file")
            initHandler(file)
            internalLoad()
            mGifHandler?.let {
                val w = it.width
                val h = it.height
                // Frame 0 is decoded at once so that the first render has an image before the
                // thread advances.
                mGifBitmap = getTranBitmap(w, h)
                mGifBitmap?.setHasAlpha(true)
                it.seekToFrame(0, mGifBitmap!!)
                // Without a requested size the GIF plays at its own size.
                mDstSize = size ?: Size(w, h)
                mDstSize?.let {size ->
                    calcScaleMatrix(size)
                    initBufferCanvas(size.width, size.height)
                }
            }
        }
    }

    private fun calcScaleMatrix(dstSize: Size) {
        mScaleMatrix.reset()
        val srcSize = getGifSize()
        // Example: a 200x100 GIF drawn at 400x400 gives sx 2 and sy 4; the aspect ratio is not
        // kept.
        val sx = dstSize.width.toFloat() / srcSize.width
        val sy = dstSize.height.toFloat() / srcSize.height
        mScaleMatrix.postScale(sx, sy)
    }

    private fun initHandler(filePath: String) {
        try {
            if (exists(filePath)) {
                JalvetecLogger.d("call initHandler")
                // The old decode thread is stopped first; a pause in force stays in force.
                val paused = mPauseFlag
                cancelDecode()
                // Wakes the thread if it is waiting for a render, so it can see the cleared flag
                // and exit before the join.
                synchronized(mSyncLock) { mSyncLock.notifyAll() }
                mDecodeThread?.join()
                mDecodeThread = null
                mPauseFlag = paused
                recycleDecode()
                mGifHandler = GifInfoHandle(filePath)
            }
        } catch (e : Exception) {
            e.printStackTrace()
            JalvetecLogger.e("加载Gif ${filePath}失败")
            throw e
        }
    }

    private fun internalLoad() {
        mDecodeFlag = true
        mDecodeThread = DecodeThread().apply { start() }
    }

    private fun drawBufferToCanvas() {
        mGifBitmap?.apply { if (isRecycled) return }?.let {
            // Clearing to transparent first stops pixels of the previous frame from showing
            // through transparent ones.
            mBufferBitmap?.eraseColor(0)
            mBufferCanvas?.drawBitmap(it, mScaleMatrix, null)
        }
    }

    fun pause() {
        mPauseFlag = true
    }

    fun resume() {
        mPauseFlag = false
        synchronized(mPauseLock) {
            mPauseLock.notifyAll()
        }
    }

    private fun cancelDecode() {
        mDecodeFlag = false
        // resume clears the pause and wakes a paused thread, so it reaches the loop check and
        // stops.
        resume()
    }

    private fun recycleDecode() {
        mGifHandler?.apply { if (isRecycled) return }?.also {
            it.recycle()
            mGifHandler = null
        }
    }

    override fun render(canvas: Canvas, matrix: Matrix?) {
        synchronized(mSyncLock) {
            mBufferBitmap?.takeIf { it.isValidate() }?.also {
                drawBufferToCanvas()
                // Without a matrix the buffer is refreshed but nothing is drawn.
                matrix?.let { m ->
                    canvas.drawBitmap(it, m, mDrawPaint)
                }
            }
            // lets the decode thread advance to the next frame
            mSyncLock.notifyAll()
        }
    }

    override fun release() {
        super.release()
        JalvetecLogger.d("调用GIF release")
        cancelDecode()
        synchronized(mSyncLock) { mSyncLock.notifyAll() }
        mDecodeThread?.join()
        ImageUtils.recycle(mGifBitmap)
        mGifBitmap = null
        recycleDecode()
        mDecodeThread = null
    }

    fun getGifSize() : Size {
        mGifHandler?.let {
            return Size(it.width, it.height)
        }
        return Size(0, 0)
    }

    override fun getHeight(): Float {
        return mDstSize?.height?.toFloat() ?: 0f
    }

    override fun getWidth(): Float {
        return mDstSize?.width?.toFloat() ?: 0f
    }

    private inner class DecodeThread : Thread() {
        override fun run() {
            super.run()
            mGifHandler?.let { handle ->
                val frames = handle.numberOfFrames
                // 50 ms is the delay only until a frame duration has been read; after a failed
                // decode the last duration is reused.
                var duration = 50
                var frameIndex = 0
                while (mDecodeFlag) {
                    // The index wraps, so the GIF loops from the last frame back to frame 0.
                    frameIndex %= frames
                    if (mPauseFlag) {
                        synchronized(mPauseLock) { while (mPauseFlag) mPauseLock.wait() }
                    }
                    if (mDecodeFlag) {
                        synchronized(mSyncLock) {
                            // Blocks until render or a stop notifies it. The flag is checked again
                            // so that a stop issued in the meantime skips the wait instead of
                            // blocking forever.
                            if (mDecodeFlag) mSyncLock.wait()
                            mGifBitmap?.let { gif ->
                                try {
                                    duration = handle.getFrameDuration(frameIndex)
                                    handle.seekToFrame(frameIndex, gif)
                                } catch (e : Exception) {
                                    // frames that fail to decode are skipped
                                }
                            }
                        }
                    }
                    // The sleep runs outside the lock, so render is not held up by the frame
                    // delay.
                    sleep(duration.toLong())
                    frameIndex++
                }
            }
        }
    }
}
