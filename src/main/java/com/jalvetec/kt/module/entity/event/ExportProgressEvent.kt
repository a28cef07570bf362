package com.jalvetec.kt.module.entity.event

/**
 * The progress (pg) of an upload or export step, told apart by code.
 */
data class ExportProgressEvent(val code: Int, val pg: Int)
