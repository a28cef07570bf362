/*
 * ADD_SUBTITLE operation data: two source flags plus createType, which takes one of the
 * CREATE_TYPE constants and defaults to video.
 */
package com.jalvetec.kt.module.entity.local.video_editor

class SubtitleCreateBean(
    val haveMusic: Boolean = false,
    var haveRecord: Boolean = false,
    var createType: Int = CREATE_TYPE_VIDEO,
) : IOperationData {

    override fun getOperationType(): OperationTypeEnum {
        return OperationTypeEnum.ADD_SUBTITLE
    }

    companion object {
        const val CREATE_TYPE_VIDEO = 1
        const val CREATE_TYPE_MUSIC = 2
        const val CREATE_TYPE_RECORD = 3

    }

}
