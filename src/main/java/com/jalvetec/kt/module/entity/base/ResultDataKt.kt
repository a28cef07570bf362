/*
 * Names the code field; Java callers see it on ResultDataKt.
 */
@file:JvmName("ResultDataKt")

package com.jalvetec.kt.module.entity.base

const val RESULT_DATA_CODE_FIELD = "code"
