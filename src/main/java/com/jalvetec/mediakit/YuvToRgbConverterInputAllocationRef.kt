/*
 * Bound mutable property reference to one YuvToRgbConverter's inputAllocation. get reads the
 * property, and set casts its argument to Allocation before assigning it, so a null value or
 * another type fails the cast.
 */
package com.jalvetec.mediakit

import android.renderscript.Allocation
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class YuvToRgbConverterInputAllocationRef(converter: YuvToRgbConverter) : MutablePropertyReference0Impl(
    converter,
    YuvToRgbConverter::class.java,
    "inputAllocation",
    "getInputAllocation()Landroid/renderscript/Allocation;",
    0
) {

    override fun get(): Any? {
        return (receiver as YuvToRgbConverter).inputAllocation
    }

    override fun set(value: Any?) {
        (receiver as YuvToRgbConverter).inputAllocation = value as Allocation
    }
}
