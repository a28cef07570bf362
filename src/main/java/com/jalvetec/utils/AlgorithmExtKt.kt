/*
 * Bisects the half-open range from formValue up to toValue with compare, returning the first
 * midpoint that scores exactly zero, or else the probed midpoint whose score was nearest zero,
 * with ties going to the later probe.
 */
@file:JvmName("AlgorithmExtKt")

package com.jalvetec.utils

import kotlin.math.abs

/*
    @param compare,返回大于0则缩小到左边，小于0在缩小到右边
*/
fun twoSplitFindValue(formValue:Int,toValue:Int,compare:(Int)->Float):Int{
    var fromValue = formValue
    var toValue = toValue
    if(fromValue > toValue) throw IllegalArgumentException()

    var nearly = Float.MAX_VALUE
    var findValue:Int? = null
    while (fromValue < toValue){
        //这里采用中位数算法求值
        val ceil = (fromValue + toValue)/2

        val result = compare(ceil)
        if(result < 0){
            fromValue = ceil + 1
        }else if(result>0){
            toValue = ceil
        }else if(result == 0f){
            return ceil
        }

        if(abs(result) <= abs(nearly)){
            findValue = ceil
            nearly = result
        }
    }
    // When formValue equals toValue, nothing is probed, findValue stays null and this throws.
    return findValue!!
}
