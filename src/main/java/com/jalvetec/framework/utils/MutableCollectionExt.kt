/*
 * Resizes the list to count by appending elementCreator results or removing from the end: size 5
 * with count 3 drops the last two.
 */
package com.jalvetec.framework.utils

import kotlin.math.abs

fun  <T>MutableList<T>.alignSize(count: Int, elementCreator: ()->T){
    val d = count - size
    when {
        d > 0 -> {
            for(i in 0 until d){
                add(elementCreator())
            }
        }
        d < 0 -> {
            for (i in 0 until abs(d)) {
                removeAt(lastIndex)
            }
        }
    }
}
