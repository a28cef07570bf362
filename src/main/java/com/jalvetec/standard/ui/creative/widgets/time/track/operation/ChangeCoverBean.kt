/*
 * Carries the image path chosen for a cover change and reports itself as a CHANGE_COVER operation.
 */
package com.jalvetec.standard.ui.creative.widgets.time.track.operation

import com.jalvetec.standard.ui.creative.widgets.time.track.OperationTypeEnum

class ChangeCoverBean(var imgPath: String) : IOperationData {
    override fun getOperationType(): OperationTypeEnum {
        return OperationTypeEnum.CHANGE_COVER
    }
}
