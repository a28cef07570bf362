package com.jalvetec.kt.module.video_editor.edit.widgets

/**
 *  @Description 监听视频填充设置
 *
 */
interface OnVideoEditSettingUpdate {

    /**
     * 背景颜色
     */
    fun getBgColor(): String

    /**
     * 填充类型
     */
    fun getFillType(): Int

    /**
     * 比例
     */
    fun getRatio(): Pair<Int, Int>
}
