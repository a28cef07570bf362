/*
 * A custom view that previews either a whole template through a GlobalRenderer or one scene
 * through a SceneRenderer, drawing that renderer's frame for the current time, then a watermark.
 * Assigning one renderer releases the other, takes its duration and rebuilds the SoundRenderer.
 * Playback runs a ValueAnimator whose integer values become time in milliseconds. Each time change
 * starts a preload, and its completion invalidates the view so onDraw can render. onSizeChanged
 * must run before onDraw, because it creates the watermark helper that onDraw uses.
 */
package com.jalvetec.standard.ui.creative

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

import com.jalvetec.business.data.dao.AccountMgr
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.creative.renderer.GlobalRenderer
import com.jalvetec.laihuabase.creative.renderer.SceneRenderer
import com.jalvetec.laihuabase.creative.renderer.SoundRenderer
import com.jalvetec.laihuabase.model.Scene
import com.jalvetec.laihuabase.model.TemplateModel
import com.jalvetec.laihuabase.utils.WatermarkHelper
import com.orhanobut.logger.Logger

import io.reactivex.Completable
import io.reactivex.disposables.Disposable

class PreviewWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {

    private val TAG = this::class.java.simpleName

    fun getTAG(): String {
        return TAG
    }

    /**
     * Animator updates closer than this to the start time are dropped (see the update listener in
     * start).
     */
    private val MIN_FRAME_INTERVAL = 20

    private var animator: ValueAnimator? = null
    private var playStateListener: ((Boolean) -> Unit)? = null
    private var timeUpdate: ((Int) -> Unit)? = null
    var enableSound = true
    private var scale = 1.0f
    private var loadDisposable: Disposable? = null

    var duration: Int = 0
    private lateinit var mWatermarkHelper:WatermarkHelper
    var isEnableWatermark = false

    /**
     * Clamps to the range 0 to duration, so with duration 5000 an assignment of 6000 stores 5000
     * and -10 stores 0. isEnd is cleared only when the raw value is below duration. A change made
     * while a preload is running starts no new preload.
     */
    var time = 0
        set(value) {
            if (field != value) {
                field = if (value < 0) {
                    0
                } else if (value <= duration) {
                    value
                } else {
                    duration
                }
                if (value < duration) {
                    isEnd = false
                }
                Logger.d("is loading $isLoading time $time")
                if (!isLoading) {
                    internalPreLoad(time).subscribe({}, {
                        it.printStackTrace()
                    })
                }
            }
        }

    /**
     * The getter divides by duration, so it yields NaN or infinity while duration is 0. In the
     * setter, duration 4000 and value 0.25 round to time 1000.
     */
    var progress: Float
        get() = time * 1f / duration
        set(value) {
            time = Math.round(duration * value)
            Logger.d("set time $time")
        }

    var isEnd = false

    /**
     * A non-null renderer releases the previous global renderer, clears sceneRenderer through its
     * own setter, adopts the model's duration and builds sound only if enableSound is set.
     * Assigning null releases only the sound renderer, so cancelPreview releases the renderers
     * before clearing them.
     */
    var globalRenderer: GlobalRenderer? = null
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
                        soundRenderer =
                            SoundRenderer(value.model)
                    }
                }
                if (value == null) {
                    soundRenderer?.release()
                    soundRenderer = null
                }
            }
        }

    /**
     * Mirror of globalRenderer: a non-null scene renderer evicts the global renderer and takes the
     * scene's own duration.
     */
    var sceneRenderer: SceneRenderer? = null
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
                        soundRenderer =
                            SoundRenderer(value.scene)
                    }
                }
                if (value == null) {
                    soundRenderer?.release()
                    soundRenderer = null
                }
            }
        }

    /**
     * A new GlobalRenderer is built only when the model differs from the current one.
     */
    var templateModel: TemplateModel?
        get() = globalRenderer?.model
        set(value) {
            if (globalRenderer?.model != value) {
                globalRenderer = if (value == null) null else GlobalRenderer(
                    value
                )
            }
        }

    /**
     * Unlike templateModel, every assignment builds a fresh SceneRenderer, even for the same
     * scene.
     */
    var scene: Scene?
        get() = sceneRenderer?.scene
        set(value) {
            sceneRenderer = if (value == null) null else {
                SceneRenderer(value)
            }
        }

    private var isLoading = false

    private val printer = Logger.t(this::class.java.simpleName)

    internal var soundRenderer: SoundRenderer? = null



    /**
     * The scene's index in the model is passed on, and it is -1 if the scene is not in the model's
     * list.
     */
    fun setSinglePreview(model: TemplateModel, scene: Scene) {
        val indexOf = model.scenes.indexOf(scene)
        globalRenderer =
            GlobalRenderer(model, indexOf)
    }

    /**
     * The resolution comes from the global renderer's model, or else from SceneEntitySetMgr's
     * shared template. For a 100x100 resolution in a 200x400 view, scaleX is 2 and scaleY is 4,
     * giving scale 2.0. A view that is relatively wider keeps scale 1.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w > 0 && h > 0) {
            val resolution = globalRenderer?.model?.resolution ?: SceneEntitySetMgr.mTemplateModel.resolution
            val scaleX = w.let {
                it / resolution.width
            }
            val scaleY = h.let {
                it / resolution.height
            }
            initMarkwaterHelper(w, h)
            scale = if (scaleY > scaleX) {
                (scaleY / scaleX).toFloat()
            } else {
                1.0f
            }
        }
    }

    /**
     * isEnableWatermark is copied when the helper is created, so a later change shows only after
     * the next size change. The nickname may be null when there is no account info.
     */
    fun initMarkwaterHelper(viewWidth: Int, viewHeight: Int){
        val accountInfo = AccountMgr.getAccountInfo()
        val s = accountInfo?.nickname
        mWatermarkHelper = WatermarkHelper(context,SceneEntitySetMgr.mTemplateModel.optimized,viewWidth, viewHeight,s, 0.7f)
        mWatermarkHelper.setMEnableWaterMark(isEnableWatermark)
    }



    /**
     * Scaling pivots on the top centre, so extra zoom from onSizeChanged spreads evenly left and
     * right and grows downward. The global renderer takes precedence when both are set.
     */
    override fun onDraw(canvas: Canvas) {
        if (width > 0 && height > 0) {
            Logger.d("onDraw time $time scale $scale")
            canvas.scale(scale, scale, width / 2f, 0f)


            if (globalRenderer != null) {
                globalRenderer?.render(time, canvas)
            } else {
                sceneRenderer?.render(time, canvas)
            }

            mWatermarkHelper.drawWatermark(canvas)
        }
    }

    var isFromSeek = false
    /**
     * isLoading is set when this method is called, not on subscribe. It is cleared in doFinally on
     * completion, error or disposal. Each subscription disposes the previous load, so only the
     * latest requested time invalidates the view.
     */
    fun internalPreLoad(time: Int): Completable {
        isLoading = true
        val oldDisposable = this.loadDisposable
        oldDisposable?.dispose()
        return if (globalRenderer != null) {
            globalRenderer?.preLoad(time, isFromSeek = isFromSeek) ?: Completable.complete()
        } else {
            sceneRenderer?.preLoad(time, isFromSeek = isFromSeek) ?: Completable.complete()
        }.doOnComplete {
            log("internal pre load complete. load time $time current time ${this.time}")
            invalidate()
        }
            .doOnSubscribe {
                loadDisposable?.dispose()
                this.loadDisposable = it
            }
            .doFinally {
                isLoading = false
            }
    }

    /**
     * Three ranges are possible. After the end, or on reset, play runs 0 to duration.
     * isClipContent plays 0 up to the current time. Otherwise play runs from the current time to
     * duration, so time 3000 with duration 5000 animates for 2000. Listeners are removed before
     * cancel, because cancel also fires onAnimationEnd, which would set isEnd and report a stop.
     */
    fun start(isReset: Boolean = false, isClipContent: Boolean = false, isPlaySound: Boolean = true) {
        if ((sceneRenderer != null || globalRenderer != null)) {
            var startTime: Int
            val endTime: Int
            this.animator?.removeAllUpdateListeners()
            this.animator?.removeAllListeners()
            this.animator?.cancel()
            if ((isEnd || isReset) && !isClipContent) {
                startTime = 0
                endTime = duration
                isEnd = false
            } else if (isClipContent) {
                endTime = time
                startTime = 0
            } else {
                startTime = time
                endTime = duration
            }
            println("decode time = $time")
            this.animator = ValueAnimator.ofInt(startTime, endTime)
            this.animator?.apply {
                // Inside apply this is the animator's duration, not the view's property. Equal
                // start and end give 0.
                duration = (endTime - startTime).toLong()
                interpolator = LinearInterpolator()
                addUpdateListener {
                    val realTime = it.animatedValue as Int
                    Logger.d("time = %d", realTime)
                    // ignore updates within MIN_FRAME_INTERVAL of the start time
                    if (realTime - startTime > MIN_FRAME_INTERVAL) {
                        time = realTime
                        timeUpdate?.invoke(time)
                        soundRenderer?.updateTime(time)
                    }
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {}

                    // The natural end marks isEnd, so the next start replays from 0.
                    override fun onAnimationEnd(animation: Animator?) {
                        isEnd = true
                        soundRenderer?.pause()
                        playStateListener?.invoke(false)
                    }

                    override fun onAnimationCancel(animation: Animator?) {}

                    override fun onAnimationStart(animation: Animator?) {
                        playStateListener?.invoke(true)
                    }
                })
                // Frames are preloaded at startTime, and sound seeks to startTime plus the global
                // renderer's start offset. The merge starts the animator only after both finish.
                // The bare start() resolves to the animator, the receiver of apply.
                internalPreLoad(startTime)
                    .mergeWith(soundRenderer?.seekTo(startTime + (globalRenderer?.startTime ?: 0)) ?: Completable.complete())
                    .subscribe({
                        start()
                        if (isPlaySound) {
                            soundRenderer?.start()
                        }
                    }, {
                        it.printStackTrace()
                    })
            }
        }
    }

    /**
     * Renderers are released explicitly, because their setters do not release the outgoing
     * renderer when given null.
     */
    fun cancelPreview() {
        animator?.cancel()
        animator = null
        soundRenderer?.release()
        sceneRenderer?.release()
        globalRenderer?.release()
        sceneRenderer = null
        globalRenderer = null
    }

    /**
     * Does nothing if no animator exists, and time is left unchanged, so start resumes from it.
     */
    fun pause() {
        animator?.apply {
            pause()
            soundRenderer?.pause()
            playStateListener?.invoke(false)
        }
    }

    fun isPlaying() = animator != null && animator!!.isRunning && !animator!!.isPaused

    fun updateVolume() {
        soundRenderer?.updateVolume()
    }

    /**
     * Sound is rebuilt from the template model first and falls back to the scene.
     */
    fun updateSound() {
        soundRenderer?.release()
        soundRenderer = null
        pause()
        soundRenderer = templateModel?.let {
            SoundRenderer(it)
        } ?: scene?.let {
            SoundRenderer(it)
        }
    }

    fun onTimeUpdate(action: ((Int) -> Unit)) {
        this.timeUpdate = action
    }

    fun onPlayStateChange(playStateChange: (Boolean) -> Unit) {
        this.playStateListener = playStateChange
    }

    private fun log(msg: String) {
        printer.d(msg)
    }

}
