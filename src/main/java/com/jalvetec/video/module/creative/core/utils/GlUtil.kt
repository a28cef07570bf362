package com.jalvetec.video.module.creative.core.utils

import com.jalvetec.gl.common.GLCommon
import com.jalvetec.gl.common.GLConstants
import com.jalvetec.gl.matrix.GlMatrixUtils

/**
 * The GL helpers the illustrate renders call, over the gl library's [GLCommon] and [GlMatrixUtils]:
 * texture objects, and the show matrix (scale type as its [GLConstants.ScaleType] value), flip and
 * rotation of a model-view-projection matrix.
 */
object GlUtil {

    fun createTextureObject(textureTarget: Int): Int = GLCommon.createTextureObject(textureTarget)

    fun deleteTextureId(textureIds: IntArray) = GLCommon.deleteTextures(textureIds)

    fun deleteTextureId(textureId: Int) = GLCommon.deleteTextures(intArrayOf(textureId))

    fun getShowMatrix(matrix: FloatArray, type: Int, imgWidth: Int, imgHeight: Int, viewWidth: Int, viewHeight: Int) {
        val scaleType = GLConstants.ScaleType.values().firstOrNull { it.value == type } ?: GLConstants.ScaleType.FITXY
        GlMatrixUtils.getShowMatrix(matrix, scaleType, imgWidth, imgHeight, viewWidth, viewHeight)
    }

    fun flip(matrix: FloatArray, x: Boolean, y: Boolean): FloatArray = GlMatrixUtils.flip(matrix, x, y)

    fun rotate(matrix: FloatArray, angle: Int): FloatArray = GlMatrixUtils.rotate(matrix, angle)
}
