/*
 * Displays frames from the shared GlobalPreviewRender on a hardware surface and exposes playback
 * control over it. attachGlobalPreviewRender configures the manager, registers this view as its
 * frame, state and time listener, and starts loading while a delayed loading dialog is shown. The
 * manager then calls onFrame, and each frame is rendered into a locked surface canvas. State and
 * time callbacks are passed on to single caller-supplied lambdas. detachGlobalPreviewRender undoes
 * the registration and sets the shared isDetach flag, so frames that arrive late are skipped;
 * while detached, the control methods do nothing and the getters return 0 or false.
 */
package com.jalvetec.kt.module.creative.editor.widget.preview

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import com.jalvetec.framework.utils.TakeLast
import com.jalvetec.kt.module.creative.render.renderer.IPreviewRender
import com.jalvetec.kt.module.creative.render.utils.GlobalPreviewRender
import com.jalvetec.kt.module.entity.local.creative.tempalte.Sound
import com.jalvetec.laihuabase.constants.PLAY_STATE
import com.jalvetec.standard.ui.widget.dialog.ProgressLoadingDialog
import com.jalvetec.xlog.JalvetecLogger
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 预览画布View
 */
class PreviewTextureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : HardwareAcceleratedSurfaceView(context, attrs, defStyleAttr), IPreviewRender.OnRenderFrameListener, IPreviewRender.OnRenderStateListener, IPreviewRender.OnRenderTimeUpdateListener {

    // 用于在View detach后标记，线程安全
    private val isDetach = AtomicBoolean(false)

    /**
     * Null before attach and after detach; every wrapper below uses a safe call, so it becomes a
     * no-op in that state.
     */
    private var manager: GlobalPreviewRender? = null

    private var take: TakeLast? = null
    /**
     * Any existing dialog and its TakeLast are cleared first, so at most one dialog is tracked at
     * a time.
     */
    private fun showProgressDialog() {
        dismissProgressDialog()
        if (take==null) {
            take = TakeLast()
        }
        // 延迟 500ms 后才显示加载框
        take?.filter(0, 500L) {
            progressDialog = ProgressLoadingDialog(context).apply {
                setTipsText("场景加载中...")
            }
            progressDialog?.setCanceledOnTouchOutside(false)
            progressDialog?.setCancelable(true)
            progressDialog?.show()
        }
    }

    /**
     * Also discards the TakeLast, so the next showProgressDialog creates a new one.
     */
    fun dismissProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
        take?.exit()
        take = null
    }

    private var progressDialog: ProgressLoadingDialog? = null
    fun attachGlobalPreviewRender(sceneIndex: Int,
                                  seekToTime: Int,
                                  subtitleEnable: Boolean,
                                  soundEnable: Boolean,
                                  watermarkEnable: Boolean,
                                  watermark: String? = null,
                                  loadFinish: ((loadFinish: Boolean) -> Unit)? = null) {
        // Cleared first, so onFrame resumes drawing for this attachment.
        isDetach.set(false)
        showProgressDialog()
        manager = GlobalPreviewRender.getManager().apply {
            setRenderSceneIndex(sceneIndex)
            setOnRenderFrameListener(this@PreviewTextureView)
            setOnStateChangeListener(this@PreviewTextureView)
            setOnRenderTimeUpdateListener(this@PreviewTextureView)
            setSubtitleEnable(subtitleEnable)
            setSoundEnable(soundEnable)
            setWatermark(watermarkEnable,watermark)
            // The seek is applied before loading starts, so the loaded scene begins at seekToTime.
            seekTo(seekToTime)
            // When loading finishes, the caller is told the result and the loading dialog is
            // closed, whether the load succeeded or not.
            startLoadDrawable {
                loadFinish?.invoke(it)
                dismissProgressDialog()
            }
        }
        JalvetecLogger.d("测试测试  " + System.identityHashCode(this) + " attachGlobalPreviewRender")
    }

    fun setSubtitleEnable(subtitleEnable: Boolean) {
        manager?.setSubtitleEnable(subtitleEnable)
    }

    fun setWatermark(watermarkEnable: Boolean, watermark: String?) {
        manager?.setWatermark(watermarkEnable, watermark)
    }

    fun detachGlobalPreviewRender() {
        // Set before the manager is released, so an onFrame call that is already in flight skips
        // drawing.
        isDetach.set(true)
        JalvetecLogger.d("测试测试  " + System.identityHashCode(this) + " detachGlobalPreviewRender manager=" + manager)
        manager?.apply {
            // Playback is paused and loading stopped before the listeners are removed, so this
            // view stops receiving callbacks from the shared manager.
            pause()
            stopLoadDrawable()
            setOnRenderFrameListener(null)
            setOnStateChangeListener(null)
            setOnRenderTimeUpdateListener(null)
        }
        manager = null
        dismissProgressDialog()
    }

    fun getDuration(): Int {
        return manager?.getDuration() ?: 0
    }

    override fun surfaceCreated() {
        // Redraws the current frame as soon as a surface exists, so the preview is not blank while
        // playback is paused.
        manager?.updatePreview()
    }

    /**
     * Surface size changes both resize the render and redraw it, while onSizeChanged below only
     * passes the new view size along.
     */
    override fun onSurfaceSizeChanged(width: Int, height: Int) {
        manager?.setPreviewSizeChange(width, height)
        manager?.updatePreview()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        manager?.setPreviewSizeChange(w, h)
    }

    override fun onFrame(timeMs: Int) {
        if (!isDetach.get()) {
            // The canvas is unlocked in finally only if a lock succeeded, so a render exception
            // still posts the frame and releases the surface.
            var canvas: Canvas? = null
            try {
                canvas = lockCanvasCompat()
                // A null canvas means the surface is not valid, and the frame is dropped.
                if (canvas != null) {
                    manager?.render(canvas, timeMs)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                if (canvas != null) {
                    unlockCanvasAndPostCompat(canvas)
                }
            }
        }
    }

    fun getCurrentTimeMs(): Int {
        return manager?.getCurrentTimeMs() ?: 0
    }

    fun isPlaying(): Boolean {
        return manager?.isPlaying() ?: false
    }

    fun pause() {
        manager?.pause()
    }

    fun play() {
        manager?.play()
    }

    fun seekTo(timeMs: Int, autoPlay: Boolean) {
        manager?.seekTo(timeMs, autoPlay)
    }

    fun seekTo(timeMs: Int) {
        manager?.seekTo(timeMs)
    }

    /**
     * Only one listener is held; each set call replaces the previous one.
     */
    private var mOnRenderTimeUpdateListener: ((timeMs: Int) -> Unit)? = null
    fun setOnRenderTimeUpdateListener(listener: (timeMs: Int) -> Unit) {
        mOnRenderTimeUpdateListener = listener
    }

    private var mOnRenderStateListener: ((playState: PLAY_STATE) -> Unit)? = null
    fun setOnStateChangeListener(listener: (playState: PLAY_STATE) -> Unit) {
        mOnRenderStateListener = listener
    }

    /**
     * Called by the manager and forwarded to the lambda set through setOnStateChangeListener, if
     * one is set.
     */
    override fun onStateChanged(newState: PLAY_STATE) {
        mOnRenderStateListener?.invoke(newState)
    }

    override fun onTimeUpdate(timeMs: Int) {
        mOnRenderTimeUpdateListener?.invoke(timeMs)
    }

    fun updateSound() {
        manager?.updateSound()
    }

    fun updateVolume(sound: Sound) {
        manager?.updateVolume(sound)
    }

    /**
     * Nothing is released when the surface goes away; the manager stays attached until
     * detachGlobalPreviewRender is called.
     */
    override fun onSurfaceDestroyed(): Boolean {
        return true
    }
}
