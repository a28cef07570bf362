/*
 * Draws a content layer onto an Android Surface backed by a SurfaceTexture and hands the result to
 * the base renderer as an OES texture. onPrepare picks the layer type once. onSurfaceCreate builds
 * the texture, SurfaceTexture and Surface in that order. Each onDraw paints the layer through a
 * Canvas and latches the frame with updateTexImage. Touch, scale, rotation and data changes are
 * forwarded to the layer, and the fill type decides whether content renders and whether a press is
 * taken.
 */
package com.jalvetec.video.module.creative.core.render

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.SurfaceTexture
import android.view.Surface

import com.jalvetec.gl.common.GLConstants
import com.jalvetec.video.module.creative.core.base.ITouchListener
import com.jalvetec.video.module.creative.core.layer.content.BaseContentLayer
import com.jalvetec.video.module.creative.core.layer.content.FreedomContentLayer
import com.jalvetec.video.module.creative.core.layer.content.JalvetecAniContentLayer
import com.jalvetec.video.module.creative.core.layer.content.LegacyContentLayer
import com.jalvetec.video.module.creative.core.mgr.IllustrateMgr
import com.jalvetec.video.module.creative.core.mgr.IllustrateModelMgr
import com.jalvetec.video.module.creative.core.utils.GlUtil
import com.jalvetec.video.module.creative.core.vm.RenderViewModel
import com.jalvetec.video.module.entity.creative.IllustrateScene
import com.jalvetec.xlog.JalvetecLogger

import java.util.ArrayList

class IllustrateContentRender(private val context: Context, vm: RenderViewModel) :
    BaseIllustrateRender(vm) {

    /**
     * It is null until onPrepare runs, so every forwarded call uses safe calls.
     */
    private var mContentLayer: BaseContentLayer? = null

    override fun onPrepare() {
        checkHardwareSupport()
        initLayer()
    }

    override fun onSurfaceCreate(width: Int, height: Int) {
        super.onSurfaceCreate(width, height)
        initSurface()
    }

    override fun onSurfaceDestroy() {
        super.onSurfaceDestroy()
        // Deletes the GL texture and releases both surfaces; initSurface recreates all three on
        // the next surface creation.
        GlUtil.deleteTextureId(mRenderTextureId)
        mSurface?.release()
        mTextureSurface?.release()
    }

    override fun onViewSizeChange() {
        // Keeps the producer buffer the same size as the view box, so the canvas matches what the
        // layer lays out.
        mTextureSurface?.setDefaultBufferSize(mViewBox.width(), mViewBox.height())
        mContentLayer?.setViewBox(mViewBox.width(), mViewBox.height())
    }

    private var mSurface: Surface? = null
    private var mTextureSurface: SurfaceTexture? = null

    private fun initSurface() {
        mRenderTextureFormat = GLConstants.TextureFormat.Texture_Oes
        // The SurfaceTexture needs a texture created as OES, because its frames are external
        // images.
        mRenderTextureId = GlUtil.createTextureObject(mRenderTextureFormat.value)
        JalvetecLogger.d("内容渲染 初始化,textureID : " + mRenderTextureId)
        mTextureSurface = SurfaceTexture(mRenderTextureId)
        mSurface = Surface(mTextureSurface)
        mTextureSurface?.setDefaultBufferSize(mViewBox.width(), mViewBox.height())
        // This repeats the buffer sizing and also passes the view box to the layer.
        onViewSizeChange()
    }

    private fun initLayer() {
        // A template model takes priority, then the freedom illustrate type, and anything else
        // falls back to the legacy layer.
        mContentLayer = when {
            IllustrateMgr.getTemplateModel() != null -> {// 模板
                JalvetecAniContentLayer(context, vm)
            }
            IllustrateModelMgr.isFreedomIllustrateType() -> {
                FreedomContentLayer(context, vm)
            }
            else -> {
                LegacyContentLayer(context, vm)
            }
        }
    }

    private fun drawToBuffer() {
        mSurface?.let { surface ->
            val canvas =
                if (USE_HARDWARE_ACCELRATED) surface.lockHardwareCanvas() else surface.lockCanvas(
                    null
                )
            // Clears to transparent so nothing from an earlier frame shows through the layer's
            // empty areas.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            mContentLayer?.render(canvas)
            // The canvas is posted only while the surface is still valid.
            if (surface.isValid) {
                surface.unlockCanvasAndPost(canvas)
            }
        }
    }

    override fun onDraw() {
        // Drawing posts to the Surface before updateTexImage so the texture holds this frame.
        // Nothing happens until initSurface has run.
        if (mIsRender) {
            mTextureSurface?.let {
                drawToBuffer()
                it.updateTexImage()
            }
        }
    }

    override fun onRotation(rotation: Int) {
        super.onRotation(rotation)
        mContentLayer?.onScreenRotation(rotation)
    }

    override fun onRelease() {
        // Times the layer release and logs the elapsed milliseconds.
        val startTime = System.currentTimeMillis()
        mContentLayer?.release()
        JalvetecLogger.d("释放内容级耗时" + (System.currentTimeMillis() - startTime) + "毫秒")
    }

    override fun onFillTypeChange() {
        super.onFillTypeChange()
        // Fill type 1 stops content rendering and also blocks onDown, while any other value
        // renders.
        mIsRender = mFillType != 1
        val layer = mContentLayer
        if (IllustrateMgr.isUseFromJalvetecTemplate() && layer is JalvetecAniContentLayer) {
            // The template animation background shows only for fill types 3 and 4, and only when a
            // template is in use with an animated layer.
            val visible =
                mFillType == 4 || mFillType == 3
            layer.setRenderAnimBgEnable(visible)
        }
        if (layer is FreedomContentLayer) {
            layer.onFillTypeChange()
        }
    }

    override fun onDown(event: ITouchListener.Event): Boolean {
        if (mFillType != 1) {
            mContentLayer?.run {
                // The layer's answer is stored in the shared mConsumeTouchEvent field as well as
                // returned.
                mConsumeTouchEvent = onDown(event)
                return mConsumeTouchEvent
            }
        }
        return false
    }

    override fun onMove(event: ITouchListener.Event): Boolean {
        // Unlike onDown, move, tap and double-click events are forwarded whatever the fill type,
        // returning false when there is no layer.
        mContentLayer?.let {
            return it.onMove(event)
        }
        return false
    }

    override fun onScale(scale: Float) {
        mContentLayer?.onScale(scale)
    }

    override fun onSingleTap(event: ITouchListener.Event): Boolean {
        mContentLayer?.let {
            return it.onSingleTap(event)
        }
        return false
    }

    override fun onUp() {
        mContentLayer?.onUp()

    }

    override fun onDoubleClick(event: ITouchListener.Event): Boolean {
        mContentLayer?.let {
            return it.onDoubleClick(event)
        }
        return false
    }

    /**
     * Suspends until the layer handles the change, and does nothing if no layer exists.
     */
    suspend fun notifyItemChange(index: Int) {
        mContentLayer?.notifyItemChange(index)
    }

    suspend fun notifyDataChange(list: ArrayList<IllustrateScene>) {
        mContentLayer?.notifyDataChange(list)
    }
}
