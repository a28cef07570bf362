/*
 * Tags operation data with the OperationTypeEnum value it carries.
 */
package com.jalvetec.design.editor.ui.listener

import com.jalvetec.design.editor.ui.enums.OperationTypeEnum

interface IOperationData {
    val operationType: OperationTypeEnum
}
