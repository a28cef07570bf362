/*
 * Wraps one camera backend and one TextureHolder, giving callers a single object for opening,
 * previewing and tuning the camera. The backend is Camera1 when the lowercased device model is in
 * Camera2BlackList, otherwise Camera2, and init runs on it right away. openCamera first tries to
 * close any current session. startPreview creates the texture through TextureHolder and hands its
 * SurfaceTexture to the camera. Until that SurfaceTexture exists, getTimeStamp falls back to
 * wall-clock milliseconds.
 */
package com.jalvetec.cameraCore

import android.content.Context
import android.graphics.SurfaceTexture
import android.os.Build
import com.jalvetec.xlog.JalvetecLogger
import java.util.Locale

class CameraProxy(mContext: Context, private val listener: CameraListener) {
    private var mCamera: CameraInterface
    private val textureHolder: TextureHolder
    private var mCameraId = 0 // 当前选择摄像头的ID

    init {
        JalvetecLogger.d("Build.MODEL.toLowerCase() =" + Build.MODEL.lowercase(Locale.getDefault()))
        // The model is lowercased before the lookup, so entries in the list match only if they are
        // lowercase too.
        mCamera = if (Camera2BlackList.CAM2_BLACK_LIST.contains(Build.MODEL.lowercase(Locale.getDefault())))
            Camera1() else Camera2()
        textureHolder = TextureHolder()
        mCamera.init(mContext, listener)
    }

    fun isCameraValid(): Boolean {
        return mCamera.currentValid()
    }

    /**
     * 确保断开了camera连接
     */
    private fun makeSureCameraRelease() {
        // Closes at most three times: tryCount starts at 2 and is checked after each close that
        // leaves the camera valid (2, 1, then 0 breaks). The loop stops early once currentValid
        // reports false.
        var tryCount = 2
        while (true) {
            releaseCamera()
            if (isCameraValid()) {
                if (tryCount-- <= 0) {
                    break
                }
            } else {
                break
            }
        }
    }

    /**
     * 打开摄像头 cameraId: 摄像头的id
     */
    fun openCamera(cameraId: Int): Boolean {
        try {
            makeSureCameraRelease()
            this.mCameraId = cameraId
            mCamera.open(cameraId)
        } catch (e: Exception) {
            e.printStackTrace()
            JalvetecLogger.e("打开摄像头失败" + e.message)
        }
        // The result of mCamera.open is not used and exceptions are only logged, so this always
        // returns true.
        return true
    }

    /**
     * 释放摄像头
     */
    fun releaseCamera() {
        mCamera.close()
    }

    /**
     * 更新SurfaceTexture图像
     */
    fun updateTexture() {
        textureHolder.updateTexImage()
    }

    fun getTimeStamp(): Long {
        if (textureHolder.getSurfaceTexture() == null) {
            return System.currentTimeMillis()
        }
        // SurfaceTexture.timestamp is in nanoseconds, unlike the millisecond fallback above.
        return textureHolder.getSurfaceTexture()!!.timestamp
    }

    /**
     * 开启预览
     */
    fun startPreview(listener: SurfaceTexture.OnFrameAvailableListener?) {
        JalvetecLogger.d("startPreview")
        textureHolder.onCreate(listener)
        // If the holder produced no SurfaceTexture, preview is not started.
        val surfaceTexture = textureHolder.getSurfaceTexture() ?: return
        mCamera.startPreview(surfaceTexture)
    }

    fun deleteTexture() {
        textureHolder.onDestroy()
    }

    /**
     * 获取方向
     *
     * @return 摄像头的方向
     */
    fun getOrientation(): Int {
        return mCamera.getOrientation()
    }

    val isFlipHorizontal
        get() = mCamera.isFlipHorizontal()

    val isFrontCamera
        get() = mCameraId == 1

    /**
     * 获取预览尺寸
     */
    fun getPreviewHeight(): Int {
        return mCamera.getPreviewWH()[1]
    }

    fun getPreviewWidth(): Int {
        return mCamera.getPreviewWH()[0]
    }

    fun getPreviewTexture(): Int {
        return textureHolder.getmSurfaceTextureID()
    }

    val fov
        get() = mCamera.getFov()

    val supportPreviewSizes
        get() = mCamera.getSupportedPreviewSizes()

    val maxZoom
        get() = mCamera.getMaxZoom()

    val minZoom
        get() = mCamera.getMinZoom()

    fun setZoom(factor: Float): Boolean {
        return mCamera.setZoom(factor)
    }

    val isSupportZoom
        get() = mCamera.isSupportZoom()

    fun setPreviewSize(height: Int, width: Int) {
        mCamera.setPreviewSize(textureHolder.getSurfaceTexture(), height, width)
    }

}
