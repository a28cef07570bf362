/*
 * Pairs a label and resource id with an operation type and an optional value.
 */
package com.jalvetec.standard.ui.creative.widgets.time.track

class VideoOperationBean(val name: String, val resId: Int, val enum: OperationTypeEnum, var value: String? = null)
