/*
 * Holds one edit operation: a name, an offset, an element index and a list of VideoInfoModel,
 * copied by the init block into mutable properties.
 */
package com.jalvetec.recordedit.entity

import com.jalvetec.video.module.creative.core.record.VideoInfoModel

class EditOperationBean(
    operationName: String,
    currentOffset: Int,
    currentElementIndex: Int,
    operationList: ArrayList<VideoInfoModel>
) {
    var operationName = ""
    var currentOffset = 0
    var currentElementIndex = 0
    var operationList = arrayListOf<VideoInfoModel>()

    init {
        this.operationName = operationName
        this.currentOffset = currentOffset
        this.currentElementIndex = currentElementIndex
        // The list is stored by reference, so later changes to the caller's list show here.
        this.operationList = operationList
    }
}
