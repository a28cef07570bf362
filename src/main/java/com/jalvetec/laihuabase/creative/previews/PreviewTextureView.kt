/*
 * Plays a template, or one scene, on a TextureView. start() seeks the sound, preloads the frame at
 * time, then starts a ValueAnimator whose updates write time. The animator listener calls
 * decodeFrame, which runs one render thread that draws until mIsRender is cleared. Outside
 * playback, setting time preloads that frame and draws it once through initiativeInvalidate. state
 * goes to READY or INIT in setRenderer, to PLAYING and COMPLETE in the listener, and to PAUSE in
 * pause or cancelPreview.
 */
package com.jalvetec.laihuabase.creative.previews

import android.annotation.SuppressLint
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.TextureView
import android.view.animation.LinearInterpolator
import com.jalvetec.laihuabase.creative.renderer.GlobalRenderer
import com.jalvetec.laihuabase.creative.renderer.SoundRenderer
import com.jalvetec.laihuabase.model.Scene
import com.jalvetec.laihuabase.model.TemplateModel
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.thread

/**
 * The preview of a whole template, or of one of its scenes, drawn on a TextureView: while the
 * animator plays, a render thread draws the frame at [time] every [MIN_FRAME_INTERVAL] ms;
 * otherwise a frame is drawn whenever a preload finishes. States are those of [PreviewWidget].
 */
@SuppressLint("CheckResult")
class PreviewTextureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    TextureView(context, attrs, defStyleAttr), TextureView.SurfaceTextureListener {

    /**
     * Holds one of the STATE_ constants; start() acts only from READY, PAUSE or COMPLETE.
     */
    var state = STATE_INIT

    /**
     * When true, start() makes the animator repeat forever, and the listener rewinds sound on each
     * repeat.
     */
    var isLoop = false

    /**
     * Turning sound off releases the renderer at once; turning it on creates nothing until
     * setRenderer or updateSound runs.
     */
    var enableSound = true
        set(value) {
            if (value.not()) {
                soundRenderer?.release()
                soundRenderer = null
            }
            field = value
        }

    var isFromSeek = false

    var isSingle = false

    /** The scene played alone when [isSingle]; its sound is started by this index. */
    var index = -1

    /**
     * The clip radius of 20 is in view pixels, because the clip is set before the scene matrix is
     * concatenated.
     */
    var isClipRound = false

    /**
     * Copied from the renderer; it is the animator length and the upper bound for time.
     */
    var duration = 0

    /**
     * True from an internalPreLoad call until its Completable finishes, fails or is disposed;
     * while true, new times skip preloading.
     */
    internal var isLoading = false

    /**
     * Lets the listener's end callback tell a cancel from a natural finish.
     */
    internal var isCancel = false

    internal var globalRenderer: GlobalRenderer? = null

    internal var soundRenderer: SoundRenderer? = null

    internal var restartListener: (() -> Unit)? = null

    internal var stateChangeListener: ((Int) -> Unit)? = null

    private var timeUpdate: ((Int) -> Unit)? = null

    /** True from the animator's start until its end or cancel. */
    internal val mAnimatorStarted = AtomicBoolean(false)

    /** True while the render thread runs; it waits on [mRenderLock] between frames. */
    internal val mIsRender = AtomicBoolean(false)

    /**
     * The render thread waits on this between frames; notifyAll wakes it early so it sees
     * mIsRender cleared without sleeping out the interval.
     */
    internal val mRenderLock = Object()

    private var animator: ValueAnimator? = null

    /**
     * The latest preload subscription; each new preload disposes it so only the newest target time
     * keeps loading.
     */
    private var loadDisposable: Disposable? = null

    /**
     * An identity parentMatrix means the scene is fitted into the view instead; the other objects
     * are reused on every frame.
     */
    private val parentMatrix = Matrix()
    private val innerMatrix = Matrix()
    private val sceneRectF = RectF()
    private val dstSceneRectF = RectF()
    private val roundPath = Path()

    /**
     * Assigning a model clears single mode and builds a whole-template renderer; null returns the
     * view to INIT.
     */
    var templateModel: TemplateModel?
        get() = globalRenderer?.model
        set(value) {
            isSingle = false
            setRenderer(value?.let { GlobalRenderer(it) })
        }

    /**
     * Volatile because the animator writes it on one thread and the render thread reads it in
     * drawFrame.
     */
    @Volatile
    var time = 0
        set(value) {
            if (field != value) {
                // Example with duration 5000: 6200 is stored as 5000, and -30 as 0.
                val temp = when {
                    value < 0 -> 0
                    value > duration -> duration
                    else -> value
                }
                field = temp
                if (!isLoading) {
                    internalPreLoad(temp).subscribe(PreviewTextureViewNoOpTimePreLoadDone, PreviewTextureViewTimePreLoadErrorPrinter)
                }
            }
        }

    init {
        surfaceTextureListener = this
        isOpaque = false
    }

    /**
     * The old renderer and sound are released before replacement; the animator is left as it is.
     */
    private fun setRenderer(renderer: GlobalRenderer?) {
        globalRenderer?.release()
        globalRenderer = renderer
        soundRenderer?.release()
        soundRenderer = null
        if (renderer != null) {
            duration = renderer.duration
            if (enableSound) {
                soundRenderer = SoundRenderer(renderer.model)
            }
            state = STATE_READY
        } else {
            state = STATE_INIT
        }
    }

    /**
     * indexOf gives -1 when the scene is not in the model, and that value is passed on unchanged.
     */
    fun setSinglePreview(model: TemplateModel, scene: Scene) {
        index = model.scenes.indexOf(scene)
        setRenderer(GlobalRenderer(model, index))
        isSingle = true
    }

    /**
     * Copies the values, so the caller's later edits to its matrix have no effect.
     */
    fun setParentMatrix(matrix: Matrix) {
        parentMatrix.set(matrix)
        initiativeInvalidate()
    }

    /**
     * isLoading is set when this is called, not on subscribe; with no renderer the Completable
     * completes at once and still draws a frame.
     */
    fun internalPreLoad(targetTime: Int): Completable {
        isLoading = true
        loadDisposable?.dispose()
        return (globalRenderer?.preLoad(targetTime, isFromSeek = isFromSeek) ?: Completable.complete())
            .doOnComplete {
                if (!mIsRender.get()) {
                    initiativeInvalidate()
                }
            }
            .doOnSubscribe {
                loadDisposable?.dispose()
                loadDisposable = it
            }
            .doFinally {
                isLoading = false
            }
    }

    /** Starts the render thread that draws the frame at the current time until playback stops. */
    internal fun decodeFrame(time: Int) {
        globalRenderer?.startDecode(time, isFromSeek = isFromSeek)
        if (mIsRender.compareAndSet(false, true)) {
            thread(name = "PreviewTextureView") {
                while (mIsRender.get()) {
                    drawFrame()
                    // Rechecking under the lock stops the thread from waiting a further interval
                    // when stopRender has already run.
                    synchronized(mRenderLock) {
                        if (mIsRender.get()) {
                            mRenderLock.wait(MIN_FRAME_INTERVAL.toLong())
                        }
                    }
                }
            }
        }
    }

    /** Draws the frame at the current time once, when no render thread is drawing. */
    fun initiativeInvalidate() {
        if (!mIsRender.get()) {
            drawFrame()
        }
    }

    /**
     * Synchronized on the view, so release cannot swap the renderer out in the middle of a frame.
     */
    @Synchronized
    private fun drawFrame() {
        val renderer = globalRenderer ?: return
        if (!isAvailable || width <= 0 || height <= 0) return
        val canvas: Canvas = lockCanvas() ?: return
        try {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            val resolution = renderer.model.resolution
            sceneRectF.set(0f, 0f, resolution.width.toFloat(), resolution.height.toFloat())
            // Example: scene 1080×1920 in a 540×540 view gives scale min(0.5, 0.28125) = 0.28125,
            // so the scene is 303.75×540, moved 118.125 right and 0 down.
            val matrix = if (!parentMatrix.isIdentity) parentMatrix else {
                // The scene is fitted inside the view, keeping its aspect ratio, and centred.
                val scale = Math.min(width / sceneRectF.width(), height / sceneRectF.height())
                innerMatrix.reset()
                innerMatrix.postScale(scale, scale)
                innerMatrix.postTranslate((width - sceneRectF.width() * scale) / 2, (height - sceneRectF.height() * scale) / 2)
                innerMatrix
            }
            canvas.save()
            matrix.mapRect(dstSceneRectF, sceneRectF)
            val round = if (isClipRound) 20f else 0f
            roundPath.reset()
            roundPath.addRoundRect(dstSceneRectF, round, round, Path.Direction.CW)
            canvas.clipPath(roundPath)
            canvas.concat(matrix)
            renderer.render(time, canvas)
            canvas.restore()
        } finally {
            // The canvas is posted even if render throws, so the surface is never left locked.
            unlockCanvasAndPost(canvas)
        }
    }

    /**
     * A new animator is built on each call; from PAUSE it resumes at time, otherwise time resets
     * to 0.
     */
    fun start() {
        if (state == STATE_READY || state == STATE_PAUSE || state == STATE_COMPLETE) {
            if (globalRenderer != null) {
                val valueAnimator = ValueAnimator.ofInt(0, duration)
                animator = valueAnimator
                // Example: time 1500 of duration 6000 gives fraction 0.25.
                if (state == STATE_PAUSE && duration > 0) {
                    valueAnimator.setCurrentFraction(time * 1f / duration)
                } else {
                    time = 0
                }
                valueAnimator.apply {
                    setDuration(this@PreviewTextureView.duration.toLong())
                    interpolator = LinearInterpolator()
                    if (isLoop) {
                        repeatMode = ValueAnimator.RESTART
                        repeatCount = ValueAnimator.INFINITE
                    }
                    addUpdateListener { animation ->
                        time = animation.animatedValue as Int
                        timeUpdate?.invoke(time)
                        soundRenderer?.updateTime(time)
                    }
                    addListener(PreviewTextureViewAnimatorListener(this@PreviewTextureView))
                }
                val startMillis = System.currentTimeMillis()
                // The sound is positioned first, then the frame preloaded; only then do picture
                // and sound start together.
                val seek = soundRenderer?.seekTo(time + (globalRenderer?.startTime ?: 0)) ?: Completable.complete()
                // defer makes the preload start only after the seek, using time as it is at that
                // moment.
                seek.andThen(Completable.defer { internalPreLoad(time) })
                    .subscribe(PreviewTextureViewPreloadDoneAction(valueAnimator, startMillis, this), PreviewTextureViewStartErrorPrinter)
            }
        }
    }

    /**
     * The cancel fires the listener's cancel and end callbacks, and isCancel keeps end from
     * reporting COMPLETE.
     */
    fun pause() {
        if (state == STATE_PLAYING) {
            animator?.cancel()
            soundRenderer?.pause()
            state = STATE_PAUSE
            stateChangeListener?.invoke(state)
        }
    }

    /**
     * Ignored in INIT; otherwise the value goes through time's clamping and preload.
     */
    fun seek(targetTime: Int) {
        if (state != STATE_INIT) {
            time = targetTime
        }
    }

    /**
     * The stateChangeListener is not told of this change; the listener's cancel callback pauses
     * the sound.
     */
    fun cancelPreview() {
        animator?.cancel()
        if (state == STATE_PLAYING) {
            state = STATE_PAUSE
        }
    }

    /**
     * Listeners are removed before cancel, so no callback runs and stopRender has to be called
     * directly.
     */
    fun release() {
        animator?.removeAllUpdateListeners()
        animator?.removeAllListeners()
        animator?.cancel()
        animator = null
        stopRender()
        synchronized(this) {
            setRenderer(null)
        }
    }

    /**
     * The flag is cleared before notify, so the woken thread leaves its loop.
     */
    private fun stopRender() {
        mIsRender.set(false)
        synchronized(mRenderLock) {
            mRenderLock.notifyAll()
        }
    }

    fun isPlaying(): Boolean = state == STATE_PLAYING

    fun isPause(): Boolean = state == STATE_PAUSE

    fun updateVolume() {
        soundRenderer?.updateVolume()
    }

    /**
     * Creates the new renderer even when enableSound is false, and leaves it stopped.
     */
    fun updateSound() {
        soundRenderer?.release()
        soundRenderer = null
        pause()
        soundRenderer = templateModel?.let { SoundRenderer(it) }
    }

    fun onTimeUpdate(action: (Int) -> Unit) {
        timeUpdate = action
    }

    fun setOnStateChangeListener(playStateChange: (Int) -> Unit) {
        stateChangeListener = playStateChange
    }

    fun setOnRestartListener(restartListener: () -> Unit) {
        this.restartListener = restartListener
    }

    /**
     * Draws a still frame as soon as there is a surface to draw on.
     */
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        initiativeInvalidate()
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        initiativeInvalidate()
    }

    /**
     * Stops the render thread; returning true lets the TextureView release the surface.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        stopRender()
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

    companion object {
        const val STATE_INIT = 0
        const val STATE_READY = 1
        const val STATE_PLAYING = 2
        const val STATE_PAUSE = 3
        const val STATE_COMPLETE = 4

        /**
         * In milliseconds, the wait after each frame, so playback draws at most 50 frames per
         * second.
         */
        const val MIN_FRAME_INTERVAL = 20
    }
}
