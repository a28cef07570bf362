/*
 * Pairs an integer id with a count as a plain value holder.
 */
package com.jalvetec.kt.module.entity.http.common

data class ElementNumData(val id: Int, val count: Int)
