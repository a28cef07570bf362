/*
 * Contract letting each operation bean report which OperationTypeEnum it represents.
 */
package com.jalvetec.kt.module.entity.local.video_editor

interface IOperationData {

    fun getOperationType() : OperationTypeEnum
}
