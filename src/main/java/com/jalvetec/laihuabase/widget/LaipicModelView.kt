/*
 * Shows a sequence of animated drawables, Lottie or WebP, one at a time on a canvas. showModel
 * builds one drawable per model bean and waits for every drawable's create() to complete.
 * initAnimations then chains one ValueAnimator per drawable into an AnimatorSet that plays them in
 * order, looping only the animator at the last index. Each animator stores its index in mIndex
 * when it starts and pushes its quantized fraction into that drawable's progress, and onDraw
 * renders only the drawable at mIndex. mDrawables is guarded by synchronized blocks, while
 * mIsLoading and mCanDraw gate reloading and drawing.
 */
package com.jalvetec.laihuabase.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.jalvetec.framework.utils.ext.getSafeNull
import com.jalvetec.kt.module.entity.local.home.LaiPicModelBean
import com.jalvetec.kt.module.entity.local.home.LaiPicModelWrapper
import com.jalvetec.laihuabase.widget.drawable.BaseLaipicDrawable
import com.jalvetec.laihuabase.widget.drawable.LaiPicLottieDrawable
import com.jalvetec.laihuabase.widget.drawable.LaiPicWebPDrawable
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.NoSuchElementException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max

/**
 * @Description : 用于展示来画君的View
 */
class LaipicModelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr : Int = 0)
    : View(context, attrs, defStyleAttr) {

    /**
     * Every access is wrapped in synchronized(mDrawables), so the rebuild in showModel, the
     * animator updates and onDraw see a consistent list.
     */
    private val mDrawables : ArrayList<BaseLaipicDrawable> = ArrayList()

    /**
     * True from the start of a rebuild until the chain finishes or is disposed; a subscription
     * arriving while it is true emits false and does not redraw.
     */
    private val mIsLoading = AtomicBoolean(false)

    /**
     * Cleared while drawables are rebuilt, after a failed load and on destroy, so onDraw renders
     * nothing; only a successful load sets it again.
     */
    private val mCanDraw = AtomicBoolean(true)

    /**
     * Beans of the last accepted load; showModel compares against it to decide on a rebuild, and
     * initAnimations uses its last index to pick the looping animator.
     */
    private val mCurrentModels : ArrayList<LaiPicModelBean> = ArrayList()

    /**
     * Subscription of the latest showModel chain, captured in doOnSubscribe so cancelShowModel can
     * dispose it.
     */
    private var mDisposable : Disposable? = null

    //此View的padding框
    val paddingBox = RectF()

    var currentModelWrapper : LaiPicModelWrapper? = null
        private set

    /**
     * Any type other than "Lottie" or "WebP" throws NoSuchElementException, which inside
     * showModel's flatMap becomes an error of the returned Single.
     */
    private fun createDrawable(modelBean: LaiPicModelBean) : BaseLaipicDrawable{
        val drawable = when(modelBean.type){
            "Lottie" -> LaiPicLottieDrawable(context, modelBean)
            "WebP" -> LaiPicWebPDrawable(context, modelBean)
            else -> {
                throw NoSuchElementException("不支持的类型" + modelBean.url)
            }
        }
        // Starts with the full view bounds; the padded box replaces it in showModel's doFinally or
        // on the next layout.
        drawable.viewBox = RectF(0f,0f, width.toFloat(), height.toFloat())
        return drawable
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Before the first measure the size is zero, and a box built from it would be empty or
        // inverted.
        if(width == 0 || height == 0){
            return
        }
        updateDrawableBox()
    }

    /**
     * paddingBox holds insets, not coordinates: a 300x200 view with paddingBox (10, 20, 10, 20)
     * gives every drawable the box (10, 20, 290, 180). One RectF instance is shared by all
     * drawables.
     */
    private fun updateDrawableBox(){
        synchronized(mDrawables){
            JalvetecLogger.d("调用onLayout ${width}x${height} - ${mDrawables.size}")
            val box = RectF(paddingBox.left, paddingBox.top, width.toFloat() - paddingBox.right, height.toFloat() - paddingBox.bottom)
            mDrawables.forEach {
                it.viewBox = box
            }
        }
    }


    private fun recycleDrawables(){
        synchronized(mDrawables){
            mDrawables.forEach {
                it.destroy()
            }
            mDrawables.clear()
        }
    }

    /**
     * Disposing the chain also runs its doFinally; mIsLoading is reset here as well, so a
     * following subscription is not treated as already loading.
     */
    private fun cancelShowModel(){
        mDisposable?.let {
            if(!it.isDisposed){
                it.dispose()
                mIsLoading.set(false)
            }
        }
    }

    /**
     * Returns a cold Single: the loading check and the rebuild run only on subscription. It emits
     * true once a rebuild and its animations are ready, false when the models are unchanged or a
     * load is running, and fails on an empty list or an unsupported type.
     */
    fun showModel(model: LaiPicModelWrapper): Single<Boolean> {
        val models = model.models
        // Counts as unchanged when every new bean is already in the current list, e.g. current [a,
        // b] and new [a]; then the running load is not cancelled.
        val sameModels = mCurrentModels.containsAll(models)
        val needUpdate = !sameModels
        if(!sameModels){
            cancelShowModel()
        }
        return Single.create<List<LaiPicModelBean>> {
            // Evaluated at subscription time, not when showModel is called.
            val needReDraw = needUpdate && !mIsLoading.get()
            JalvetecLogger.d("调用showModel，是否需要更新？$needReDraw，数据是否变化$needUpdate，${mIsLoading.get()},$model")
            if(models.isEmpty()){
                it.onError(NoSuchElementException("列表为空"))
                return@create
            }else{
                // An empty emission tells flatMap to skip the rebuild.
                it.onSuccess(if(!needReDraw) emptyList() else models)
            }
        }.flatMap {
            if(it.isNotEmpty()){
                val completables = ArrayList<Completable>()

                currentModelWrapper = model
                mCurrentModels.clear()
                mCurrentModels.addAll(it)

                // Drawing is stopped before the old drawables are destroyed, so onDraw never
                // renders a destroyed one.
                mIsLoading.set(true)
                mCanDraw.set(false)
                recycleDrawables()

                synchronized(mDrawables){
                    it.forEach { modelBean ->
                        val drawable = createDrawable(modelBean)
                        completables.add(drawable.create())
                        mDrawables.add(drawable)
                    }
                }
                JalvetecLogger.d("目前有${mDrawables.size}个Drawable -> $model")
                // The create() completables run merged, so one failure fails the whole load;
                // animations are built only after all complete.
                Completable.mergeArray(*completables.toTypedArray()).andThen(initAnimations()).toSingle { true }
            }else{
                Single.just(false)
            }
        }.doOnSubscribe {
            mDisposable = it
        }.doOnError {
            it.printStackTrace()
            // After a failure drawing stays off until a later load succeeds.
            mCanDraw.set(false)
        }.doOnSuccess {
            mCanDraw.set(true)
        }.doFinally {
            // Runs on success, error and disposal alike.
            mIsLoading.set(false)
            updateDrawableBox()
        }
    }

    /**
     * Runs on the main thread, where the animators are created and started. The previous set is
     * cancelled and its listeners removed so its callbacks no longer move mIndex.
     */
    private fun initAnimations() : Completable{
        return Completable.create {
            JalvetecLogger.d("调用initAnimations")
            mAnimatorSet?.cancel()
            mAnimatorSet?.removeAllListeners()
            mAnimatorSet = null
            val set = AnimatorSet()
            val animationList = ArrayList<Animator>()
            synchronized(mDrawables){
                mDrawables.forEachIndexed { index, baseLaipicDrawable ->
                    val isLast = index == mCurrentModels.lastIndex
                    val duration = baseLaipicDrawable.durationMs
                    val frameCount = baseLaipicDrawable.frameRate
                    JalvetecLogger.d("动画的帧数${frameCount}")
                    animationList.add(createAnimator(index, frameCount,duration, isLast))
                }
            }
            set.playSequentially(animationList)
            mAnimatorSet = set
            onResume()
            it.onComplete()
        }.subscribeOn(AndroidSchedulers.mainThread())
    }

    @Volatile
    private var mFrameIndex = 0
    /**
     * Index of the drawable whose animator started last; onDraw, getContentBox and the update
     * listeners all read it.
     */
    private var mIndex = 0
    private var mAnimatorSet : AnimatorSet? = null

    /**
     * Update listeners look the drawable up by mIndex, not by their own index; since the set plays
     * sequentially, onAnimationStart has just set mIndex to this animator's index.
     */
    private fun createAnimator(index : Int, frameCount : Int, timeMs : Long, loop : Boolean) : ValueAnimator{
        return ValueAnimator.ofInt(0, frameCount).apply {
            addListener(object : Animator.AnimatorListener{
                override fun onAnimationStart(animation: Animator) {
                    mIndex = index
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })

            addUpdateListener { animation ->
                val d = synchronized(mDrawables){
                    mDrawables.getSafeNull(mIndex)
                }
                d?.let { drawable ->
                    mFrameIndex = animation.animatedValue as Int
                    val progress = animation.animatedFraction
                    //尚未绘制到画布时才更新进度并重绘
                    if(!drawable.isDrawOnCanvas(progress)){
                        drawable.progress = progress
                        invalidate()
                    }
                }
            }
            if(loop){
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.RESTART
            }else{
                // One repeat means each non-looping animator plays two passes before the next one
                // starts.
                repeatCount = 1
            }
            duration = timeMs
            // Steps per pass follow the frame count, e.g. 60 frames gives 60; any result
            // below 30 is raised to 30, so each pass always has at least 30 steps.
            var fps = frameCount.toLong()
            JalvetecLogger.d("WebP的FPS为${fps},限制为30,是否循环$loop")
            fps = max(fps, 30L)
            //按fps将进度量化为离散的帧
            interpolator = TimeInterpolator {
                // Example with t = 30: input 0.05 gives 1.5, truncated to 1, so 1/30 ≈ 0.033;
                // input 1.0 stays 1.0.
                val t = fps
                ((it * t).toInt().toFloat() / t)
            }
        }
    }

    /**
     * Cancelling first makes start() run the sequence again from the first animator.
     */
    fun playAgain(){
        mAnimatorSet?.apply {
            cancel()
            start()
        }
    }

    /**
     * Resumes a paused set or starts one never started; a running set is left alone, and nothing
     * happens before initAnimations has built a set.
     */
    fun onResume(){
        mAnimatorSet?.let {
            if(it.isPaused){
                it.resume()
            }else if(!it.isStarted){
                it.start()
            }
        }
    }

    fun onPause(){
        mAnimatorSet?.let {
            it.pause()
        }
    }

    fun onDestroy(){
        cancelShowModel()
        mCanDraw.set(false)
        JalvetecLogger.d("调用来画君的onDestroy")
        mAnimatorSet?.apply {
            cancel()
            removeAllListeners()
            mAnimatorSet = null
        }
        // With the list empty, the next showModel treats any non-empty list as changed and
        // rebuilds.
        mCurrentModels.clear()
        recycleDrawables()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Skipped while a rebuild is in progress, after a failed load and after onDestroy.
        if(mCanDraw.get()){
            synchronized(mDrawables){
                mDrawables.getSafeNull(mIndex)?.render(canvas)
            }
        }
    }

    /**
     * Null when no drawable exists at mIndex, for example before the first load.
     */
    fun getContentBox(): RectF? {
        return synchronized(mDrawables){
            (mDrawables.getSafeNull(mIndex))?.getMapContentBox()
        }
    }
}
