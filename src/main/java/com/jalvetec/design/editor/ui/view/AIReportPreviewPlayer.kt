/*
 * Plays a rendered report preview on a surface, kept in step with audio tracks. The render object
 * drives timing. Each frame callback draws the renderer's canvas, scaled and centred, into the
 * surface. Each render state change is mirrored onto the multi-track audio player. Two atomic
 * flags gate drawing: isDetach tracks whether the surface exists, and isLoaded whether sources
 * were loaded. A play request made before both hold is parked in loadingFinishAutoPlay and run
 * from onPrepared once loading or surface creation completes.
 */
package com.jalvetec.design.editor.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.util.AttributeSet
import androidx.core.graphics.withMatrix
import com.elrerex.studio.editor.ai_report.render.renders.impl.GlobalRenderer
import com.jalvetec.design.editor.ai_report.render.AIReportPreviewRender
import com.jalvetec.design.editor.ai_report.render.OnRenderFrameListener
import com.jalvetec.design.editor.ai_report.render.OnRenderStateListener
import com.jalvetec.design.editor.ai_report.render.OnRenderTimeUpdateListener
import com.jalvetec.framework.utils.ext.setBounds
import com.jalvetec.kt.module.entity.http.aibroadcast.BackgroundAudio
import com.jalvetec.kt.module.entity.http.aibroadcast.isValid
import com.jalvetec.laihuabase.constants.PLAY_STATE
import com.jalvetec.media.player.MediaInfo
import com.jalvetec.media.player.factory.MediaPlayerFactory
import com.jalvetec.media.player.impl.multitrack.MultiTrackMediaPlayerImpl
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min

class AIReportPreviewPlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HardwareAcceleratedSurfaceView(context, attrs, defStyleAttr) {

    private var mOnStateChangeListener: OnRenderStateListener? = null
    /**
     * Deferred start that play sets when the view is not yet attached and loaded. onPrepared runs
     * it, and pause, onSurfaceDestroyed and release clear it.
     */
    private var loadingFinishAutoPlay: (() -> Unit)? = null
    private var renderer: GlobalRenderer? = null
    private var render: AIReportPreviewRender? = AIReportPreviewRender()
    private val player: MultiTrackMediaPlayerImpl = MediaPlayerFactory.createMultiTrackMediaPlayer(context)
    /**
     * Starts true in init, so nothing is drawn until surfaceCreated clears it; onSurfaceDestroyed
     * and release set it again.
     */
    private val isDetach = AtomicBoolean(false)
    private val isLoaded = AtomicBoolean(false)
    /**
     * Maps renderer canvas coordinates onto the surface; it is rebuilt in onSurfaceSizeChanged.
     */
    private val mMatrix = Matrix()
    private val previewRect = Rect()
    private var surfaceWidth = 0
    private var surfaceHeight = 0

    init {
        isDetach.set(true)
        isLoaded.set(false)
        render?.let {
            it.setOnRenderFrameListener(object : OnRenderFrameListener {
                override fun onFrame(timeMs: Int) {
                    // Frames that arrive before the surface exists or before loadWithRenderSources
                    // has run are dropped.
                    if (isDetach.get() || !isLoaded.get()) {
                        return
                    }
                    var canvas: Canvas? = null
                    try {
                        canvas = lockCanvasCompat()
                        if (canvas != null) {
                            render?.let { mRender ->
                                if (mRender.canRender() && isLoaded.get()) {
                                    canvas.withMatrix(mMatrix) {
                                        // drawColor fills the whole surface whatever the matrix
                                        // is, so the margins around the scaled preview stay white.
                                        drawColor(Color.WHITE)
                                        // The clip is given in canvas units because the matrix is
                                        // already applied, so drawing stays inside the canvasWidth
                                        // by canvasHeight area.
                                        clipRect(previewRect)
                                        renderer?.apply {
                                            render(timeMs.toLong(), canvas)
                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        // The canvas is posted in finally, so the surface is unlocked even when
                        // rendering throws.
                        if (canvas != null) {
                            unlockCanvasAndPostCompat(canvas)
                        }
                    }
                }
            })

            it.setOnStateChangeListener(object : OnRenderStateListener {
                override fun onStateChanged(newState: PLAY_STATE) {
                    // The external listener hears the state before the audio player is adjusted.
                    mOnStateChangeListener?.onStateChanged(newState)
                    when (newState) {
                        PLAY_STATE.READY, PLAY_STATE.PLAYING -> {
                            player.play()
                        }

                        PLAY_STATE.PAUSE -> {
                            player.pause()
                        }

                        PLAY_STATE.STOP -> {
                            player.also {
                                // This is the view's own seekTo, so both the render and the audio
                                // rewind to 0 before the audio pauses.
                                seekTo(0)
                                player.pause()
                            }
                        }

                        else -> {}
                    }
                }

            })
        }
    }

    /**
     * Order matters here. The renderer is stored first so that a size already known can build the
     * matrix. Audio is clipped to maxTimeMs, and an optional looping background track is added.
     * Only then is the view marked loaded and a pending play run. maxTimeMs is narrowed to Int for
     * the render.
     */
    fun loadWithRenderSources(
        renderer: GlobalRenderer,
        maxTimeMs: Long,
        audioPath: String,
        backgroundAudio: BackgroundAudio?
    ) {
        this.renderer = renderer
        render?.init(maxTimeMs.toInt())
        // If the surface was sized before any renderer existed, onSurfaceSizeChanged skipped the
        // matrix, so it is rebuilt here.
        if (surfaceWidth > 0 && surfaceHeight > 0) {
            onSurfaceSizeChanged(surfaceWidth, surfaceHeight)
        }

        val audioSrc = MediaInfo.create(
            audioPath, playEndTime = maxTimeMs
        )
        player.setMediaInfoSources(audioSrc)
        if (backgroundAudio?.isValid() == true) {
            player.addBackgroundTrackMediaInfoSources("BG_TRACK", MediaInfo.create(
                backgroundAudio.path,
                backgroundAudio.volume,
                playEndTime = maxTimeMs, isLoop = true
            ))
        }
        player.prepareAsync()
        // isLoaded is set right after prepareAsync returns, without waiting for audio preparation
        // to finish.
        isLoaded.set(true)
        onPrepared()
    }

    override fun surfaceCreated() {
        isDetach.set(false)
        onPrepared()
    }

    /**
     * The elvis branch runs only when no deferred play exists, because invoke returns Unit. In
     * that case, once attached and loaded, it seeks to the current render time to realign the
     * frame and the audio. The deferred lambda is not cleared after it runs.
     */
    private fun onPrepared() {
        loadingFinishAutoPlay?.invoke() ?: kotlin.run {
            if (!isDetach.get() && isLoaded.get()) {
                seekTo(render?.getRenderTimeMs() ?: 0)
            }
        }
    }

    override fun onSurfaceSizeChanged(width: Int, height: Int) {
        surfaceWidth = width
        surfaceHeight = height
        renderer?.let {
            val cw = it.canvasWidth
            val ch = it.canvasHeight
            previewRect.setBounds(cw, ch)
            val vw = width.toFloat()
            val ah = height.toFloat()
            // Example: a 1080x1920 canvas on a 1080x1080 surface gives scale = min(1, 0.5625) =
            // 0.5625. The drawn width is 607.5, so tx = (1080 - 607.5) / 2 = 236.25 and ty = 0.
            val scale = min(vw / cw, ah / ch)
            val tx = (vw - cw * scale) / 2f
            val ty = (ah - ch * scale) / 2f
            // Scale is applied before translate, so tx and ty are in surface pixels.
            mMatrix.reset()
            mMatrix.postScale(scale, scale)
            mMatrix.postTranslate(tx, ty)
            render?.updatePreviewSync()
        }
    }

    override fun onSurfaceDestroyed(): Boolean {
        // A pending deferred play is dropped, so it cannot fire when the surface is created again.
        isDetach.set(true)
        loadingFinishAutoPlay = null
        return true
    }

    fun setOnStateChangeListener(listener: OnRenderStateListener) {
        mOnStateChangeListener = listener
    }

    fun setOnRenderTimeUpdateListener(listener: OnRenderTimeUpdateListener) {
        render?.setOnRenderTimeUpdateListener(listener)
    }

    /**
     * Moves the render and the audio together, whereas seekRenderTimeTo moves only the render time
     * and leaves the audio untouched.
     */
    fun seekTo(timeMs: Int) {
        render?.seekTo(timeMs)
        player.seekTo(timeMs.toLong(), true)
    }

    fun seekRenderTimeTo(timeMs: Int) {
        render?.setRenderTime(timeMs, false)
    }

    fun play() {
        if (!isDetach.get() && isLoaded.get()) {
            render?.start()
        } else {
            // The start is remembered and runs from onPrepared once both the surface and the
            // sources are ready.
            loadingFinishAutoPlay = {
                if (!isDetach.get() && isLoaded.get()) {
                    render?.start()
                }
            }
        }
    }

    /**
     * Only the render is paused directly; the audio player pauses in the PAUSE branch of the state
     * listener.
     */
    fun pause() {
        loadingFinishAutoPlay = null
        render?.pause()

    }

    /**
     * Reports true if either the render or the audio player is playing.
     */
    fun isPlaying() = render?.isPlaying() == true || player.isPlaying()
    fun isPause() = render?.isPause() == true

    /**
     * Flags are reset first so that frame callbacks stop drawing before the render, the renderer
     * and the player are released.
     */
    fun release() {
        isDetach.set(true)
        isLoaded.set(false)
        loadingFinishAutoPlay = null
        render?.release()
        render = null
        this.renderer = null
        player.release()
    }
}
