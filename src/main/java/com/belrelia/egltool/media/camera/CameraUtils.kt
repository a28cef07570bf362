/*
 * Chooses preview and picture sizes from the lists a camera reports as supported. CameraEngine
 * calls getLargePreviewSize when it opens a camera. getLargePictureSize picks the widest picture
 * size whose height-to-width ratio lies strictly between 0.5 and 0.6, and returns null for a null
 * camera.
 */
package com.belrelia.egltool.media.camera

import android.hardware.Camera
import com.orhanobut.logger.Logger

object CameraUtils {
    val TAG = this.javaClass.simpleName
    fun getLargePictureSize(camera: Camera?): Camera.Size ? {
        if (camera != null) {
            var pictureSize : Camera.Size?=null
            val parameters = camera.parameters
            val rawSupportedSizes = parameters.supportedPictureSizes
            // The first entry is returned only when no size has its ratio inside the band.
            pictureSize = rawSupportedSizes[0]
            val rawSize = rawSupportedSizes.size
            var inBand = false
            for (i in 0 until rawSize) {
                // Example: 1920x1080 gives 0.5625 and qualifies, while 4:3 sizes give 0.75 and do
                // not. Among qualifying sizes the widest wins, and on ties the first one found.
                val rate = (rawSupportedSizes[i].height*1f / rawSupportedSizes[i].width*1f)
                if ((!inBand || pictureSize!!.width < rawSupportedSizes[i].width)&&rate<0.6f&&rate>0.5f) {
                    pictureSize = rawSupportedSizes[i]
                    inBand = true
                }
            }
            return pictureSize
        }
        return null
    }
    //添加默认采集分辨率(>=960的16:9域中最小的size)
    fun getLargePreviewSize(camera : Camera): Camera.Size {
        var pictureSize : Camera.Size?=null
        val tmpPictureSize = ArrayList<Camera.Size?>()
        val parameters = camera.parameters
        val rawSupportedSizes = parameters.supportedPreviewSizes
        for (i in 0 until rawSupportedSizes.size){
            var size = rawSupportedSizes[i]
            // Portrait entries are swapped in place on the Size objects from the parameters list,
            // so width is the longer side before the checks.
            if(size.width<size.height){
                val exChange = size.width
                size.width = size.height
                size.height = exChange
                Logger.t(TAG).d("size exchange width & height")
            }
            if(size.width>=960){
                // Exact floating-point match: 1920x1080, 1280x720 and 960x540 all produce the same
                // quotient and pass, but a size only close to 16:9 does not.
                if(1.7777777777777777.toDouble().equals((size.width*1.0)/size.height)){
                    tmpPictureSize.add(size)
                }
            }

        }
        // Keeps the first candidate with the smallest width, e.g. 960x540 over 1280x720 and
        // 1920x1080.
        if(tmpPictureSize.size>0){
            pictureSize = tmpPictureSize[0]
            tmpPictureSize.forEach{
                if(it!!.width<pictureSize!!.width){
                    pictureSize = it
                }
            }
            Logger.t(TAG).d("final size width "+pictureSize!!.width+" height "+pictureSize!!.height)
            return pictureSize!!
        }else{
            // When no 16:9 size is 960 or wider, the first reported size is returned as is,
            // possibly already swapped.
            Logger.t(TAG).e("final size width "+rawSupportedSizes[0].width+" height "+rawSupportedSizes[0].height)
            return rawSupportedSizes[0]
        }
    }
}
