/*
 * Declares the size, duration, source-loading and release contract shared by decoders.
 */
package com.video.decode

interface IDecoder {
    val width: Int
    val height: Int
    val duration: Long
    fun setDataSource(filePath: String)
    fun release()
}
