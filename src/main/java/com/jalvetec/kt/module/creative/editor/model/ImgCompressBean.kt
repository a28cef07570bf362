/*
 * Holds an image path with a compression flag, target width and height, and a maximum size.
 */
package com.jalvetec.kt.module.creative.editor.model

data class ImgCompressBean(
    val path: String,
    val needCompress: Boolean,
    val compressWidth: Int,
    val compressHeight: Int,
    val compressMaxSize: Int
)
