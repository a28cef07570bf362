/*
 * Carries an image path as operation data tagged CHANGE_COVER.
 */
package com.jalvetec.kt.module.entity.local.video_editor

class ChangeCoverBean(var imgPath: String) : IOperationData {
    override fun getOperationType(): OperationTypeEnum {
        return OperationTypeEnum.CHANGE_COVER
    }
}
