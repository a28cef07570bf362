/*
 * Stateless operation data whose only content is its REVIEW type.
 */
package com.jalvetec.kt.module.entity.local.video_editor

/**
 * 视频预览属性

 */
class VideoReviewBean : IOperationData {


    override fun getOperationType(): OperationTypeEnum {
        return OperationTypeEnum.REVIEW
    }
}
