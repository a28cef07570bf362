/*
 * Defines the camera operations that CameraProxy drives, so that a Camera1 or Camera2 backend can
 * stand behind one contract. CameraProxy calls init with a listener at construction, then open for
 * a position, then startPreview on a SurfaceTexture. Zoom, preview size and other queries or
 * settings can follow, and close ends the session.
 */
package com.jalvetec.cameraCore

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.View

interface CameraInterface {

    fun getCameraPosition(): Int

    //返回0-360旋转角度
    fun getOrientation(): Int

    /**
     * CameraProxy reads index 0 of this array as the width and index 1 as the height.
     */
    fun getPreviewWH(): IntArray

    //返回是否进行翻转
    fun isFlipHorizontal(): Boolean

    // 是否支持防抖
    fun isVideoStabilizationSupported(): Boolean

    //设置防抖动
    fun setVideoStabilization(toggle: Boolean): Boolean

    fun isTorchSupported(): Boolean

    fun enableTorch(enable: Boolean)

    fun isSupportZoom(): Boolean

    fun setZoom(scaleFactor: Float): Boolean

    fun getMaxZoom(): Float

    fun getMinZoom(): Float

    fun getFov(): FloatArray

    fun initCameraParam(): IntArray?

    fun setFocusAreas(previewView: View, pos: FloatArray, rotation: Int): Boolean

    fun cancelAutoFocus()

    fun getSupportedPreviewSizes(): List<IntArray>

    /**
     * Note the argument order: height comes before width.
     */
    fun setPreviewSize(texture: SurfaceTexture?, height: Int, width: Int)

    fun open(position: Int): Boolean

    fun close()

    fun startPreview(surfaceTexture: SurfaceTexture)

    fun currentValid(): Boolean

    fun init(context: Context?, listener: CameraListener)

    companion object {
        // CameraProxy compares its stored camera id with 1, this constant's value, to decide
        // whether the front camera is in use.
        const val CAMERA_BACK = 0
        const val CAMERA_FRONT = 1
    }
}
