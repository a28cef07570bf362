/*
 * Extends AudioActionListener with subtitle callbacks, so one implementer receives both audio and
 * subtitle events: index and data assignment, removal, edit requests, and time and content
 * changes.
 */
package com.jalvetec.kt.module.creative.editor.inf.music

import com.jalvetec.kt.module.entity.local.creative.tempalte.Subtitle

interface DubActionListener : AudioActionListener {
    /**
     * 通知外部设置当前视图所属的字幕索引，和是否更新真实数据
     */
    fun setSubtitleIndex(index: Int, isFromUser: Boolean)

    /**
     * 通知外部设置当前视图所属的字幕
     */
    fun setSubtitleData(subtitle: Subtitle?)

    /**
     * 移除字幕
     */
    fun onSubtitleRemove()

    /**
     * 编辑字幕
     */
    fun onClickEditSubtitle()

    /**
     * 字幕时间变化
     */
    fun onSubtitleTimeChange(time: Long)

    /**
     * 字幕内容变化
     */
    fun onSubtitleContentChange(index: Int, subtitle: Subtitle?)
}
