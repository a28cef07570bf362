/*
 * Lists operation kinds returned by getOperationType; ordinals follow declaration order, so
 * reordering changes them.
 */
package com.jalvetec.kt.module.entity.local.video_editor

enum class OperationTypeEnum {
    REVIEW,
    CHANGE_SPEED,
    VIDEO_FRAME_BG,
    VIDEO_VOLUME,
    SELECT_VIDEO,
    CHANGE_COVER,
    PLAY_BACK,

    ADD_RECORD,
    ADD_MUSIC,

    SELECT_SUBTITLE,
    ADD_SUBTITLE,
    AUTO_SUBTITLE,

    VIDEO_DELETE,
    DELETE_SUBTITLE,

}
