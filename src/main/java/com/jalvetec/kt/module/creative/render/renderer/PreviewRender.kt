/*
 * Drives a template preview: a GlobalRenderer built from the TemplateModel draws frames, a
 * ValueAnimator advances the play time, and a dedicated render thread turns each time change into
 * an onFrame callback. Callers set the model once with initTemplateModel, load drawables with
 * startLoadDrawable, then play, pause or seek. Each time change goes through setRenderTime, which
 * stores mRenderTimeMs and wakes the thread waiting on mIdleLock. render paints a frame onto the
 * caller's canvas through a fit-center matrix plus a watermark. Sound follows the animator through
 * SoundRenderer2, and release ends the render thread, which then tears everything down in
 * innerRelease.
 */
package com.jalvetec.kt.module.creative.render.renderer

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.view.animation.LinearInterpolator
import androidx.core.animation.doOnPause
import com.jalvetec.downloader.ProgressInfo
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.throwDevelopmentExceptionWhenDebug
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.creative.render.renderer.sound.SoundRenderer2
import com.jalvetec.kt.module.creative.render.utils.WatermarkHelper
import com.jalvetec.kt.module.entity.local.creative.tempalte.Sound
import com.jalvetec.kt.module.entity.local.creative.tempalte.TemplateModel
import com.jalvetec.laihuabase.constants.PLAY_STATE
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread
import kotlin.math.min

/**
 * 渲染引擎
 * 多线程安全:
 * 只有mTemplateModel和mRenderTimeMs支持多线程安全, 其他的不支持
 *
 * 负责渲染环节中的所有数据,包括GlobalRenderer,SceneRenderer,Render
 */

class PreviewRender constructor(
    private val ctx: Context,
) : IPreviewRender {

    /**
     * Written once by initTemplateModel and read from other threads, hence volatile.
     */
    @Volatile
    private var mTemplateModel: TemplateModel? = null
    /**
     * Created lazily by checkGlobalRenderer once a model exists, and set back to null only by
     * innerRelease on the render thread.
     */
    private var globalRenderer: GlobalRenderer? = null
    /**
     * At most one live animator: internalStart strips and cancels the previous one before creating
     * a new one.
     */
    private var animator: ValueAnimator? = null
    private var soundRenderer: SoundRenderer2? = null

    private var disposable: Disposable? = null

    /**
     * Written by seekTo and by animator updates through setRenderTime, and polled by guardRun; the
     * render thread treats any change as a reason to emit a frame.
     */
    @Volatile
    private var mRenderTimeMs = AtomicInteger(0)

    private var mOnRenderTimeUpdateListener: IPreviewRender.OnRenderTimeUpdateListener? = null
    private var mOnRenderFrameListener: IPreviewRender.OnRenderFrameListener? = null
    private var mOnRenderStateListener: IPreviewRender.OnRenderStateListener? = null
    /**
     * Moves INIT to READY in checkGlobalRenderer, to PLAYING on animation start, to PAUSE on pause
     * or seekTo with auto-play, to STOP on animation end, and back to INIT in innerRelease.
     */
    private var state: PLAY_STATE = PLAY_STATE.INIT
    private val mIdleLock = Object()     //渲染线程同步锁, 防止线程执行效率过快, 不延时处于空闲线程的时候会导致CPU占用率升高,手机发烫
    /**
     * Once true it stays true: guardRun leaves its loop and render returns at once.
     */
    private val mIsExitRender = AtomicBoolean(false)
    private var isEnableWatermark: Boolean = false
    private var isEnableSound:Boolean = false
    private var mNickname: String? = ""
    /**
     * A start deferred by play() while drawables load; it runs at most once after a successful
     * load, and pause, seekTo without auto-play and release drop it.
     */
    private var loadingFinishAutoPlay: (() -> Unit)? = null

    private var mWatermarkHelper: WatermarkHelper? = null

    /**
     * 渲染第几幕
     */
    private var sceneIndex = -1


    /**
     * 请求网络加载资源标识,如果图层较多,资源耗时,这里显示要渲染开始渲染帧,否则会报被渲染的数据正在被修改异常
     */
    private val mIsDrawableLoading = AtomicBoolean(false)

    /**
     * 内部矩阵
     */
    private var innerMatrix = Matrix()

    /**
     * 此渲染线程与开放接口线程(seekTo/updatePreview)为两条线程, 当修改渲染数据(GlobalRenderer,SceneRenderer,Render对象)的时候, 要注意两条线程同步问题. 渲染线程为guardRun方法中死循环, 分为渲染入口render和渲染数据修改两条线
     * It starts after the fields above are set (guardRun reads them at once).
     */
    private val renderThread = thread(name = "PreviewRender", priority = Thread.MAX_PRIORITY) {
        // Runs until mIsExitRender is set; teardown then happens on this thread.
        guardRun()
    }

    /**
     * 初始模版数据. 之后修改使用loadDrawable
     */
    override fun initTemplateModel(model: TemplateModel) {
        // A second call fails, so later model changes must go through startLoadDrawable on the
        // existing renderer.
        if (mTemplateModel != null) throw RuntimeException("只允许初始化一次, 如果需要刷新TemplateModel,请调用loadDrawable")
        mTemplateModel = model
        checkGlobalRenderer()
    }



    /**
     * Does nothing once a renderer exists or while no model is set, so it can be called
     * repeatedly; creating the renderer is also what marks the state READY.
     */
    private fun checkGlobalRenderer() {
        val model = mTemplateModel
        if (globalRenderer == null && model != null) {
            globalRenderer =
                GlobalRenderer(model)
            state = PLAY_STATE.READY
        }
    }

    override fun getCurrentTemplateModel(): TemplateModel? {
        return mTemplateModel
    }

    /**
     * 加载新TemplateModel资源
     */
    override fun startLoadDrawable(loadFinish: ((success: Boolean) -> Unit)?) {
        checkGlobalRenderer()
        // Without a model there is no renderer, and the method returns without calling loadFinish.
        val renderer = globalRenderer ?: return
        // Drops any load still in flight so only one subscription can clear the loading flag.
        disposable?.dispose()
        // Set before subscribing so render() and guardRun skip frames while the renderer's data is
        // being replaced.
        mIsDrawableLoading.set(true)
        // On completion the flag is cleared first, then updatePreview wakes the render thread so
        // the loaded state is emitted even if the time did not change, then any deferred play
        // runs, then the caller is told.
        val observable = renderer.loadDrawable().schedule().doOnComplete {
            mIsDrawableLoading.set(false)
            updatePreview()
            val autoPlay = loadingFinishAutoPlay
            // Cleared before invoking so the deferred start cannot run twice.
            loadingFinishAutoPlay = null
            autoPlay?.invoke()
            loadFinish?.invoke(true)
        }
        // On failure only the flag is cleared and loadFinish gets false.
        disposable = observable.subscribe(PreviewRenderLoadProgressLogger, object : Consumer<Throwable> {
            override fun accept(t: Throwable) {
                mIsDrawableLoading.set(false)
                t.printStackTrace()
                loadFinish?.invoke(false)
            }
        })
    }


    /**
     * Cancels the load and re-enables rendering without touching a deferred play.
     */
    override fun stopLoadDrawable(){
        disposable?.dispose()
        mIsDrawableLoading.set(false)
    }

    override fun setRenderSceneIndex(sceneIndex: Int) {
        // Also read by internalStart to offset the sound position when a single scene is rendered.
        this.sceneIndex = sceneIndex
        globalRenderer?.setRenderSceneIndex(sceneIndex)
    }

    override fun play() {
        // During a load the start is stored instead; repeated calls keep just one pending start.
        if (mIsDrawableLoading.get()) {
            loadingFinishAutoPlay = {
                internalStart()
            }
            return
        }
        internalStart()
    }

    override fun getSceneStartTimes(): List<Int> {
        // Empty list and zero duration below when no renderer exists yet.
        return globalRenderer?.sceneStartTimes ?: emptyList()
    }

    override fun getSceneDurations(): List<Int> {
        return globalRenderer?.sceneDurations ?: emptyList()
    }

    override fun getDuration(): Int {
        return globalRenderer?.getDuration() ?: 0
    }

    override fun setWatermark(enable: Boolean, watermarkName: String?) {
        //设置水印没用重新加载
        isEnableWatermark = enable
        // A null name counts as empty, so switching between null and "" is not a change.
        val nameChanged = mNickname != (watermarkName ?: "")
        mNickname = watermarkName ?: ""
        mWatermarkHelper?.mEnableWaterMark = enable
        // The helper draws the name it was built with, so a new name needs a new helper.
        if (nameChanged && mWatermarkHelper != null) {
            mTemplateModel?.let { model ->
                initMarkWaterHelper(model.resolution.width.toInt(), model.resolution.height.toInt(), model.optimized)
            }
        }
        updatePreview()
    }

    override fun setSubtitleEnable(enableSubtitle: Boolean) {
        globalRenderer?.isEnableSubtitle = enableSubtitle
        updatePreview()
    }

    override fun setSoundEnable(enableSound: Boolean) {
        isEnableSound = enableSound
        // An existing renderer is kept unless its sound data no longer matches the model, in which
        // case it is released and rebuilt.
        if (isEnableSound) {
            val model = mTemplateModel
            if (soundRenderer != null && model != null && soundRenderer!!.hasSoundDataChanged(model)) {
                soundRenderer?.release()
                soundRenderer = null
            }
            if (soundRenderer == null && model != null) {
                soundRenderer =
                    SoundRenderer2(ctx, model)
            }
        } else {
            // Disabling only pauses; the renderer is kept for a later enable and freed by reset or
            // innerRelease.
            soundRenderer?.pause()
        }
    }

    /**
     * Sized to the template resolution rather than the view, since the watermark is drawn after
     * innerMatrix has been applied to the canvas.
     */
    private fun initMarkWaterHelper(viewWidth: Int,viewHeight: Int,optimized:String?) {
        mWatermarkHelper = WatermarkHelper(
            ctx,
            R.drawable.ic_watermark_logo,
            optimized.orEmpty(),
            viewWidth,
            viewHeight,
            mNickname,
            0.7f
        )
        mWatermarkHelper?.mEnableWaterMark = isEnableWatermark
    }

    override fun setPreviewSizeChange(w: Int, h: Int) {
        // Zero or negative sizes are ignored, leaving the previous matrix in place.
        if (w <= 0 || h <= 0) return
        mTemplateModel?.let { model ->
            val resolution = model.resolution
            val scaleX = w / resolution.width
            val scaleY = h / resolution.height
            // Fit-center: e.g. view 1080x1920 with template 1920x1080 gives scaleX 0.5625, scaleY
            // about 1.78, scale 0.5625, dx 0, dy (1920 - 607.5) / 2 = 656.25.
            var scale = min(scaleX, scaleY)
            val dx = (w - resolution.width * scale) / 2
            val dy = (h - resolution.height * scale) / 2
            innerMatrix.reset()
            innerMatrix.postScale(scale, scale)
            innerMatrix.postTranslate(dx, dy)
            initMarkWaterHelper(resolution.width.toInt(),resolution.height.toInt(),model.optimized)
        }
    }

    private fun setRenderTime(timeMs: Int) {
        // The time is stored before the notify, so a render thread that checks it under the lock
        // cannot miss the change.
        mRenderTimeMs.set(timeMs)
        synchronized(mIdleLock) { mIdleLock.notifyAll() }
    }

    override fun seekTo(timeMs: Int) {
        seekTo(timeMs, false)
    }

    override fun seekTo(timeMs: Int, autoPlay: Boolean) {
        // With auto-play, every state except INIT is forced to PAUSE so internalStart resumes from
        // the new time.
        if (autoPlay) {
            setRenderTime(timeMs)
            when (state) {
                PLAY_STATE.INIT -> {

                }
                PLAY_STATE.STOP -> {
                    state = PLAY_STATE.PAUSE
                    play()
                }
                // Switched to PAUSE as well, so internalStart resumes at the time set above
                // instead of restarting from 0.
                else -> {
                    state = PLAY_STATE.PAUSE
                    play()
                }
            }
        } else {
            // A plain seek cancels any deferred start so a finishing load does not start playback.
            loadingFinishAutoPlay = null
            setRenderTime(timeMs)
        }
        // Listeners get the requested time in both branches, even when nothing is playing.
        mOnRenderTimeUpdateListener?.onTimeUpdate(timeMs)
    }

    override fun getCurrentTimeMs(): Int {
        return mRenderTimeMs.get()
    }

    override fun getSceneRender(sceneId: String): SceneRenderer? {
        return globalRenderer?.getSceneRender(sceneId)
    }

    override fun getGlobalRender(): GlobalRenderer? {
        return globalRenderer
    }

    private fun internalStart() {
        // A running or paused animator is dropped first, so only one animator drives the time.
        animator?.let {
            it.removeAllUpdateListeners()
            it.removeAllListeners()
            it.cancel()
        }
        // The animator's value is the play time in milliseconds, running from 0 to the full
        // duration.
        val duration = getDuration()
        animator = ValueAnimator.ofInt(0, duration)
        if (state == PLAY_STATE.PAUSE) {
            //从暂停开始继续播放
            val fraction = mRenderTimeMs.get() * 1.0f / duration
            animator?.setCurrentFraction(fraction)
        } else {
            // Any other state starts from zero and emits that at once.
            setRenderTime(0)
        }
        animator?.let {
            it.duration = duration.toLong()
            it.interpolator = LinearInterpolator()
            // Each animation tick stores the value, wakes the render thread and reports the time.
            it.addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                setRenderTime(value)
                mOnRenderTimeUpdateListener?.onTimeUpdate(value)
            }

            it.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {

                }

                // Reaching the end marks STOP, so a later seekTo with auto-play resumes from its
                // time instead of zero.
                override fun onAnimationEnd(animator: Animator) {
                    state = PLAY_STATE.STOP
                    mOnRenderStateListener?.onStateChanged(state)
                    soundRenderer?.pause()
                }

                override fun onAnimationCancel(animator: Animator) {

                }

                override fun onAnimationStart(animator: Animator) {}

            })

            it.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {

                }

                override fun onAnimationEnd(animator: Animator) {

                }

                override fun onAnimationCancel(animator: Animator) {

                }

                // PLAYING is reported only once the animator has actually started.
                override fun onAnimationStart(animator: Animator) {
                    state = PLAY_STATE.PLAYING
                    mOnRenderStateListener?.onStateChanged(state)
                }

            })

            it.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {

                }

                override fun onAnimationEnd(animator: Animator) {

                }

                // Listeners are removed before internalStart cancels an old animator, so this runs
                // for cancels such as release().
                override fun onAnimationCancel(animator: Animator) {
                    soundRenderer?.let {
                        if (it.isPlaying()) soundRenderer?.pause()
                    }
                }

                override fun onAnimationStart(animator: Animator) {

                }

            })

            // Keeps sound paused with the animator; resuming goes through internalStart, which
            // seeks the sound again.
            it.doOnPause {
                soundRenderer?.let {
                    if (it.isPlaying()) soundRenderer?.pause()
                }
            }
            it.start()
        }
        if (isEnableSound) {
            val globalTime = mRenderTimeMs.get()
            // With a scene selected the play time is relative, so the renderer's startTime is
            // added: startTime 5000 and time 1200 seek the sound to 6200.
            if (sceneIndex == -1) {
                soundRenderer?.seekTo(globalTime)
            } else {
                val seekTo = (globalRenderer?.startTime ?: 0) + globalTime
                soundRenderer?.seekTo(seekTo)
            }
            soundRenderer?.start()
        }
    }

    /**
     * 暂停。
     */
    override fun pause() {
        // The animator keeps its position while the PAUSE state makes the next play resume from
        // mRenderTimeMs; listeners are told even if nothing was playing.
        loadingFinishAutoPlay = null
        animator?.pause()
        state = PLAY_STATE.PAUSE
        mOnRenderStateListener?.onStateChanged(state)
    }

    override fun isPlaying(): Boolean {
        return state == PLAY_STATE.PLAYING
    }

    override fun isPause(): Boolean {
        return state == PLAY_STATE.PAUSE
    }

    override fun updateVolume(sound: Sound) {
        soundRenderer?.updateVolume(sound)
    }

    override fun updateSound() {
        // Pausing first stops sound before setSoundEnable may replace it with one built from
        // changed sound data.
        pause()
        setSoundEnable(isEnableSound)
    }

    /**
     * 播放时更新时间
     */
    override fun setOnRenderTimeUpdateListener(listener: IPreviewRender.OnRenderTimeUpdateListener?) {
        this.mOnRenderTimeUpdateListener = listener
    }

    /**
     * 绘制完一帧的回调
     */
    override fun setOnRenderFrameListener(listener: IPreviewRender.OnRenderFrameListener?) {
        this.mOnRenderFrameListener = listener
    }

    /**
     * 播放,暂停状态修改
     */
    override fun setOnStateChangeListener(listener: IPreviewRender.OnRenderStateListener?) {
        this.mOnRenderStateListener = listener
    }

    override fun getState(): PLAY_STATE {
        return state
    }

    /**
     * 编辑操作,修改数据后调用
     */
    override fun updatePreview() {
        // Wakes the render thread; guardRun then emits a frame even though the time did not
        // change.
        synchronized(mIdleLock) {
            mIdleLock.notifyAll()
        }
    }

    /**
     * 渲染canvas
     */
    override fun render(canvas: Canvas, timeMs: Int) {
        // Frames are skipped while drawables load or after exit, because the renderer data may be
        // mid-change or destroyed.
        if (mIsDrawableLoading.get() || mIsExitRender.get()) return
        try {
            canvas.drawColor(Color.WHITE)
            /**
             * 其实是与外部的Canvas的宽高比
             */
            val matrix = innerMatrix
            // Saving and restoring keeps innerMatrix from leaking onto the caller's canvas, even
            // if drawing throws.
            val checkPoint = canvas.save()
            canvas.concat(matrix)
            try {
                globalRenderer?.let {
                    // The renderer is moved to the time before it draws.
                    it.onTimeChange(timeMs)
                    it.render(timeMs, canvas)
                    mWatermarkHelper?.drawWatermark(canvas)
                }
            } finally {
                canvas.restoreToCount(checkPoint)
            }
        } catch (e: Exception) {
            // Errors are printed and passed to throwDevelopmentExceptionWhenDebug rather than
            // propagated to the caller.
            e.printStackTrace()
            e.throwDevelopmentExceptionWhenDebug()
        }
    }

    /**
     * 渲染线程,不需要加锁,mRenderTimeMs做为同步处理
     */
    private fun guardRun() {
        // -1 never equals a real time, so the first pass always emits a frame.
        var curTime = -1
        try {
            while (!mIsExitRender.get()) {
                val tmpTime = mRenderTimeMs.get()
                // A changed time emits a frame, unless loading, and loops without waiting so fast
                // updates are not delayed.
                if (curTime != tmpTime) {
                    curTime = tmpTime
                    if (!mIsDrawableLoading.get()) {
                        mOnRenderFrameListener?.onFrame(curTime)
                    }
                    continue
                }
                // Otherwise the thread sleeps instead of spinning, until setRenderTime,
                // updatePreview or release notifies it.
                synchronized(mIdleLock) {
                    // Rechecking under the lock avoids waiting through a time change or exit that
                    // happened after the outer check.
                    if (!mIsExitRender.get() && mRenderTimeMs.get() == curTime) mIdleLock.wait()
                }
                // 被唤醒后即使时间未变也要重新回调一帧
                curTime = -1
            }
        } catch (e: Exception) {
            e.printStackTrace()
            e.throwDevelopmentExceptionWhenDebug()
        } finally {
            //确保异常情况下释放Render
            innerRelease()
        }
    }

    /**
     * Disabling pauses sound first, then the renderer is released and dropped so the next enable
     * builds a fresh one.
     */
    override fun reset() {
        setSoundEnable(false)
        soundRenderer?.release()
        soundRenderer = null
        System.gc()
    }

    /**
     * Runs on the render thread after the loop ends; each release step swallows its errors so the
     * later steps still run.
     */
    private fun innerRelease() {
        mIsExitRender.set(true)
        animator?.removeAllUpdateListeners()
        animator?.removeAllListeners()
        animator = null
        try {
            soundRenderer?.release()
        } catch (e: Exception) {
        }
        soundRenderer = null
        try {
            globalRenderer?.onDestroy()
        } catch (e: Exception) {
        }
        globalRenderer = null
        state = PLAY_STATE.INIT
        disposable?.dispose()
    }

    override fun release() {
        // Only signals: cancelling fires the cancel listener that pauses sound, and the notify
        // wakes guardRun so it exits into innerRelease.
        loadingFinishAutoPlay = null
        animator?.cancel()
        mIsExitRender.set(true)
        synchronized(mIdleLock) { mIdleLock.notifyAll() }
    }

    override fun startDownloadResource(): Observable<ProgressInfo> {
        var disposable: Disposable? = null
        val downloaded = ConcurrentHashMap<String, Long>()
        // Cold: the download list is read and work starts only when someone subscribes.
        return Observable.create<ProgressInfo> { emitter ->
            val renderer = globalRenderer
            val downloadList = renderer?.getAllResourceDownloadList()
            if (downloadList == null) {
                // No renderer means no list, reported as an error.
                emitter.onError(NullPointerException("downloadList=null"))
                return@create
            }
            // Each resource counts 100 progress units, e.g. 4 resources give a total of 400.
            val total = downloadList.size * 100L
            // All downloads run together on io threads with errors held until all finish, then the
            // drawable load follows in sequence.
            disposable = Observable.mergeArrayDelayError(*downloadList.toTypedArray())
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .concatWith(renderer!!.loadDrawable())
                .doOnComplete {
                    // Emits a final full-progress value before completing.
                    startDownloadResourceComplete(
                        emitter,
                        total,
                        downloaded
                    )
                }
                .subscribe(
                    PreviewRenderTotalProgressEmitter(downloaded, 100L, emitter, total),
                    PreviewRenderDownloadErrorForwarder(emitter)
                )
        }.doOnDispose {
            // Disposing the outer stream cancels the inner download chain.
            disposable?.dispose()
        }
    }

    private fun startDownloadResourceComplete(
        emitter: ObservableEmitter<ProgressInfo>,
        total: Long,
        downloaded: ConcurrentHashMap<String, Long>
    ) {
        emitter.onNext(ProgressInfo("", total, total))
        emitter.onComplete()
        downloaded.clear()
    }

    /**
     * False until a renderer exists.
     */
    override fun isResourceCached(): Boolean = globalRenderer?.isAllResourceCached()?:false
}
