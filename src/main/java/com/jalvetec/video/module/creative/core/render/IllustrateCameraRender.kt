/*
 * Supplies camera preview frames to the base renderer as an OES texture. onPrepare subscribes to
 * the view model's rotation, mirror, zoom and status LiveData, passing camera settings to the
 * provider and reporting zoom capabilities back. Each drawToGL call pulls the latest preview frame
 * from the camera proxy into the shared render fields and then draws it. Camera or scene rotation
 * changes recompute the final render rotation.
 */
package com.jalvetec.video.module.creative.core.render

import android.content.Context

import androidx.lifecycle.Observer

import com.jalvetec.gl.common.GLConstants
import com.jalvetec.video.module.creative.core.video.provider.CameraMediaProvider
import com.jalvetec.video.module.creative.core.vm.RenderViewModel
import com.jalvetec.xlog.JalvetecLogger

class IllustrateCameraRender(
    val context: Context,
    private val cameraProvider: CameraMediaProvider,
    vm: RenderViewModel
) : BaseIllustrateRender(vm) {

    private var mCameraRotation = -1//当前摄像头旋转角度
    private var mCameraMirror = true//当前摄像头是否镜像

    override fun onPrepare() {
        mRenderTextureFormat = GLConstants.TextureFormat.Texture_Oes
        vm.cameraRotation.observe(this, Observer { setCameraRotation(it) })
        vm.cameraMirror.observe(this, Observer { mCameraMirror = it })
        vm.cameraZoom.observe(this, Observer { setZoom(it) })
        // Each status request publishes the provider's zoom support and maximum zoom back to the
        // view model.
        vm.requestCameraStatus.observe(this, Observer {
            vm.cameraZoomSupport.value = isSupportZoom()
            vm.cameraZoomMax.value = getMaxZoom()
        })
    }

    override fun onSurfaceCreate(width: Int, height: Int) {
        super.onSurfaceCreate(width, height)
        // This is reset to -1 on each new surface, and calcRenderRotation only overwrites it once
        // a camera rotation is known.
        mRenderRotation = -1
        JalvetecLogger.d("摄像头Surface创建")
    }

    override fun onSurfaceDestroy() {
        super.onSurfaceDestroy()
        // Releases the preview texture id that processEffect copied from the camera proxy.
        releaseTexture(mRenderTextureId)
    }

    /**
     * 计算画面最终旋转角度
     */
    private fun calcRenderRotation() {
        // Until a camera rotation arrives, the render rotation is left untouched. Example: with
        // scene rotation 0 and camera rotation 90, the render rotation becomes 270. Scene rotation
        // 90 gives 180, and any other scene rotation gives 0.
        if (mCameraRotation == -1) return
        mRenderRotation = when (mClockwiseSceneRotation) {
            0 -> 360 - mCameraRotation
            90 -> 180
            else -> 0
        }
        JalvetecLogger.d("计算渲染角度" + mRenderRotation + ",相机角度 " + mCameraRotation)
    }

    private fun processEffect() {
        val cameraProxy = cameraProvider.getCameraProxy()
        // When the camera is not valid, the frame is skipped and the previous texture id and size
        // stay in place.
        if (!cameraProxy.isCameraValid()) return
        cameraProxy.updateTexture()
        mRenderTextureId = cameraProxy.getPreviewTexture()
        mRenderTextureWidth = cameraProxy.getPreviewWidth()
        mRenderTextureHeight = cameraProxy.getPreviewHeight()
        // Front-camera frames are flipped horizontally, and the vertical flip is always cleared.
        mRenderFlipHorizontal = cameraProxy.isFrontCamera
        mRenderFlipVertical = false
    }

    override fun onDraw() {
        processEffect()
    }

    override fun drawToGL(render: NewGLRender) {
        if(!isSurfaceValidate()) return
        // Fill types 1 and 2 update and draw the preview. Type 3 still updates the camera texture
        // but does not draw. Any other value does nothing.
        when (mFillType) {
            1,
            2,
            3 -> {
                onDraw()
                if (mFillType != 3)
                    draw(mRenderTextureId, render)
            }
        }
    }

    override fun onRotation(rotation: Int) {
        super.onRotation(rotation)
        calcRenderRotation()
    }

    /**
     * 设置摄像头角度
     */
    private fun setCameraRotation(rotation: Int) {
        mCameraRotation = rotation
        JalvetecLogger.d("设置摄像头角度 $mCameraRotation")
        calcRenderRotation()
    }

    override fun onRelease() {
    }

    override fun onViewSizeChange() {
    }

    override fun onFillTypeChange() {
        super.onFillTypeChange()
        // Fill type 4 turns this renderer off, and every other fill type turns it on.
        mIsRender = mFillType != 4
    }

    fun isCameraMirror() = mCameraMirror

    fun isFrontCamera() = cameraProvider.getCameraType() == 1

    private fun isSupportZoom() = cameraProvider.isSupportZoom()

    private fun getMaxZoom() = cameraProvider.getMaxZoom()

    private fun setZoom(factor: Float) = cameraProvider.setZoom(factor)

}
