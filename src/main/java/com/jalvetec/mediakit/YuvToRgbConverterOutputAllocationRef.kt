/*
 * Bound mutable property reference to a YuvToRgbConverter's outputAllocation. get returns the
 * current value, and set casts its argument to Allocation before assigning it, so a null or
 * mismatched value throws.
 */
package com.jalvetec.mediakit

import android.renderscript.Allocation
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class YuvToRgbConverterOutputAllocationRef(converter: YuvToRgbConverter) : MutablePropertyReference0Impl(
    converter,
    YuvToRgbConverter::class.java,
    "outputAllocation",
    "getOutputAllocation()Landroid/renderscript/Allocation;",
    0
) {

    override fun get(): Any? {
        return (receiver as YuvToRgbConverter).outputAllocation
    }

    override fun set(value: Any?) {
        (receiver as YuvToRgbConverter).outputAllocation = value as Allocation
    }
}
