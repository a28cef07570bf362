/*
 * Composites up to two background layers, a regular background and a virtual background, onto a
 * Canvas that draws into a Surface wrapping a SurfaceTexture over an OES texture, so the layers
 * reach the GL pipeline as one texture. View-model observers reload a layer when its URL changes.
 * A load finds or creates that layer's entry, swaps the drawable if the file kind changed, then in
 * a launched block sets the data source, computes a fit matrix and marks the entry ready. onDraw
 * clears the canvas, renders ready layers in list order and latches the frame into the texture.
 * Every access to the layer list holds its lock, and destroying the surface releases everything
 * and arms a reload for the next surface.
 */
package com.jalvetec.video.module.creative.core.render

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.PorterDuff
import android.graphics.SurfaceTexture
import android.util.Size
import android.view.Surface

import com.jalvetec.gl.common.GLConstants
import com.jalvetec.kt.module.base.ext.isFileExists
import com.jalvetec.kt.module.base.ext.isImage
import com.jalvetec.kt.module.base.ext.isVideo
import com.jalvetec.video.module.creative.core.base.BaseIllustrateDrawable
import com.jalvetec.video.module.creative.core.drawable.IllustrateImageDrawable
import com.jalvetec.video.module.creative.core.drawable.IllustrateVideoDrawable
import com.jalvetec.video.module.creative.core.mgr.IllustrateCacheMgr
import com.jalvetec.video.module.creative.core.mgr.IllustrateMgr
import com.jalvetec.video.module.creative.core.mgr.IllustrateModelMgr
import com.jalvetec.video.module.creative.core.utils.GlUtil
import com.jalvetec.video.module.creative.core.vm.RenderViewModel
import com.jalvetec.xlog.JalvetecLogger
import kotlin.math.min

class IllustrateBgRender(private val context: Context, vm: RenderViewModel): BaseIllustrateRender(vm) {

    /**
     * Producer side of mTextureSurface; the Canvas is locked on it and its posted frames feed the
     * OES texture.
     */
    private var mSurface : Surface? = null
    private var mTextureSurface : SurfaceTexture? = null
    /**
     * Holds at most one entry per BackgroundType and is kept sorted by ordinal, so Background is
     * drawn first and Virtual is painted over it.
     */
    private val mBGDrawables = mutableListOf<BGDrawable>()
    private var mLastVirtualUrl : String? = null

    /**
     * Last requested background index; -1 means none was given.
     */
    private var mIndex = -1
    private var mReloadOnCreate = false

    /**
     * matrix is updated in place with set, and ready gates drawing while a load is still running.
     */
    private data class BGDrawable(val type: BackgroundType, var drawable: BaseIllustrateDrawable?, val matrix: Matrix, var ready: Boolean = false)

    private enum class BackgroundType(index: Int) {
        Background(0),
        Virtual(1)
    }

    override fun onPrepare() {
        checkHardwareSupport()
        // The emitted value is ignored; loadVirBackground reads the URL from the settings bean
        // itself.
        vm.virtualBackgroundUrl.observe(this) {
            loadVirBackground()
        }
        vm.backgroundUrl.observe(this) {
            // A null value becomes -1.
            loadBackground(it ?: -1)
        }
    }

    override fun onSurfaceCreate(width: Int, height: Int) {
        super.onSurfaceCreate(width, height)
        // Captured before initSurface, which may overwrite mIndex with 0, so the reload uses the
        // index that was active before the surface was lost.
        val index = mIndex
        initSurface()
        // Layers released in onSurfaceDestroy are loaded again for the new surface.
        if (mReloadOnCreate) {
            mReloadOnCreate = false
            loadBackground(index)
            loadVirBackground()
        }
    }

    override fun onSurfaceDestroy() {
        super.onSurfaceDestroy()
        GlUtil.deleteTextureId(intArrayOf(mRenderTextureId))
        mSurface?.release()
        mTextureSurface?.release()
        // Clearing the list here means the reload must rebuild the entries from scratch.
        onRelease()
        mReloadOnCreate = true
    }

    override fun onViewSizeChange() {
        mTextureSurface?.setDefaultBufferSize(mViewBox.width(), mViewBox.height())
    }

    override fun onDraw() {
        mTextureSurface?.let {
            // The frame is posted first, then updateTexImage latches the newest queued frame into
            // the OES texture.
            drawToBuffer()
            it.updateTexImage()
        }
    }

    override fun onRelease() {
        synchronized(mBGDrawables){
            mBGDrawables.forEach {
                it.drawable?.release()
            }
            mBGDrawables.clear()
        }
    }

    private fun drawToBuffer() {
        val surface = mSurface ?: return
        if (!surface.isValid) return
        val canvas: Canvas = if (USE_HARDWARE_ACCELRATED) {
            surface.lockHardwareCanvas()
        } else {
            surface.lockCanvas(null)
        }
        // Clearing to transparent keeps missing or not-ready layers from showing the previous
        // frame's pixels.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        synchronized(mBGDrawables){
            mBGDrawables.forEach {
                if (it.ready){
                    it.drawable?.render(canvas, it.matrix)
                }
            }
        }
        // Validity is checked again because the surface may have been released while the layers
        // were drawing.
        if (surface.isValid)
            surface.unlockCanvasAndPost(canvas)
    }

    private fun initSurface() {
        mRenderTextureFormat = GLConstants.TextureFormat.Texture_Oes
        mRenderTextureId = GlUtil.createTextureObject(mRenderTextureFormat.value)
        JalvetecLogger.d("背景 初始化,textureID : $mRenderTextureId")
        mTextureSurface = SurfaceTexture(mRenderTextureId)
        mSurface = Surface(mTextureSurface)
        mTextureSurface?.setDefaultBufferSize(mViewBox.width(), mViewBox.height())
        // In template mode the background index starts at 0 instead of -1.
        if (IllustrateMgr.isUseFromJalvetecTemplate()) {
            mIndex = 0
        }
    }

    private fun createDrawableFromType(cachePath: String): BaseIllustrateDrawable? {
        return when {
            cachePath.isVideo() -> IllustrateVideoDrawable(IllustrateCacheMgr.VideoType.Background)
            // For a path that is neither video nor image, the entry gets a null drawable and is
            // never drawn or set up.
            cachePath.isImage() -> IllustrateImageDrawable()
            else -> null
        }
    }

    private fun createDrawableGroup(type: BackgroundType, cachePath: String): BGDrawable {
        synchronized(mBGDrawables) {
            // Reusing the existing entry keeps each type to a single layer.
            var drawableGroup = mBGDrawables.firstOrNull { it.type == type }
            if (drawableGroup == null) {
                drawableGroup = BGDrawable(type, createDrawableFromType(cachePath), Matrix())
                mBGDrawables.add(drawableGroup)
            } else {
                drawableGroup.ready = false
                // A drawable of the same kind is reused with its new data source; a change of kind
                // releases the old drawable before creating a new one.
                if (cachePath.isVideo() && drawableGroup.drawable !is IllustrateVideoDrawable) {
                    drawableGroup.drawable?.release()
                    drawableGroup.drawable = null
                    drawableGroup.drawable = createDrawableFromType(cachePath)
                }
                if (cachePath.isImage() && drawableGroup.drawable !is IllustrateImageDrawable) {
                    drawableGroup.drawable?.release()
                    drawableGroup.drawable = null
                    drawableGroup.drawable = createDrawableFromType(cachePath)
                }
            }
            return drawableGroup
        }
    }

    private fun removeDrawable(type: BackgroundType) {
        synchronized(mBGDrawables){
            val drawableGroup = mBGDrawables.firstOrNull { it.type == type }
            if (drawableGroup != null){
                mBGDrawables.remove(drawableGroup)
                drawableGroup.drawable?.release()
            }
        }
    }

    private fun loadVirBackground() {
        val url = IllustrateMgr.getSettingBean(1).virtualBgUrl
        val type = BackgroundType.Virtual
        // A null URL or a file that does not exist removes the virtual layer.
        if (url != null && url.isFileExists()) {
            mLastVirtualUrl = url
            val drawableGroup = createDrawableGroup(type, url)
            val size = Size(mViewBox.width(), mViewBox.height())
            drawableGroup.drawable?.apply {
                // setupDrawable runs only after setDataSource, so the drawable's size is known
                // when the fit matrix is computed.
                IllustrateMgr.launch {
                    val bean = createDefaultStyle()
                    setDataSource(context, url, size, bean)
                    setupDrawable(drawableGroup)
                }
            }
        } else {
            removeDrawable(type)
        }
        synchronized(mBGDrawables){
            // The sort restores draw order after an entry has been appended.
            if (mBGDrawables.size > 1){
                mBGDrawables.sortBy { it.type.ordinal }
            }
        }
    }

    private fun loadBackground(index: Int) {
        //加载背景
        JalvetecLogger.d("加载背景 $index")
        // Stored so a recreated surface can reload the same background.
        mIndex = index
        val bean = IllustrateModelMgr.getBackground(index)
        val url = IllustrateModelMgr.getResourceUrl(bean, index)
        val type = BackgroundType.Background
        // A resolved file that does not exist removes the background layer.
        if (url.isFileExists()) {
            //dataSource
            val drawableGroup = createDrawableGroup(type, url)
            val drawable = drawableGroup.drawable
            val size = Size(mViewBox.width(), mViewBox.height())
            drawable?.apply {
                IllustrateMgr.launch {
                    val defaultBean = createDefaultStyle()
                    setDataSource(context, url, size, defaultBean)
                    setupDrawable(drawableGroup)
                }
            }
        } else {
            removeDrawable(type)
        }
        synchronized(mBGDrawables){
            if (mBGDrawables.size > 1){
                mBGDrawables.sortBy { it.type.ordinal }
            }
        }
    }

    private fun setupDrawable(drawableGroup: BGDrawable){
        val drawable = drawableGroup.drawable!!
        // fit the drawable into the view box, keeping aspect ratio, centered
        val matrix = Matrix().apply {
            reset()
            // Picks the smaller ratio so the whole drawable fits inside the view box; for a
            // 1000x2000 view and a 500x500 drawable the ratios are 2 and 4, so the scale is 2.
            val scale = min(mViewBox.width() / drawable.getWidth(), mViewBox.height() / drawable.getHeight())
            val scaleWidth = scale * drawable.getWidth()
            val scaeHeight = scale * drawable.getHeight()
            // With that example the drawable becomes 1000x1000 and is shifted by (0, 500) to
            // center it vertically; pre-concatenation scales the points first and translates them
            // after.
            preTranslate((mViewBox.width() - scaleWidth) / 2f, (mViewBox.height() - scaeHeight) / 2f)
            preScale(scale, scale)
        }
        drawableGroup.matrix.set(matrix)
        // Video backgrounds loop muted and are started through a launched starter block.
        if (drawable is IllustrateVideoDrawable) {
            drawable.setLoop(true)
            drawable.setVolume(0f)
            IllustrateMgr.launch(block = IllustrateBgRenderVideoBgStarter(drawable))
        }
        // Set last, so drawing never uses this entry before its matrix has been set.
        drawableGroup.ready = true
    }
}
