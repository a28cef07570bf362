/*
 * Callback contract with one method that is handed an IOperationData value.
 */
package com.jalvetec.recordedit.operation

interface IVideoOperationMode {
    fun onVideoOperationMode(operationData: IOperationData)
}
