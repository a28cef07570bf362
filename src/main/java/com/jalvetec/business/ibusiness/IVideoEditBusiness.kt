/*
 * Declares video-edit queries that emit the total time as an Int, a frame Bitmap and the speed as
 * a Float, with no wrapper.
 */
package com.jalvetec.business.ibusiness

import android.graphics.Bitmap

import com.jalvetec.business.core.IJalveTecBusiness

import io.reactivex.Single

interface IVideoEditBusiness : IJalveTecBusiness {

    fun loadVideoTotalTime():Single<Int>

    fun loadVideoFrameBitmap():Single<Bitmap>

    /**
     * 只需调用一次。然后会进行监听速度的变换
     */
    fun loadVideoSpeed():Single<Float>

}
