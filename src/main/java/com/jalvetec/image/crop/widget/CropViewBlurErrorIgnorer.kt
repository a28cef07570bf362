/*
 * Swallows any Throwable it is given, so blur-generation errors go unreported.
 */
package com.jalvetec.image.crop.widget

//忽略生成模糊图时的错误
internal object CropViewBlurErrorIgnorer : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
    }
}
