/*
 * Draws a stack of sprite renderers on one canvas and runs a single shared ValueAnimator that
 * plays one sprite's animation at a time. Each sprite gets a RENDER_ITEM holding its renderer,
 * parent matrix, progress values, animation type and visibility. Items are created by addElement
 * or preloadElement and kept in a cache keyed by localUUID, while spriteRendererList holds the
 * items currently drawn, in draw order. Resource loads go through preLoad, whose subscriptions are
 * collected in mDisposable and cleared on detach. Animation ticks and ends are handed to listener
 * objects that receive the item and this view.
 */
package com.jalvetec.laihuabase.creative.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.jalvetec.framework.utils.function.findIndex
import com.jalvetec.laihuabase.creative.renderer.RenderType
import com.jalvetec.laihuabase.creative.renderer.SpriteRenderStatus
import com.jalvetec.laihuabase.creative.renderer.SpriteRenderer
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.disposables.CompositeDisposable
import java.util.Collections

class CreativeElementView : View {
    /**
     * Only one animator exists per view, and playAnimation replaces it; cancelAnim and
     * isPlayingAnim check isInitialized because it stays unset until the first play.
     */
    internal lateinit var animator: ValueAnimator

    /**
     * onDraw paints items in list order, so later entries are drawn over earlier ones.
     */
    private var spriteRendererList = ArrayList<RENDER_ITEM>()

    /**
     * Keyed by localUUID; an item stays here while it is also in spriteRendererList, so the cache
     * is a superset of the drawn items unless removeRenderAtIndex drops one.
     */
    private val spriteRenderCache = HashMap<String, RENDER_ITEM>()

    private val mDisposable = CompositeDisposable()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        spriteRendererList.forEach { item ->
            val parentMatrix = item.parentMatrix
            val spriteRender = item.spriteRender
            val progress = item.progress
            val drawableProgress = item.drawableProgress
            val currentAnimType = item.currentAnimType
            // save, concat and restore confine each item's parent matrix to that item; without
            // restore the matrices would compound from one item to the next.
            canvas.save()
            canvas.concat(parentMatrix)
            if (item.isVisible) {
                spriteRender.render(progress, drawableProgress, currentAnimType, canvas)
            }
            canvas.restore()
        }
    }

    /**
     * Both lambdas passed to tryLoadResource call invalidate, so the view redraws however the load
     * ends.
     */
    fun tryLoadMaterialRes(url: String) {
        spriteRendererList.forEach { item ->
            if (item.spriteRender.getMaterialResourceUrl() == url) {
                JalvetecLogger.d("tryLoadMaterialRes $url")
                item.spriteRender.tryLoadResource({
                    invalidate()
                }, {
                    invalidate()
                })
            }
        }

    }

    /**
     * Renderers already in Drawing status are skipped, so a renderer that is showing its material
     * is not put back to Downloading.
     */
    fun notifyStartDownMaterialRes(url: String) {
        spriteRendererList.forEach { item ->
            if (item.spriteRender.getMaterialResourceUrl() == url && item.spriteRender.getMaterialRenderStatus() != SpriteRenderStatus.Drawing) {
                item.spriteRender.setMaterialRenderStatus(SpriteRenderStatus.Downloading)
            }
        }

    }

    /**
     * Items are parked in the cache rather than released, so a later addElement for the same
     * localUUID reuses the renderer with its old matrix and progress values, and that call's
     * parentMatrix argument is ignored.
     */
    fun removeAllRender() {
        spriteRendererList.forEach { item ->
            spriteRenderCache[item.spriteRender.sprite.localData.localUUID] = item
        }
        spriteRendererList.clear()
        invalidate()
    }

    fun getIndexFromSprite(sprite: Sprite): Int {
        return spriteRendererList.findIndex(CreativeElementViewSpriteMatcher(sprite))
    }

    /**
     * The list match and the cache removal are both by localUUID, so a later addElement builds a
     * new renderer instead of reusing the released one.
     */
    fun removeRenderAtIndex(sprite: Sprite) {
        spriteRendererList.firstOrNull { it.spriteRender.sprite.localData.localUUID == sprite.localData.localUUID }?.apply {
            spriteRender.release()
            spriteRendererList.remove(this)
            spriteRenderCache.remove(sprite.localData.localUUID)
        }
        invalidate()
    }

    /**
     * Positions are indices into spriteRendererList; Collections.swap throws
     * IndexOutOfBoundsException if either is out of range.
     */
    fun swapSpriteRender(fromPos: Int, toPos: Int) {
        Collections.swap(spriteRendererList, fromPos, toPos)
        invalidate()
    }


    /**
     * With index -1 the item is appended; any other index inserts it there and shifts later items,
     * e.g. in a list of 3, index 1 moves the old items 1 and 2 to 2 and 3. The item is added
     * before its preload finishes, and callback runs only when the load completes.
     */
    fun addElement(sprite: Sprite, parentMatrix: Matrix = Matrix(), index: Int = -1, callback: (() -> Unit)? = null) {
        var item: RENDER_ITEM? = if (spriteRenderCache.containsKey(sprite.localData.localUUID)) {
            spriteRenderCache[sprite.localData.localUUID]
        } else {
            val spriteRender = SpriteRenderer(sprite)
            // New items start with progress and drawableProgress at 0.5 and type Self.
            val newItem = RENDER_ITEM(spriteRender, parentMatrix, 0.5f, 0.5f, RenderType.Self)
            spriteRenderCache[sprite.localData.localUUID] = newItem
            newItem
        }
        item?.apply {
            preLoad(spriteRender, true, 0.5f) {
                invalidate()
                callback?.invoke()
            }
            if (index != -1) {
                spriteRendererList.add(index, this)
            } else {
                spriteRendererList.add(this)
            }
        }
    }

    /**
     * Fills only the cache and does not touch the draw list, so a later addElement reuses this
     * item. A localUUID that is already cached is left alone.
     */
    fun preloadElement(sprite: Sprite, parentMatrix: Matrix = Matrix()) {
        if (!spriteRenderCache.containsKey(sprite.localData.localUUID)) {
            val spriteRender = SpriteRenderer(sprite)
            val newItem = RENDER_ITEM(spriteRender, parentMatrix, 0.5f, 0.5f, RenderType.Self)
            spriteRenderCache[sprite.localData.localUUID] = newItem
            preLoad(spriteRender, true, 0.5f) {
                invalidate()
            }
        }
    }

    /**
     * The returned subscription is added to mDisposable, so detaching the view cancels a load in
     * progress.
     */
    private fun preLoad(render: SpriteRenderer, staticMode: Boolean, progress: Float, callback: (() -> Unit)? = null) {
        mDisposable.add(render.preLoad(progress, staticMode).schedule()
                .subscribe(CreativeElementViewPreloadDoneCallback(callback), CreativeElementViewPreloadErrorLogger))
    }

    /**
     * CompositeDisposable.clear disposes pending loads but keeps the container usable if the view
     * is attached again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelAnim()
        if (!mDisposable.isDisposed) {
            mDisposable.clear()
        }
    }

    /**
     * preLoad is passed the item's stored progress before it is set to 0, so the reload uses the
     * old value. drawableProgress is reset to 0.5.
     */
    fun updateRenderer(sprite: Sprite, progress: Float = 0.5f, staticMode: Boolean = true, callback: (() -> Unit)? = null) {
        cancelAnim()
        spriteRendererList.firstOrNull { it.spriteRender.sprite.localData.localUUID == sprite.localData.localUUID }?.apply {
            drawableProgress = 0.5f

            spriteRender.updateInfo()
            preLoad(spriteRender, staticMode, this.progress, callback)
            this.progress = 0f
        }
    }

    fun updateSprite(sprite: Sprite) {
        invalidate()
    }

    /**
     * Only notifies matching renderers and does not invalidate.
     */
    fun notifySourceChange(url: String) {
        spriteRendererList.forEach { item ->
            if (item.spriteRender.getMaterialResourceUrl() == url) item.spriteRender.notifySourceChange()
        }
    }


    /**
     * Only the first item with a matching localUUID is animated. The new animator runs linearly
     * from 0 to 1 over the base animator's duration; it repeats forever when the base loops and
     * otherwise uses the base's repeat count.
     */
    fun playAnimation(sprite: Sprite, animType: RenderType) {
        spriteRendererList.firstOrNull { it.spriteRender.sprite.localData.localUUID == sprite.localData.localUUID }?.let {
            val spriteRender = it.spriteRender
            it.currentAnimType = animType
            cancelAnim()
            val baseAnimator = spriteRender.getAnimator(animType)
            animator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = baseAnimator.getDuration()
                interpolator = LinearInterpolator()
                if (baseAnimator.isLooper()) {
                    repeatMode = ValueAnimator.RESTART
                    repeatCount = ValueAnimator.INFINITE
                } else {
                    repeatCount = baseAnimator.getRepeatCount()
                }
            }
            animator.addListener(CreativeElementViewAnimationEndListener(it, this, animType, sprite))
            animator.addUpdateListener(CreativeElementViewAnimationUpdateListener(baseAnimator, spriteRender, it, this, animType, sprite))
            animator.start()
        }
    }

    /**
     * Sends two bus events and clears isFirstAdd. For Stay, Enter and Exit it resets
     * drawableProgress to 0.5 and reloads statically; for Self it reloads at 0.5. Any other type
     * gets only the events and the flag change.
     */
    internal fun resetAnim(sprite: Sprite, animType: RenderType) {
        JalvetecLogger.d("resetAnim")
        spriteRendererList.firstOrNull { it.spriteRender.sprite.localData.localUUID == sprite.localData.localUUID }?.let {
            // This is the renderer's own sprite and shares the argument's localUUID.
            val sprite = it.spriteRender.sprite
            RxBus.getDefault().send(1795)
            RxBus.getDefault().send(1829)
            sprite.localData.isFirstAdd = false
            when (animType) {
                RenderType.Stay,
                RenderType.Enter,
                RenderType.Exit -> {
                    val render = it.spriteRender
                    it.drawableProgress = 0.5f
                    render.preLoad(it.drawableProgress, true)
                            .subscribe(CreativeElementViewResetToSelfAction(it))
                }
                RenderType.Self -> {
                    it.spriteRender.preLoad(0.5f, true)
                            .subscribe(CreativeElementViewResetToSelfMidDrawableAction(it))
                }
                else -> {
                }
            }

        }
    }

    /**
     * end() moves the animator to its final value and notifies the listeners still attached, so
     * the end listener runs here. The listeners are removed only afterwards.
     */
    fun cancelAnim() {
        if (this::animator.isInitialized) {
            animator.end()
            animator.removeAllListeners()
            animator.removeAllUpdateListeners()
        }
    }

    /**
     * No invalidate here, so the change shows on the next redraw.
     */
    fun setSpriteVisible(sprite: Sprite, visible: Boolean) {
        spriteRendererList.forEach { item ->
            if (item.spriteRender.sprite.localData.localUUID == sprite.localData.localUUID) {
                item.isVisible = visible
            }
        }
    }

    /**
     * Releases the renderers and empties both collections; the animator and mDisposable are left
     * as they are.
     */
    fun destroy() {
        spriteRendererList.forEach { item ->
            item.spriteRender.release()
        }
        spriteRendererList.clear()

        spriteRenderCache.forEach { entry ->
            entry.value.spriteRender.release()
        }
        spriteRenderCache.clear()
    }

    fun isPlayingAnim(): Boolean {
        return if (this::animator.isInitialized) {
            animator.isRunning
        } else {
            false
        }
    }

    companion object {
        /**
         * One draw entry, updated in place by this view and its listeners. Because it is a data
         * class, equals compares all fields, and spriteRendererList.remove relies on that
         * comparison.
         */
        data class RENDER_ITEM(
                var spriteRender: SpriteRenderer,   //渲染器
                var parentMatrix: Matrix,           //父元素的属性
                var progress: Float,                //动画的进度
                var drawableProgress: Float,        //动画的进度
                var currentAnimType: RenderType,    //当前动画类型
                var isVisible: Boolean = true       //是否可见
        )
    }
}
