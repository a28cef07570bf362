package com.jalvetec.standard.ui.creative.widgets.time.track

/**
 * Each VideoOperationBean carries one of these, and a row click hands it to the operation
 * listener.
 */
enum class OperationTypeEnum {
    REVIEW,             //预览
    CUT,                //修剪
    CHANGE_SPEED,       //变速
    VIDEO_FRAME_BG,     //编辑画面背景
    VIDEO_VOLUME,       //编辑声音
    CHANGE_COVER,       //换封面
    PLAY_BACK,          //回放
    ADD_RECORD,         //加录音
    ADD_MUSIC           //加风格音乐
}
