/*
 * Operation data with no fields whose only role is to report the REVIEW type.
 */
package com.jalvetec.standard.ui.creative.widgets.time.track.operation

import com.jalvetec.standard.ui.creative.widgets.time.track.OperationTypeEnum

class VideoReviewBean : IOperationData {
    override fun getOperationType(): OperationTypeEnum {
        return OperationTypeEnum.REVIEW
    }
}
