/*
 * Holds two read-only integers, typeValue and total, with value-based equality.
 */
package com.jalvetec.business.data

data class MaterialCountData(val typeValue:Int,val total: Int)
