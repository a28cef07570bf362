/*
 * Enum of four states whose ordinals run NONE, START, PROGRESS, END.
 */
package com.jalvetec.kt.module.entity.local.video_editor

enum class OperationDataType{
    NONE,START,PROGRESS,END
}
