/*
 * Wraps MediaCodec buffer lookups so they return non-null ByteBuffers, throwing
 * NullPointerException when the codec returns null for an index.
 */
package com.jalvetec.framework.utils.ext

import android.media.MediaCodec

import java.nio.ByteBuffer

/**
 * 获取指定下标的输入缓冲区，为空时抛出异常
 */
fun MediaCodec.getCompatInputBuffer(index: Int): ByteBuffer {
    return getInputBuffer(index)!!
}

/**
 * 获取指定下标的输出缓冲区，为空时抛出异常
 */
fun MediaCodec.getCompatOutputBuffer(index: Int): ByteBuffer {
    return this.getOutputBuffer(index)!!
}
