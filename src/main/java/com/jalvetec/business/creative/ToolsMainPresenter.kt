/*
 * Holds two fixed menus of tool entries, a hot list and a media list, and tags each entry with one
 * of the integer IDs declared below. A caller runs initData to fill both lists, then reads them
 * through the getters, which return the presenter's own lists rather than copies.
 */
package com.jalvetec.business.creative

import com.android.business.R
import com.jalvetec.laihuabase.mvp.BasePresenter

/**
 * The hot IDs run from 1 to 4 and the media IDs from 5 to 13, so no two constants share a value
 * and one ID space covers both lists.
 */
const val ID_HOT_TEMPLATE_CENT = 1
const val ID_HOT_PPT = 2
const val ID_HOT_SIMPLE = 3
const val ID_HOT_TTS= 4

const val ID_MEDIA_MUSIC = 5
const val ID_MEDIA_RECORD = 6
const val ID_MEDIA_CUT = 7
const val ID_MEDIA_SPLICE = 8
const val ID_MEDIA_SPEED = 9
const val ID_MEDIA_RATIO = 10
const val ID_MEDIA_COVER = 11
const val ID_MEDIA_REVERSED = 12
const val ID_MEDIA_DETACH = 13

class ToolsMainPresenter : BasePresenter(){
    private val mHotToolsDatas = ArrayList<ToolsData>()
    private val mMediaToolsDatas = ArrayList<ToolsData>()

    /**
     * Returns the live list, which stays empty until initData runs; changes a caller makes to it
     * show up in every later call.
     */
    fun getHotToolsDatas(): ArrayList<ToolsData> {
        return mHotToolsDatas
    }

    fun getMediaToolsDatas(): ArrayList<ToolsData> {
        return mMediaToolsDatas
    }

    /**
     * Each call appends to both lists without clearing them first, so calling it twice doubles
     * every entry. Each entry passes the same drawable on both sides of its pair.
     */
    fun initData(){
        mHotToolsDatas.add(ToolsData(ID_HOT_TEMPLATE_CENT, R.drawable.icon_hot_tools_cut to R.drawable.icon_hot_tools_cut, "模板中心"))
        mHotToolsDatas.add(ToolsData(ID_HOT_PPT, R.drawable.icon_hot_tools_ppt to R.drawable.icon_hot_tools_ppt, "PPT转视频"))
        mHotToolsDatas.add(ToolsData(ID_HOT_SIMPLE, R.drawable.icon_hot_tools_simple to R.drawable.icon_hot_tools_simple, "轻创作"))
        mHotToolsDatas.add(ToolsData(ID_HOT_TTS, R.drawable.icon_hot_tool_tts to R.drawable.icon_hot_tool_tts, "语音转字幕"))

        // Every media entry sets isMedia to true. The hot entries above leave it at its
        // default.
        mMediaToolsDatas.add(ToolsData(ID_MEDIA_MUSIC, R.drawable.icon_media_tools_music to R.drawable.icon_media_tools_music, "视频配乐",isMedia = true))
        mMediaToolsDatas.add(ToolsData(ID_MEDIA_RECORD, R.drawable.icon_media_tools_record to R.drawable.icon_media_tools_record, "视频配音",isMedia = true))
        mMediaToolsDatas.add(ToolsData(ID_MEDIA_CUT, R.drawable.icon_media_tools_cut to R.drawable.icon_media_tools_cut, "视频裁剪",isMedia = true))
        mMediaToolsDatas.add(ToolsData(ID_MEDIA_SPLICE, R.drawable.icon_media_tools_splite to R.drawable.icon_media_tools_splite, "视频拼接",isMedia = true))
        mMediaToolsDatas.add(ToolsData(ID_MEDIA_SPEED, R.drawable.icon_media_tools_speed to R.drawable.icon_media_tools_speed, "视频变速",isMedia = true))
        mMediaToolsDatas.add(ToolsData(ID_MEDIA_RATIO, R.drawable.icon_media_tools_ratio to R.drawable.icon_media_tools_ratio, "画幅比例",isMedia = true))
        mMediaToolsDatas.add(ToolsData(ID_MEDIA_DETACH, R.drawable.icon_media_tool_detach to R.drawable.icon_media_tool_detach, "提取音频",isMedia = true))
    }
}
