/*
 * Implements IVideoEditBusiness on top of BaseBusiness, offering the video's total time, a frame
 * bitmap and the playback speed, each as a single-value RxJava Single.
 */
package com.jalvetec.business.creative.video

import android.graphics.Bitmap

import com.jalvetec.business.ibusiness.BaseBusiness
import com.jalvetec.business.ibusiness.IVideoEditBusiness

import io.reactivex.Single

class VideoEditBusiness : BaseBusiness(), IVideoEditBusiness {
    override fun loadVideoTotalTime(): Single<Int> {
        TODO("Not yet implemented")
    }

    override fun loadVideoFrameBitmap(): Single<Bitmap> {
        TODO("Not yet implemented")
    }

    override fun loadVideoSpeed(): Single<Float> {
        TODO("Not yet implemented")
    }
}
