/*
 * Describes a canvas background: a solid colour, a gradient, or an image or video URL held in a
 * UiColor, together with the canvas size and optional video trim data. createDataFromJson maps a
 * template Background onto this object. It sets flip and alpha, turns a fractional clip box into
 * the image's centre translation and size for image backgrounds, and reads start, end and volume
 * for video backgrounds. getImageCrop goes the other way and derives a crop box from the current
 * position. Both return early whenever a size is non-positive or a float turns out infinite or
 * NaN.
 */
package com.jalvetec.design.editor.canvas.render.data

import android.graphics.Color
import android.util.Size

import com.jalvetec.design.editor.canvas.render.element.resource.ContentImageResourceUtil
import com.jalvetec.design.editor.template.templatebean.Background
import com.jalvetec.design.editor.ui.uibean.UiColor
import com.jalvetec.laihuacommon.cache.FileType
import com.jalvetec.laihuapublic.utils.ColorAnalysisUtil

class BgRenderData(privData: BgPrivData) :
        SinglePosData<BgRenderData.BgPrivData>(privData){

    /**
     * Starts from default private data; createDataFromJson builds on this and then overwrites
     * fields.
     */
    constructor() : this(BgPrivData())

    /**
     * video is filled only for type 3 backgrounds whose edit list has at least three entries;
     * otherwise it stays null.
     */
    data class BgPrivData (
            var res: UiColor = UiColor(),
            var canvasSize: Size = Size(0, 0),
            var video: VideoData? = null
    )



    fun getUiColor() = privData.res

    /**
     * The edit box always covers the whole canvas, with its centre at half the canvas size,
     * whatever the image position is; a 1080x1920 canvas gives transX 540 and transY 960.
     */
    override fun newEditRenderData(): EditRenderData {
        val position = Position().apply {
            width = privData.canvasSize.width.toFloat()
            height = privData.canvasSize.height.toFloat()
            transX = width* 0.5f
            transY = height * 0.5f
        }
        val data = EmptyRenderData(position).apply {

        }
        return EditRenderData(data)
    }

    /**
     * @return 矩形剪裁框。 4个float类型：startX, startY, width, height
     */
    fun getImageCrop() : List<Float>?{
        // Only image backgrounds yield a crop; colour, gradient and video backgrounds fall through
        // to the final null.
        if(privData.res.isImage()){
            privData.res.imageUrl ?: return null
            val imageUrl = privData.res.imageUrl!!

            val p = position
            val srcSize = ContentImageResourceUtil.getImageSizeFromCache(imageUrl,
                FileType.getFileType(imageUrl)
            )


            //surfaceSize整个画布尺寸
            val surfaceSize = privData.canvasSize
            val rectW = p.width
            val rectH = p.height


            // Non-positive cached source sizes are rejected here, so the divisions below never
            // divide by zero source pixels.
            if(srcSize.width <= 0 || srcSize.height <= 0 ||
                    surfaceSize.width <= 0 || surfaceSize.height <= 0||
                    rectW.isInfinite() || rectW.isNaN() ||
                    rectH.isInfinite() || rectH.isNaN()){
                return null
            }
            // Source pixels per displayed unit along each axis.
            val x1 = srcSize.width / rectW
            val y1 = srcSize.height / rectH
            val scaleX = x1
            val scaleY = y1
            if(x1.isInfinite() || x1.isNaN() || y1.isInfinite() || y1.isNaN()){
                return null
            }
            val surfaceW = surfaceSize.width
            val surfaceH = surfaceSize.height

            // The image centre in canvas coordinates, found by adding the view box offset to the
            // translation.
            val centerX = p.viewBox.left + p.transX
            var centerY = p.viewBox.top + p.transY


            if(centerX.isInfinite() || centerX.isNaN() ||
                    centerY.isInfinite() || centerY.isNaN()){
                return null
            }

            // The scale divides back out by the source size, so startX reduces to -centerX /
            // rectW, and width to surfaceW / rectW, both fractions of the displayed image size;
            // with rectW 1000 and surfaceW 500 the width is 0.5.
            val startX: Float = (0 - centerX) * scaleX / srcSize.width
            val startY: Float = (0 - centerY) * scaleY / srcSize.height

            val width: Float = surfaceW * scaleX / srcSize.width
            val height: Float = surfaceH * scaleY / srcSize.height

            if(startX.isInfinite() || startX.isNaN() ||
                    startY.isInfinite() || startY.isNaN() ||
                    width.isInfinite() || width.isNaN() ||
                    height.isInfinite() || height.isNaN()){

                return null
            }
            return mutableListOf(startX, startY, width, height)

        }
        if(privData.res.isVideo()){   //视频背景暂时不支持裁剪

        }
        return null
    }


    companion object{
        /**
         * Requires a non-null list of at least four finite values whose width and height, at
         * indices 2 and 3, are positive; any entries after the fourth are ignored.
         */
        fun isValidClip(clip : List<Float>?): Boolean {
            if(clip == null || clip!!.size < 4 ||
                    clip[0].isInfinite() || clip[0].isNaN() ||
                    clip[1].isInfinite() || clip[1].isNaN() ||
                    clip[2].isInfinite() || clip[2].isNaN() ||
                    clip[3].isInfinite() || clip[3].isNaN()||
                    clip[2] <= 0 || clip[3] <= 0){
                return false
            }
            return true
        }

        fun createDataFromJson(background: Background, canvasW : Int, canvasH : Int): BgRenderData {
            val data = BgRenderData()
            val resData = data.privData
            // Type 0 converts an RGBA string to an ARGB int, type 1 parses a gradient, and types 2
            // and 3 both keep data as the image URL; any other type gets a default UiColor.
            resData.res = when(background.type){
                0 -> {
                    UiColor(ColorAnalysisUtil.rgba2ArgbInt(background.data))
                }
                1 -> {
                    UiColor(
                        gradientColor = ColorAnalysisUtil.analysisGradientColor(background.data)
                    )
                }
                2, 3 -> {
                    UiColor(
                        imageUrl = background.data
                    )
                }
                else -> {
                    UiColor()
                }
            }

            resData.canvasSize = Size(canvasW, canvasH)

            //下面是素材的属性处理
            // 1. 是否需要镜像参数 2. 透明度参数

            background.sid?.apply {
                // The cast is unchecked, so the inner element types are not verified here.
                if(this is ArrayList<*>){
                    @Suppress("UNCHECKED_CAST") data.property.setSid(this as ArrayList<ArrayList<String>>)
                }
            }

            // surface[0] holds the horizontal and vertical flip and surface[1][0] the alpha; apply
            // returns a non-null receiver, so the run block runs only when surface is null, and it
            // falls back to imgOpacity and then to full opacity.
            background.surface?.apply {
                data.renderPos.flipHFloat = this!![0][0]
                data.renderPos.flipVFloat = this!![0][1]

                data.property.alpha = this!![1][0]
            }?:run {
                background.imgOpacity?.apply{
                    data.property.alpha = background.imgOpacity!!
                }?: run {
                    data.property.alpha = 1.0f
                }
            }

            if(background.type == 2){
                val url = background.data
                val sizeInFile = ContentImageResourceUtil.getImageSizeFromCache(url,
                    FileType.getFileType(url)
                )
                val clip = background.clip

                // 只处理至少4个有效数值的剪裁框
                clip?.takeIf { it.size >= 4 && it.all { v -> !v.isInfinite() && !v.isNaN() } }?.apply{
                    //素材实际像素尺寸
                    if(sizeInFile.width <= 0 || sizeInFile.height <= 0 || canvasW <= 0 || canvasH <= 0){
                        // An early return keeps the colour, flip and alpha already set but leaves
                        // the position at its defaults.
                        return data
                    }

                    //计算居中需要
                    val centerX = sizeInFile.width * 0.5f
                    val centerY = sizeInFile.height * 0.5f

                    //      ___________
                    //      | |        |
                    //    y1| v--------|----↓
                    //      . |        |   y2
                    //      | |________|----↓
                    //                          --> x
                    //      <--x1-- > <-x2-- >

                    val x1 = this[0] * sizeInFile.width
                    val y1 = this[1] * sizeInFile.height

                    val x2 = this[2] * sizeInFile.width
                    val y2 = this[3] * sizeInFile.height

                    if(x2 <= 0 || y2 <= 0){
                        return data
                    }

                    //clip的左上角相对于素材的中心点偏移图片的像素数值
                    val offsetX = centerX - x1
                    val offsetY = centerY - y1

                    //clip相对于画布尺寸的缩放系数
                    val x3 = x2 / canvasW
                    val y3 = y2 / canvasH

                    if(x3.isInfinite() || x3.isNaN() ||
                            y3.isInfinite() || y3.isNaN()){
                        return data
                    }

                    // Example: a 1000x800 source, a 500x400 canvas and clip [0.25, 0.25, 0.5, 0.5]
                    // give x1 250, x2 500, offsetX 250 and x3 1, so w is 1000, h is 800 and transX
                    // is 250.
                    if(x3 > 0 && y3 > 0){
                        val w = sizeInFile.width / x3
                        val h = sizeInFile.height / y3

                        val x = offsetX / x3
                        val y = offsetY / y3

                        if(w.isInfinite() || w.isNaN() ||
                                h.isInfinite() || h.isNaN() ||
                                x.isInfinite() || x.isNaN() ||
                                y.isInfinite() || y.isNaN()){
                            return data
                        }

                        data.position.apply{
                            transX = x
                            transY = y

                            width = w
                            height = h
                        }
                    }
                }
            }else if(background.type == 3){
                background.edit?.apply edit@{
                    val videoData = VideoData()
                    // Seconds become milliseconds, and unparsable values count as 0. End is
                    // clamped so it is never before start, and volume is a percentage scaled to
                    // the range 0..1. For example, ["1.5", "3", "150"] gives 1500, 3000 and 1.0.
                    if(this.size >= 3){
                        videoData.apply {
                            startTimeMs = ((this@edit[0].toFloatOrNull()?:0f) *  1000).toLong()
                            endTimeMs = ((this@edit[1].toFloatOrNull()?:0f) * 1000).toLong().run {
                                when {
                                    this < startTimeMs -> startTimeMs
                                    else -> this
                                }
                            }
                            volume = ((this@edit[2].toFloatOrNull()?:0f) / 100).run {
                                when {
                                    this < 0f -> 0f
                                    this > 1.0f -> 1.0f
                                    else -> this
                                }
                            }
                        }

                        resData.video = videoData
                    }
                }

            }

            return data
        }

        /**
         * A white solid background whose canvas size stays 0x0 until it is set.
         */
        fun canvasDefaultBg(): BgRenderData {
            return BgRenderData(BgPrivData(
                res = UiColor(pureColor = Color.WHITE)
            ))
        }
    }
}
