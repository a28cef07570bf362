/*
 * Immutable data class pairing a type string with a param string.
 */
package com.jalvetec.kt.module.entity.http.common

data class OperationCfgBean(val type: String, val param: String)
