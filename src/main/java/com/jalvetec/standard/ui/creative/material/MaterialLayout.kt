/*
 * Keeps a frame layout's children in step with the scene held by SceneEntitySetMgr: one element
 * view per sprite, a filter image, and, during playback, a video overlay on top. notifyDataChange
 * rebuilds everything when the scene changes, reusing old element views through a per-type cache,
 * then loads the background into the MaterialScaleLayout parent and the filter's first frame.
 * Element views sit at child indices matching the scene's sprite list, and playChildAnim,
 * isChildPlayingAnim and notifyItem rely on that. notifyFilter swaps the still filter frame for a
 * live video driven by a ValueAnimator, and cancelAllAnim stops element animations and that
 * player.
 */
package com.jalvetec.standard.ui.creative.material

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.creative.base.LhBitmapManager
import com.jalvetec.laihuabase.creative.drawable.BackgroundDrawable
import com.jalvetec.laihuabase.creative.filter.getFilterCachePath
import com.jalvetec.laihuabase.creative.sceneHeight
import com.jalvetec.laihuabase.creative.sceneWidth
import com.jalvetec.laihuabase.creative.renderer.RenderType
import com.jalvetec.laihuabase.creative.widget.CreativeElementView
import com.jalvetec.laihuabase.creative.widget.MaterialScaleLayout
import com.jalvetec.laihuabase.creative.widget.StickerView
import com.jalvetec.laihuabase.model.Scene
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.TextSprite
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.creative.edit.IEditCallback
import com.belrelia.egltool.common.shader.CurtainShader
import com.belrelia.mediakit.VideoKit
import com.orhanobut.logger.Logger
import com.video.VideoGLTextureView
import com.video.media.player.EffectMediaPlayer

import androidx.core.animation.addListener

/**
 * 在MaterialLayout 父容器中，动态替换子元素
 * */
class MaterialLayout : FrameLayout {

    constructor(ctx: Context) : super(ctx)
    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs)
    constructor(ctx: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        ctx,
        attrs,
        defStyleAttr
    )

    /**
     * Tag passed to Logger for this class's debug output.
     */
    val TAG = javaClass.simpleName


    /**
     * Scene last rebuilt by notifyDataChange; comparing against it stops repeated calls for the
     * same scene from tearing down and re-adding children.
     */
    private var mLastScene: Scene? = null
    /**
     * Full-size ImageView showing the filter's first video frame; only addFilter sets it, so it is
     * null until the first rebuild and updateFilter shows nothing before then.
     */
    private var filterElementView: ImageView? = null
    /**
     * Receives onMaterailViewAdd for each element view added through insertItem or
     * notifyItem(index, model).
     */
    private var iCreativeView: IEditCallback? = null
    fun getICreativeView(): IEditCallback? {
        return iCreativeView
    }

    fun setICreativeView(iCreativeView: IEditCallback?) {
        this.iCreativeView = iCreativeView
    }

    /**
     * Same effect as setICreativeView.
     */
    fun bindICreativeView(iCreativeView: IEditCallback?) {
        this.iCreativeView = iCreativeView
    }

    /**
     * Creates a new filter view on each call; it runs right after removeAllViews, so the new view
     * is the only child, at index 0.
     */
    private fun addFilter() {
        filterElementView = ImageView(context).apply {
        }
        addView(
            filterElementView,
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
        )
    }

    fun notifyDataChange() {
        // Compares with the previous scene by equality, so an equal scene object skips the rebuild
        // entirely.
        if (mLastScene != SceneEntitySetMgr.mScene) {
            Logger.t(TAG).d("切换场景更新元素")
            // Must run first: it caches the old element views and re-adds the filter view that
            // updateFilter and addElementView expect to find.
            removeAllBaseView()
            notifyBackground()
            updateFilter()
            SceneEntitySetMgr.mScene.run {
                sprites.forEach {
                    insertItem(it)
                }
            }
            mLastScene = SceneEntitySetMgr.mScene
        }
    }

    private fun notifyBackground() {
        System.out.println("background notifyBackground")
        if (SceneEntitySetMgr.mScene.background != null) {
            SceneEntitySetMgr.mScene.background?.let { background ->
                var path: String = background.url ?: ""
                // A cache hit at scene size is used directly; on a miss the drawable is preloaded
                // asynchronously and rendered once.
                val bitmap =
                    LhBitmapManager.getBitmapNotLoader(path, sceneWidth, sceneHeight)
                if (bitmap == null) {
                    val drawable = BackgroundDrawable(background)
                    System.out.println("background notifyBackground BackgroundDrawable")
                    drawable.preLoad(0, true)
                        .subscribe({
                            System.out.println("decode background preLoad true")
                            val bmp =
                                ImageUtils.createTransparentBitmap(sceneWidth, sceneHeight)
                            if (ImageUtils.isValidateBitmap(bmp)) {
                                val canvas = Canvas(bmp)
                                // Renders frame 0 into a transparent scene-sized bitmap, which is
                                // cached under the url so the next rebuild finds it.
                                drawable.render(0, canvas, null)
                                background.url?.let { url ->
                                    LhBitmapManager.putBitmap(url, bmp)
                                }
                                setBackgroundBitmap(bmp)
                            }
                        }, {
                            System.out.println("decode background preLoad false")
                            System.out.println("decode background ${it.message}")
                            it.printStackTrace()
                        })
                } else {
                    setBackgroundBitmap(bitmap)
                }
            }
        } else {
            // A scene without a background clears the parent's bitmap.
            setBackgroundBitmap(null)
        }
    }

    private fun setBackgroundBitmap(bitmap: Bitmap?) {
        (parent as MaterialScaleLayout).apply {
            setBackgroundBitmap(bitmap)
            invalidate()
        }
    }

    fun updateFilter() {
        val filterModel = SceneEntitySetMgr.mScene.specialEffects
        // Hides the filter first so a scene without special effects shows nothing left from the
        // previous scene.
        setEmptyFilter()
        if (filterModel != null) {
            if (filterElementView != null) {
                addFilterImage(filterModel.url)
            }
        }
    }

    private fun addFilterImage(url: String?) {
        // The cache key and the video source are both the filter cache path plus ".mp4", so a
        // frame decoded here is found again by later calls.
        var path = url.getFilterCachePath()
        path += ".mp4"
        val sWidth = SceneEntitySetMgr.mTemplateModel.resolution.width
        val sHeight = SceneEntitySetMgr.mTemplateModel.resolution.height
        val bitmap =
            LhBitmapManager.getBitmapNotLoader(path, sWidth.toInt(), sHeight.toInt())
        if (bitmap != null && !bitmap.isRecycled) {
            showFliterImageVIew(bitmap)
        } else {
            val videoKit = VideoKit(
                path,
                CurtainShader(),
                sWidth.toInt(),
                sHeight.toInt()
            )
            // Decodes only frame 0, at the template resolution, through CurtainShader.
            videoKit.getFrame(0).subscribe({ bitmap ->
                LhBitmapManager.putBitmap(path, bitmap)
                showFliterImageVIew(bitmap)
                // The decoder is released once a frame arrives or decoding fails; on error nothing is shown.
                videoKit.release()
            }, {
                it.printStackTrace()
                videoKit.release()
            })
        }
    }

    private fun showFliterImageVIew(bitmap: Bitmap) {
        filterElementView.setVisible(true)
        filterElementView?.setImageBitmap(bitmap)
        // If a live filter video from notifyFilter is still the top child, it is removed so the
        // still frame shows instead.
        getChildAt(childCount - 1).apply {
            if (this is VideoGLTextureView) {
                removeView(this)
            }
        }
    }

    private fun setEmptyFilter() {
        filterElementView?.visibility = View.INVISIBLE
    }

    private var animator: ValueAnimator? = null
    /**
     * One player is reused across notifyFilter calls; it is stopped before each new run, so only
     * one filter video plays at a time.
     */
    private var player = EffectMediaPlayer()
    fun getAnimator(): ValueAnimator? {
        return animator
    }

    fun setAnimator(value: ValueAnimator?) {
        animator = value
    }

    fun notifyFilter(readyRun: (Any) -> Unit) {
        val filterModel = SceneEntitySetMgr.mScene.specialEffects
        // Tears down the previous playback (top video view, player, animator and still frame)
        // before starting a new one, so repeated calls don't stack overlays.
        getChildAt(childCount - 1).apply {
            if (this is VideoGLTextureView) {
                removeView(this)
            }
        }
        if (player.isPlaying) {
            player.stop()
        }
        animator?.cancel()
        animator = null
        setEmptyFilter()
        System.out.println("decode notifyFilter")
        if (filterModel != null) {
            // The new video view is appended last, above the element views and the filter image.
            VideoGLTextureView(context).apply {
                addView(
                    this,
                    LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT
                    )
                )
                // Playback is set up only once the surface exists.
                setOnSurfaceCreateListener {
                    player.setSurface(it)
                    var path = filterModel.url.getFilterCachePath()
                    path += ".mp4"
                    player.setDataSource(path)
                    player.prepare()
                    player.start()
                    val duration = player.duration
                    // Each animation frame passes the animated value to player.update, and the
                    // player stops when the animation ends; cancelAllAnim or the next notifyFilter
                    // stops it earlier.
                    animator = ValueAnimator.ofInt(0, (1000 * duration).toInt()).apply {
                        this.duration = duration
                        addUpdateListener { a ->
                            val f = a.animatedValue as Int
                            player.update(f)
                        }
                        addListener(onEnd = {
                            player.stop()
                        })
                        start()
                    }
                }
            }
        }
    }

    fun setBackground(url: String? = null) {
        // Reloads the background of the current scene.
        notifyBackground()
    }

    /**
     * Holds detached element views by sprite type so insertItem can reuse them.
     */
    private var mViewCache = MaterialViewCahce()

    private fun removeAllBaseView() {
        // Only element views that still carry a sprite go into the cache; removeAllViews then
        // drops every child, including the filter image and any video view.
        for (i in 0 until this.childCount) {
            this.getChildAt(i)?.run {
                if (this is CreativeElementView) {
                    val view = this
                    view.mSprite?.let {
                        mViewCache.addCache(it.type, view)
                    }
                }
            }
        }
        removeAllViews()
        // Re-adding the filter makes it child 0; addElementView then inserts element views in
        // front of it.
        addFilter()
    }

    fun playChildAnim(renderType: RenderType) {
        val sprite = SceneEntitySetMgr.currentSprite
        sprite?.let {
            // Maps the selected sprite to a child by its position in the sprite list; indexOf
            // gives -1 for a missing sprite, getChildAt(-1) gives null, and the type check then
            // skips it.
            val index = SceneEntitySetMgr.mScene.sprites.indexOf(sprite)
            val view = getChildAt(index)
            if (view is CreativeElementView) {
                view.updateRenderer {
                    // The animation is started from updateRenderer's callback, not directly.
                    MaterialLayoutPlayChildAnimation(view, this, sprite, renderType).invoke()
                }
            }
        }
    }

    fun isChildPlayingAnim(): Boolean {
        val sprite = SceneEntitySetMgr.currentSprite
        if (sprite != null) {
            val index = SceneEntitySetMgr.mScene.sprites.indexOf(sprite)
            val view = getChildAt(index)
            if (view is CreativeElementView) {
                return view.isPlayingAnim()
            }
        }
        return false
    }

    fun cancelAllAnim() {
        // Cancels every element view's animation, then stops the filter video if it is playing.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is CreativeElementView) {
                child.cancelAnim()
            }
        }

        if (player.isPlaying) {
            player.stop()
        }
    }

    fun notifyItem(index: Int, model: Sprite) {
        // A child index; because element views come first, it equals the sprite's position in the
        // scene list, and an out-of-range index gives null, so nothing happens.
        val view = getChildAt(index)
        if (view != null && view is CreativeElementView) {
            setData(view, model)
            iCreativeView?.onMaterailViewAdd(view)
        }
    }

    fun notifyItem(view: CreativeElementView, model: Sprite) {
        setData(view, model)
    }

    fun insertItem(sprite: Sprite, index: Int = -1) {
        Logger.t(TAG).d("insertItem")
        // Reuses a cached view of the sprite's type when one exists.
        val child = mViewCache.getViewFromCache(context, sprite.type)
        setData(child, sprite)
        // An explicit index inserts at exactly that child position; the default -1 places the view
        // after the existing element views and below the overlays.
        if (index != -1) {
            addView(child, index)
        } else {
            addElementView(child)
        }
        iCreativeView?.onMaterailViewAdd(child)
    }

    // Element views go below the filter image and video overlay views
    private fun addElementView(child: View) {
        // Starts at the end and steps back once for each ImageView or VideoGLTextureView child.
        // With only the filter image, childCount 1 gives index 0; after one element, childCount 2
        // gives index 1, so elements keep sprite order at indices 0 to n−1.
        var index = childCount
        for (i in this.childCount - 1 downTo 0) {
            this.getChildAt(i)?.run {
                if (this is VideoGLTextureView) {
                    index -= 1
                }
                if (this is ImageView) {
                    index -= 1
                }
            }
        }
        addView(child, index)
    }

    /**
     * Does nothing until setChangeText replaces it.
     */
    private var changeText: ((StickerView, TextSprite) -> Unit) = { _: StickerView, _: TextSprite ->

    }

    fun setChangeText(change: (StickerView, TextSprite) -> Unit) {
        changeText = change
    }

    /**
     * Binds the sprite to the view and requests a redraw; no callback is notified here.
     */
    fun setData(view: CreativeElementView, sprite: Sprite) {
        view.setElement(sprite)
        view.invalidate()
    }

    fun flip(orientation: Int, index: Int) {
        // Redraws the view at that child index once its renderer is updated.
        val view = getChildAt(index)
        if (view is CreativeElementView) {
            view.updateRenderer {
                view.invalidate()
            }
        }
    }
}
