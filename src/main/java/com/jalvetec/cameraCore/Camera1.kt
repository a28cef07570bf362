/*
 * Drives the old android.hardware.Camera API behind CameraInterface. open picks a camera by
 * facing, and close stops and releases it. Every other setter follows the same cycle: read
 * camera.parameters, change one field, then write the whole object back. mCamera, mCameraInfo and
 * mPreviewWH are shared by all methods. While no camera is open, the methods return false, null,
 * an empty list or a neutral value, so open has to come before any setting.
 */
package com.jalvetec.cameraCore

import android.content.Context
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.view.View
import com.jalvetec.cameraCore.focus.FocusStrategyFactory
import kotlin.math.abs

/** The camera backend on the old android.hardware.Camera API. */
@Suppress("DEPRECATION")
class Camera1 : CameraInterface {
    private var mCamera: Camera? = null
    private var mListener: CameraListener? = null
    private var mPosition = CameraInterface.CAMERA_BACK
    private var mCameraId = 0
    /**
     * Starts at 1280x720 until setPreviewSize stores the chosen size. getPreviewWH hands out this
     * same array, so a caller holding it sees later changes.
     */
    private val mPreviewWH = intArrayOf(1280, 720)
    /**
     * A single buffer reused for every getCameraInfo call. Orientation and facing are always read
     * from whatever camera it was last filled for.
     */
    private val mCameraInfo = Camera.CameraInfo()

    override fun init(context: Context?, listener: CameraListener) {
        mListener = listener
    }

    override fun open(position: Int): Boolean {
        // Releases any camera already open, so calling open twice never holds two cameras. It is a
        // no-op when none is open.
        close()
        mPosition = position
        val facing = if (position == CameraInterface.CAMERA_FRONT) Camera.CameraInfo.CAMERA_FACING_FRONT else Camera.CameraInfo.CAMERA_FACING_BACK
        // Scans ids in order and keeps the first with the wanted facing. If none matches, or no
        // cameras are reported, it falls back to id 0.
        mCameraId = (0 until Camera.getNumberOfCameras()).firstOrNull { id ->
            Camera.getCameraInfo(id, mCameraInfo)
            mCameraInfo.facing == facing
        } ?: 0
        return try {
            // Refills mCameraInfo for the chosen id, because the scan left it holding the last id
            // it visited. For example, when the scan finds no match and falls back to 0, the
            // buffer holds the last id's info.
            Camera.getCameraInfo(mCameraId, mCameraInfo)
            mCamera = Camera.open(mCameraId)
            mListener?.onOpenSuccess()
            true
        } catch (e: RuntimeException) {
            mCamera = null
            mListener?.onOpenFail()
            false
        }
    }

    override fun close() {
        val camera = mCamera ?: return
        // Cleared before releasing, so currentValid turns false at once and a repeated close
        // returns early.
        mCamera = null
        try {
            camera.stopPreview()
            camera.setPreviewCallback(null)
        } catch (e: RuntimeException) {
        }
        camera.release()
        mListener?.onClosed()
    }

    override fun currentValid(): Boolean = mCamera != null

    override fun startPreview(surfaceTexture: SurfaceTexture) {
        val camera = mCamera ?: return
        camera.setPreviewTexture(surfaceTexture)
        camera.startPreview()
    }

    override fun getCameraPosition(): Int = mPosition

    override fun getOrientation(): Int = mCameraInfo.orientation

    override fun getPreviewWH(): IntArray = mPreviewWH

    override fun isFlipHorizontal(): Boolean = mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT

    override fun isVideoStabilizationSupported(): Boolean = mCamera?.parameters?.isVideoStabilizationSupported ?: false

    override fun setVideoStabilization(toggle: Boolean): Boolean {
        val camera = mCamera ?: return false
        val params = camera.parameters
        if (!params.isVideoStabilizationSupported) return false
        params.videoStabilization = toggle
        camera.parameters = params
        return true
    }

    override fun isTorchSupported(): Boolean =
        mCamera?.parameters?.supportedFlashModes?.contains(Camera.Parameters.FLASH_MODE_TORCH) ?: false

    override fun enableTorch(enable: Boolean) {
        val camera = mCamera ?: return
        if (!isTorchSupported()) return
        val params = camera.parameters
        params.flashMode = if (enable) Camera.Parameters.FLASH_MODE_TORCH else Camera.Parameters.FLASH_MODE_OFF
        camera.parameters = params
    }

    override fun isSupportZoom(): Boolean = mCamera?.parameters?.isZoomSupported ?: false

    /** [scaleFactor] is a magnification (1 = none), matched to the nearest zoom step. */
    override fun setZoom(scaleFactor: Float): Boolean {
        val camera = mCamera ?: return false
        val params = camera.parameters
        if (!params.isZoomSupported) return false
        val ratios = params.zoomRatios
        // zoomRatios are percentages, where 100 means 1x. For scaleFactor 2.5 the target is 250;
        // with ratios [100, 150, 200, 250] index 3 is chosen. On a tie, minByOrNull keeps the
        // lower index.
        val wanted = (scaleFactor * 100).toInt()
        val index = ratios.indices.minByOrNull { abs(ratios[it] - wanted) } ?: return false
        params.zoom = index
        camera.parameters = params
        return true
    }

    /**
     * maxZoom is an index into zoomRatios, so a last ratio of 400 reports 4.0. Without zoom
     * support, or with no camera, it reports 1.
     */
    override fun getMaxZoom(): Float = mCamera?.parameters?.let { if (it.isZoomSupported) it.zoomRatios[it.maxZoom] / 100f else 1f } ?: 1f

    override fun getMinZoom(): Float = 1f

    override fun getFov(): FloatArray {
        val params = mCamera?.parameters ?: return floatArrayOf(0f, 0f)
        return floatArrayOf(params.horizontalViewAngle, params.verticalViewAngle)
    }

    override fun initCameraParam(): IntArray? {
        val camera = mCamera ?: return null
        val params = camera.parameters
        // Continuous-video focus is set only when the camera lists it; otherwise the current mode
        // stays. The parameters are written back in both cases.
        if (params.supportedFocusModes?.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO) == true) {
            params.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
        }
        camera.parameters = params
        // Returns the preview size currently held in the parameters, not mPreviewWH.
        return intArrayOf(params.previewSize.width, params.previewSize.height)
    }

    /** Focuses on [pos] (x, y in the view's pixels); the area is mapped to the camera's -1000..1000 space. */
    override fun setFocusAreas(previewView: View, pos: FloatArray, rotation: Int): Boolean {
        val camera = mCamera ?: return false
        val params = camera.parameters
        if (params.maxNumFocusAreas <= 0 || previewView.width == 0 || previewView.height == 0) return false
        // Maps view pixels to the camera's -1000..1000 space. In a 1080-wide view, x = 540 gives 0
        // and x = 0 gives -1000.
        val x = (pos[0] / previewView.width * 2000 - 1000).toInt()
        val y = (pos[1] / previewView.height * 2000 - 1000).toInt()
        // A 200x200 square around the touch. Edges are clamped, so a touch near a corner yields a
        // smaller area.
        val area = Rect((x - 100).coerceIn(-1000, 1000), (y - 100).coerceIn(-1000, 1000),
            (x + 100).coerceIn(-1000, 1000), (y + 100).coerceIn(-1000, 1000))
        RectUtils.rotateRect(-rotation, 0, 0, area)
        // sort() swaps coordinates so that left <= right and top <= bottom, in case the rotated
        // rectangle has them reversed.
        area.sort()
        // 1000 is the largest weight Camera.Area accepts.
        params.focusAreas = listOf(Camera.Area(area, 1000))
        return try {
            // Any focus run already in progress is cancelled before the strategy applies the new
            // areas. A RuntimeException from either step makes the method return false.
            camera.cancelAutoFocus()
            FocusStrategyFactory.getFocusStrategy().focusCamera(camera, params)
            true
        } catch (e: RuntimeException) {
            false
        }
    }

    override fun cancelAutoFocus() {
        try {
            mCamera?.cancelAutoFocus()
        } catch (e: RuntimeException) {
        }
    }

    override fun getSupportedPreviewSizes(): List<IntArray> =
        mCamera?.parameters?.supportedPreviewSizes?.map { intArrayOf(it.width, it.height) } ?: emptyList()

    override fun setPreviewSize(texture: SurfaceTexture?, height: Int, width: Int) {
        val camera = mCamera ?: return
        val params = camera.parameters
        val sizes = params.supportedPreviewSizes ?: return
        // The score is the area difference plus the aspect mismatch divided by 1000; note the
        // order of the height and width arguments. Asking for 1280x720, a 1280x720 candidate
        // scores 0, while 1280x960 scores 307200 + 307 = 307507. Area therefore dominates, and
        // aspect mostly breaks ties.
        val best = sizes.minByOrNull { abs(it.width * it.height - width * height) + abs(it.width * height - it.height * width) / 1000 } ?: return
        params.setPreviewSize(best.width, best.height)
        camera.parameters = params
        // Stored so that getPreviewWH reports the size actually chosen rather than the one
        // requested.
        mPreviewWH[0] = best.width
        mPreviewWH[1] = best.height
        texture?.setDefaultBufferSize(best.width, best.height)
    }
}
