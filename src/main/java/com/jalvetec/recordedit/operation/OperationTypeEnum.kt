package com.jalvetec.recordedit.operation

/**
 * Kinds of editing operation returned by IOperationData.getOperationType().
 */
enum class OperationTypeEnum {
    REVIEW,         //总预览
    CHANGE_SPEED,   //变速

    VIDEO_FRAME_BG, //背景模糊
    VIDEO_VOLUME,   //视频音量
    SELECT_VIDEO,   //选择视频
    CHANGE_COVER,   //更换封面

    PLAY_BACK,      //逐帧调试

    ADD_RECORD,     //添加旁白
    ADD_MUSIC,      //添加音乐
    SELECT_SUBTITLE,    //选择字幕
    ADD_SUBTITLE,      //添加字幕
    AUTO_SUBTITLE,      //自动字幕
    /*编辑轨道底部按钮*/
    VIDEO_DELETE,      //视频轨道删除
    DELETE_SUBTITLE,   //字幕轨道删除
}
