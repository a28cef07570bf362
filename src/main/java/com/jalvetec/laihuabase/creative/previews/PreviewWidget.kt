/*
 * A custom Android View that plays a preview of either a whole template or one scene, drawing
 * frames from a GlobalRenderer or a SceneRenderer. Only one of those renderers is held at a time,
 * because assigning either one releases and clears the other. Each is paired with a SoundRenderer
 * built from the same model or scene. A linear ValueAnimator running from 0 to `duration` writes
 * `time`; each change to `time` starts a preload Completable that invalidates the view when it
 * finishes, and onDraw then renders that moment through a fitting matrix and draws the watermark
 * on top. The integer `state` moves through the companion constants via start, pause, reset,
 * release and the animator callbacks, and changes are reported to the registered listeners.
 */
package com.jalvetec.laihuabase.creative.previews

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.creative.renderer.GlobalRenderer
import com.jalvetec.laihuabase.creative.renderer.SceneRenderer
import com.jalvetec.laihuabase.creative.renderer.SoundRenderer
import com.jalvetec.laihuabase.creative.getSceneHeight
import com.jalvetec.laihuabase.creative.getSceneWidth
import com.jalvetec.laihuabase.model.Scene
import com.jalvetec.laihuabase.model.TemplateModel
import com.jalvetec.laihuabase.utils.WatermarkHelper
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action

@SuppressLint("CheckResult")
class PreviewWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    val TAG: String = this.javaClass.simpleName

    /**
     * Assigned only in initMarkwaterHelper, which onSizeChanged calls once the size is positive;
     * onDraw relies on that having happened.
     */
    private lateinit var mWatermarkHelper: WatermarkHelper

    var state = STATE_INIT

    var isLoop = false//是否循环播放

    /**
     * Turning sound off releases the sound renderer at once. Turning it back on does not rebuild
     * it: a new one appears only when a renderer is replaced or updateSound is called.
     */
    var enableSound = true
        set(value) {
            if (value.not()) {
                soundRenderer?.release()
                soundRenderer = null
            }
            field = value
        }

    var isFromSeek = false//是否是点击时间条触发的预览

    /**
     * A non-null scene is wrapped in a new SceneRenderer, whose setter drops any global renderer.
     * Null only returns the state to STATE_INIT and clears the scene renderer.
     */
    var scene: Scene?
        get() = sceneRenderer?.scene
        set(value) {
            val renderer = if (value != null) {
                state = STATE_READY
                SceneRenderer(value)
            } else {
                state = STATE_INIT
                null
            }
            sceneRenderer = renderer
        }

    var isSingle = false//是否是单场景播放

    var lastHaseCode: Int = 0//上一次作品的hashcode

    /**
     * Mirrors `scene` for whole templates, and also records the model's hashCode in lastHaseCode.
     */
    var templateModel: TemplateModel?
        get() = globalRenderer?.model
        set(value) {
            val renderer = if (value != null) {
                lastHaseCode = value.hashCode()
                state = STATE_READY
                GlobalRenderer(value)
            } else {
                state = STATE_INIT
                null
            }
            globalRenderer = renderer
        }

    /**
     * The value is clamped into 0..duration, so with duration 5000 a value of 7200 stores 5000.
     * The equality test uses the unclamped value, so repeating 7200 stores 5000 again and preloads
     * again.
     */
    var time = 0
        set(value) {
            if (field != value) {
                val temp = when {
                    value < 0 -> 0
                    value > duration -> duration
                    else -> value
                }
                field = temp
                // While an earlier load is still running, the new time is stored but no preload
                // starts for it.
                if (!isLoading) {
                    JalvetecLogger.d("call set time $temp")
                    internalPreLoad(temp).subscribe({
                    }, {
                        it.printStackTrace()
                    })
                }
            }
        }

    var isEnableWatermark = false

    var isClipRound: Boolean = false

    /**
     * 设置是否开启字幕
     */
    fun setEnableSubtitle(isEnable: Boolean) {
        // Subtitles belong to the global renderer, so this has no effect in scene mode.
        globalRenderer?.isEnableSubtitle = isEnable
    }

    var mNickname: String = ""

    private var innerMartix = Matrix()
    /**
     * These are the scene's own bounds; dstSceneRectF receives them mapped into view coordinates
     * on every draw, to build the clip path.
     */
    private val sceneRectF = RectF(0f, 0f, getSceneWidth().toFloat(), getSceneHeight().toFloat())
    private val mRoundPath = Path()
    private val dstSceneRectF = RectF(0f, 0f, getSceneWidth().toFloat(), getSceneHeight().toFloat())
    private var parentMartix = Matrix()

    /**
     * Assigning a new non-null renderer releases the previous one, clears the scene renderer,
     * adopts its duration and rebuilds sound from its model if sound is enabled. Assigning null
     * does not release the old renderer and only drops the sound, which is why release() calls
     * release on the renderers first.
     */
    private var globalRenderer: GlobalRenderer? = null
        set(value) {
            if (field != value) {
                if (value != null) {
                    field?.release()
                }
                field = value
                if (value != null) {
                    sceneRenderer?.release()
                    sceneRenderer = null
                    duration = value.duration
                    soundRenderer?.release()
                    soundRenderer = null
                    if (enableSound) {
                        soundRenderer = SoundRenderer(value.model)
                    }
                }
                if (value == null) {
                    soundRenderer?.release()
                    soundRenderer = null
                }
            }

        }

    /**
     * Mirror of the globalRenderer setter, using the scene's sceneDuration and a sound renderer
     * built from the scene.
     */
    private var sceneRenderer: SceneRenderer? = null
        set(value) {
            if (field != value) {
                if (value != null) {
                    field?.release()
                }
                field = value
                if (value != null) {
                    globalRenderer?.release()
                    globalRenderer = null
                    duration = value.sceneDuration
                    soundRenderer?.release()
                    soundRenderer = null
                    if (enableSound) {
                        soundRenderer = SoundRenderer(value.scene)
                    }
                }
                if (value == null) {
                    soundRenderer?.release()
                    soundRenderer = null
                }
            }

        }

    fun setSinglePreview(model: TemplateModel, scene: Scene) {
        // indexOf gives -1 for a scene that is not in the model, and that value is passed to
        // GlobalRenderer unchanged.
        val index = model.scenes.indexOf(scene)
        globalRenderer = GlobalRenderer(model,index)
        isSingle = true
        state = STATE_READY
    }

    var duration: Int = 0

    private var animator: ValueAnimator? = null

    internal var soundRenderer: SoundRenderer? = null

    /**
     * For example, with duration 8000, setting 0.25 gives time 2000. When duration is 0 the getter
     * divides by zero and yields NaN or Infinity.
     */
    var progress: Float
        get() = time * 1.0f / duration
        set(value) {
            time = Math.round(duration * value)
        }

    /**
     * Set when internalPreLoad builds its chain and cleared in doFinally; it gates the preload
     * started by the `time` setter.
     */
    private var isLoading = false

    /**
     * Holds the load that is currently subscribed, so that a newer load disposes the older one.
     */
    private var loadDisposable: Disposable? = null

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w > 0 && h > 0) {
            val mTemplateModel = SceneEntitySetMgr.mTemplateModel
            val resolutionWidth = mTemplateModel.resolution.width.toFloat()
            val resolutionHeight = mTemplateModel.resolution.height.toFloat()
            // The template resolution is fitted inside the view and centred. For example, a
            // 1080x1920 view with 1280x720 content gives scale 0.84375, left 0 and top (1920 -
            // 607.5) / 2 = 656.25.
            val scale = Math.min(w / resolutionWidth, h / resolutionHeight)
            val left = (w - resolutionWidth * scale) / 2
            val top = (h - resolutionHeight * scale) / 2
            innerMartix.reset()
            innerMartix.postScale(scale, scale)

            innerMartix.postTranslate(left, top)
            // The watermark helper is recreated at every positive resize, so it always matches the
            // current view size.
            initMarkwaterHelper(w, h)
        }

    }

    fun initMarkwaterHelper(w: Int, h: Int) {
        mWatermarkHelper = WatermarkHelper(context, SceneEntitySetMgr.mTemplateModel.optimized, w, h, mNickname, 0.7f)
        mWatermarkHelper.mEnableWaterMark = isEnableWatermark

    }

    fun setParentMatrix(martix: Matrix) {
        println("priview setParentMatrix")
        parentMartix.reset()
        // Copies the values rather than keeping the caller's matrix. An identity matrix makes
        // onDraw fall back to innerMartix.
        parentMartix.set(martix)
    }

    override fun onDraw(canvas: Canvas) {
        if (width > 0 && height > 0) {
            canvas.save()
            mRoundPath.reset()
            val round = if (isClipRound) 20f else 0f
            // The clip is computed in view coordinates before concat, and concat then lets the
            // renderers draw in scene coordinates. The corner radius is 20 when isClipRound is set
            // and 0 otherwise.
            if (!parentMartix.isIdentity) {
                parentMartix.mapRect(dstSceneRectF, sceneRectF);
                mRoundPath.addRoundRect(dstSceneRectF, round, round, Path.Direction.CW)
                canvas.clipPath(mRoundPath)
                canvas.concat(parentMartix)
            } else {
                innerMartix.mapRect(dstSceneRectF, sceneRectF);
                mRoundPath.addRoundRect(dstSceneRectF, round, round, Path.Direction.CW)
                canvas.clipPath(mRoundPath)
                canvas.concat(innerMartix)
            }

            // The global renderer takes precedence when both could draw.
            if (globalRenderer != null) {
                globalRenderer?.render(time, canvas)
            } else {
                sceneRenderer?.render(time, canvas)
            }
            canvas.restore()
            // Drawn after restore, so the watermark is neither clipped nor transformed by the
            // scene matrix.
            mWatermarkHelper.drawWatermark(canvas)
        }
    }

    fun internalPreLoad(targetTime: Int): Completable {
        isLoading = true
        // The previous load is disposed here as well as again on subscribe, so an older load
        // cannot invalidate over a newer one.
        loadDisposable?.dispose()
        return (if (globalRenderer != null) {
            // With no renderer the chain is an empty completed Completable, which still
            // invalidates the view and clears isLoading.
            globalRenderer?.preLoad(targetTime, isFromSeek = isFromSeek) ?: Completable.complete()
        } else {
            sceneRenderer?.preLoad(targetTime, isFromSeek = isFromSeek) ?: Completable.complete()
        })
                .doOnComplete {
                    invalidate()
                }
                .doOnSubscribe {
                    loadDisposable?.dispose()
                    loadDisposable = it
                }
                .doFinally {
                    isLoading = false
                }
    }

    fun start() {
        // Only READY, PAUSE or COMPLETE with a renderer present can start playback. Each call
        // builds a fresh animator.
        if (state == STATE_READY || state == STATE_PAUSE || state == STATE_COMPLETE) {
            if (sceneRenderer != null || globalRenderer != null) {
                animator = ValueAnimator.ofInt(0, duration)
                if (state == STATE_PAUSE) {
                    // Resuming maps the stored time to a fraction; for example 3000 of 6000 gives
                    // 0.5. setCurrentFraction exists only from API 22, so older devices restart
                    // from 0.
                    val milli = time * 1f / duration
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        animator?.setCurrentFraction(milli)
                    }
                } else {
                    // Assigning time also triggers a preload of the first frame.
                    time = 0
                }
                animator?.apply {
                    setDuration(this@PreviewWidget.duration.toLong())
                    interpolator = LinearInterpolator()
                    if (isLoop) {
                        repeatMode = ValueAnimator.RESTART
                        repeatCount = ValueAnimator.INFINITE
                    }
                    // Each animation frame goes through the time setter, which preloads and
                    // invalidates, then notifies the listener and keeps the sound in step.
                    addUpdateListener { animation ->
                        time = animation.animatedValue as Int
                        timeUpdate?.invoke(time)
                        soundRenderer?.updateTime(time)
                    }
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator?) {
                            restartListener?.invoke()
                            // On each loop the sound is paused and sought back to the global
                            // renderer's start time (0 in scene mode), then restarted once the
                            // seek completes.
                            if (isLoop && enableSound) {
                                soundRenderer?.apply {
                                    pause()
                                    seekTo(this@PreviewWidget.globalRenderer?.startTime ?: 0)
                                            .subscribe(Action {
                                                start()
                                            })
                                }
                            }
                        }

                        override fun onAnimationEnd(animation: Animator?) {
                            // cancel() also fires onAnimationEnd, so isCancel keeps a pause from
                            // being reported as completion.
                            if (!isCancel) {
                                state = STATE_COMPLETE
                                stateChangeListener?.invoke(state)
                            }
                            soundRenderer?.pause()
                        }

                        override fun onAnimationCancel(animation: Animator?) {
                            isCancel = true
                            soundRenderer?.pause()
                        }

                        override fun onAnimationStart(animation: Animator?) {
                            isCancel = false
                            state = STATE_PLAYING
                            stateChangeListener?.invoke(state)
                        }
                    })
                    val startTime = System.currentTimeMillis()
                    // Sound time is offset by the global renderer's start time; for example, time
                    // 1500 with startTime 4000 seeks to 5500.
                    val seekCompletable = soundRenderer?.seekTo(time + (globalRenderer?.startTime ?: 0))
                            ?: Completable.complete()
                    seekCompletable.subscribe({
                        // 声音定位完成后再开始播放
                        JalvetecLogger.d("sound seek cost ${System.currentTimeMillis() - startTime}")
                        // Inside the apply block this start() is the animator's, so frames begin
                        // only after the sound seek finishes.
                        start()
                        soundRenderer?.start()
                    }, {
                        it.printStackTrace()
                    })
                }
            }
        }
    }

    fun pause() {
        if (state == STATE_PLAYING) {
            // Cancelling keeps the last animated time, which start() later resumes from.
            animator?.cancel()
            soundRenderer?.pause()
            state = STATE_PAUSE
            stateChangeListener?.invoke(state)
        }
    }

    fun seek(targetTime: Int) {
        if (state != STATE_INIT) {
            // Goes through the time setter, so the target is clamped and preloaded.
            time = targetTime
        }
    }

    fun reset() {
        // Cancelling before the animator is dropped lets onAnimationCancel pause the sound. The
        // state becomes READY even when no renderer is held.
        animator?.cancel()
        animator?.removeAllUpdateListeners()
        animator?.removeAllUpdateListeners()
        animator = null
        state = STATE_READY
        time = 0
    }

    fun release() {
        // Listeners are removed before cancel, so no cancel or end callback runs and the state
        // listener is not told about the change to STATE_INIT.
        animator?.removeAllUpdateListeners()
        animator?.removeAllListeners()
        animator?.cancel()
        animator = null
        soundRenderer?.release()
        sceneRenderer?.release()
        globalRenderer?.release()
        sceneRenderer = null
        globalRenderer = null
        state = STATE_INIT
    }

    /**
     * Stops the animator and moves PLAYING to PAUSE without notifying the state listener. The
     * sound is paused only through the still-registered cancel callback.
     */
    fun cancelPreview() {
        animator?.cancel()
        if (state == STATE_PLAYING) {
            state = STATE_PAUSE
        }
    }

    private var timeUpdate: ((Int) -> Unit)? = null

    private var restartListener: (() -> Unit)? = null

    private var stateChangeListener: ((Int) -> Unit)? = null

    private var isCancel = false

    fun isPlaying(): Boolean = state == STATE_PLAYING

    fun isPause(): Boolean = state == STATE_PAUSE

    fun updateVolume() {
        soundRenderer?.updateVolume()
    }

    /**
     * Rebuilds sound for the current content whatever enableSound is set to, preferring the
     * template. The pause runs after the release, so it stops only the animation.
     */
    fun updateSound() {
        soundRenderer?.release()
        soundRenderer = null
        pause()

        soundRenderer = when {
            templateModel != null -> SoundRenderer(templateModel!!)
            scene != null -> SoundRenderer(scene!!)
            else -> null
        }
    }

    /**
     * Each of these setters keeps a single callback and replaces any earlier one.
     */
    fun onTimeUpdate(action: (Int) -> Unit) {
        timeUpdate = action
    }

    fun setOnStateChangeListener(playStateChange: (Int) -> Unit) {
        stateChangeListener = playStateChange
    }

    fun setOnRestartListener(restartListener: () -> Unit) {
        this.restartListener = restartListener
    }

    companion object {

        const val STATE_INIT = 0//初始状态
        const val STATE_READY = 1//资源加载完成，准备播放
        const val STATE_PLAYING = 2//正在播放
        const val STATE_PAUSE = 3//暂停
        const val STATE_COMPLETE = 4//播放完成
        const val STATE_RELEASE = 5//已释放

        const val MIN_FRAME_INTERVAL = 20 // 一帧的阈值(毫秒)
    }

}
