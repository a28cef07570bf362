/*
 * Builds the scene editor's canvas from the shared SceneEntitySetMgr state: the scene background
 * becomes this view's own drawable, each sprite gets a child element view, and filter layers are
 * stacked on top. notifyDataChange is the entry point. When the scene object changes, it moves
 * element views into MaterialViewCahce, clears all children, re-adds the filter ImageView, sets
 * the background, applies the filter still frame and inserts every sprite. Element views are kept
 * below the filter layers at indices equal to their sprite's position in the scene, and the
 * index-based methods rely on that. notifyFilter swaps the still frame for a live filter video,
 * drives the shared EffectMediaPlayer with a ValueAnimator, and cancelAllAnim stops it again.
 */
package com.jalvetec.standard.ui.creative.editor

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.animation.addListener

import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.creative.base.LhBitmapManager
import com.jalvetec.laihuabase.creative.drawable.BackgroundDrawable
import com.jalvetec.laihuabase.creative.filter.getFilterCachePath
import com.jalvetec.laihuabase.creative.renderer.RenderType
import com.jalvetec.laihuabase.creative.widget.CreativeElementView
import com.jalvetec.laihuabase.creative.widget.StickerView
import com.jalvetec.laihuabase.model.Scene
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.TextSprite
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.creative.edit.IEditCallback
import com.jalvetec.standard.ui.creative.material.MaterialViewCahce
import com.belrelia.egltool.common.shader.CurtainShader
import com.belrelia.mediakit.VideoKit
import com.orhanobut.logger.Logger
import com.video.VideoGLTextureView
import com.video.media.player.EffectMediaPlayer

class EditorElementLayout : FrameLayout {

    /**
     * Tag passed to Logger.t for this class's debug and error output.
     */
    val TAG = javaClass.simpleName

    /**
     * Pool of element views keyed by sprite type; removeAllBaseView fills it and insertItem draws
     * from it.
     */
    private lateinit var mViewCache: MaterialViewCahce

    /**
     * Receives every element view added by insertItem or rebound by notifyItem(index, model).
     */
    var iCreativeView: IEditCallback? = null

    /**
     * Scene instance last rendered; notifyDataChange compares it with != so the same scene is not
     * rebuilt twice.
     */
    private var mLastScene: Scene? = null

    /**
     * Full-size still-frame layer for the scene filter; it stays null until the first
     * removeAllBaseView call, which recreates it on each rebuild.
     */
    private var filterElementView: ImageView? = null

    /**
     * Drives player.update while a filter video plays; notifyFilter cancels it and sets it to null
     * before starting a new one.
     */
    var animator: ValueAnimator? = null

    /**
     * Runs before any constructor body, so the cache exists for every constructor.
     */
    init {
        mViewCache = MaterialViewCahce()
    }

    constructor(ctx: Context) : super(ctx)

    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs)

    constructor(ctx: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            ctx,
            attrs,
            defStyleAttr
    )

    fun bindICreativeView(iCreativeView: IEditCallback?) {
        this.iCreativeView = iCreativeView
    }


    /**
     * Added as the last child; addElementView later inserts element views beneath it.
     */
    private fun addFilter() {
        filterElementView = ImageView(context)
        addView(filterElementView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    }

    /**
     * Does nothing unless the current scene differs from mLastScene, so repeated calls for one
     * scene keep the existing views.
     */
    fun notifyDataChange() {
        if (mLastScene != SceneEntitySetMgr.mScene) {
            Logger.t(TAG).d("切换场景更新元素")
            //update background
            removeAllBaseView()
            // The filter view must exist before updateFilter runs, because updateFilter only shows
            // a frame when filterElementView is non-null.
            notifyBackground()
            //update filter
            updateFilter()
            //update all children
            val mScene = SceneEntitySetMgr.mScene
            // Each sprite goes through addElementView in list order, so sprite i ends up at child
            // index i below the filter layers.
            mScene.sprites.forEach {
                insertItem(it)
            }
            // Recorded only after the rebuild finishes, so the next call with this scene is a
            // no-op.
            mLastScene = mScene
        }
    }

    /**
     * Chooses one of three paths: a blank bitmap when the scene has no background, a cached
     * bitmap, or an asynchronous render that fills the cache.
     */
    private fun notifyBackground() {
        println("background notifyBackground")
        // Both the cache lookup and the blank bitmap use the template resolution as their size.
        if (SceneEntitySetMgr.mScene.background != null) {
            val background = SceneEntitySetMgr.mScene.background
            background?.let { model ->
                val bitmap = LhBitmapManager.getBitmapNotLoader(
                        model.url
                                ?: "",
                        SceneEntitySetMgr.mTemplateModel.resolution.width.toInt(),
                        SceneEntitySetMgr.mTemplateModel.resolution.height.toInt()
                )
                // Cache miss: preload the drawable, then render it once into a transparent
                // template-sized bitmap.
                if (bitmap == null) {
                    val backgroundDrawable = BackgroundDrawable(background)
                    println("background notifyBackground BackgroundDrawable")
                    backgroundDrawable
                            .preLoad(0L, true)
                            .subscribe(
                                    {
                                        println("decode background preLoad true")
                                        val bitmap = ImageUtils.createTransparentBitmap(
                                                SceneEntitySetMgr.mTemplateModel.resolution.width.toInt(),
                                                SceneEntitySetMgr.mTemplateModel.resolution.height.toInt()
                                        )
                                        if (ImageUtils.isValidateBitmap(bitmap)) {
                                            val canvas = Canvas(bitmap)
                                            // Renders the frame at time 0 directly into the new
                                            // bitmap.
                                            backgroundDrawable.render(0L, canvas, null)
                                            // Only a background with a URL is cached, so one
                                            // without a URL is rendered again on every call.
                                            model.url?.let { url ->
                                                LhBitmapManager.putBitmap(url, bitmap)
                                            }
                                            val drawable = BitmapDrawable(resources, bitmap)
                                            setBackground(drawable)
                                        }
                                    },
                                    {
                                        // On failure the error is only printed, and the view keeps
                                        // whatever background it had before.
                                        println("decode background preLoad false")
                                        println("decode background ${it.message}")
                                        it.printStackTrace()
                                    }
                            )
                } else {
                    // Cache hit: the stored bitmap is wrapped without any re-rendering.
                    val drawable = BitmapDrawable(resources, bitmap)
                    setBackground(drawable)
                }
            }
        } else {
            val bitmap = ImageUtils.getEmptyBitmap(
                    SceneEntitySetMgr.mTemplateModel.resolution.width.toInt(),
                    SceneEntitySetMgr.mTemplateModel.resolution.height.toInt()
            )
            val drawable = BitmapDrawable(resources, bitmap)
            setBackground(drawable)
        }
    }

    /**
     * Hides the still frame first, so a scene without specialEffects leaves it hidden.
     */
    fun updateFilter(){
         //update filter
         val filter = SceneEntitySetMgr.mScene.specialEffects
         setEmptyFilter()
         if (filter != null) {
             if (filterElementView != null) {
                 addFilterImage(filter?.url)
             }
         }
    }

    private fun addFilterImage(url: String?){
        // The cached video path doubles as the bitmap cache key, so each filter's first frame is
        // decoded only once while it stays cached.
        val filterPath = getFilterCachePath(url) + ".mp4"
        val resolution = SceneEntitySetMgr.mTemplateModel.resolution
        val width = resolution.width.toInt()
        val height = resolution.height.toInt()
        val bitmap  = LhBitmapManager.getBitmapNotLoader(filterPath, width, height)
        // Grabs the first frame of the cached filter video when there is no usable cached bitmap;
        // errors are logged, leaving the filter hidden.
        if (bitmap == null || bitmap.isRecycled) {
            val videoKit = VideoKit(filterPath,CurtainShader(),width,height)
            videoKit.getFrame(0L).subscribe({
                LhBitmapManager.putBitmap(filterPath,it)
                showFliterImageVIew(it)
                // The VideoKit is released after a frame arrives, and also on the error path.
                videoKit.release()
            }, {
                Logger.t(TAG).e(it, "filter frame decode failed")
                videoKit.release()
            })
        } else {
            showFliterImageVIew(bitmap)
        }
    }

    /**
     * Shows the still frame and removes a live filter video only when that video is the topmost
     * child.
     */
    private fun showFliterImageVIew(bitmap: Bitmap){
        setVisible(filterElementView,true)
        filterElementView?.setImageBitmap(bitmap)
        val childViewView = getChildAt(childCount - 1)
        if (childViewView is VideoGLTextureView) {
            removeView(childViewView)
        }
    }

    /**
     * One player instance shared by notifyFilter and cancelAllAnim and reused across filter
     * changes.
     */
    internal var player = EffectMediaPlayer()

    private fun setEmptyFilter(){
        filterElementView?.visibility = View.INVISIBLE
    }

    /**
     * First tears down any previous filter: it removes the top video view, stops the player,
     * cancels the animator and hides the still frame. Then, if the scene has a filter, it adds a
     * new video view on top and starts playback once its surface exists.
     */
    fun notifyFilter(readyRun: ((Any) -> Unit)) {
        val filter = SceneEntitySetMgr.mScene.specialEffects
        val childViewView = getChildAt(childCount - 1)
        if (childViewView is VideoGLTextureView) {
            removeView(childViewView)
        }
        if (player.isPlaying){
            player.stop()
        }
        animator?.cancel()
        animator = null
        setEmptyFilter()
        println("decode notifyFilter")
        if (filter != null) {
            val videoTextureView = VideoGLTextureView(context)
            addView(videoTextureView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            videoTextureView.setOnSurfaceCreateListener { st ->
                val localPlayer = player
                localPlayer.setSurface(st)
                val filePath = getFilterCachePath(filter?.url) + ".mp4"
                player.setDataSource(filePath)
                player.prepare()
                player.start()
                val duration = player.duration
                // The animator's values span duration × 1000 while it runs for duration
                // milliseconds. For example, duration 3000 gives values from 0 to 3,000,000 over 3
                // s, and each value is passed to player.update.
                animator = ValueAnimator.ofInt(0, (duration * 1000).toInt()).apply {
                    setDuration(duration)
                    addUpdateListener {
                        val progress = it.animatedValue as Int
                        player.update(progress)
                    }
                    // Playback stops when the animation ends naturally or is cancelled.
                    addListener(onEnd = {
                        player.stop()
                    })
                    start()
                }
            }
        }
    }

    fun setBackground(url: String? = null) {
        notifyBackground()
    }

    /**
     * Element views that carry a sprite are cached under that sprite's type before being detached,
     * and the filter image view is then recreated as a fresh child.
     */
    private fun removeAllBaseView() {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child != null && child is CreativeElementView) {
                val sprite = child.mSprite
                sprite?.let {
                    mViewCache.addCache(it.type, child)
                }
            }
        }
        removeAllViews()
        addFilter()
    }

    /**
     * Finds the current sprite's view by its index in the sprite list. If the sprite is missing,
     * indexOf gives -1, getChildAt returns null and nothing plays.
     */
    fun playChildAnim(renderType: RenderType) {
        val currentSprite = SceneEntitySetMgr.getCurrentSprite()
        currentSprite?.let {
            val index = SceneEntitySetMgr.mScene.sprites.indexOf(it)
            val childAt = getChildAt(index)
            if(childAt is CreativeElementView) {
                val renderCB = EditorElementLayoutPlayChildAnimation(childAt, this, currentSprite, renderType)
                // The animation callback runs only after the child's renderer has been updated.
                childAt.updateRenderer { renderCB.invoke() }
            }
        }
    }

    /**
     * Returns false when there is no current sprite or its child is not an element view.
     */
    fun isChildPlayingAnim(): Boolean {
        val currentSprite = SceneEntitySetMgr.getCurrentSprite()
        var isPlaying = false
        currentSprite?.let {
            val index = SceneEntitySetMgr.mScene.sprites.indexOf(it)
            val childAt = getChildAt(index)
            if(childAt is CreativeElementView) {
                isPlaying = childAt.isPlayingAnim()
            }
        }
        return isPlaying
    }

    /**
     * Stops every element's animation and the filter video player.
     */
    fun cancelAllAnim() {
        for (i in 0 until childCount) {
            val childAt = getChildAt(i)
            if(childAt is CreativeElementView) childAt.cancelAnim()
        }
        if (player.isPlaying){
            player.stop()
        }
    }

    /**
     * Ignores any index whose child is not an element view; a rebound view is reported to the
     * callback again.
     */
    fun notifyItem(index: Int, model: Sprite) {
        val childAt = getChildAt(index)
        if (childAt != null && childAt is CreativeElementView) {
            setData(childAt, model)
            iCreativeView?.onMaterailViewAdd(childAt)
        }
    }

    /**
     * Unlike the index overload, this one does not notify iCreativeView.
     */
    fun notifyItem(view: CreativeElementView, model: Sprite) {
        setData(view, model)
    }

    /**
     * With the default index of -1, the view is placed below the filter layers. An explicit index
     * is used as given and can put the view above those layers.
     */
    fun insertItem(sprite: Sprite, index: Int = -1) {
        Logger.t(TAG).d("insertItem")
        val v = mViewCache.getViewFromCache(context, sprite.type)
        setData(v, sprite)
        if (index != -1) {
            addView(v, index)
        } else {
            addElementView(v)
        }
        iCreativeView?.onMaterailViewAdd(v)
    }

    // Inserts below the filter image and video layers
    private fun addElementView(v: View) {
        // Every ImageView or VideoGLTextureView child lowers the insert position by one. For
        // example, with children [E0, E1, ImageView, VideoGLTextureView], index goes from 4 to 2,
        // and the new view lands between E1 and the filter image.
        var index = childCount
        for (i in childCount - 1 downTo 0) {
            val view = getChildAt(i)
            if (view is VideoGLTextureView) {
                index--
            }
            if (view is ImageView) {
                index--
            }
        }
        addView(v, index)
    }

    /**
     * Holds the text-change handler; it defaults to a no-op, so setting one is optional.
     */
    private var changeText: ((StickerView, TextSprite) -> Unit) = { _, _ -> }
    fun setChangeText(change: ((stickerView: StickerView, model: TextSprite) -> Unit)) {
        changeText = change
    }

    /**
     * Binds the sprite to the view, then invalidates it so the view redraws with the new data.
     */
    fun setData(view: CreativeElementView, sprite: Sprite) {
        view.setElement(sprite)
        view.invalidate()
    }

    fun flip(orientation: Int, index: Int) {
        val childAt = getChildAt(index)
        if (childAt is CreativeElementView) {
            // The redraw is queued inside the renderer update, so it happens only after the
            // renderer has been refreshed.
            childAt.updateRenderer {
                childAt.invalidate()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

}
