/*
 * A FrameLayout that draws the current scene of SceneEntitySetMgr in layers: a background drawable
 * underneath, a CreativeElementView child holding the sprite renders, a filter drawable above it,
 * and the subtitle on top. notifyDataChange rebuilds the background, filter and sprites as Rx
 * streams that load on the io scheduler. Only when every one of those loads completes does it pick
 * the subtitle. setCurrentTime pushes a playback time in seconds to the child and to both
 * drawables, and dispatchDraw reads that same stored time. Most sprite operations are forwarded to
 * the child view, while the loads started here are held in disposables that are released on
 * detach.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.jalvetec.downloader.ProgressInfo
import com.jalvetec.framework.utils.AssertUtils
import com.jalvetec.framework.utils.plusAssign
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.ext.getCurrentSubtitleContent
import com.jalvetec.kt.module.creative.core.model.ext.getPlaySubtitle
import com.jalvetec.kt.module.creative.core.model.ext.secToMills
import com.jalvetec.kt.module.creative.editor.widget.CreativeElementView
import com.jalvetec.kt.module.creative.render.drawable.BackgroundDrawable
import com.jalvetec.kt.module.creative.render.drawable.FilterDrawable
import com.jalvetec.kt.module.creative.render.drawable.SubtitleDrawable
import com.jalvetec.kt.module.creative.render.renderer.RenderType
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.SubtitleItemData
import com.jalvetec.kt.module.entity.local.creative.tempalte.hasSubtitle
import com.jalvetec.laihuabase.cache.IMaterialCacheInf
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Title: MaterialLayout
 * <p>
 * Description: 场景画布容器，存放当前场景元素及背景、滤镜、字幕等素材
 * </p>
 */
class MaterialLayout : FrameLayout, IMaterialCacheInf {

    /**
     * Holds subscriptions from the single-material and sprite updates; it is cleared on detach.
     */
    private val mDisposable = CompositeDisposable()

    private var subtitleDrawable: SubtitleDrawable? = null

    /**
     * Added as the first child during construction, so super.dispatchDraw draws every sprite
     * render between the background and the filter.
     */
    private val mCreativeElementView = CreativeElementView(context).also {
        addView(it)
    }

    private var backgroundDrawable: BackgroundDrawable? = null
    var mFilterAnimator: ValueAnimator? = null
    private var filterDrawable: FilterDrawable? = null
    /**
     * Playback time in seconds. A value of -1 means no time has been set yet, which makes
     * dispatchDraw draw at time 0 and skip the subtitle.
     */
    private var mCurrentTime: Float = -1f
    /**
     * Kept apart from mDisposable so each new notifyDataChange can dispose the load still running
     * from the previous call.
     */
    private var mNotifyDataDisposable: Disposable? = null

    constructor(ctx: Context) : super(ctx)
    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs)
    constructor(ctx: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        ctx,
        attrs,
        defStyleAttr
    )

    fun notifyDataChange() {
        JalvetecLogger.d("切换场景更新元素")
        // Disposing first keeps a slower earlier scene load from completing after the new one and
        // running updateSubtitle for stale data.
        mNotifyDataDisposable?.dispose()
        // The three builders run right here, so old drawables and renders are torn down before
        // anything subscribes. mergeArrayDelayError lets every load finish even if one fails and
        // reports the error afterwards. The merged doOnComplete, and so updateSubtitle, runs only
        // when all three complete.
        mNotifyDataDisposable =
            Observable.mergeArrayDelayError(
                updateBackground()
                    .subscribeOn(Schedulers.io())
                    .doOnComplete {
                        // postInvalidate is used because this callback fires on the io thread
                        // where the background load completes.
                        postInvalidate()
                    }, updateFilter().subscribeOn(Schedulers.io()), updateSceneSprite()
                    .subscribeOn(
                        Schedulers.io()
                    )
            )
                .schedule()
                .doOnComplete {
                    updateSubtitle()
                }
                .subscribe({
                    //Nothing need to do here
                }) {
                    it.printStackTrace()
                }
    }


    private fun updateBackground(): Observable<ProgressInfo> {
        // The old drawable is destroyed and replaced as soon as this method is called; only the
        // resource load waits for subscription. With no scene or no background the field stays
        // null and dispatchDraw fills white instead.
        backgroundDrawable?.apply {
            destroy()
            backgroundDrawable = null
        }
        SceneEntitySetMgr.mCurrScene?.run {
            background?.apply {
                backgroundDrawable = BackgroundDrawable(this, SceneEntitySetMgr.mTemplateModel.resolution)
            }
        }
        return Observable.create<ProgressInfo> {
            // The emitter is handed to the drawable so it can report ProgressInfo while loading;
            // completion follows once the call returns.
            backgroundDrawable?.tryLoadMaterialResource(it)
            it.onComplete()
        }.doOnComplete {
            // Resets the freshly loaded background to time 0.
            backgroundDrawable?.onTimeChange(0)
        }
    }

    private fun updateSceneSprite(): Observable<ProgressInfo> {
        // Clears the previous scene's renders immediately, before any new load is subscribed.
        mCreativeElementView.removeAllRender()
        // A stream that only completes serves as the seed, so a scene with no sprites still yields
        // an observable that completes. Each sprite's load is merged onto it.
        var observable = Observable.create<ProgressInfo> {
            it.onComplete()
        }
        SceneEntitySetMgr.mCurrScene?.sprites?.forEach {
            observable = observable.mergeWith(addElement(it))
        }
        return observable
    }

    private fun updateFilter(): Observable<ProgressInfo> {
        filterDrawable?.apply {
            destroy()
            filterDrawable = null
        }
        // No filter drawable is created when the scene has no special effect, so later render and
        // onTimeChange calls on it do nothing.
        SceneEntitySetMgr.mCurrScene?.specialEffects?.apply {
            filterDrawable = FilterDrawable(
                url,
                SceneEntitySetMgr.mTemplateModel.resolution
            )
        }
        return Observable.create<ProgressInfo> {
            filterDrawable?.tryLoadMaterialResource(it)
            it.onComplete()
        }.doOnComplete {
            filterDrawable?.onTimeChange(0)
        }
    }


    override fun dispatchDraw(canvas: Canvas) {
        val time = mCurrentTime.takeIf { it != -1f } ?: 0f

        var percent = 0f
        // percent is the fraction of the scene that has elapsed: time 2.5 in a scene of duration
        // 10 gives 0.25. It stays 0 at time 0 or when there is no current scene.
        SceneEntitySetMgr.mCurrScene?.takeIf { time != 0f }?.apply {
            percent = time / duration
        }
        // The background is drawn first, then the child sprite view, then the filter, so the
        // filter covers the sprites.
        backgroundDrawable?.render(time.secToMills(), percent, canvas) ?: canvas.drawColor(Color.WHITE)
        super.dispatchDraw(canvas)
        filterDrawable?.render(time.secToMills(), percent, canvas)
        //字幕
        if (mCurrentTime != -1f) {
            // The view's time is shifted by the offset from SceneEntitySetMgr and converted to a
            // Long of milliseconds before the subtitle content for that moment is looked up.
            val curSceneTime = mCurrentTime + SceneEntitySetMgr.getCurSceneTimeOffset()
            SceneEntitySetMgr.mTemplateModel.getCurrentSubtitleContent(curSceneTime.secToMills().toLong())?.let {
                // The second value of the found pair is set on the drawable on every frame, so the
                // drawn text follows the playback time rather than the item chosen in
                // updateSubtitle.
                it.second.apply {
                    SceneEntitySetMgr.getSubtitleData()?.let { subtitleData ->
                        val matrix = Matrix()
                        // 保存
                        val saveCount = canvas.save()
                        canvas.concat(matrix)
                        // 叠加字幕自身的变换矩阵
                        try {
                            // Restoring in finally keeps the subtitle matrix from carrying over
                            // into later drawing on this canvas, even if render throws.
                            canvas.concat(subtitleData.matrix)
                            subtitleDrawable?.setSubtitleData(this, false)
                            subtitleDrawable?.render(canvas)
                        } finally {
                            // 恢复
                            canvas.restoreToCount(saveCount)
                        }
                    }
                }
            }
        }
    }

    fun updateSubtitle() {
        // The drawable is created once and then reused. When the template has no playable subtitle
        // it is set to null, so getSubtitleRect, getSubtitleText and the subtitle pass in
        // dispatchDraw all yield nothing.
        SceneEntitySetMgr.mTemplateModel.getPlaySubtitle().takeIf {
            it?.hasSubtitle() == true
        }?.run {
            if (subtitleDrawable == null) {
                subtitleDrawable =
                    SubtitleDrawable(
                        this@MaterialLayout.context,
                        SceneEntitySetMgr.mTemplateModel.resolution.width.toInt()
                    )
            }
            subtitleDrawable?.apply {
                // For a range of (2, 5): an item from 1 to 3 passes through its end, one from 1 to
                // 6 passes by spanning the range, and one from 5 to 7 fails every test because it
                // starts at the range's end.
                val curSceneTimeRange = SceneEntitySetMgr.getSceneTimeRange()
                var item: SubtitleItemData? = null
                // 取第一条落在当前场景时间范围内的字幕
                for (data in this@run.contents) {
                    // An item passes when it overlaps the range: it starts inside it, spans it, or
                    // ends inside it. The first item in list order that passes is chosen.
                    val isPlaying =
                        (data.startTime >= curSceneTimeRange.first && data.startTime < curSceneTimeRange.second) ||
                        (data.startTime < curSceneTimeRange.first &&
                        data.endTime >= curSceneTimeRange.second) ||
                        (data.endTime >= curSceneTimeRange.first && data.endTime <= curSceneTimeRange.second)
                    if (isPlaying) {
                        item = data
                        break
                    }
                }
                item?.also {
                    setSubtitleData(it)
                    updateStyle(this@run.font)
                }
                // Text drawing is switched off when no item overlaps the scene, but the drawable
                // itself is kept.
                setIsDrawText(item != null)
            }
        } ?: run {
            subtitleDrawable = null
        }
        // Both this layout and the sprite child are invalidated, since the child draws separately
        // from the subtitle pass.
        invalidate()
        invalidateElementView()
    }

    fun updateView() {
        invalidate()
    }


    fun setSpriteVisible(sprite: Sprite, visible: Boolean) {
        mCreativeElementView.setSpriteVisible(sprite, visible)
        mCreativeElementView.invalidate()
    }

    fun getSpriteRenderMatrix(sprite: Sprite): Matrix? {
        return mCreativeElementView.getSpriteRenderMatrix(sprite)
    }

    fun deleteMaterialAtIndex(sprite: Sprite) {
        mCreativeElementView.removeRenderAtIndex(sprite)
    }

    fun setFilter() {
        mDisposable.add(
            updateFilter().schedule().doOnComplete {
                invalidate()
            }.subscribe({
                JalvetecLogger.d("更新特效成功")
            }, {
                it.printStackTrace()
                JalvetecLogger.d("更新特效失败")
            })
        )
    }

    fun setBackground() {
        mDisposable.add(
            updateBackground().schedule().doOnComplete {
                invalidate()
            }.subscribe({
                JalvetecLogger.d("更新背景成功")
            }, {
                it.printStackTrace()
                JalvetecLogger.d("更新背景失败" + it.message + " / ${SceneEntitySetMgr.mCurrScene?.background}")
            })
        )
    }

    fun invalidateElementView() {
        JalvetecLogger.d("调用invalidateElementView")
        mCreativeElementView.invalidate()
    }

    fun updateSpriteTime(sprite: Sprite) {
        mCreativeElementView.updateSpriteTime(sprite)
    }

    fun playElementAnim(renderType: RenderType) {
        // The current sprite's renderer is rebuilt first, and the animation starts only after that
        // update completes. Nothing happens when there is no current sprite.
        SceneEntitySetMgr.getCurrentSprite()?.run {
            mDisposable.add(mCreativeElementView
                .updateRenderer(this)
                .schedule()
                .doOnComplete {
                    mCreativeElementView.playAnimation(this, renderType)
                }.subscribe({

                }) { it.printStackTrace() })
        }
    }

    /**
     * Returns false when there is no current sprite; otherwise it returns the child's animation
     * state.
     */
    fun isChildPlayingAnim() = SceneEntitySetMgr.getCurrentSprite()?.run {
        mCreativeElementView.isPlayingAnim()
    } ?: false

    fun onlyUpdateRenderInfo() {
        SceneEntitySetMgr.getCurrentSprite()?.let {
            onlyUpdateRenderInfo(it)
        }
    }

    fun onlyUpdateRenderInfo(sprite: Sprite) {
        mCreativeElementView.onlyUpdateRenderInfo(sprite)
    }

    fun getSubtitleRect(): RectF? {
        return subtitleDrawable?.textBounds
    }

    fun getSubtitleText(): String? {
        return subtitleDrawable?.text
    }

    fun cancelAllAnim() {
        mCreativeElementView.cancelAnim()
        // mFilterAnimator is only cancelled here; this layout never assigns it.
        mFilterAnimator?.cancel()
    }

    fun replaceElement(
        old: Sprite,
        newSprite: Sprite,
        autoPlay: Boolean
    ): Observable<ProgressInfo> {
        // The slot is read before removal, so the new sprite's render goes back into the same
        // position with an identity matrix. The stream is returned unsubscribed and is not tracked
        // in mDisposable, so the caller subscribes to it and owns it.
        val index = mCreativeElementView.getIndexFromSprite(old)
        mCreativeElementView.removeRenderAtIndex(old)
        return SceneEntitySetMgr.mTemplateModel.resolution.run {
            mCreativeElementView.addElement(newSprite, this, Matrix(), index).schedule()
                .doOnComplete {
                    invalidateElementView()
                }
        }
    }

    fun addElement(isFromUser: Boolean, sprite: Sprite) {
        mDisposable.plusAssign(
            addElement(sprite)
                .schedule()
                .doOnComplete {
                    // Redraws the child on each progress emission and again on completion.
                    invalidateElementView()
                }.subscribe({
                    JalvetecLogger.d("添加元素${it.readBytes}/${it.total}")
                    invalidateElementView()
                }, {
                    it.printStackTrace()
                    JalvetecLogger.d("添加元素失败" + it.message)
                })
        )
    }

    private fun addElement(sprite: Sprite): Observable<ProgressInfo> {
        return SceneEntitySetMgr.mTemplateModel.resolution.run {
            mCreativeElementView
                .addElement(sprite, this)
        }
    }

    /**
     * Returns the sprite's old index. It returns -1 when there is no scene, when the sprite is not
     * in it, or when layer is outside 0 until sprites.size. For sprites [a, b, c], setLayer(a, 2)
     * removes a to give [b, c], inserts it at 2 to give [b, c, a], and returns 0. The render is
     * then re-added at index 2.
     */
    fun setLayer(sprite: Sprite, layer: Int): Int {
        var index = -1
        SceneEntitySetMgr.mCurrScene?.takeIf {
            SceneEntitySetMgr.mTemplateModel.resolution.run {
                it.sprites.contains(sprite) && layer > -1 && layer < it.sprites.size
            }
        }?.run {
            index = sprites.indexOf(sprite)
            sprites.remove(sprite)
            sprites.add(layer, sprite)
            mCreativeElementView.removeRenderAtIndex(sprite)
            mDisposable.plusAssign(
                mCreativeElementView.addElement(
                    sprite,
                    SceneEntitySetMgr.mTemplateModel.resolution,
                    Matrix(),
                    layer
                ).schedule().subscribe({
                    JalvetecLogger.d("已设置顺序")
                }, {
                    it.printStackTrace()
                })
            )
        }
        return index
    }

    fun swapElementLayer(from: Int, to: Int) {
        mCreativeElementView.swapSpriteRender(from, to)
    }

    fun updateElement(sprite: Sprite, block: Boolean) {
        JalvetecLogger.d("updateElement ${sprite.fileType}")
        // With block set, blockingSubscribe waits on the calling thread until the renderer update
        // ends, so the invalidate after it sees the new renderer. Otherwise the update runs
        // through schedule and the child is invalidated on completion.
        if (block) {
            mCreativeElementView.updateRenderer(sprite).blockingSubscribe({
                JalvetecLogger.d("更新渲染器成功$it")
            }, {
                it.printStackTrace()
            })
            mCreativeElementView.invalidate()
        } else {
            mDisposable.plusAssign(
                mCreativeElementView.updateRenderer(sprite).schedule()
                    .doOnComplete {
                        mCreativeElementView.invalidate()
                    }.subscribe({
                        JalvetecLogger.d("更新渲染器成功$it")
                    }, {
                        it.printStackTrace()
                    })
            )
        }
    }

    fun updateSpriteAndInvalidate(sprite: Sprite) {
        mCreativeElementView.updateSpriteAndInvalidate(sprite)
    }

    fun onSelectedElement(sprite: Sprite, index: Int, changed: Boolean) {
        mCreativeElementView.onSelectedElement(sprite, index, changed)
    }

    fun cancelSelected() {
        mCreativeElementView.cancelSelected()
    }

    fun onSelectedElement(sprite: Sprite, time: Float) {
        mCreativeElementView.onSelectedElement(sprite, time)
    }

    fun setCurrentTime(time: Float) {
        // The same seconds value goes to the child and, converted to milliseconds, to both
        // drawables, so sprites, background and filter stay on one timeline.
        mCurrentTime = time
        mCreativeElementView.setCurrentTime(time)
        backgroundDrawable?.onTimeChange(time.secToMills())
        filterDrawable?.onTimeChange(time.secToMills())
        invalidate()
    }

    override fun isResourceCached(): Boolean {
        return mCreativeElementView.isResourceCached()
    }

    fun drawContentToCanvas(canvas: Canvas) {
        // Draws this layout's full content (background, sprites, filter and subtitle) onto a
        // canvas supplied by the caller. The assertion restricts this to the main thread.
        AssertUtils.expectOnMainThread()
        dispatchDraw(canvas)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear disposes of the pending loads but keeps the container usable if the view is
        // attached again. mNotifyDataDisposable is not in this container and is disposed
        // separately.
        mDisposable.clear()
        mNotifyDataDisposable?.dispose()
    }
}
