/*
 * Draws a stack of sprites onto one canvas, each through its own SpriteRenderer held in a
 * RenderItem, and picks for each sprite whether to show its enter, exit, stay or self state.
 * Callers add renderers with addElement, reorder or remove them, and drive playback through
 * setCurrentTime. onDraw then asks calSpriteAnimTypeAndProgress for a render type and progress,
 * worked out from mTime and the stay-animation window cached on each RenderItem. A separate
 * preview path, started by playAnimation, runs one ValueAnimator whose updates write progress into
 * a RenderItem while isAnimPreview is set. spriteRenderCache keeps RenderItems by local UUID so
 * that items dropped from the drawing list can be reused, and detaching from the window destroys
 * both.
 */
package com.jalvetec.kt.module.creative.editor.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.jalvetec.downloader.ProgressInfo
import com.jalvetec.framework.utils.ext.findIndex
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.kt.module.creative.core.model.SelfLoopSprite
import com.jalvetec.kt.module.creative.render.renderer.RenderType
import com.jalvetec.kt.module.creative.render.renderer.SpriteRenderer
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.Resolution
import com.jalvetec.kt.module.entity.local.creative.tempalte.getStayAnim
import com.jalvetec.laihuabase.cache.IMaterialCacheInf
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.util.Collections

/**
 * Implements IMaterialCacheInf by reporting whether every renderer in the drawing list has all its
 * resources cached. The state shared by the methods is the drawing list, the UUID cache, mTime,
 * selectSprite and the single preview animator.
 */
class CreativeElementView : View, IMaterialCacheInf {
    /**
     * 这个列表必须保证drawOrder和显示顺序一致
     */
    private var spriteRendererList = arrayListOf<RenderItem>()
    /**
     * Keyed by sprite.localData.localUUID. Entries survive removeAllRender, so re-adding the same
     * sprite reuses its RenderItem, including its parentMatrix and stay window, instead of
     * building a new SpriteRenderer. A second item with the same UUID overwrites the older entry.
     */
    private val spriteRenderCache = hashMapOf<String, RenderItem>()
    /**
     * lateinit: every reader checks isInitialized first, because no animator exists until the
     * first playAnimation.
     */
    private lateinit var animator: ValueAnimator
    /**
     * True only between the preview animator's start and its end or cancel. While true, onDraw
     * renders the selected sprite from its RenderItem's preview fields instead of from the
     * timeline.
     */
    private var isAnimPreview = false

    private val mDisposable = CompositeDisposable()
    /**
     * Timeline position, in the same units as sprite.startTime and localData.endTime. A negative
     * value means no time has been set; onDraw then draws every visible sprite in its self state
     * at progress 0.5.
     */
    private var mTime = -1f//当前播放的时间
    private var selectSprite: Sprite? = null
        set(value) {
            field = value
            JalvetecLogger.d("选中元素" + selectSprite)
        }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * 每个元素的矩阵变化由parentMatrix这个matrix控制
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Iterates in list order, so later items paint over earlier ones. swapSpriteRender and the
        // index argument of addElement are how the stacking changes.
        spriteRendererList.forEach { spriteRendererItem ->
            val parentMatrix = spriteRendererItem.parentMatrix
            // Saving here and calling restoreToCount in finally keep each item's parentMatrix from
            // leaking into the next item, even when render throws or the return@forEach below
            // skips drawing.
            val save = canvas.save()
            canvas.concat(parentMatrix)
            try {
                if (spriteRendererItem.isVisible) {
                    // Selection is matched by local UUID, not by object identity, so a different
                    // Sprite object with the same UUID still counts as selected.
                    if (isAnimPreview &&
                        selectSprite?.localData?.localUUID ==
                        spriteRendererItem.spriteRender.sprite.localData.localUUID
                    ) {
                        //预览动画
                        spriteRendererItem.spriteRender.render(
                            progress = spriteRendererItem.progress,
                            drawableProgress = spriteRendererItem.drawableProgress,
                            renderType = spriteRendererItem.currentAnimType,
                            canvas = canvas
                        )
                    } else {
                        if (mTime < 0f) {
                            spriteRendererItem.spriteRender.render(
                                progress = 0.5f,
                                drawableProgress = 0.5f,
                                renderType = RenderType.Self,
                                canvas = canvas
                            )
                        } else {
                            //正常时间轴播放
                            val start = spriteRendererItem.spriteRender.sprite.startTime
                            val end = spriteRendererItem.spriteRender.sprite.localData.endTime
                            // Sprites outside the range from startTime to endTime are not drawn at
                            // this time. Both bounds are inclusive, so a sprite still renders when
                            // mTime equals its endTime.
                            if (start > mTime || mTime > end) {
                                return@forEach
                            }
                            // Passes the stay window and isPathAnim cached on the item, so these
                            // are not recomputed from the sprite's effects on every frame.
                            val spritePreViewHelpBean = calSpriteAnimTypeAndProgress(
                                sprite = spriteRendererItem.spriteRender.sprite,
                                stayAnimDuration = spriteRendererItem.stayAnimDuration,
                                stayAnimStartTime = spriteRendererItem.stayAnimStartTime,
                                stayAnimEndTime = spriteRendererItem.stayAnimEndTime,
                                selfDuration = spriteRendererItem.spriteRender.getSelfDuration(),
                                isPathAnim = spriteRendererItem.isPathAnim
                            )
                            spriteRendererItem.spriteRender.render(
                                progress = spritePreViewHelpBean.progress,
                                drawableProgress = spritePreViewHelpBean.selfProgress,
                                renderType = spritePreViewHelpBean.renderType,
                                canvas = canvas
                            )
                        }
                    }
                }
            } finally {
                canvas.restoreToCount(save)
            }
        }
    }

    /**
     * 根据精灵的数据（包含的作用动画类型等），还有当前是时间轴的哪个时间去算出当前的进度和动画类型
     */
    private fun calSpriteAnimTypeAndProgress(
        sprite: Sprite,
        stayAnimDuration: Float = 0f,
        stayAnimStartTime: Float = 0f,
        stayAnimEndTime: Float = 0f,
        selfDuration: Float = 0f,
        isPathAnim: Boolean = false
    ): SpritePreViewHelpBean {
        // A sprite with no enter effect, no attached stay animation, no animation graphs and no
        // exit effect always renders as Self. For such a sprite only the self progress depends on
        // mTime.
        if (sprite.enterEffect == null) {
            if (sprite.stayEffect.attachAnim.isNullOrEmpty()) {
                if (sprite.stayEffect.animationGraphs.isNullOrEmpty()) {
                    if (sprite.exitEffect == null) {
                        return SpritePreViewHelpBean(
                            renderType = RenderType.Self,
                            progress = 0.5f,
                            selfProgress = getSelfProgress(sprite, selfDuration)
                        )
                    }
                }
            }
        }
        //当前时间轴的时间
        val currentTime = mTime
        val spriteStartTime = sprite.startTime
        val spriteEndTime = sprite.localData.endTime
        //距离入场的时间
        val time = currentTime - spriteStartTime
        //距离出场的时间
        val time1 = spriteEndTime - currentTime
        // 入场动画时长
        val enterAnimDuration = if (sprite.enterEffect != null && sprite.enterEffect!!.duration != 0.5f) {
            val spriteStartAndAnimTime = spriteStartTime + sprite.enterEffect!!.duration
            val animEndTime = spriteEndTime - if (sprite.exitEffect == null) 0f else 0.5f
            if (spriteStartAndAnimTime > animEndTime) {
                //设置动画被精灵时长挤压
                (animEndTime - spriteStartTime)
            } else {
                sprite.enterEffect!!.duration
            }
        } else {
            0.5f
        }
        // A clipped duration of zero or less, which happens when the sprite is shorter than its
        // exit window, falls back to 0.5. The division below therefore never divides by zero or by
        // a negative number.
        val reallyEnterAnimDuration = if (enterAnimDuration <= 0f) 0.5f else enterAnimDuration
        // The order of the branches sets the priority. Enter wins over exit when both windows
        // overlap, and both win over stay. Example: an enter duration of 1, start 2 and mTime 2.25
        // give Enter with progress 0.25.
        when {
            time in (0f..reallyEnterAnimDuration) && sprite.enterEffect != null -> {
                return SpritePreViewHelpBean(RenderType.Enter, time / reallyEnterAnimDuration, 0.5f)//入场
            }
            //出场
            time1 in 0f..0.5f && sprite.exitEffect != null -> {
                return SpritePreViewHelpBean(RenderType.Exit, (0.5f - time1) / 0.5f, 0.5f)
            }
            //驻场
            stayAnimDuration > 0f && mTime <= stayAnimEndTime -> {
                var stayTime = mTime - stayAnimStartTime
                //如果时间超出，需要重新计算
                if (stayTime > stayAnimDuration) {
                    stayTime %= stayAnimDuration
                }
                return SpritePreViewHelpBean(
                    RenderType.Stay,
                    stayTime / stayAnimDuration,
                    getSelfProgress(sprite, selfDuration)
                )
            }
            else -> {
                // After its stay window ends, a sprite driven by animation graphs holds its stay
                // pose at progress 1 instead of returning to Self. A sprite with only an attached
                // stay animation falls through to Self.
                if (stayAnimDuration > 0f && isPathAnim) {
                    return SpritePreViewHelpBean(
                        RenderType.Stay,
                        1f,
                        getSelfProgress(sprite, selfDuration)
                    )
                }
                return SpritePreViewHelpBean(
                    renderType = RenderType.Self,
                    progress = 0.5f,
                    selfProgress = getSelfProgress(sprite, selfDuration)
                )
            }
        }
    }

    /**
     * For mTime at or after startTime, returns the phase of the sprite's own cycle in the range 0
     * up to but not including 1. Returns 0.5 when selfDuration is not positive. Example:
     * selfDuration 2, start 1, mTime 4.5 gives 3.5 % 2 = 1.5, which becomes 0.75.
     */
    private fun getSelfProgress(sprite: Sprite, selfDuration: Float): Float {
        if (sprite is SelfLoopSprite) {
            if (sprite.isLoop || selfDuration <= 0) {
                if (selfDuration <= 0) {
                    return 0.5f
                }
                return (mTime - sprite.startTime) % selfDuration / selfDuration
            } else {
                // A non-looping SelfLoopSprite cycles numberOfLoops times and then holds at 0.5.
                // Example: with start 1, selfDuration 2 and 3 loops, any mTime past 7 returns 0.5.
                if (mTime > sprite.startTime + sprite.numberOfLoops * selfDuration) {
                    return 0.5f
                }
                return (mTime - sprite.startTime) % selfDuration / selfDuration
            }
        } else {
            if (selfDuration <= 0) {
                return 0.5f
            }
        }
        return (mTime - sprite.startTime) % selfDuration / selfDuration
    }

    /**
     * Empties the drawing list without destroying any renderer. Each item is first stored in
     * spriteRenderCache under its UUID, so a later addElement for the same sprite reuses it.
     */
    fun removeAllRender() {
        spriteRendererList.map { spriteRendererItem ->
            spriteRendererItem.apply {
                spriteRenderCache[spriteRendererItem.spriteRender.sprite.localData.localUUID] =
                    spriteRendererItem
            }
        }
        spriteRendererList.clear()
    }

    fun getIndexFromSprite(sprite: Sprite): Int {
        return spriteRendererList.findIndex(CreativeElementViewSpriteMatcher(sprite))
    }

    /**
     * Unlike removeAllRender, this destroys the renderer and also drops it from the cache, so a
     * later addElement for the same UUID builds a fresh RenderItem. When no item matches, the
     * method only invalidates.
     */
    fun removeRenderAtIndex(sprite: Sprite) {
        spriteRendererList.find { spriteRendererItem ->
            spriteRendererItem.spriteRender.sprite.localData.localUUID == sprite.localData.localUUID
        }?.also { spriteRendererItem ->
            spriteRendererItem.spriteRender.onDestroy()
            spriteRendererList.remove(spriteRendererItem)
            spriteRenderCache.remove(sprite.localData.localUUID)
        }
        invalidate()
    }

    /**
     * The positions index the drawing list, which is also the draw order. Collections.swap throws
     * IndexOutOfBoundsException for a position out of range.
     */
    fun swapSpriteRender(fromPos: Int, toPos: Int) {
        Collections.swap(spriteRendererList, fromPos, toPos)
        invalidate()
    }

    /**
     * Builds the stay window stored on the item. With animation graphs, the window starts after
     * the enter duration and lasts the first graph's duration. An attached stay animation, if
     * present, then overrides the start and duration. A looping one ends at the sprite end, or 0.5
     * before it when there is an exit effect; a counted one ends after duration times count.
     * Example: start 1, enter 0.5, a non-looping stay of 2 with count 3 gives a window from 1.5 to
     * 7.5.
     */
    private fun createRenderItem(sprite: Sprite, resolution: Resolution, parentMatrix: Matrix): RenderItem {
        val renderer = SpriteRenderer(sprite, resolution)
        var keyFrameAnimStartTime: Float
        var keyFrameAnimDuration: Float
        var keyFrameAnimEndTime: Float
        // Set only from whether animation graphs exist, even when an attached animation overrides
        // the window.
        val isKeyFrameAnim: Boolean
        val animationGraphs = sprite.stayEffect.animationGraphs
        val attachAnim = sprite.stayEffect.attachAnim
        //实例驻场动画数据
        if (animationGraphs != null && animationGraphs.isNotEmpty()) {
            val animationGraph = animationGraphs[0]
            val enterDuration = sprite.enterEffect?.duration ?: 0f
            keyFrameAnimStartTime = sprite.startTime + enterDuration
            keyFrameAnimDuration = animationGraph.duration
            keyFrameAnimEndTime = keyFrameAnimStartTime + animationGraph.duration
            isKeyFrameAnim = true
        } else {
            keyFrameAnimDuration = 0f
            keyFrameAnimStartTime = 0f
            keyFrameAnimEndTime = 0f
            isKeyFrameAnim = false
        }
        if (attachAnim != null && attachAnim.isNotEmpty()) {
            val stayAnimCache = (attachAnim[0]).getStayAnim()
            val enterDuration = sprite.enterEffect?.duration ?: 0f
            keyFrameAnimStartTime = sprite.startTime + enterDuration
            keyFrameAnimDuration = stayAnimCache.duration
            keyFrameAnimEndTime = if (stayAnimCache.loop) {
                sprite.localData.endTime - if (sprite.exitEffect == null) 0f else 0.5f
            } else {
                keyFrameAnimStartTime + stayAnimCache.duration * stayAnimCache.count
            }
        }
        // Items start visible, in the Self state, with progress and drawable progress both at 0.5.
        return RenderItem(
            renderer,
            parentMatrix,
            0.5f,
            0.5f,
            RenderType.Self,
            stayAnimDuration = keyFrameAnimDuration,
            stayAnimStartTime = keyFrameAnimStartTime,
            stayAnimEndTime = keyFrameAnimEndTime,
            isPathAnim = isKeyFrameAnim
        )
    }

    /**
     * Registers the sprite for drawing and returns the load of its drawable. The item enters the
     * list right away, before loading finishes; index -1 appends, and any other value inserts at
     * that position. A cached item with the same UUID is reused, and in that case the resolution
     * and parentMatrix arguments are ignored. A sprite flagged isSelect becomes the selected one.
     */
    fun addElement(
        sprite: Sprite,
        resolution: Resolution,
        parentMatrix: Matrix = Matrix(),
        index: Int = -1,
    ): Observable<ProgressInfo> {
        if (sprite.localData.isSelect) {
            selectSprite = sprite
        }
        var spriteRenderItem = spriteRenderCache[sprite.localData.localUUID]
        if (spriteRenderItem == null) {
            spriteRenderItem = createRenderItem(sprite, resolution, parentMatrix)
            spriteRenderCache[sprite.localData.localUUID] = spriteRenderItem
        }
        if (index != -1) {
            spriteRendererList.add(index, spriteRenderItem)
        } else {
            spriteRendererList.add(spriteRenderItem)
        }
        val spriteRender = spriteRenderItem.spriteRender
        // The start-progress hook and the final redraw run only when the caller subscribes. On
        // completion the drawable is set to mid progress. postInvalidate is used because it can be
        // called from a non-UI thread.
        return spriteRender.loadDrawable()
            .doOnSubscribe(
                CreativeElementViewLoadStartProgress(spriteRender, 0.5f, this@CreativeElementView)
            )
            .doOnComplete {
                spriteRender.onDrawProgressChange(0.5f)
                postInvalidate()
            }
    }

    /**
     * Recomputes the cached stay window after the sprite's timing or effects change, using the
     * same rules as createRenderItem. onDraw reads only these cached fields, so without this call
     * the stay state follows the old timing. Only items in the drawing list are updated, not items
     * parked in the cache.
     */
    fun updateSpriteTime(sprite: Sprite) {
        spriteRendererList.find { spriteRendererItem ->
            spriteRendererItem.spriteRender.sprite.localData.localUUID == sprite.localData.localUUID
        }?.also { spriteRendererItem ->
            var keyFrameAnimStartTime: Float
            var keyFrameAnimDuration: Float
            var keyFrameAnimEndTime: Float
            val isKeyFrameAnim: Boolean
            val animationGraphs = sprite.stayEffect.animationGraphs
            val attachAnim = sprite.stayEffect.attachAnim
            //实例驻场动画数据
            if (animationGraphs != null && animationGraphs.isNotEmpty()) {
                val animationGraph = animationGraphs[0]
                val enterDuration = sprite.enterEffect?.duration ?: 0f
                keyFrameAnimStartTime = sprite.startTime + enterDuration
                keyFrameAnimDuration = animationGraph.duration
                keyFrameAnimEndTime = keyFrameAnimStartTime + animationGraph.duration
                isKeyFrameAnim = true
            } else {
                keyFrameAnimDuration = 0f
                keyFrameAnimStartTime = 0f
                keyFrameAnimEndTime = 0f
                isKeyFrameAnim = false
            }
            if (attachAnim != null && attachAnim.isNotEmpty()) {
                val stayAnimCache = (attachAnim[0]).getStayAnim()
                val enterDuration = sprite.enterEffect?.duration ?: 0f
                keyFrameAnimStartTime = sprite.startTime + enterDuration
                keyFrameAnimDuration = stayAnimCache.duration
                keyFrameAnimEndTime = if (stayAnimCache.loop) {
                    sprite.localData.endTime - if (sprite.exitEffect == null) 0f else 0.5f
                } else {
                    keyFrameAnimStartTime + stayAnimCache.duration * stayAnimCache.count
                }
            }
            spriteRendererItem.stayAnimDuration = keyFrameAnimDuration
            spriteRendererItem.stayAnimStartTime = keyFrameAnimStartTime
            spriteRendererItem.stayAnimEndTime = keyFrameAnimEndTime
            spriteRendererItem.isPathAnim = isKeyFrameAnim
        }
    }

    /**
     * Only forwards the change to the renderer. It neither recomputes the stay window nor
     * invalidates.
     */
    fun onlyUpdateRenderInfo(sprite: Sprite) {
        spriteRendererList.find { spriteRendererItem ->
            spriteRendererItem.spriteRender.sprite.localData.localUUID == sprite.localData.localUUID
        }?.also {
            it.spriteRender.notifyDataChanged()
        }
    }

    /**
     * Stops any preview first, then reloads the matching sprite's drawable. The return inside also
     * exits the function, so the empty completing Observable below is reached only for an unknown
     * UUID. On completion the drawable progress is set to 0 before the redraw.
     */
    fun updateRenderer(sprite: Sprite): Observable<ProgressInfo> {
        cancelAnim()
        spriteRendererList.find { spriteRendererItem ->
            spriteRendererItem.spriteRender.sprite.localData.localUUID == sprite.localData.localUUID
        }?.also { spriteRendererItem ->
            spriteRendererItem.drawableProgress = 0.5f
            spriteRendererItem.progress = 0f
            return spriteRendererItem.spriteRender.loadDrawable()
                .doOnComplete {
                    spriteRendererItem.spriteRender.onDrawProgressChange(0f)
                    invalidate()
                }
        }
        return Observable.create {
            it.onComplete()
        }
    }

    /**
     * Uses the timeline position to decide whether the renderer needs a data refresh. For Enter,
     * Exit or Stay it notifies the renderer and resets the drawable progress to 0; for Self it
     * only redraws. A null sprite or an unknown UUID does nothing. isPathAnim is not passed, so
     * the default of false applies here.
     */
    fun updateSpriteAndInvalidate(sprite: Sprite?) {
        sprite ?: return
        spriteRendererList.find { spriteRendererItem ->
            spriteRendererItem.spriteRender.sprite.localData.localUUID == sprite.localData.localUUID
        }?.also { spriteRendererItem ->
            val spritePreViewHelpBean = calSpriteAnimTypeAndProgress(
                sprite = spriteRendererItem.spriteRender.sprite,
                stayAnimDuration = spriteRendererItem.stayAnimDuration,
                stayAnimStartTime = spriteRendererItem.stayAnimStartTime,
                stayAnimEndTime = spriteRendererItem.stayAnimEndTime,
                selfDuration = spriteRendererItem.spriteRender.getSelfDuration()
            )
            if (spritePreViewHelpBean.renderType != RenderType.Self) {
                spriteRendererItem.spriteRender.notifyDataChanged()
                spriteRendererItem.spriteRender.onDrawProgressChange(0f)
                invalidate()
            } else {
                invalidate()
            }

        }
    }

    /**
     * Starts a preview of animType for one sprite. A linear ValueAnimator from 0 to 1 takes its
     * duration and repetition from the renderer's animator description. Its updates write progress
     * into the RenderItem and invalidate. onDraw uses those values only while isAnimPreview is set
     * and this sprite is the selected one.
     */
    fun playAnimation(sprite: Sprite, animType: RenderType) {
        spriteRendererList.find { spriteRendererItem ->
            spriteRendererItem.spriteRender.sprite.localData.localUUID == sprite.localData.localUUID
        }?.also { spriteRendererItem ->
            val spriteRender = spriteRendererItem.spriteRender
            // 动画预览：获取spriteRender的animator，通过动画进度设置给drawable
            // Ending the previous animator also strips its listeners, so only the listeners added
            // below react to this preview.
            cancelAnim()
            spriteRendererItem.currentAnimType = animType
            val create = spriteRender.getAnimator(animType)
            // Only one preview animator exists, and this assignment replaces it.
            animator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = create.duration
                interpolator = LinearInterpolator()
                if (create.isLooper) {
                    repeatMode = ValueAnimator.RESTART
                    repeatCount = ValueAnimator.INFINITE
                } else {
                    repeatCount = create.repeatCount
                }
                // Three listeners share the lifecycle. Start sets isAnimPreview and posts 1796 on
                // the default RxBus; a natural end clears the flag and calls resetAnim; cancel
                // clears the flag.
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {
                    }

                    override fun onAnimationEnd(animator: Animator) {
                    }

                    override fun onAnimationCancel(animator: Animator) {
                        isAnimPreview = false
                    }

                    override fun onAnimationRepeat(animator: Animator) {
                    }
                })
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {
                        isAnimPreview = true
                        RxBus.getDefault().send(1796)
                    }

                    override fun onAnimationEnd(animator: Animator) {
                    }

                    override fun onAnimationCancel(animator: Animator) {

                    }

                    override fun onAnimationRepeat(animator: Animator) {
                    }
                })
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {

                    }

                    override fun onAnimationEnd(animator: Animator) {
                        isAnimPreview = false
                        resetAnim(sprite, animType)
                    }

                    override fun onAnimationCancel(animator: Animator) {
                    }

                    override fun onAnimationRepeat(animator: Animator) {}
                })
                addUpdateListener {
                    when (animType) {
                        RenderType.Enter, RenderType.Exit -> {
                            spriteRendererItem.progress = it.animatedFraction
                        }

                        // Stay runs two clocks. progress follows the animator's overall fraction,
                        // while the drawable loops every drawableDuration of play time. Example:
                        // drawableDuration 400 and 1000 ms played gives 200 % 400 / 400 = 0.5.
                        RenderType.Stay -> {
                            val drawableDuration = create.drawableDuration
                            spriteRendererItem.drawableProgress =
                                ((it.currentPlayTime * 1.0f) % drawableDuration) / drawableDuration
                            spriteRender.onDrawProgressChange(spriteRendererItem.drawableProgress)
                            spriteRendererItem.progress = it.animatedFraction
                        }

                        // Self previews only the drawable's own cycle, so the item's progress
                        // stays 0.
                        RenderType.Self -> {
                            spriteRender.onDrawProgressChange(it.animatedFraction)
                            spriteRendererItem.drawableProgress = it.animatedFraction
                            spriteRendererItem.progress = 0f
                        }

                        else -> {}
                    }
                    this@CreativeElementView.invalidate()
                }
            }
            animator.start()
        }
    }

    /**
     * Called from the end listener to return the item to Self, with drawable progress 0.5 and
     * progress 0. It also clears isFirstAdd. Events 1795 and 1829 are posted on the default RxBus
     * only when the UUID is still in the drawing list.
     */
    private fun resetAnim(sprite: Sprite, animType: RenderType) {
        JalvetecLogger.d("resetAnim")
        spriteRendererList.find { spriteRendererItem ->
            spriteRendererItem.spriteRender.sprite.localData.localUUID == sprite.localData.localUUID
        }?.also { spriteRendererItem ->
            val sprite = spriteRendererItem.spriteRender.sprite
            RxBus.getDefault().send(1795)
            RxBus.getDefault().send(1829)
            sprite.localData.isFirstAdd = false
            when (animType) {
                RenderType.Enter, RenderType.Exit, RenderType.Stay -> {
                    spriteRendererItem.spriteRender.apply {
                        spriteRendererItem.drawableProgress = 0.5f
                        onDrawProgressChange(spriteRendererItem.drawableProgress)
                    }
                    spriteRendererItem.currentAnimType = RenderType.Self
                    spriteRendererItem.progress = 0f
                }

                RenderType.Self -> {
                    spriteRendererItem.spriteRender.apply {
                        onDrawProgressChange(0.5f)
                        spriteRendererItem.currentAnimType = RenderType.Self
                        spriteRendererItem.drawableProgress = 0.5f
                        spriteRendererItem.progress = 0f
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * end() jumps to the final value and fires the end listeners before they are removed. A
     * running preview therefore still goes through resetAnim and clears isAnimPreview.
     */
    fun cancelAnim() {
        if (::animator.isInitialized) {
            animator.apply {
                end()
                removeAllListeners()
                removeAllUpdateListeners()
            }
        }
    }

    /**
     * Does not invalidate. Hidden items are skipped in onDraw but keep their place in the list.
     */
    fun setSpriteVisible(sprite: Sprite, visible: Boolean) {
        spriteRendererList.forEach { spriteRendererItem ->
            if (spriteRendererItem.spriteRender.sprite.localData.localUUID == sprite.localData.localUUID) {
                spriteRendererItem.isVisible = visible
            }
        }
    }

    /**
     * Returns the renderer's temp matrix for the first item with this UUID, or null. The item's
     * parentMatrix is not part of the result.
     */
    fun getSpriteRenderMatrix(sprite: Sprite): Matrix? {
        spriteRendererList.forEach { item ->
            if (item.spriteRender.sprite.localData.localUUID == sprite.localData.localUUID) {
                return item.spriteRender.getTempMatrix()
            }
        }
        return null
    }

    fun isPlayingAnim(): Boolean {
        if (::animator.isInitialized) {
            return animator.isRunning
        }
        return false
    }

    /**
     * An empty drawing list counts as fully cached.
     */
    override fun isResourceCached(): Boolean {
        spriteRendererList.forEach { item ->
            if (!item.spriteRender.isAllResourceCached()) {
                return false
            }
        }
        return true
    }

    /**
     * Runs in this order: stop the preview so its listeners stop touching items, dispose the
     * subscriptions, then call onDestroy on every renderer in both the list and the cache.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelAnim()
        if (!mDisposable.isDisposed) {
            mDisposable.dispose()
        }
        destroy()
    }

    private fun destroy() {
        spriteRendererList.forEach { item ->
            item.spriteRender.onDestroy()
        }
        spriteRendererList.clear()
        spriteRenderCache.forEach { entry ->
            entry.value.spriteRender.onDestroy()
        }
        spriteRenderCache.clear()
    }

    /**
     * A time of 0 or less leaves mTime unchanged, so selecting never moves the timeline back to 0
     * or to the unset state.
     */
    fun onSelectedElement(sprite: Sprite, time: Float) {
        this.selectSprite = sprite
        if (time > 0f) {
            mTime = time
        }
        invalidate()
    }

    fun onSelectedElement(sprite: Sprite, index: Int, changed: Boolean) {
        this.selectSprite = sprite
        invalidate()
    }

    fun cancelSelected() {
        this.selectSprite = null
        invalidate()
    }

    /**
     * An equal time returns early with no redraw. Passing invalidate as false lets a caller make
     * several updates before a single redraw.
     */
    fun setCurrentTime(time: Float, invalidate: Boolean = true) {
        if (time == mTime) {
            return
        }
        mTime = time
        if (invalidate) {
            invalidate()
        }
    }

    /**
     * Draw state for one sprite. progress, drawableProgress and currentAnimType are written by the
     * preview animator and resetAnim. The stay fields come from createRenderItem or
     * updateSpriteTime and are read by calSpriteAnimTypeAndProgress.
     */
    internal data class RenderItem(
        var spriteRender: SpriteRenderer,
        var parentMatrix: Matrix,
        var progress: Float,
        var drawableProgress: Float,
        var currentAnimType: RenderType,
        var isVisible: Boolean = true,
        var stayAnimDuration: Float = 0f,
        var stayAnimStartTime: Float = 0f,
        var stayAnimEndTime: Float = 0f,
        var isPathAnim: Boolean = false
    )

    /**
     * Result of calSpriteAnimTypeAndProgress: progress drives the enter, exit or stay animation,
     * and selfProgress drives the drawable's own cycle.
     */
    private class SpritePreViewHelpBean(
        val renderType: RenderType,
        val progress: Float,
        val selfProgress: Float
    )
}
