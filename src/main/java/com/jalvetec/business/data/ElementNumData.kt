/*
 * Pairs an integer id with a count as an immutable value with structural equality.
 */
package com.jalvetec.business.data

data class ElementNumData(
    val id:Int,
    val count:Int
)
