package com.jalvetec.framework.utils.ext

/**
 * MapValue, [Float] 映射
 *
 * @param formStart 起始映射范围下限
 * @param formEnd 起始映射范围上限
 * @param toStart 结束映射范围下限
 * @param toEnd 结束映射范围上限
 * @return MapValue 结果
 */
fun Float.mapValue(formStart: Float, formEnd: Float, toStart: Float, toEnd: Float): Float {
    // Equal input bounds would divide by zero, so this is rejected instead of returning NaN or
    // infinity.
    if (formStart == formEnd) {
        throw IllegalArgumentException("起始范围不能相等 ${this} form[${formStart},${formEnd}]  to[${toStart},${toEnd}]")
    }
    // A collapsed target range always maps to its single value.
    if (toStart == toEnd) return toStart
    // Does not clamp: 1.5 mapped from [0,1] to [200,600] gives 800.
    return toStart + (toEnd - toStart) * ((this - formStart) / (formEnd - formStart))
}

/**
 * 限制范围
 *
 * @receiver 待限制的值
 * @param start 下限
 * @param end 上限
 * @return 限制在 start 与 end 之间的值
 */
fun Float.limitRange(start: Float, end: Float) = this.coerceAtLeast(start).coerceAtMost(end)

/**
 * 获取百分比下的范围
 *
 * @receiver 大于0小于1 例如0.7
 * @param rangeStart 下限 例如200f
 * @param rangeEnd 上限 例如600f
 * @return 范围转化后的结果 rangeStart + （rangeEnd - rangeStart）* 0.7 = 480 此时该值处于200-600之间
 */
fun Float.percentRangOf(rangeStart: Float, rangeEnd: Float): Float {
    return this.mapValue(0f, 1f, rangeStart, rangeEnd)
}

fun Float.mapRange(
    inputMin: Float,
    inputMax: Float,
    outputMin: Float,
    outputMax: Float
): Float {
    // No equal-bounds check: inputMin == inputMax yields NaN or infinity.
    return ((this - inputMin) / (inputMax - inputMin)) * (outputMax - outputMin) + outputMin
}
