/*
 * Lets each implementing data class report which operation type it represents.
 */
package com.jalvetec.recordedit.play.bean

import com.jalvetec.recordedit.operation.OperationTypeEnum

interface IOperationData {
    val operationType: OperationTypeEnum
}
