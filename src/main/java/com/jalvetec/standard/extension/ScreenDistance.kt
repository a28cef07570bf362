/*
 * Value type grouping four integer edge distances, compared and copied by field.
 */
package com.jalvetec.standard.extension

data class ScreenDistance(val left:Int,val top:Int,val right:Int,val bottom:Int)
