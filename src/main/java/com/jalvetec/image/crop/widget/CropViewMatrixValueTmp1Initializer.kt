/*
 * Each call returns a new nine-slot array, the size Matrix.getValues fills.
 */
package com.jalvetec.image.crop.widget

//矩阵数值临时缓存
internal object CropViewMatrixValueTmp1Initializer : () -> FloatArray {
    override fun invoke(): FloatArray {
        return FloatArray(9)
    }
}
