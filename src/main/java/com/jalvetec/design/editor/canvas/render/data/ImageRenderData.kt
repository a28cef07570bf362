/*
 * Builds the render model of an image element from template sprite and struct data. The factory
 * first fills a private data holder with the source, retouch, filter and mask values. It then
 * derives three positions: the image position from the struct, and mask and crop positions whose
 * centres are mapped into canvas space through the image's translation and rotation. The crop
 * position serves as the element's main position.
 */
package com.jalvetec.design.editor.canvas.render.data

import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.ArrayMap
import com.jalvetec.design.editor.template.templatebean.SpriteData
import com.jalvetec.design.editor.template.templatebean.StructData
import com.jalvetec.design.lib.imagefilter.bean.ImageFilterData

class ImageRenderData(): MultiPosData<ImageRenderData.ImagePrivateData>(ImageRenderData.ImagePrivateData()){

    init {
        //默认素材区分的标识是 "" 类型
        property.updateMaterialSid("")
        //mask素材区分的标识也是 "" 类型
        property.updateImageMaskSid("")
    }

    /**
     * Reports the crop rectangle as the element's position, so code reading position sees the
     * cropped area rather than the full image rectangle held in imagePosition.
     */
    override val position: Position get() = privData.cropPosition

    val cropPosition: Position
        get() {
            return privData.cropPosition
        }

    var rolePose: Int ?= null

    /**
     * Copies the given sid entries into the property's sid map and records the url as the
     * unretouched source.
     */
    constructor(sid: ArrayMap<String, String>, imageUrl: String) : this(){
        property.sid.putAll(sid)
        privData.originUrl = imageUrl
    }

    val imagePosition: Position
        get() {
            return privData.imagePosition
        }

    val maskPosition: Position
        get() {
            return privData.maskPosition
        }

    /**
     * Holds per-image state; the three Position values are val, so their objects stay fixed and
     * the factory fills them in place.
     */
    data class ImagePrivateData(
            var originUrl: String = "",
            var retouchUrl: String = "",
            var filterThumb: String = "",
            var filterName: String = "",
            var strength: Float = 0f,
            var filterData: ImageFilterData? = null,
            var maskUrl: String = "",
            var maskName: String = "",
            val cropPosition: Position = Position(),
            val imagePosition: Position = Position(),
            val maskPosition: Position = Position(),
            var thumbBitmap: Bitmap?= null
    )

    companion object{
        /**
         * Sets the id and shared property first, then the urls and filter, and derives the
         * positions last because the mask and crop centres depend on imagePosition.
         */
        fun createDataFromJson(id: String, spriteData: SpriteData, structData: StructData?, pose: Int ?= null): ImageRenderData{
            val imageRenderData = ImageRenderData()
            imageRenderData.property.id = id
            imageRenderData.property.setFromJson(spriteData, structData)
            imageRenderData.rolePose = pose
            imageRenderData.privData.originUrl = spriteData.data
            imageRenderData.privData.retouchUrl = spriteData.retouch?: ""
            spriteData.filter?.let {
                // The filter array holds a thumbnail, a list of numeric strings and a name, with
                // an optional strength as a fourth entry.
                if (it.size >= 3) {
                    imageRenderData.privData.filterThumb = it[0] as? String ?: ""
                    val filterList = it[1] as? List<String>
                    filterList?.let {
                        // Each string is parsed as a float and truncated, and unparsable entries
                        // become 0, so "12.7" gives 12. The eight values are passed with the pairs
                        // at indices 2/3 and 4/5 swapped.
                        val json = filterList.map { t -> t.toFloatOrNull()?.toInt() ?: 0 }
                        imageRenderData.privData.filterData = ImageFilterData(json[0], json[1], json[3], json[2], json[5], json[4], json[6], json[7])
                    }
                    imageRenderData.privData.filterName = it[2] as? String ?: ""
                }
                if (it.size >= 4) {
                    // Strength becomes 0.5 when the fourth entry is not a numeric string, but
                    // stays 0 when the array has only three entries.
                    imageRenderData.privData.strength = (it[3] as? String)?.toFloatOrNull() ?: 0.5f
                }
            }

            imageRenderData.privData.imagePosition.setFormJson(structData)
            try {
                val px = imageRenderData.privData.imagePosition.viewBox.left
                val py = imageRenderData.privData.imagePosition.viewBox.top
                // Translates first and then rotates around the translated point, so a local point
                // is shifted by (transX, transY) and then turned about that point by rotate
                // degrees.
                val matrix = Matrix().apply {
                    postTranslate(imageRenderData.privData.imagePosition.transX, imageRenderData.privData.imagePosition.transY)
                    postRotate(imageRenderData.privData.imagePosition.rotate, imageRenderData.privData.imagePosition.transX, imageRenderData.privData.imagePosition.transY)
                }
                // 区域中心点经图片的平移和旋转映射到画布坐标
                val maskPainter = floatArrayOf(0f, 0f)
                spriteData.mask?.let {
                    if (it.isNotEmpty() && it.size >= 3) {
                        imageRenderData.privData.maskUrl = it[0].toString()
                        imageRenderData.privData.maskName = it[2].toString()
                        // Bounds are ordered left, top, width, height and are offset from the
                        // image viewBox origin.
                        it[1].let { bounds ->
                            val list = bounds as ArrayList<*>
                            val x: Float = (list[2] as Number).toFloat()
                            val y: Float = (list[3] as Number).toFloat()
                            val maskLeft = (list[0] as Number).toFloat()
                            val maskTop = (list[1] as Number).toFloat()
                            // For example, px 10, maskLeft 20 and width 40 give a centre x of
                            // 10+20+20=50 before the matrix shifts and rotates it.
                            maskPainter[0] = px + maskLeft + 0.5f * x
                            maskPainter[1] = py + maskTop + 0.5f * y
                            matrix.mapPoints(maskPainter)
                            imageRenderData.privData.maskPosition.transX = maskPainter[0]
                            imageRenderData.privData.maskPosition.transY = maskPainter[1]
                            imageRenderData.privData.maskPosition.width = x
                            imageRenderData.privData.maskPosition.height = y
                        }
                    }
                }
                // Clip values use the same left, top, width, height layout as the mask bounds and
                // reuse the same scratch array.
                spriteData.clip?.let {
                    if (it.isNotEmpty() && it.size >= 4) {
                        // Starts from the struct position so that only the centre and size are
                        // replaced by the clip values.
                        imageRenderData.privData.cropPosition.setFormJson(structData)
                        val x = it[2]
                        val y = it[3]
                        maskPainter[0] = px + it[0] + 0.5f * x
                        maskPainter[1] = py + it[1] + 0.5f * y
                        matrix.mapPoints(maskPainter)
                        imageRenderData.privData.cropPosition.transX = maskPainter[0]
                        imageRenderData.privData.cropPosition.transY = maskPainter[1]
                        imageRenderData.privData.cropPosition.width = x
                        imageRenderData.privData.cropPosition.height = y
                    } else {
                        imageRenderData.privData.cropPosition.setFormJson(structData)
                    }
                } ?: imageRenderData.privData.cropPosition.setFormJson(structData)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return imageRenderData
        }
    }
}
