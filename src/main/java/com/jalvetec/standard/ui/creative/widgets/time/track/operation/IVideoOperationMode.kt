/*
 * A single callback that takes any IOperationData, whatever its operation type.
 */
package com.jalvetec.standard.ui.creative.widgets.time.track.operation

interface IVideoOperationMode {

    fun onVideoOperationMode(data: IOperationData)
}
