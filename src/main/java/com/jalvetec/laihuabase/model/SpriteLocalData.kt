/*
 * Holds one sprite layer's state: the persisted viewbox, endTime and photo-frame flag, plus
 * runtime-only SVG, Lottie and bitmap caches, a transform matrix, display scale and rotation, and
 * selection and delete flags. Every other field is @Transient, so Java serialization skips it and
 * it comes back at its default.
 */
package com.jalvetec.laihuabase.model

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import com.airbnb.lottie.LottieComposition
import com.caverock.androidsvg.SVG
import com.jalvetec.laihuabase.svg.SVGPath
import java.io.Serializable
import java.util.ArrayList
import java.util.UUID

/**
 * The generated equals and hashCode cover every constructor property, including the random
 * localUUID, so two separately built instances with the same content are unequal.
 */
data class SpriteLocalData(
    @Transient //不需要保存
    var svgSource: String? = null,
    //ltwh of Svg
    var viewbox: RectF = RectF(),
    @Transient
    var matrix: Matrix = Matrix(),
    @Transient // 用来缓存lottie json 的动画
    var lottieComposition: LottieComposition? = null,
    @Transient //不需要保存
    var svg: SVG? = null,
    @Transient // 显示的大小 ， 实际的图层没有多大，但是显示在界面上相对稿件大小的
    var svgViewPort: RectF = RectF(),
    @Transient //和svgViewPort对应的图片
    var svgBitmap: Bitmap? = null,
    @Transient
    var paths: ArrayList<SVGPath> = arrayListOf(),
    @Transient //图层显示的缩放
    var scaleX: Float = 1f,
    @Transient //图层显示的缩放
    var scaleY: Float = 1f,
    @Transient //图层显示的朝向，角度
    var rotate: Float = 0f,
    @Transient //选中的状态
    var isSelect: Boolean = false,
    @Transient //删除的状态
    var isDelete: Boolean = false,
    @Transient
    var ratio: Float = 1F,
    var endTime: Float = 0F,
    @Transient // 当前的svg资源是否展示替换按钮
    var showReplaceBtn:Boolean = true,
    @Transient // 是否为第一次添加
    var isFirstAdd:Boolean = true,
    @Transient //和fill相关的内容
    var fillContent: FillContent? = null,
    @Transient
    var localUUID: String = UUID.randomUUID().toString(),
    var isUpdatePhotoFrameInfo:Boolean = false,
) : Serializable {

    override fun toString(): String {
        // Fields are joined with no separators, so scaleX 1 and scaleY 1 appear as "1.01.0".
        // Bitmaps, svg, paths and the flags are left out.
        return localUUID + viewbox.toString() + matrix.toString() + scaleX + scaleY + rotate+endTime+svgViewPort.toString()
    }
}
