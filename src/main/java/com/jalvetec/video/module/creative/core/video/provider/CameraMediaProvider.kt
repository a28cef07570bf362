/*
 * Wraps a CameraProxy as a frame source. start opens the camera for the selected facing and marks
 * the provider RUNNING, and the proxy's open callbacks are forwarded to the listener as ready or
 * failure. The preview texture id is handed out only while the proxy reports a valid camera,
 * otherwise -1. Zoom queries pass through the same validity check and return neutral values when
 * it fails. A facing chosen with switchCamera is only read when the camera is next opened, so it
 * does not change a camera that is already open.
 */
package com.jalvetec.video.module.creative.core.video.provider

import android.content.Context
import android.hardware.Camera
import android.util.Size
import com.jalvetec.cameraCore.CameraListener
import com.jalvetec.cameraCore.CameraProxy
import com.jalvetec.video.module.creative.core.mgr.IllustrateMgr
import com.jalvetec.xlog.JalvetecLogger

class CameraMediaProvider(context:Context, providerListener: IMediaProviderListener):BaseMediaProvider(context,providerListener),
    CameraListener {

    private var mCameraId = Camera.CameraInfo.CAMERA_FACING_FRONT
    private val mCameraProvider = CameraProxy(context, this)

    override fun prepare() {
        mStatus = Status.READY
    }

    override fun start() {
        openCamera()
        // RUNNING is set whether or not the open succeeds; an open failure reaches only the
        // listener through onOpenFail and never changes mStatus.
        mStatus = Status.RUNNING
    }

    private fun openCamera() {
        JalvetecLogger.d("打开摄像头，当前状态 $mStatus")
        mCameraProvider.openCamera(getCameraId())
    }

    override fun stop() {
        mCameraProvider.releaseCamera()
        mCameraProvider.deleteTexture()
        JalvetecLogger.d("调用摄像头delete ${mCameraProvider.getPreviewTexture()}")
        mStatus = Status.STOP
    }

    override fun release() {
        stop()

        mStatus = Status.RELEASE
    }

    override fun getFrameTextureId(): Int =
        mCameraProvider.run {
            if (isCameraValid()){
                getPreviewTexture()
            }else {
                -1
            }
        }

    override fun onOpenSuccess() {
        providerListener.onProviderReady()
    }

    override fun onOpenFail() {
        JalvetecLogger.e("打开相机失败")
        providerListener.onProviderFailure()
    }

    override fun onClosed() {
    }

    override fun onDisconnected() {
    }

    /**
     * 切换前后置摄像头
     */
    fun switchCamera(id: Int) {
        JalvetecLogger.d("设置摄像头id $id")
        mCameraId = id
    }

    fun getCameraType() : Int {
        return mCameraId
    }

    private fun getCameraId():Int{
        // Any id other than the front-facing constant maps to back-facing, so for example an id of
        // 5 opens the back camera.
        return if (mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            Camera.CameraInfo.CAMERA_FACING_FRONT
        } else {
            Camera.CameraInfo.CAMERA_FACING_BACK
        }
    }

    fun getCameraProxy():CameraProxy{
        return mCameraProvider
    }

    fun setCameraPreviewsSize(){
        IllustrateMgr.getCameraResolution().run {
            // Height and width are passed in swapped order relative to the resolution object's
            // fields.
            mCameraProvider.setPreviewSize(height, width)
        }
    }

    private fun checkCameraOrThrow():Boolean{
        if (!mCameraProvider.isCameraValid()){
            JalvetecLogger.e("摄像头未就绪")
            return false
        }
        return true
    }

    fun isSupportZoom():Boolean{
        if (!checkCameraOrThrow()){
            return false
        }
        return mCameraProvider.isSupportZoom
    }

    fun getMaxZoom() : Float{
        if (!checkCameraOrThrow()){
            return 1f
        }
        return mCameraProvider.maxZoom
    }

    fun setZoom(factor:Float):Boolean{
        if (!checkCameraOrThrow()){
            return false
        }
        return mCameraProvider.setZoom(factor)
    }
}
