/*
 * Lets operation data report which OperationTypeEnum kind it carries.
 */
package com.jalvetec.recordedit.operation

interface IOperationData {
    fun getOperationType(): OperationTypeEnum
}
