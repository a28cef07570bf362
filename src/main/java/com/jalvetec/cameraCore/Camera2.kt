/*
 * Drives the camera2 API behind CameraInterface. open finds a camera by facing and opens it
 * asynchronously, with callbacks on a HandlerThread that is started lazily. startPreview builds
 * one record-template request builder aimed at a Surface over the caller's texture. Once the
 * session is configured, that builder runs as a repeating request. Every later setting
 * (stabilization, torch, zoom, focus) edits the shared mRequestBuilder and resubmits it through
 * repeat, so a setting reaches the camera only after a session exists. Focus also sends one-shot
 * captures through trigger, and mOpenLock keeps a new open from overlapping a pending one.
 */
package com.jalvetec.cameraCore

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.params.MeteringRectangle
import android.os.Handler
import android.os.HandlerThread
import android.view.Surface
import android.view.View
import com.jalvetec.cameraCore.zoom.ZoomBuilder
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.atan

/** The camera backend on the camera2 API; camera callbacks run on its own thread. */
class Camera2 : CameraInterface {
    private var mManager: CameraManager? = null
    private var mListener: CameraListener? = null
    private var mCharacteristics: CameraCharacteristics? = null
    private var mDevice: CameraDevice? = null
    private var mSession: CameraCaptureSession? = null
    private var mRequestBuilder: CaptureRequest.Builder? = null
    private var mPreviewSurface: Surface? = null
    private var mPosition = CameraInterface.CAMERA_BACK
    /**
     * startPreview sizes the texture buffer from this array, so a setPreviewSize made before
     * startPreview decides the stream size.
     */
    private val mPreviewWH = intArrayOf(1280, 720)
    /**
     * Initialised from the characteristics on every open. setZoom applies the zoom through it onto
     * the request builder.
     */
    private val mZoom = ZoomBuilder()
    /**
     * A single permit. It is taken just before openCamera and released by whichever state callback
     * fires, so a new open waits up to 2.5 s for a pending one.
     */
    private val mOpenLock = Semaphore(1)
    private var mThread: HandlerThread? = null
    private var mHandler: Handler? = null

    override fun init(context: Context?, listener: CameraListener) {
        mManager = context?.getSystemService(Context.CAMERA_SERVICE) as? CameraManager
        mListener = listener
    }

    /**
     * Starts the thread on first use and reuses it afterwards. The camera state callbacks, session
     * callbacks and captures all run on it.
     */
    private fun handler(): Handler = mHandler ?: HandlerThread("Camera2").let { t ->
        t.start()
        mThread = t
        Handler(t.looper).also { mHandler = it }
    }

    @SuppressLint("MissingPermission")
    override fun open(position: Int): Boolean {
        // Without a CameraManager (init given a null context), open fails before touching any
        // state and sends no callback.
        val manager = mManager ?: return false
        close()
        mPosition = position
        val facing = if (position == CameraInterface.CAMERA_FRONT) CameraMetadata.LENS_FACING_FRONT else CameraMetadata.LENS_FACING_BACK
        var locked = false
        return try {
            // Takes the first id with the wanted facing, otherwise the first id of all. An empty
            // id list returns false without a listener callback. This happens before the lock is
            // taken, so nothing needs releasing.
            val id = manager.cameraIdList.firstOrNull {
                manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == facing
            } ?: manager.cameraIdList.firstOrNull() ?: return false
            val characteristics = manager.getCameraCharacteristics(id)
            mCharacteristics = characteristics
            mZoom.init(characteristics)
            // A timeout also returns false without a listener callback. Marking locked afterwards
            // lets the catch release only a permit that was actually taken.
            if (!mOpenLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) return false
            locked = true
            // openCamera returns at once, so true only means the request was sent. Success or
            // failure arrives later through onOpenSuccess, onOpenFail or onDisconnected.
            manager.openCamera(id, object : CameraDevice.StateCallback() {
                override fun onOpened(camera: CameraDevice) {
                    mDevice = camera
                    // Each of the three callbacks releases the permit, so the next open can
                    // proceed however this one ends.
                    mOpenLock.release()
                    mListener?.onOpenSuccess()
                }

                override fun onDisconnected(camera: CameraDevice) {
                    camera.close()
                    mDevice = null
                    mOpenLock.release()
                    mListener?.onDisconnected()
                }

                override fun onError(camera: CameraDevice, error: Int) {
                    camera.close()
                    mDevice = null
                    mOpenLock.release()
                    mListener?.onOpenFail()
                }
            }, handler())
            true
        } catch (e: Exception) {
            // Exceptions from the lookup or from openCamera, such as a camera access or permission
            // error, end here.
            if (locked) mOpenLock.release()
            mListener?.onOpenFail()
            false
        }
    }

    override fun close() {
        // The session is closed before the device. mDevice is cleared before closing, and onClosed
        // fires only if a device was open, so repeated close calls send no extra callbacks.
        mSession?.close()
        mSession = null
        val device = mDevice
        mDevice = null
        device?.close()
        mPreviewSurface?.release()
        mPreviewSurface = null
        mRequestBuilder = null
        if (device != null) mListener?.onClosed()
    }

    override fun currentValid(): Boolean = mDevice != null

    override fun startPreview(surfaceTexture: SurfaceTexture) {
        val device = mDevice ?: return
        // The buffer is sized before the Surface is created over the texture.
        surfaceTexture.setDefaultBufferSize(mPreviewWH[0], mPreviewWH[1])
        val surface = Surface(surfaceTexture)
        mPreviewSurface = surface
        // The builder defaults to continuous-video focus. setFocusAreas switches it to AUTO, and
        // cancelAutoFocus switches it back.
        val builder = device.createCaptureRequest(CameraDevice.TEMPLATE_RECORD).apply {
            addTarget(surface)
            set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO)
        }
        mRequestBuilder = builder
        @Suppress("DEPRECATION")
        device.createCaptureSession(listOf(surface), object : CameraCaptureSession.StateCallback() {
            override fun onConfigured(session: CameraCaptureSession) {
                mSession = session
                repeat()
            }

            override fun onConfigureFailed(session: CameraCaptureSession) {
                mListener?.onOpenFail()
            }
        }, handler())
    }

    /**
     * Builds from the builder's current state, so every setter's change is included. Returns false
     * when there is no session or no builder, or when submission throws.
     */
    private fun repeat(): Boolean {
        val session = mSession ?: return false
        val builder = mRequestBuilder ?: return false
        return try {
            session.setRepeatingRequest(builder.build(), null, mHandler)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Sends the trigger in a single capture. The finally block resets the builder to IDLE so the
     * repeating request does not resend START or CANCEL on every frame.
     */
    private fun trigger(value: Int): Boolean {
        val session = mSession ?: return false
        val builder = mRequestBuilder ?: return false
        builder.set(CaptureRequest.CONTROL_AF_TRIGGER, value)
        return try {
            session.capture(builder.build(), null, mHandler)
            true
        } catch (e: Exception) {
            false
        } finally {
            builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE)
        }
    }

    override fun getCameraPosition(): Int = mPosition

    /**
     * Reports 0 until a camera's characteristics have been loaded.
     */
    override fun getOrientation(): Int = mCharacteristics?.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0

    override fun getPreviewWH(): IntArray = mPreviewWH

    override fun isFlipHorizontal(): Boolean =
        mCharacteristics?.get(CameraCharacteristics.LENS_FACING) == CameraMetadata.LENS_FACING_FRONT

    override fun isVideoStabilizationSupported(): Boolean =
        mCharacteristics?.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES)
            ?.contains(CameraMetadata.CONTROL_VIDEO_STABILIZATION_MODE_ON) ?: false

    override fun setVideoStabilization(toggle: Boolean): Boolean {
        if (!isVideoStabilizationSupported()) return false
        // If startPreview has not built a builder yet, the set is skipped. The result is whatever
        // repeat returns.
        mRequestBuilder?.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE,
            if (toggle) CameraMetadata.CONTROL_VIDEO_STABILIZATION_MODE_ON else CameraMetadata.CONTROL_VIDEO_STABILIZATION_MODE_OFF)
        return repeat()
    }

    override fun isTorchSupported(): Boolean = mCharacteristics?.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) ?: false

    override fun enableTorch(enable: Boolean) {
        if (!isTorchSupported()) return
        mRequestBuilder?.set(CaptureRequest.FLASH_MODE, if (enable) CameraMetadata.FLASH_MODE_TORCH else CameraMetadata.FLASH_MODE_OFF)
        repeat()
    }

    override fun isSupportZoom(): Boolean = mZoom.isSupportZoom()

    override fun setZoom(scaleFactor: Float): Boolean {
        val builder = mRequestBuilder ?: return false
        // Returns true only when ZoomBuilder accepts the factor and the request is resubmitted.
        return mZoom.setZoom(builder, scaleFactor) && repeat()
    }

    override fun getMaxZoom(): Float = mZoom.getMaxZoom()

    override fun getMinZoom(): Float = mZoom.getMinZoom()

    /** Horizontal and vertical field of view, in degrees. */
    override fun getFov(): FloatArray {
        val c = mCharacteristics ?: return floatArrayOf(0f, 0f)
        val focal = c.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)?.firstOrNull() ?: return floatArrayOf(0f, 0f)
        val sensor = c.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE) ?: return floatArrayOf(0f, 0f)
        // Uses fov = 2·atan(size / 2f) with the first listed focal length. For a 6.4 mm wide
        // sensor and f = 4 mm: atan(0.8) = 0.675 rad, doubled is 1.35 rad, or about 77.3°.
        fun fov(size: Float) = Math.toDegrees(2 * atan(size / (2 * focal).toDouble())).toFloat()
        return floatArrayOf(fov(sensor.width), fov(sensor.height))
    }

    /**
     * Returns a copy, so callers cannot change mPreviewWH. Returns null while no device is open.
     */
    override fun initCameraParam(): IntArray? = if (mDevice == null) null else mPreviewWH.copyOf()

    override fun setFocusAreas(previewView: View, pos: FloatArray, rotation: Int): Boolean {
        val builder = mRequestBuilder ?: return false
        val sensor = mCharacteristics?.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE) ?: return false
        if (previewView.width == 0 || previewView.height == 0) return false
        // Scales view pixels to the active array's size. With a 1080-wide view, a 4000-wide array
        // and a tap at x = 540, x becomes 2000. half is 200, giving a 400-pixel square.
        val x = (pos[0] / previewView.width * sensor.width()).toInt()
        val y = (pos[1] / previewView.height * sensor.height()).toInt()
        val half = sensor.width() / 20
        val area = Rect(x - half, y - half, x + half, y + half)
        // Rotated by -rotation about the active array's centre.
        RectUtils.rotateRect(-rotation, sensor.centerX(), sensor.centerY(), area)
        // intersect clips the area to the sensor rectangle in place. With no overlap it returns
        // false and leaves the builder unchanged.
        if (!area.intersect(sensor)) return false
        builder.set(CaptureRequest.CONTROL_AF_REGIONS, arrayOf(MeteringRectangle(area, MeteringRectangle.METERING_WEIGHT_MAX)))
        // AUTO mode makes the AF START trigger run one scan over the region. repeat sends the
        // region and mode first, then trigger fires START.
        builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO)
        return repeat() && trigger(CameraMetadata.CONTROL_AF_TRIGGER_START)
    }

    override fun cancelAutoFocus() {
        val builder = mRequestBuilder ?: return
        // The AF regions set by setFocusAreas stay in the builder; only the trigger and the mode
        // change here.
        trigger(CameraMetadata.CONTROL_AF_TRIGGER_CANCEL)
        builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO)
        repeat()
    }

    /**
     * Lists the output sizes the camera supports for SurfaceTexture targets. The list is empty
     * before a camera's characteristics are loaded.
     */
    override fun getSupportedPreviewSizes(): List<IntArray> =
        mCharacteristics?.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            ?.getOutputSizes(SurfaceTexture::class.java)?.map { intArrayOf(it.width, it.height) } ?: emptyList()

    override fun setPreviewSize(texture: SurfaceTexture?, height: Int, width: Int) {
        val sizes = getSupportedPreviewSizes()
        // Matches on area difference only. Asking for 1280x720, a 1280x960 candidate (difference
        // 307200) beats 1920x1080 (difference 1152000). On a tie the first listed size wins, and
        // an empty list keeps the requested size.
        val best = sizes.minByOrNull { abs(it[0] * it[1] - width * height) } ?: intArrayOf(width, height)
        mPreviewWH[0] = best[0]
        mPreviewWH[1] = best[1]
        // The texture is resized now, and startPreview sizes it again from mPreviewWH.
        texture?.setDefaultBufferSize(best[0], best[1])
    }
}
