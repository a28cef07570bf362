/*
 * Draws the board and watermark overlay layers with an Android Canvas into a Surface whose
 * SurfaceTexture feeds an external OES GL texture, so the overlay can be used as a texture by the
 * GL renderer. onPrepare builds the layer list and follows the view model's frame-draw callback,
 * and onSurfaceCreate creates the texture, SurfaceTexture and Surface at the view-box size and
 * pushes size and rotation to the layers. Each onDraw clears a locked canvas, runs the callback
 * before and after the layers render, posts it, then latches the result into the texture.
 * onSurfaceDestroy frees the GL and surface objects, while onRelease disables, releases and
 * forgets the layers.
 */
package com.jalvetec.video.module.creative.core.render

import android.content.Context
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.SurfaceTexture
import android.view.Surface

import com.jalvetec.gl.common.GLConstants
import com.jalvetec.video.module.creative.core.layer.BaseLayer
import com.jalvetec.video.module.creative.core.layer.BoardLayer
import com.jalvetec.video.module.creative.core.layer.WaterMarkLayer
import com.jalvetec.video.module.creative.core.utils.GlUtil
import com.jalvetec.video.module.creative.core.vm.RenderViewModel
import com.jalvetec.xlog.JalvetecLogger

class IllustrateInfoRender(private val context: Context, vm: RenderViewModel) : BaseIllustrateRender(vm) {

    private val mLayerList: ArrayList<BaseLayer> = arrayListOf()
    private var mSurface: Surface? = null
    private var mTextureSurface: SurfaceTexture? = null
    private var mFrameDrawCallback: ((Canvas, Boolean) -> Unit)? = null

    override fun onPrepare() {
        initLayer()
        checkHardwareSupport()
        vm.frameDrawCallback.observe(this) { cb ->
            setFrameDrawCallback(cb)
        }
    }

    override fun onSurfaceCreate(width: Int, height: Int) {
        super.onSurfaceCreate(width, height)
        val startTimeMillis = System.currentTimeMillis()
        initSurface()
        // The Surface must exist before the layers are sized, because drawing only happens once
        // mSurface is set.
        updateLayer()
        JalvetecLogger.d("初始化信息层级耗时${System.currentTimeMillis() - startTimeMillis},列表大小${mLayerList.size}")
    }

    override fun onSurfaceDestroy() {
        super.onSurfaceDestroy()
        GlUtil.deleteTextureId(intArrayOf(mRenderTextureId))
        mSurface?.release()
        mTextureSurface?.release()
    }

    private fun updateLayer() {
        for (layer in mLayerList) {
            layer.setViewBox(mViewBox.width(), mViewBox.height())
            // onRotation forwards the current scene rotation to every layer in the list, so it
            // runs once per layer on each pass of this loop.
            onRotation(mClockwiseSceneRotation)
            layer.onDataChange().subscribe()
        }
    }

    override fun onRotation(rotation: Int) {
        super.onRotation(rotation)
        for (layer in mLayerList) {
            layer.onScreenRotation(rotation)
        }
    }

    override fun onViewSizeChange() {
        // Resizes the SurfaceTexture buffer to the new view box before the layers are refitted, so
        // the canvas and the layers share one size.
        mTextureSurface?.setDefaultBufferSize(mViewBox.width(), mViewBox.height())
        updateLayer()
    }

    private fun initSurface() {
        // SurfaceTexture can only write into an external texture, so the format has to be OES.
        mRenderTextureFormat = GLConstants.TextureFormat.Texture_Oes
        mRenderTextureId = GlUtil.createTextureObject(mRenderTextureFormat.value)
        JalvetecLogger.d("信息渲染 初始化,textureID : $mRenderTextureId")
        mTextureSurface = SurfaceTexture(mRenderTextureId)
        mSurface = Surface(mTextureSurface)
        mTextureSurface?.setDefaultBufferSize(mViewBox.width(), mViewBox.height())
    }

    private fun initLayer() {
        mLayerList.apply {
            add(BoardLayer(vm))
            add(WaterMarkLayer(context, vm))
        }
    }


    private fun drawToBuffer() {
        // Skips the frame if the surface is not created yet or is no longer valid.
        val currentSurface = mSurface ?: return
        if (!currentSurface.isValid) {
            return
        }
        // A null dirty rect locks the whole surface for software drawing.
        val mTargetCanvas = if (USE_HARDWARE_ACCELRATED) currentSurface.lockHardwareCanvas() else currentSurface.lockCanvas(null)
        // Clears to transparent so the previous frame's pixels do not show through.
        mTargetCanvas.drawColor(0, PorterDuff.Mode.CLEAR)
        // The callback receives false before the layers draw and true afterwards, so the caller
        // can paint both under and over them.
        mFrameDrawCallback?.invoke(mTargetCanvas, false)
        for (layer in mLayerList) {
            layer.render(mTargetCanvas)
        }
        mFrameDrawCallback?.invoke(mTargetCanvas, true)
        // Validity is checked again before posting, since the surface may have been released while
        // the canvas was drawn.
        if (currentSurface.isValid) {
            currentSurface.unlockCanvasAndPost(mTargetCanvas)
        }
    }

    override fun onDraw() {
        val currentSurface = mTextureSurface ?: return
        drawToBuffer()
        // updateTexImage latches the newest posted buffer into the OES texture and must run on the
        // thread whose GL context owns that texture.
        currentSurface.updateTexImage()
    }

    override fun onRelease() {
        val startTimeMillis = System.currentTimeMillis()
        releaseLayer()
        JalvetecLogger.d("释放渲染层级耗时${System.currentTimeMillis() - startTimeMillis}毫秒")
    }

    private fun releaseLayer() {
        for (layer in mLayerList) {
            // Rendering is disabled on each layer before it is released.
            layer.setRenderEnable(false)
            layer.release()
        }
        mLayerList.clear()
    }

    fun setFrameDrawCallback(cb: ((Canvas, Boolean) -> Unit)) {
        mFrameDrawCallback = cb
    }
}
