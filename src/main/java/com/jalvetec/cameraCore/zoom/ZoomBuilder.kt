/*
 * Reads a camera's zoom limits from its characteristics and turns a requested zoom factor into a
 * centred crop region on a capture request. init must run first: it stores the active sensor array
 * size and the minimum and maximum zoom. On Android R and later it prefers
 * CONTROL_ZOOM_RATIO_RANGE, otherwise it falls back to SCALER_AVAILABLE_MAX_DIGITAL_ZOOM. setZoom
 * then uses the stored size and maximum, and it returns false until init has found a sensor size
 * and a maximum above 1x.
 */
package com.jalvetec.cameraCore.zoom

import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.os.Build
import androidx.core.math.MathUtils
import com.jalvetec.xlog.JalvetecLogger

class ZoomBuilder {

    private val DEFAULT_ZOOM_FACTOR = 1.0f
    private var mSensorSize: Rect? = null
    private var mHasSupport = false
    private var mMaxZoom = 0f
    private var mMinZoom = 1.0f
    /**
     * Reused by every setZoom call and passed to the request builder as SCALER_CROP_REGION.
     */
    private val mCropRegion = Rect()

    fun init(characteristics: CameraCharacteristics){
        mSensorSize = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)
        if (mSensorSize == null) {
            mMinZoom = DEFAULT_ZOOM_FACTOR
            mMaxZoom = DEFAULT_ZOOM_FACTOR
            mHasSupport = false
            return
        }
        val zoomRatioRange = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            characteristics.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE)
        }else null

        if(zoomRatioRange != null){
            mMaxZoom = zoomRatioRange.upper
            mMinZoom = zoomRatioRange.lower
        }else{
            val maxZoom: Float? = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM)
            // A missing maximum, or one below 1x, is treated as 1x, which leaves zoom unsupported.
            mMaxZoom = if (maxZoom == null || maxZoom < DEFAULT_ZOOM_FACTOR) {
                DEFAULT_ZOOM_FACTOR
            } else {
                maxZoom
            }
            mMinZoom = DEFAULT_ZOOM_FACTOR
        }

        // Support needs a maximum above 1x, so a ratio range whose upper bound is exactly 1.0 also
        // counts as unsupported.
        mHasSupport = mMaxZoom > DEFAULT_ZOOM_FACTOR
        JalvetecLogger.d("当前是否支持缩放 $mHasSupport,最大缩放倍数 $mMaxZoom，最小缩放倍数 $mMinZoom")
    }

    fun getMinZoom():Float{
        return mMinZoom
    }

    fun getMaxZoom():Float{
        return mMaxZoom
    }

    fun isSupportZoom():Boolean{
        return mHasSupport
    }

    fun setZoom(builder: CaptureRequest.Builder, zoom: Float):Boolean{
        if(!mHasSupport) return false
        val rect = mSensorSize ?: return false
        // Requests below 1x or above the stored maximum are clamped to those bounds.
        val newZoom = MathUtils.clamp(zoom,DEFAULT_ZOOM_FACTOR,mMaxZoom)
        val centerX = rect.width() / 2
        val centerY = rect.height() / 2

        // The half-extent of the crop shrinks as zoom grows. For a 4000x3000 array at 2x, deltaX
        // is 1000 and deltaY is 750, giving the rect (1000, 750, 3000, 2250).
        val deltaX = (0.5f*rect.width() / newZoom).toInt()
        val deltaY = (0.5f*rect.height() / newZoom).toInt()

        val l:Int = centerX - deltaX
        val t:Int = centerY - deltaY
        val r:Int = centerX + deltaX
        val b:Int = centerY + deltaY

        mCropRegion.set(l,t,r,b)

        builder.set(CaptureRequest.SCALER_CROP_REGION,mCropRegion)
        return true
    }
}
