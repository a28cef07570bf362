/*
 * Holds the editable state of one sprite on the canvas: its source, viewbox, transform matrix,
 * render objects and selection flags. Fields marked @Transient are skipped by Java serialization,
 * so most runtime state is not written out with the object.
 */
package com.jalvetec.kt.module.entity.local.creative.sprite

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.animation.content.FillContent
import com.caverock.androidsvg.SVG
import com.jalvetec.laihuabase.svg.SVGPath
import java.io.Serializable
import java.util.UUID

/**
 * Being a data class, copy() and equals use every constructor field, and copy() shares the mutable
 * Matrix, RectF and lists with the original.
 */
data class SpriteLocalData(
    @Transient var svgSource: String? = null,
    var viewbox: RectF = RectF(),
    @Transient var matrix: Matrix = Matrix(),
    @Transient var lottieComposition: LottieComposition? = null,
    @Transient var svg: SVG? = null,
    @Transient var svgViewPort: RectF = RectF(),
    @Transient var svgBitmap: Bitmap? = null,
    @Transient var paths: ArrayList<SVGPath> = arrayListOf(),
    @Transient var scaleX: Float = 1.0f,
    @Transient var scaleY: Float = 1.0f,
    @Transient var rotate: Float = 0.0f,
    @Transient var isSelect: Boolean = false,
    @Transient var isDelete: Boolean = false,
    @Transient var ratio: Float = 1.0f,
    var endTime: Float = 0.0f,
    @Transient var showReplaceBtn: Boolean = true,
    @Transient var isFirstAdd: Boolean = true,
    @Transient var fillContent: FillContent? = null,
    @Transient var localUUID: String = UUID.randomUUID().toString(),
    var isUpdatePhotoFrameInfo: Boolean = false//图片是否更新了图框信息
) : Serializable {

    /**
     * Replaces the generated toString so logs show only the geometry and timing values, leaving
     * out the SVG, bitmap, Lottie and path objects.
     */
    override fun toString(): String {
        return StringBuilder()
            .append(" localUUID:").append(localUUID)
            .append(" viewBox:").append(viewbox.toString())
            .append(" matrix:").append(matrix.toString())
            .append(" scaleX:").append(scaleX)
            .append(" scaleY:").append(scaleY)
            .append(" rotate:").append(rotate)
            .append(" endTime:").append(endTime)
            .append(" svgViewPort:").append(svgViewPort.toString())
            .toString()
    }

}
