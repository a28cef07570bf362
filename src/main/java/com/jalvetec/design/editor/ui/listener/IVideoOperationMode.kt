/*
 * Receives IOperationData, whose operationType tells implementers which video operation applies.
 */
package com.jalvetec.design.editor.ui.listener

interface IVideoOperationMode {
    fun onVideoOperationMode(operationData: IOperationData)
}
