/*
 * Wraps one android.hardware.Camera for preview, switching between front and back, and
 * tap-to-focus. openCamera must succeed before the other calls, because the camera field is
 * lateinit. Opening sets continuous-picture focus when supported and a preview size chosen by
 * CameraUtils. startPreview(SurfaceTexture) remembers the texture, so switchCamera can release the
 * camera, reopen the other facing and resume preview on that texture. The facing id lives in the
 * companion, so every instance shares it and it keeps its value after release.
 */
package com.belrelia.egltool.media.camera

import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.Camera
import com.orhanobut.logger.Logger
import java.io.IOException

class CameraEngine() {

    val TAG = this.javaClass.simpleName
    /**
     * Assigned only by a successful Camera.open. Reading it earlier throws; releaseCamera swallows
     * that, but the other methods do not.
     */
    private lateinit var camera : Camera
    /**
     * Last texture the camera accepted in startPreview; switchCamera reuses it after reopening.
     */
    private var surfaceTexture : SurfaceTexture?=null;
    /**
     * True after a successful open until releaseCamera; a failed open leaves it unchanged.
     */
    var isInit = false

    companion object {
        /**
         * Starts as the front camera and changes only when openCamera(id) succeeds.
         */
        var cameraID = Camera.CameraInfo.CAMERA_FACING_FRONT

        // Maps a tap position in view coordinates to the camera's -1000..1000 area space
        private fun calculateTapArea(x: Float, y: Float, coefficient: Float, width: Int, height: Int): Rect {
            val range = 2000f
            val offset = 1000f
            // Example: x = 540 in a 1080-wide view gives pX = 0.5 * 2000 - 1000 = 0. With
            // coefficient 1 the 300-unit square spans -150..150; with 1.5 it spans -225..225.
            var pX = (x / width.toFloat()) * range - offset
            var pY = (y / height.toFloat()) * range - offset
            var areaSize = 300 * coefficient
            // Each edge is clamped on its own, so near a border the area shrinks instead of
            // shifting: x = 0 gives left -1000 and right -850.
            var right = Math.round(clamp(pX + areaSize / 2))
            var bottom = Math.round(clamp(pY + areaSize / 2))
            var left = Math.round(clamp(pX - areaSize / 2))
            var top = Math.round(clamp(pY - areaSize / 2))
            return Rect(left, top, right, bottom)
        }

        private fun clamp(x: Float, min: Float = -1000f, max: Float = 1000f): Float {
            if (x > max) {
                return max
            }
            return if (x < min) min else x
        }
    }

    fun getParameters() : Camera.Parameters{
        return camera.getParameters()
    }

    fun setParameters(parameters : Camera.Parameters){
        camera.setParameters(parameters)
    }

    /**
     * Needs an open camera. Preview and picture sizes come from the current parameters, while
     * orientation comes from the static info for cameraID.
     */
    fun getCameraInfo(): CameraInfo {
        val cameraInfo = CameraInfo()
        val defaultPreviewSize = this.previewSize;
        val info = Camera.CameraInfo()
        Camera.getCameraInfo(cameraID, info)
        cameraInfo.previewWidth = defaultPreviewSize.width
        cameraInfo.previewHeight = defaultPreviewSize.height
        cameraInfo.orientation = info.orientation
        cameraInfo.isFront = cameraID == Camera.CameraInfo.CAMERA_FACING_FRONT
        val pictureSize = this.pictureSize
        cameraInfo.pictureWidth = pictureSize.width
        cameraInfo.pictureHeight = pictureSize.height
        return cameraInfo
    }

    fun openCamera(): Boolean {
        var result = false
        // Any RuntimeException from opening or configuring is swallowed and reported as false;
        // isInit is set only after both steps pass.
        try {
            this.camera = Camera.open(cameraID)
            this.setDefaultParameters()
            this.isInit = true
            result = true
        } catch (e: RuntimeException) {
        }
        return result
    }

    fun openCamera(id: Int): Boolean {
        var result = false
        try {
            this.camera = Camera.open(id)
            // cameraID changes only after the open succeeds, so a failed open keeps the previous
            // id for the fallback in switchCamera.
            cameraID = id
            this.setDefaultParameters()
            this.isInit = true
            result = true
        } catch (e: RuntimeException) {
        }

        return result
    }

    fun releaseCamera() {
        try {
            // isInit is cleared first, so it is false even if a later step throws; all exceptions,
            // including use before any open, are ignored.
            isInit = false
            this.camera.setPreviewCallback(null)
            this.camera.stopPreview()
            this.camera.release()
        } catch (ignored: Exception) {
        }

    }

    fun resumeCamera() {
        // Reopens the camera named by cameraID; preview is not restarted here.
        openCamera()
    }

    fun handleFocus(x: Float, y: Float, width: Int, height: Int): Boolean {
        // Bounds are inclusive, so a tap exactly on the right or bottom edge is accepted.
        if (!(x >= 0.0f && y >= 0.0f && x <= width && y <= height)) {
            Logger.t(TAG).d("focus parameters invalid x " + x + " y " + y + " width " + width + " height " + height)
            return false
        }
        val rect = calculateTapArea(x, y, 1.0f, width, height)
        // Metering uses an area 1.5 times the size of the focus area, around the same tap point.
        val rect2 = calculateTapArea(x, y, 1.5f, width, height)
        // Any running focus pass is cancelled before the areas change; on the unsupported path
        // below it stays cancelled.
        this.camera.cancelAutoFocus()
        val parameters = this.camera.parameters
        if (parameters.maxNumFocusAreas <= 0) {
            Logger.t(TAG).d("focus areas not supported")
            return false
        }
        var arrayList = ArrayList<Camera.Area>()
        // Camera.Area weights must lie in 1..1000.
        arrayList.add(Camera.Area(rect, 600))
        parameters.focusAreas = arrayList
        if (parameters.maxNumMeteringAreas > 0) {
            arrayList = ArrayList<Camera.Area>()
            arrayList.add(Camera.Area(rect2, 600))
            parameters.meteringAreas = arrayList
        }
        // Replaces the continuous-picture mode set at open with auto or macro, so the autoFocus
        // call below runs a single pass on the new areas.
        this.switchFocusMode(parameters)
        this.camera.setParameters(parameters)
        // The result is ignored; returning true means the request was issued, not that focus
        // succeeded.
        this.camera.autoFocus(object : Camera.AutoFocusCallback {
            override fun onAutoFocus(success: Boolean, camera: Camera?) {

            }
        })
        return true
    }

    /**
     * If neither auto nor macro is supported, the focus mode is left unchanged.
     */
    private fun switchFocusMode(parameters: Camera.Parameters) {
        if (parameters.supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
        } else if (parameters.supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_MACRO)) {
            parameters.focusMode = Camera.Parameters.FOCUS_MODE_MACRO
        }
    }

    fun switchCamera() {
        this.releaseCamera()
        val newId = if (cameraID == Camera.CameraInfo.CAMERA_FACING_BACK) {
            Camera.CameraInfo.CAMERA_FACING_FRONT
        } else {
            Camera.CameraInfo.CAMERA_FACING_BACK
        }
        // If the other facing cannot be opened, the previous id is reopened. If that also fails,
        // the camera stays released and startPreview only logs the failure.
        if (!this.openCamera(newId)) {
            this.openCamera(cameraID)
        }
        // Reuses the texture from the last successful startPreview, which is null if none was set.
        this.startPreview(this.surfaceTexture)
    }

    private fun setDefaultParameters() {
        val parameters = this.camera.parameters
        if (parameters.supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
        }
        // Focus mode changes only when continuous-picture is supported; the preview size is always
        // replaced.
        val s = CameraUtils.getLargePreviewSize(this.camera)
        parameters.setPreviewSize(s.width, s.height)
        this.camera.parameters = parameters
    }

    fun startPreview(surfaceTexture: SurfaceTexture?) {
        try {
            this.camera.setPreviewTexture(surfaceTexture)
            // Stored only after setPreviewTexture succeeds, so switchCamera never reuses a texture
            // the camera rejected.
            this.surfaceTexture = surfaceTexture
            this.camera.startPreview()
        } catch (e: IOException) {
            Logger.t(TAG).e(e, "start preview failed")
        } catch (e: RuntimeException) {
            Logger.t(TAG).e(e, "start preview failed")
        }
    }

    /**
     * Restarts preview on whatever texture was set before; unlike the overload, this one lets
     * exceptions propagate.
     */
    fun startPreview() {
        this.camera.startPreview()
    }

    fun stopPreview() {
        this.camera.stopPreview()
    }

    fun setRotation(rotation: Int) {
        this.camera.setDisplayOrientation(rotation)
    }

    /**
     * Each getter reads a fresh copy of the parameters, so it needs an open camera.
     */
    private val previewSize: Camera.Size
        private get() {
            val parameters = this.camera.parameters
            return parameters.previewSize
        }

    private val pictureSize: Camera.Size
        private get() {
            val parameters = this.camera.parameters
            return parameters.pictureSize
        }
}
