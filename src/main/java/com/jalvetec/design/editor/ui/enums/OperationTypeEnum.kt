package com.jalvetec.design.editor.ui.enums

/**
 * Editing operations for the video screen; the trailing comments give each name in Chinese.
 */
enum class OperationTypeEnum {
    REVIEW,//预览
    CUT,//剪切
    CHANGE_SPEED,//改变倍速
    VIDEO_FRAME_BG,//改变背景
    VIDEO_VOLUME,//背景音音量
    SELECT_VIDEO,//选择视频
    CHANGE_COVER,//切换封面
    PLAY_BACK,//暂停播放
    ADD_RECORD,//添加录音
    ADD_MUSIC,//添加音乐
    SELECT_SUBTITLE,//选择字幕
    ADD_SUBTITLE,//添加字幕
    VIDEO_DELETE,//删除视频
    DELETE_SUBTITLE,//删除字幕
}
