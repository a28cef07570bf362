/*
 * Draws one editor scene as a stack of layers: a background drawable or a white fill, the sprite
 * renders held by the child element view, a filter overlay at the current animation time, and a
 * subtitle placed by its own matrix. The scene data comes from SceneEntitySetMgr's current scene
 * and template. notifyDataChange rebuilds every layer from that data. The background and filter
 * drawables preload asynchronously and call invalidate when loading completes, so a layer can
 * appear one frame later. Sprite edits, layer moves, replacements and animation playback are
 * passed on to the element view.
 */
package com.jalvetec.laihuabase.creative.editor

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr.getCurrentSprite
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr.getScenes
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr.mScene
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr.mTemplateModel
import com.jalvetec.laihuabase.creative.drawable.BackgroundDrawable
import com.jalvetec.laihuabase.creative.drawable.FilterDrawable
import com.jalvetec.laihuabase.creative.drawable.SubtitleDrawable
import com.jalvetec.laihuabase.creative.renderer.RenderType
import com.jalvetec.laihuabase.creative.widget.CreativeElementView
import com.jalvetec.laihuabase.model.GifSprite
import com.jalvetec.laihuabase.model.LottieSprite
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.SubtitleItemData
import com.jalvetec.laihuabase.model.hasSubtitle
import com.jalvetec.laihuabase.utils.SubtitleStyleMgr
import com.jalvetec.mediakit.VideoDemuxer
import com.jalvetec.xlog.JalvetecLogger

import io.reactivex.Completable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MaterialLayout @JvmOverloads constructor(
        ctx: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(ctx, attrs, defStyleAttr) {

    val TAG = this::class.java.simpleName

    /**
     * The only child, added in init, so super.dispatchDraw paints the sprites between the
     * background and the filter.
     */
    internal val mCreativeElementView = CreativeElementView(context)
    internal var backgroundDrawable: BackgroundDrawable? = null
    private var subtitleDrawable: SubtitleDrawable? = null
    internal var filterDrawable: FilterDrawable? = null
    /**
     * Current value of mFilterAnimator, counting from 0 up to the filter video's whole-second
     * length. It is reset to 0 each time a new filter image is added, and dispatchDraw renders the
     * filter at this time.
     */
    var mFilterAnimationTime = 0
    var mFilterAnimator: ValueAnimator? = null

    init {
        this.addView(mCreativeElementView)
    }

    /**
     * Asks the element view to preload each sprite of the scene at index. When getScenes returns
     * null, nothing is preloaded.
     */
    fun preloadRender(index: Int) {
        if (index <= mTemplateModel.scenes.size) {
            val toScene = getScenes(index)
            if (toScene != null) {
                for (sprite in toScene.sprites) {
                    mCreativeElementView.preloadElement(sprite)
                }
            }
        }
    }


    /**
     * Removes the previous scene's renders first, so that no sprites from it stay on screen. The
     * background and filter are then rebuilt, and the sprites are appended in the order of
     * mScene.sprites. The subtitle comes last, because it depends on the scene's time range.
     */
    fun notifyDataChange() {
        JalvetecLogger.t(TAG)
        JalvetecLogger.d("切换场景更新元素")
        removeAllSprite()
        var timeStart = System.currentTimeMillis()
        notifyBackground()
        updateFilter()
        JalvetecLogger.d("切换场景，更新背景耗时${System.currentTimeMillis() - timeStart}毫秒")
        timeStart = System.currentTimeMillis()
        for (item in mScene.sprites) {
            insertItem(item)
        }
        JalvetecLogger.d("切换场景，更新元素耗时${System.currentTimeMillis() - timeStart}毫秒")
        updateSubtitle()
    }

    private fun notifyBackground() {
        // Cleared first, so that a scene without a background falls back to the white fill in
        // dispatchDraw.
        backgroundDrawable = null
        if (mScene.background != null)
            mScene.background?.let {
                val drawable: BackgroundDrawable? = BackgroundDrawable(it)
                backgroundDrawable = drawable
                if (drawable != null) {
                    drawable.tryLoadMaterialResource()
                    val c: Completable = drawable.preLoad(0, true, false)
                    // The redraw happens only after the preload finishes; a load error is printed
                    // and the background stays as it is.
                    c.subscribe(Action() {
                        invalidate()
                    }, Consumer() { it.printStackTrace() })
                }
            }
        // Redraws at once, so a removed background disappears even before any new one has loaded.
        invalidate()
    }

    @SuppressLint("CheckResult")
    fun updateFilter() {
        val f = mScene.specialEffects
        if (f == null || !f.isHasFilter) {
            setEmptyFilter()
        } else if (f.isHasFilter) {
            setEmptyFilter()
            addFilterImage(f.url)
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        // A loaded background paints over the whole canvas in place of the white fill.
        if (backgroundDrawable != null) {
            backgroundDrawable!!.render(canvas)
            if (backgroundDrawable == null) {
                canvas.drawColor(Color.WHITE)
            }
        } else {
            canvas.drawColor(Color.WHITE)
        }
        super.dispatchDraw(canvas)
        // The filter is drawn above the sprites, at the frame chosen by mFilterAnimationTime.
        filterDrawable?.render(mFilterAnimationTime.toLong(), canvas)
        // The subtitle is drawn only while subtitle data exists. Its matrix is applied between
        // save and restore, so the transform does not affect any drawing done after it.
        SceneEntitySetMgr.getSubtitleData()?.let {
            canvas.save()
            canvas.concat(it.matrix)
            subtitleDrawable?.render(canvas)
            canvas.restore()
        }
    }

    /**
     * The drawable is created once, with the template's width, and then reused. It is set to null
     * only when the template has no subtitle.
     */
    fun updateSubtitle() {
        val subtitle = mTemplateModel.subtitle
        if (subtitle == null || !subtitle.hasSubtitle()) {
            subtitleDrawable = null
        } else {
            if (subtitleDrawable == null) {
                subtitleDrawable = SubtitleDrawable(context, mTemplateModel.resolution.width.toInt())
            }
            subtitleDrawable?.let {
                it.mShowEditTips = true
                val time = SceneEntitySetMgr.getSceneTimeRange()
                var currentSubtitleData: SubtitleItemData? = null
                // Picks the first subtitle entry that overlaps the scene: it starts inside it,
                // spans it, or ends inside it. For a scene from 5 to 10, an entry 2 to 6 matches
                // through its end time, and an entry 12 to 15, which starts after the scene ends,
                // does not.
                for (data in subtitle.contents) {
                    var hasSubtitle = false
                    if (data.startTime >= time.first && data.startTime < time.second) {
                        hasSubtitle = true
                    } else if (data.startTime < time.first && data.endTime >= time.second) {
                        hasSubtitle = true
                    } else if (data.endTime >= time.first && data.endTime <= time.second) {
                        hasSubtitle = true
                    }
                    if (hasSubtitle) {
                        currentSubtitleData = data
                        break
                    }
                }
                // The data and the current style are applied only when an entry matched. Otherwise
                // the drawable keeps its earlier data.
                currentSubtitleData?.let { subtitleItemData ->
                    it.setSubtitleData(subtitleItemData)
                    it.updateStyle(SubtitleStyleMgr.instance.getCurrStyle())
                }
                // With no overlapping entry, the drawable stays in place but draws no text.
                it.setIsDrawText(currentSubtitleData != null)
            }
        }
    }

    /**
     * Replaces the filter drawable and restarts its time at 0, then preloads frame 0 and redraws
     * once that frame is ready.
     */
    private fun addFilterImage(url: String?) {
        mFilterAnimationTime = 0
        filterDrawable = FilterDrawable(url)
        filterDrawable?.let {
            it.tryLoadMaterialResource()
            val c = it.preLoad(0, true, false)
            c.subscribe(Action() {
                showFilterImage()
            }, Consumer { it.printStackTrace() })
        }
    }

    internal fun showFilterImage() {
        invalidate()
    }

    /**
     * Only the element view is redrawn, because visibility affects sprites alone.
     */
    fun setSpriteVisible(sprite: Sprite, visible: Boolean) {
        mCreativeElementView.setSpriteVisible(sprite, visible)
        mCreativeElementView.invalidate()
    }

    private fun setEmptyFilter() {
        filterDrawable = null
        invalidate()
    }

    fun destroy() {
        mCreativeElementView.destroy()
    }

    /**
     * Removes only the sprite's render; mScene.sprites is left unchanged.
     */
    fun deleteMaterialAtIndex(sprite: Sprite) {
        mCreativeElementView.removeRenderAtIndex(sprite)
    }

    /**
     * Unlike updateFilter, this ignores isHasFilter: any specialEffects url is loaded and
     * animated. The old animator is cancelled first, so its update listener stops moving
     * mFilterAnimationTime.
     */
    @SuppressLint("CheckResult")
    fun notifyFilter() {
        val s = mScene.specialEffects
        mFilterAnimator?.cancel()
        mFilterAnimator = null
        setEmptyFilter()
        // shared with the animator listeners
        val isCancel = AtomicReference<Boolean?>(false)
        println("decode notifyFilter")
        if (s != null) {
            addFilterImage(s.url)
            // The length is read from the locally cached copy of the filter's url.
            val duration = VideoDemuxer.getVideoDurationSec(CacheMgr.getFileLocalFilePath(s.url))
            // A 3-second video gives the values 0, 1, 2, 3. Each update preloads the frame at that
            // value and redraws when the frame is ready.
            val filterAnimator = ValueAnimator.ofInt(0, duration.toInt())
            mFilterAnimator = filterAnimator
            filterAnimator?.let { vl ->
                vl.addUpdateListener {
                    mFilterAnimationTime = it.animatedValue as Int
                    filterDrawable?.preLoad(mFilterAnimationTime)?.subscribe {
                        invalidate()
                    }
                }
                vl.addListener(MaterialLayoutFilterAnimatorListener(this, isCancel, duration))
                // The animator counts in milliseconds: the filter plays for its video's length.
                vl.duration = (duration * 1000).toLong()
                vl.start()
            }
        }
    }

    /**
     * Rebuilds only the background from the current scene.
     */
    fun setBackground() {
        notifyBackground()
    }

    fun removeAllSprite() {
        mCreativeElementView.removeAllRender()
    }

    fun invalidateElementView() {
        mCreativeElementView.invalidate()
    }

    /**
     * The current sprite's renderer is refreshed before playing. With no current sprite, nothing
     * happens.
     */
    fun playElementAnim(renderType: RenderType) {
        getCurrentSprite()?.let {
            mCreativeElementView.updateRenderer(it)
            mCreativeElementView.playAnimation(it, renderType)
        }
    }

    /**
     * Returns false when there is no current sprite, whatever the element view reports.
     */
    fun isChildPlayingAnim(): Boolean {
        getCurrentSprite() ?: return false
        return mCreativeElementView.isPlayingAnim()
    }

    fun getSubtitleRect(): RectF? = subtitleDrawable?.getTextBounds()

    /**
     * The filter animator is cancelled but still referenced; notifyFilter cancels it again before
     * replacing it.
     */
    fun cancelAllAnim() {
        mCreativeElementView.cancelAnim()
        mFilterAnimator?.cancel()
    }

    /**
     * The old sprite's index is read before removal, so the new sprite takes the same drawing
     * position. Only Lottie and GIF sprites auto-play, and only after every other element
     * animation is cancelled.
     */
    fun replaceElement(old: Sprite, newSprite: Sprite, autoPlay: Boolean, callback: (() -> Unit)?) {
        val indexFromSprite = mCreativeElementView.getIndexFromSprite(old)
        mCreativeElementView.removeRenderAtIndex(old)
        mCreativeElementView.addElement(newSprite, callback = callback, index = indexFromSprite)
        if (newSprite is LottieSprite || newSprite is GifSprite) {
            if (autoPlay) {
                mCreativeElementView.cancelAnim()
                mCreativeElementView.playAnimation(newSprite, RenderType.Self)
            }
        }
    }

    /**
     * The sprite is appended to the element view. Lottie and GIF sprites play at once only when a
     * user added them.
     */
    fun addElement(isFromUser: Boolean, sprite: Sprite, index: Int = -1) {
        setData(sprite)
        if (sprite is LottieSprite || sprite is GifSprite) {
            if (isFromUser) {
                mCreativeElementView.playAnimation(sprite, RenderType.Self)
            }
        }
    }

    private fun insertItem(sprite: Sprite, insertIndex: Int = -1) {
        setData(sprite)
    }

    fun setData(sprite: Sprite) {
        mCreativeElementView.addElement(sprite)
    }

    /**
     * Toggles the flip only when the current sprite belongs to mScene, then redraws the sprites.
     */
    fun flip() {
        val sprite = getCurrentSprite()
        if (sprite != null) {
            val index = mScene.sprites.indexOf(sprite)
            if (index != -1) {
                sprite.outward.isFlipped = !sprite.outward.isFlipped
                mCreativeElementView.invalidate()
            }
        }
    }

    /**
     * Moves the sprite both in mScene.sprites and in the render order. It returns the old index,
     * or -1 when the sprite is absent or layer is outside 0 to size-1. For [a, b, c], setLayer(a,
     * 2) gives [b, c, a] and returns 0.
     */
    fun setLayer(sprite: Sprite, layer: Int): Int {
        if (mScene.sprites.contains(sprite) && layer > -1 && layer < mScene.sprites.size) {
            val indexOf = mScene.sprites.indexOf(sprite)
            mScene.sprites.remove(sprite)
            mScene.sprites.add(layer, sprite)
            mCreativeElementView.removeRenderAtIndex(sprite)
            mCreativeElementView.addElement(sprite = sprite, index = layer)
            return indexOf
        }
        return -1
    }

    /**
     * Swaps render positions only; mScene.sprites keeps its order.
     */
    fun swapElementLayer(from: Int, to: Int) {
        mCreativeElementView.swapSpriteRender(from, to)
    }

    /**
     * The source change for the url is announced before the renderer is rebuilt. The redraw runs
     * in the callback after the update.
     */
    fun updateElement(sprite: Sprite) {
        JalvetecLogger.d("updateElement ${sprite.fileType}")
        mCreativeElementView.notifySourceChange(sprite.url)
        mCreativeElementView.updateRenderer(sprite) {
            mCreativeElementView.invalidate()
        }
    }

    fun notifyElement(sprite: Sprite) {
        mCreativeElementView.updateSprite(sprite)
    }

    fun tryLoadMaterial(url: String) {
        // Launched in GlobalScope on the main dispatcher, with this layout and the url handed to
        // the reload block.
        GlobalScope.launch(Dispatchers.Main, block = MaterialLayoutMaterialReloader(this, url))
    }

    fun notifyStartDownloadMaterial(url: String) {
        mCreativeElementView.notifyStartDownMaterialRes(url)
    }
}
