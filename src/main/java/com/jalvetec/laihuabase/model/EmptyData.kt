/*
 * Holds just a code and a nullable msg, which defaults to empty.
 */
package com.jalvetec.laihuabase.model

data class EmptyData(val code: Int, val msg: String? = "")
