/*
 * Callbacks for record operations, deleting and saving a record, and cutting a video area by
 * index.
 */
package com.jalvetec.standard.ui.creative.widgets.time.track.operation

interface IChildLayoutOperationListener {
    fun onRecordOperation(isDeleteShow: Boolean)

    fun onRecordDelete()

    fun onRecordSave()

    fun onCutVideoArea(index: Int)
}
