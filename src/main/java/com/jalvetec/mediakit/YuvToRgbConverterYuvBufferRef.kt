/*
 * Mutable property reference bound to a YuvToRgbConverter's yuvBuffer. get reads the property, and
 * set casts its argument to ByteBuffer and assigns it, failing on null or on any other type.
 */
package com.jalvetec.mediakit

import java.nio.ByteBuffer
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class YuvToRgbConverterYuvBufferRef(converter: YuvToRgbConverter) : MutablePropertyReference0Impl(
    converter,
    YuvToRgbConverter::class.java,
    "yuvBuffer",
    "getYuvBuffer()Ljava/nio/ByteBuffer;",
    0
) {

    override fun get(): Any? {
        return (receiver as YuvToRgbConverter).yuvBuffer
    }

    override fun set(value: Any?) {
        (receiver as YuvToRgbConverter).yuvBuffer = value as ByteBuffer
    }

}
