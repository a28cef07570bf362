/*
 * Data class wrapping a single nullable operation guide URL string.
 */
package com.jalvetec.kt.module.entity.http.common

data class OperationGuideUrl(val operationGuideUrl: String?)
