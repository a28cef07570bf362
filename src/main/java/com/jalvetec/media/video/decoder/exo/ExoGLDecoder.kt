/*
 * Plays video through the inherited ExoPlayer into an OES texture on a dedicated GL thread, then
 * redraws each frame off-screen into a 2D texture with rotation correction and copies it into a
 * reusable bitmap. init must run first: it starts the GL thread, creates the texture,
 * SurfaceTexture and Surface there, and hands the Surface to the player on the main thread.
 * mFrameLock lets getTextureID callers wait for the next drawn frame, and mPauseLock parks the GL
 * thread after one frame while playback is paused. The Ready state sizes the bitmap, and release
 * sets the exit flag, wakes both locks and frees the resources.
 */
package com.jalvetec.media.video.decoder.exo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.opengl.EGLContext
import android.view.Surface
import com.jalvetec.gl.common.GLBitmapUtils
import com.jalvetec.gl.common.GLCommon
import com.jalvetec.gl.common.GLConstants
import com.jalvetec.gl.egl.NewGLThread
import com.jalvetec.gl.render.GLRender
import com.jalvetec.gl.shader.base.BaseShader
import com.jalvetec.media.video.decoder.utils.State
import com.jalvetec.xlog.JalvetecLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ExoGLDecoder(context: Context, val shader: BaseShader?) : ExoCommonDecoder(context),
    Runnable {
    private var mSurfaceTexture: SurfaceTexture? = null
    private var mSurface: Surface? = null

    /**
     * Reused across frames and replaced only when the video size changes; both the copy and the
     * replacement happen under mFrameLock.
     */
    private var mBufferBitmap: Bitmap? = null
    /**
     * OES texture that the SurfaceTexture fills with decoded frames; it stays -1 until the GL
     * thread creates it.
     */
    private var mDecodeTextureID = -1
    /**
     * Off-screen 2D texture holding the latest rotated frame; it is -1 before the first draw and
     * after release.
     */
    private var mTextureID = -1
    private val mGLThread = NewGLThread(this)
    private val glRender = GLRender()
    private val mFrameLock = Object()
    private val mPauseLock = Object()
    @Volatile
    private var mReadyToExit = false
    fun getSurface() = mSurface

    fun getBufferBitmap() = mBufferBitmap

    /**
     * While playing, this blocks until the next frame is drawn or a state change arrives, so the
     * ID refers to a fresh frame; when not playing, it returns at once.
     */
    fun getTextureID(): Int {
        checkFrameLock()
        return mTextureID
    }

    fun getShareCtx(): EGLContext = mGLThread.getEGL().eglContext

    override fun init() {
        super.init()
        mGLThread.start()
        mGLThread.onSurfaceCreated()
        JalvetecLogger.d("ExoGL初始化")
        // The texture, SurfaceTexture and Surface are created inside the queued event so that they
        // are made on the GL thread.
        mGLThread.queueEvent {
            mDecodeTextureID = GLCommon.createOESTexture()
            mSurfaceTexture = SurfaceTexture(mDecodeTextureID)
            mSurface = Surface(mSurfaceTexture)
            connectSurface()

            // 初始化着色器程序
            glRender.initProgram(GLConstants.TextureFormat.Texture_Oes, null)
            glRender.initProgram(GLConstants.TextureFormat.Texure2D, null)
        }
    }

    // 代理连接Surface
    private fun connectSurface() {
        // The player receives the surface on the main thread, matching how the media item loader
        // touches the player.
        scope.launch(Dispatchers.Main) {
            setSurface(mSurface)
        }
    }

    // 将新的Frame填充到buffer中
    private fun fetchNewFrame() {
        synchronized(mPauseLock) {
            synchronized(mFrameLock) {
                // 更新纹理信息
                mSurfaceTexture?.updateTexImage()
                // 根据视频旋转角度重新调度纹理角度
                val step = 360 - mVideoInfo.rotation
                val changeWidthAndHeight = step % 360 != 0
                if (changeWidthAndHeight) {
                    glRender.setViewSize(mVideoInfo.height, mVideoInfo.width)
                }
                mTextureID =
                    glRender.drawFrameOffScreen(
                        mDecodeTextureID, GLConstants.TextureFormat.Texture_Oes, mVideoInfo.width,
                        mVideoInfo.height, step, flipHorizontal = false, flipVertical = true
                    )
                if (changeWidthAndHeight) {
                    // The view size is restored so that later draws and the bitmap copy use the
                    // unrotated size.
                    glRender.setViewSize(mVideoInfo.width, mVideoInfo.height)
                }
                mBufferBitmap?.let { bitmap ->
                    if (!bitmap.isRecycled && mTextureID != -1) {
                        GLBitmapUtils.copyTexture2Bitmap(mTextureID, bitmap)
                    }
                }
            }
            notifyFrameLock()
            // If paused with a surface and not exiting, the thread waits after drawing one frame;
            // wait releases mPauseLock so that notifyPauseLock can wake it.
            if (checkNeedPause()) {
                JalvetecLogger.d("call pause wait")
                mPauseLock.wait()
            }
        }
    }

    private fun checkNeedPause(): Boolean {
        return !mReadyToExit && mSurface != null && !isPlaying()
    }

    private fun checkFrameLock() {
        if (isPlaying()) {
            synchronized(mFrameLock) {
                mFrameLock.wait()
            }
        }
    }

    private fun notifyPauseLock() {
        JalvetecLogger.d("call notifyPause")
        synchronized(mPauseLock) {
            mPauseLock.notifyAll()
        }
    }

    /**
     * The GL thread was given this decoder as its Runnable; each call draws one frame unless
     * release has started.
     */
    override fun run() {
        if (!mReadyToExit) {
            fetchNewFrame()
        }
    }

    override fun onStateChange() {
        super.onStateChange()
        JalvetecLogger.d("当前状态发生变化 $mState")
        when (mState) {
            State.Ready -> {
                initBufferBitmap()
            }
            else -> {
            }
        }
        // Waiters in getTextureID are woken on every state change, so a stop or error does not
        // leave them blocked.
        notifyFrameLock()
    }

    override fun onPlayingChange() {
        super.onPlayingChange()
        JalvetecLogger.d("当前播放状态发生变化 $mIsPlaying")
        if (isPlaying()) {
            notifyPauseLock()
        }
        notifyFrameLock()
    }

    private fun initBufferBitmap() {
        val width = videoInfo.width
        val height = videoInfo.height
        // 判断buffer是否能够被重复利用
        if (width != (mBufferBitmap?.width ?: 0) ||
            height != (mBufferBitmap?.height ?: 0)
        ) {
            JalvetecLogger.d("创建buffer，大小${videoInfo.width}x${videoInfo.height}，旋转角度${videoInfo.rotation}")
            // Holding mFrameLock keeps the GL thread from copying into a bitmap while it is being
            // recycled and replaced.
            synchronized(mFrameLock) {
                // 销毁前一份buffer bitmap
                recycleBufferBitmap()
                mBufferBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                glRender.setViewSize(width, height)
            }
        }
        notifyPauseLock()
    }

    // 执行销毁巨帧数据
    private fun recycleBufferBitmap() {
        val buffer = mBufferBitmap ?: return
        if (!buffer.isRecycled) {
            buffer.recycle()
        }
        mBufferBitmap = null
    }

    private fun notifyFrameLock() {
        synchronized(mFrameLock) {
            mFrameLock.notifyAll()
        }
    }

    private fun releaseLock() {
        notifyPauseLock()
        notifyFrameLock()
    }

    // 退出GL线程
    private fun exitGLThread() {
        mGLThread.onSurfaceDestroy()
        mGLThread.exit()
    }

    override fun release() {
        super.release()
        // The flag is set before the locks are woken, so the woken GL thread skips the pause and
        // later run calls draw nothing.
        mReadyToExit = true
        releaseLock()
        mSurfaceTexture?.release()
        mSurface?.release()
        GLCommon.deleteTextures(intArrayOf(mTextureID))
        mTextureID = -1
        glRender.release()
        recycleBufferBitmap()
        // The GL thread is stopped last, after the textures, renderer and bitmap have been freed.
        exitGLThread()
    }
}
