/*
 * Lets any operation's data report its OperationTypeEnum.
 */
package com.jalvetec.standard.ui.creative.widgets.time.track.operation

import com.jalvetec.standard.ui.creative.widgets.time.track.OperationTypeEnum

interface IOperationData {
    fun getOperationType(): OperationTypeEnum
}
