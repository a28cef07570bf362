/*
 * Data class holding one mutable, nullable id with generated equality.
 */
package com.jalvetec.kt.module.entity.http.common

data class MineShareData(var id: String?)
