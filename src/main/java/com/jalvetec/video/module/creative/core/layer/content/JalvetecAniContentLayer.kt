/*
 * Plays an animated template by letting a ValueAnimator drive a shared millisecond playback time,
 * IllustrateMgr.mAnimCurrTime, from 0 to the template's total duration. Each animator update wakes
 * a background render thread that waits on mRenderLock. That thread redraws the background and the
 * template at the current time into an offscreen buffer while holding mDrawSyncLock. render()
 * copies that buffer onto the view's canvas. The current scene is worked out from the playback
 * time by summing scene durations, and the background bitmap is reloaded when the scene changes.
 * setViewBox must run first because it creates the bitmaps, and onRelease ends the thread, which
 * then frees the bitmaps, renderers and sound.
 */
package com.jalvetec.video.module.creative.core.layer.content

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.PorterDuff
import android.graphics.RectF
import android.view.animation.LinearInterpolator
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.ext.getTranBitmap
import com.jalvetec.framework.utils.ext.isValidate
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.creative.editor.utils.sound.renderer.SoundRenderer
import com.jalvetec.kt.module.creative.render.renderer.GlobalRenderer
import com.jalvetec.kt.module.entity.local.creative.tempalte.TemplateModel
import com.jalvetec.video.module.creative.core.mgr.IllustrateMgr
import com.jalvetec.video.module.creative.core.mgr.IllustrateModelMgr
import com.jalvetec.video.module.creative.core.scene.base.BaseSceneRender
import com.jalvetec.video.module.creative.core.vm.RenderViewModel
import com.jalvetec.video.module.entity.creative.IllustrateScene
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 专用于动画模板的layer层
 */
class JalvetecAniContentLayer(context: Context, vm: RenderViewModel) : BaseContentLayer(context, vm),
    Runnable {

    /**
     * Playback states. A new layer starts in STATE_STOP, and startAnim, pausePlay and stopPlay
     * move it between the three.
     */
    companion object {
        private const val STATE_PLAYING = 2
        private const val STATE_PAUSE = 3
        private const val STATE_STOP = 4
    }

    private var mState: Int = STATE_STOP
    /**
     * Total template length in ms from mRender.getDuration(). It is the animator's end value and
     * the marker stopPlay and onAnimationEnd use to tell that playback reached the end.
     */
    private var mDuration: Int = 0
    /**
     * Keeps the render thread's loop alive. startAnimation checks it so only one thread is
     * started, and stopRender clears it.
     */
    private var mIsRunning: Boolean = false
    private var mAnimation: ValueAnimator? = null
    /**
     * The render thread waits on this monitor, and each animator update or notifySyncLock call
     * wakes it.
     */
    private val mRenderLock = Object()
    /**
     * Read with !! at construction, so a template model must already be set in IllustrateMgr when
     * the layer is created.
     */
    private val model: TemplateModel = IllustrateMgr.getTemplateModel()!!
    private var mCurrIndexTotalTime = 0 //当前场景总时长
    private var mCurrIndexTime = 0 // 当前场景播放时长

    /**
     * Path last drawn into mBgBitmap. loadBgBuffer redraws only when the resolved path differs
     * from it.
     */
    private var mLastBgPath: String = ""

    /**
     * The render thread draws each frame into this bitmap. render() then copies it into
     * mDrawBitmap.
     */
    private var mBufferBitmap: Bitmap? = null
    private var mBufferCanvas: Canvas? = null
    /**
     * Guards the buffer, background and draw bitmaps and their canvases across initCanvas,
     * syncRenderToBuffer and render().
     */
    private val mDrawSyncLock = Any()
    private var mDrawBitmap: Bitmap? = null
    private var mDrawCanvas: Canvas? = null
    private val mRender: GlobalRenderer = GlobalRenderer(model)
    private val mSoundRenderer: SoundRenderer = SoundRenderer(model)

    private var mBgBitmap: Bitmap? = null
    private var mBgCanvas: Canvas? = null

    /**
     * When false, syncRenderToBuffer leaves out the background and draws only the template.
     */
    private val isRenderBg = AtomicBoolean(true)

    private var animationPlayListener: AnimationPlayListener? = null

    private var isLoading = AtomicBoolean(false)

    private val mCompositeDisposable = CompositeDisposable()

    private var loadDisposable: Disposable?=null

    /**
     * Turned on from the start so render() and the render thread draw without waiting for
     * setRenderEnable.
     */
    init {
        mIsRender = true
    }

    /**
     * After toggling, loadBgBuffer runs so a layer that is not playing refreshes straight away.
     */
    fun setRenderAnimBgEnable(enable:Boolean){
        isRenderBg.set(enable)
        loadBgBuffer()
    }

    /**
     * The order matters: super stores mViewBox, initCanvas sizes the bitmaps to it,
     * updateCanvasMatrix derives the fit scale from it, and only then can loadBgBuffer draw into
     * the new mBgBitmap.
     */
    override fun setViewBox(width: Int, height: Int) {
        super.setViewBox(width, height)
        initCanvas()
        updateCanvasMatrix()
        loadBgBuffer()
        requestRefresh()
    }

    override fun initObserve() {
        // Maps the view model's Status to resume, pause or stop. Play resumes from the saved
        // mAnimCurrTime rather than restarting.
        vm.jalvetecAniContentStatusControl.observe(this) {
            JalvetecLogger.d("播放状态发生改变$it")
            when (it) {
                Status.Play -> resumePlay()
                Status.Pause -> pausePlay()
                Status.Stop -> stopPlay()
                else -> {
                    JalvetecLogger.e("未知状态$it")
                }
            }
        }
        vm.jalvetecAniContentPlayListener.observe(this) {
            // The posted listener must be non-null, because of the !! here.
            setOnAnimationPlayListener(it!!)
        }
        vm.sceneIndexChange.observe(this) {
            // Only the second element of the pair is used, as the target scene index.
            changeSceneIndex(it.second)
        }
    }

    override fun onDataChange(): Completable {
        // The body runs on subscribe. mDuration is read before startAnimation so the scene total
        // and the thread use the new template length.
        return Completable.create {
            mDuration = mRender.getDuration()
            updateCanvasMatrix()
            startAnimation()
            JalvetecLogger.d("调用onDataChange $mDuration")
            it.onComplete()
        }
    }

    private fun initCanvas() {
        val w = mViewBox.width().toInt()
        val h = mViewBox.height().toInt()

        synchronized(mDrawSyncLock) {
            // Each of the three bitmaps is recreated only if it is invalid or its size differs
            // from the view box. For example, going from 1080x1920 to 720x1280 reallocates all
            // three, while the same size keeps them and their content.
            if (!mBufferBitmap.isValidate() || mBufferBitmap!!.width != w || mBufferBitmap!!.height != h) {
                ImageUtils.recycle(mBufferBitmap)
                mBufferCanvas = null
                mBufferBitmap = getTranBitmap(w, h)
                mBufferCanvas = Canvas(mBufferBitmap!!)
            }

            if (!mBgBitmap.isValidate() || mBgBitmap!!.width != w || mBgBitmap!!.height != h) {
                ImageUtils.recycle(mBgBitmap)
                mBgCanvas = null
                mBgBitmap = getTranBitmap(w, h)
                mBgCanvas = Canvas(mBgBitmap!!)
                // The fresh mBgBitmap is blank, so the remembered path is reset and the next
                // loadBgBuffer repaints the background.
                mLastBgPath = ""
            }
            if (mDrawBitmap.isValidate().not() || mDrawBitmap!!.width != w || mDrawBitmap!!.height != h) {
                ImageUtils.recycle(mDrawBitmap)
                mDrawCanvas = null
                mDrawBitmap = getTranBitmap(w, h)
                mDrawCanvas = Canvas(mDrawBitmap!!)
            }
        }

    }

    fun start() {
        JalvetecLogger.d("动画Layer ：call start")
    }

    fun pause() {
        pausePlay()
    }

    /**
     * Starts the render thread only if it is not already running. The current scene's length seeds
     * the per-scene total.
     */
    private fun startAnimation() {
        initCanvas()
        JalvetecLogger.d("动画Layer ：startAnimation $mIsRunning")
        // Guards against starting a second render thread on repeated data changes.
        // mCurrIndexTotalTime is seeded only on this first start, for example a 2.5 s scene gives
        // 2500. coerceIn keeps a stale index inside the scene list.
        if (!mIsRunning) {
            mIsRunning = true
            Thread(this).start()
            if (model.scenes.isNotEmpty()) {
                mCurrIndexTotalTime = (1000 * model.scenes[IllustrateMgr.mAnimCurrIndex.coerceIn(0, model.scenes.lastIndex)].duration).toInt()
            }
        }
        if (mState != STATE_PLAYING) {
            requestRefresh()
        }
    }

    private fun requestRefresh() {
        renderToBuffer()
    }

    private fun renderToBuffer() {
    }

    private fun notifySyncLock() {
        synchronized(mRenderLock) {
            mRenderLock.notifyAll()
        }
    }

    private fun startAnim() {
        // The animator runs linearly from 0 to mDuration over mDuration ms, so its value equals
        // elapsed playback ms. To resume, fraction = saved/total, for example 3000 of 12000 gives
        // 0.25, so the animator starts at value 3000.
        mAnimation = ValueAnimator.ofInt(0, mDuration)
        //续播功能，设置当前播放的帧
        if (IllustrateMgr.mAnimCurrTime>0){
            val fraction = IllustrateMgr.mAnimCurrTime * 1.0f / mDuration
            mAnimation?.setCurrentFraction(fraction)
        }
        mAnimation?.apply {
            interpolator = LinearInterpolator()
            duration = (mDuration).toLong()
            addUpdateListener {
                // The shared time is written under mRenderLock before waking the render thread, so
                // the woken thread reads the new frame time.
                synchronized(mRenderLock) {
                    mRenderLock.notifyAll()
                    IllustrateMgr.mAnimCurrTime = (it.animatedValue as Int)
                }
                animationPlayProgress()
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Cancel also fires onAnimationEnd. Checking for the final value separates a
                    // natural finish from the cancels made by pause, stop or resume.
                    if (IllustrateMgr.mAnimCurrTime == mDuration) {
                        animationPlayListener?.onPlayEnd()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                    // PLAYING is set only once the animator actually starts. The first frame is
                    // drawn here directly rather than waiting for the thread.
                    mState = STATE_PLAYING
                    synchronized(mDrawSyncLock) {
                        syncRenderToBuffer()
                    }
                }
            })

            // Sound seeks to the layer time offset by mRender.startTime. Only after the seek
            // completes does start() run, which here is the ValueAnimator's own start because of
            // the apply receiver, followed by the sound.
            mSoundRenderer.seekTo((IllustrateMgr.mAnimCurrTime + mRender.startTime))
                .schedule()
                .subscribe {
                    start()
                    mSoundRenderer.start()
                }
        }
    }

    private fun animationPlayProgress(){
        val currSceneStartTime = updateIndexFromTime()
        val currTime = IllustrateMgr.mAnimCurrTime
        // Elapsed time within the scene is total minus time left until the scene end. For example,
        // with scenes of 2000 and 3000 ms and time 3500, the end is 5000 and the total 3000, so
        // 3000-(5000-3500)=1500.
        mCurrIndexTime = mCurrIndexTotalTime - (currSceneStartTime - currTime)
        animationPlayListener?.onProgress(mCurrIndexTime,mCurrIndexTotalTime,IllustrateMgr.mAnimCurrIndex)
    }

    fun resumePlay() {
        when (mState) {
            STATE_PAUSE, STATE_STOP -> {
                // Update listeners are removed before cancel so the old animator cannot overwrite
                // the saved time. startAnim then builds a new animator from that time.
                mAnimation?.removeAllUpdateListeners()
                mAnimation?.cancel()
                startAnim()
            }
        }
    }

    fun pausePlay() {
        when (mState) {
            STATE_PLAYING -> {
                mState = STATE_PAUSE
                // Without update listeners, cancel leaves mAnimCurrTime at the last frame, which
                // resumePlay later continues from.
                mAnimation?.removeAllUpdateListeners()
                mAnimation?.cancel()
                mSoundRenderer.pause()
            }
        }
    }

    /**
     * 停止播放
     */
    fun stopPlay() {
        JalvetecLogger.d("stopPlay()")
        // At the end of playback, a stop from playing or paused keeps the time at the end, and a
        // second stop rewinds to the current scene's start. Before the end, a stop rewinds at
        // once, and a stop while already stopped does nothing.
        if (IllustrateMgr.mAnimCurrTime == mDuration) {
            when (mState) {
                STATE_PLAYING, STATE_PAUSE -> {
                    mAnimation?.removeAllUpdateListeners()
                    mAnimation?.cancel()
                    mSoundRenderer.pause()
                    mState = STATE_STOP
                }
                STATE_STOP -> {
                    mAnimation?.removeAllUpdateListeners()
                    mAnimation?.cancel()
                    mSoundRenderer.pause()
                    mState = STATE_STOP
                    //回到场景起点位置
                    val sceneTimeRange = getSceneTimeRange(IllustrateMgr.mAnimCurrIndex)
                    // At a scene's start time, updateIndexFromTime resolves the boundary into this
                    // scene, so the reported progress is 0. For example, start 2000 with a 3000 ms
                    // scene gives 3000-(5000-2000)=0.
                    IllustrateMgr.mAnimCurrTime = sceneTimeRange.first
                    animationPlayProgress()
                }
            }
        } else {
            when (mState) {
                STATE_PLAYING, STATE_PAUSE -> {
                    mAnimation?.removeAllUpdateListeners()
                    mAnimation?.cancel()
                    mSoundRenderer.pause()
                    mState = STATE_STOP
                    //回到场景起点位置
                    val sceneTimeRange = getSceneTimeRange(IllustrateMgr.mAnimCurrIndex)
                    IllustrateMgr.mAnimCurrTime = sceneTimeRange.first
                    animationPlayProgress()
                }
            }
        }
    }

    /**
     * 跳转场景
     */
    private fun changeSceneIndex(index:Int){
        if (index == IllustrateMgr.mAnimCurrIndex) {
            return
        }
        val sceneTimeRange = getSceneTimeRange(index)
        JalvetecLogger.d("跳转到场景${index} in ${sceneTimeRange.first}..${sceneTimeRange.second}")
        // Aims 0.1 ms past the scene start so the boundary resolves into the target scene. For
        // example, start 2000 of 12000 gives about 0.16668.
        val fraction = (sceneTimeRange.first + 0.1f) * 1.0f / mDuration

        // A running animator is just seeked, and its update listener then moves the time and
        // index. When paused or stopped, the time is set directly, 100 ms into the scene.
        if (mAnimation?.isRunning == true) {
            mAnimation?.setCurrentFraction(fraction)
        } else {
            if (mState == STATE_PAUSE || mState == STATE_STOP) {
                IllustrateMgr.mAnimCurrTime = sceneTimeRange.first + 100 //每次取当前场景中一定会有效的时间点
                animationPlayProgress()
            }
        }
        if(mState != STATE_PLAYING) requestRefresh()
        seekToSound(IllustrateMgr.mAnimCurrTime)
    }
    /**
     * 返回一个场景总体的TimeRange
     */
    private fun getSceneTimeRange(sceneIndex: Int): Pair<Int, Int> {
        var end = 0
        var start: Int
        var i = 0
        start = 0
        if (sceneIndex >= 0) {
            do {
                end += (model.scenes[i].duration * 1000).toInt()
                if (i == sceneIndex)
                    break
                i++
                start = end
            } while (true)
        }
        return Pair(start, end)
    }


    // 根据当前播放时间更新场景索引，返回当前场景的结束时间
    private fun updateIndexFromTime(): Int {
        var index = 0
        var sceneStart = 0
        var sceneEnd = 0
        for (i in 0 until (model.scenes.size)) {
            sceneEnd += (model.scenes[i].duration * 1000).toInt()
            if (sceneStart <= IllustrateMgr.mAnimCurrTime && IllustrateMgr.mAnimCurrTime <= sceneEnd) {
                // A time exactly on a scene's end, other than the final end, belongs to the next
                // scene, whose end is returned. For example, 2000 with scenes of 2000 and 3000
                // gives index 1 and end 5000. If no scene matches, index stays 0.
                if (sceneEnd == IllustrateMgr.mAnimCurrTime && IllustrateMgr.mAnimCurrTime < mDuration) {
                    sceneEnd += (model.scenes[i + 1].duration * 1000).toInt()
                    index = i + 1
                } else
                    index = i
                break
            }
            sceneStart = sceneEnd
        }
        // Only on a real change are the shared index, the scene total and the manager updated and
        // the background reloaded, so repeated frames within one scene do no reload.
        if (index != IllustrateMgr.mAnimCurrIndex) {
            IllustrateMgr.mAnimCurrIndex = index
            mCurrIndexTotalTime = (model.scenes[IllustrateMgr.mAnimCurrIndex].duration * 1000).toInt()
            IllustrateMgr.setCurrIndex(index)
            loadBgBuffer()
            JalvetecLogger.d("当前场景Index" + IllustrateMgr.mAnimCurrIndex)
        }
        return sceneEnd
    }

    private fun seekToSound(time: Int) {
    }

    private fun updateCanvasMatrix() {
        val canvasSize = RectF(0f, 0f, model.resolution.width, model.resolution.height)
        mCanvasMatrix.reset()
        // Uniform fit scale, the smaller of the two ratios. For example, a 1080x1080 view with a
        // 720x1280 template gives min(1.5, 0.84375) = 0.84375. There is no translation, so content
        // stays anchored top-left.
        val scale =
            (mViewBox.width() / canvasSize.width()).coerceAtMost(mViewBox.height() / canvasSize.height())

        JalvetecLogger.d("调用update,${"vx $mViewBox,$canvasSize"}")
        mCanvasMatrix.postScale(
            scale,
            scale
        )
    }

    override fun render(canvas: Canvas) {
        if (mIsRender) {
            // The lock stops the view from copying a half-drawn buffer or a bitmap that initCanvas
            // is replacing. The draw bitmap is cleared before each copy.
            synchronized(mDrawSyncLock) {
                if (mBufferBitmap != null) {
                    mDrawCanvas?.drawColor(
                        Color.TRANSPARENT,
                        PorterDuff.Mode.CLEAR
                    )
                    mDrawCanvas?.drawBitmap(mBufferBitmap!!, 0f, 0f, null)
                }

                mDrawBitmap?.let {
                    canvas.drawBitmap(it, 0f, 0f, null)
                }
            }
        }
    }

    override fun run() {
        JalvetecLogger.d("动画Layer ：start render!")
        mIsRunning = true
        loadBgBuffer()
        // The thread waits until an animator update or notifySyncLock wakes it, then redraws under
        // the draw lock. Once stopRender clears mIsRunning, the loop ends and onDestroy is
        // launched.
        while (mIsRunning) {
            if (!mIsRender || mState != STATE_PLAYING) continue
            synchronized(mRenderLock) {
                mRenderLock.wait()
            }
            synchronized(mDrawSyncLock) {
                syncRenderToBuffer()
            }
        }
        JalvetecLogger.d("动画Layer ：thread stop ")
        IllustrateMgr.launch {
            onDestroy()
        }
    }

    private suspend fun stopRender() {
        // Runs on the main thread. After stopping playback it clears the loop flag and then
        // notifies, so a thread blocked in wait() wakes and leaves the loop.
        withContext(Dispatchers.Main) {
            stopPlay()
            mIsRunning = false
            notifySyncLock()
        }

    }

    override fun onRelease() {
        super.onRelease()
        // Subscriptions are dropped at once. The rest of the teardown happens through stopRender
        // and, after the thread exits, onDestroy.
        mCompositeDisposable.clear()
        JalvetecLogger.d("动画Layer ：call release ${mAnimation?.isRunning}")
        IllustrateMgr.launch {
            stopRender()
        }
    }

    suspend fun onDestroy() {
        // The template renderer is destroyed on the caller's coroutine. Sound and the three
        // bitmaps are released on the main thread.
        mRender.onDestroy()
        withContext(Dispatchers.Main) {
            mSoundRenderer.release()
            ImageUtils.recycle(mBufferBitmap)
            ImageUtils.recycle(mBgBitmap)
            ImageUtils.recycle(mDrawBitmap)
        }
    }

    override fun setRenderEnable(enable: Boolean) {
        super.setRenderEnable(enable)
        if (mAnimation != null) {
            // Pausing the animator in place stops the playback time from advancing while rendering
            // is off, and resume continues from the same value.
            if (enable) mAnimation!!.resume() else mAnimation!!.pause()
        }
    }

    private fun syncRenderToBuffer() {
        // Callers hold mDrawSyncLock. Without a buffer canvas, before setViewBox, nothing is
        // drawn.
        val bufferCanvas = mBufferCanvas ?: return
        bufferCanvas.save()
        val time = IllustrateMgr.mAnimCurrTime
        try {
            if(isLoading.get().not()) {
                internalPreLoadFilter(time).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(Action {

                    }, Consumer { JalvetecAniContentLayerRenderErrorPrinter.invoke(it) })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        bufferCanvas.drawColor(
            Color.TRANSPARENT,
            PorterDuff.Mode.CLEAR
        )
        // The background is drawn before concat because loadBgBuffer already scaled it to view
        // size. The template after it is drawn in template-resolution coordinates.
        if (isRenderBg.get()){
            mBgBitmap?.let {
                bufferCanvas.drawBitmap(it, 0f, 0f, null)
            }
        }
        bufferCanvas.concat(mCanvasMatrix)
        mRender.render(
            IllustrateMgr.mAnimCurrTime,
            bufferCanvas
        )
        // Restoring drops the concatenated matrix so the next frame starts from an identity
        // canvas.
        bufferCanvas.restore()
    }

    private fun internalPreLoadFilter(time: Int):Completable{
        return Completable.complete()
    }

    /**
     * The background is decoded and scaled into mBgBitmap only when the resolved path changes or
     * initCanvas has made mBgBitmap anew.
     * Without a bg canvas, meaning setViewBox has not run yet, it does nothing.
     */
    private fun loadBgBuffer() {
        val bgCanvas = mBgCanvas ?: return
        val bgItem = IllustrateModelMgr.getBackground(IllustrateMgr.mAnimCurrIndex)
        val filePath: String = IllustrateModelMgr.getResourceUrl(bgItem, IllustrateMgr.mAnimCurrIndex)
        if (mLastBgPath != filePath) {
            mLastBgPath = filePath
            bgCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            ImageUtils.getImageFromPath(mLastBgPath)?.apply {
                val itemMatrix = Matrix()
                itemMatrix.reset()
                // The background is stretched separately on each axis to fill the view box, so
                // aspect ratio is not kept. For example, a 1080x1920 image in a 540x960 view gives
                // 0.5 and 0.5.
                itemMatrix.postScale(
                    mViewBox.width() / this.width,
                    mViewBox.height() / this.height, 0f, 0f
                )
                bgCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                bgCanvas.drawBitmap(this, itemMatrix, null)
                // The decoded source is recycled right away because its pixels now live in
                // mBgBitmap.
                ImageUtils.recycle(this)
            }
        }
        if (mState != STATE_PLAYING) {
            requestRefresh()
        }
    }

    fun setOnAnimationPlayListener(listener: AnimationPlayListener) {
        animationPlayListener = listener
    }

    /**
     * 更新背景和所有元素的位置和缩放大小等信息
     */
    private fun tryLoadSceneCover() {
        if (mViewBox.isEmpty) return
        // Draws a still frame into the buffer: the background through mMatrix, then the template
        // at the current time after onTimeChange. It needs a non-empty view box.
        mBufferCanvas?.apply {
            save()
            drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            val bg = IllustrateModelMgr.getBackground(IllustrateMgr.mAnimCurrIndex)
            val filePath = IllustrateModelMgr.getResourceUrl(bg, IllustrateMgr.mAnimCurrIndex)
            mBufferBitmap?.eraseColor(Color.TRANSPARENT)
            val bmp = ImageUtils.getImageFromPath(filePath)
            bmp?.apply {
                drawBitmap(bmp, mMatrix, null)
                ImageUtils.recycle(bmp)
            }
            restore()
            save()
            mRender.onTimeChange(IllustrateMgr.mAnimCurrTime)
            mRender.render(
                IllustrateMgr.mAnimCurrTime,
                this,
                mMatrix
            )
            restore()
        }


    }

    fun setAnimSceneIndex(index: Int) {
        val model = IllustrateMgr.getTemplateModel()!!
        val canvasSize = RectF(0f, 0f, model.resolution.width, model.resolution.height)
        // Same fit scale as updateCanvasMatrix, but stored in mMatrix for tryLoadSceneCover. The
        // matrix is rebuilt even when the index is unchanged.
        val scale = (mViewBox.width() / canvasSize.width()).coerceAtMost(mViewBox.height() / canvasSize.height())
        mMatrix.reset()
        mMatrix.preScale(scale, scale)
        if (IllustrateMgr.mAnimCurrIndex != index) {
            IllustrateMgr.mAnimCurrIndex = index
            IllustrateMgr.mAnimCurrTime = getSceneTimeRange(IllustrateMgr.mAnimCurrIndex).first+100//增加100ms偏移量
            tryLoadSceneCover()
        }
    }

    override fun createSceneRender(context: Context, scene: IllustrateScene): BaseSceneRender? {
        // Supplies no per-scene render. All drawing goes through mRender.
        return null
    }

    enum class Status { Play, Pause, Stop }

    /**
     * onProgress gets ms within the current scene on each animator update and on rewinds.
     * onPlayEnd comes only when playback reaches mDuration.
     */
    interface AnimationPlayListener {
        fun onProgress(currIndexTime: Int,currIndexTotalTime: Int,currIndex: Int)

        fun onPlayEnd()
    }


    override suspend fun notifyDataChange(list: ArrayList<IllustrateScene>) {
        // Both notifications rerun onDataChange synchronously. blockingAwait blocks the calling
        // thread until it completes.
        onDataChange().blockingAwait()
    }

    override suspend fun notifyItemChange(index: Int) {
        onDataChange().blockingAwait()
    }

}
