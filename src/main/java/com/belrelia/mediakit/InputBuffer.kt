/*
 * Holds one codec input slot and the metadata queued with it.
 */
package com.belrelia.mediakit

import java.nio.ByteBuffer

data class InputBuffer(
    val buffer: ByteBuffer,
    val index: Int,
    var size: Int = 0,
    var presentationTime: Long = 0,
    var flags: Int = 0
)
