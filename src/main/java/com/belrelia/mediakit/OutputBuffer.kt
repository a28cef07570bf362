/*
 * Pairs a decoded buffer's codec index with its size, time and flags.
 */
package com.belrelia.mediakit

import android.media.MediaCodec

data class OutputBuffer(val info: MediaCodec.BufferInfo, val index: Int)
