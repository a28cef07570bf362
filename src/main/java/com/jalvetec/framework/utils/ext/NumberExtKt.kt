package com.jalvetec.framework.utils.ext

import kotlin.math.max
import kotlin.math.min

fun Float.clamp(min: Float,max: Float): Float {
    // If min exceeds max, min wins.
    return max(min, min(this, max))
}

fun Int.clamp(min: Int,max: Int): Int {
    return max(min, min(this, max))
}

fun Double.clamp(min: Double,max: Double): Double {
    return max(min, min(this, max))
}

fun Long.clamp(min: Long,max: Long): Long {
    return max(min, min(this, max))
}

/**
 * 根据指定的最小值对当前值截取
 * @receiver Int
 * @param min Int
 * @return Int
 */
fun Int.clampMin(min:Int):Int{
    return Math.max(this,min)
}

/**
 * 根据指定的最大值对当前值进行截取
 * @receiver Int
 * @param max Int
 * @return Int
 */
fun Int.clampMax(max:Int):Int{
    return Math.min(this,max)
}

/**
 * 根据指定的最小值对当前值进行截取
 * @receiver Double
 * @param min Double
 * @return Double
 */
fun Double.clampMin(min:Double):Double{
    return Math.max(this,min)
}

/**
 * 根据最大值对当前值进行截取
 * @receiver Double
 * @param max Double
 * @return Double
 */
fun Double.clampMax(max:Double):Double{
    return Math.min(this,max)
}

/**
 * 根据最小值对当前值进行截取
 * @receiver Long
 * @param min Long
 * @return Long
 */
fun Long.clampMin(min:Long):Long{
    return Math.max(this,min)
}

/**
 * 根据最大值对当前值进行截取
 * @receiver Long
 * @param max Long
 * @return Long
 */
fun Long.clampMax(max:Long):Long{
    return Math.min(this,max)
}

/**
 * 根据最小值对当前值进行截取
 * @receiver Float
 * @param min Float
 * @return Float
 */
fun Float.clampMin(min:Float):Float{
    return Math.max(this,min)
}

/**
 * 根据最大值对当前值进行截取
 * @receiver Float
 * @param max Float
 * @return Float
 */
fun Float.clampMax(max:Float):Float{
    return Math.min(this,max)
}

fun ByteArray.isSilence():Boolean{
    forEach {
        // Any non-zero byte means sound; an empty array counts as silence.
        if (it != 0.toByte()){
            return false
        }
    }
    return true
}
