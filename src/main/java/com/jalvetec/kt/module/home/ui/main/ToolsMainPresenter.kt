/*
 * Holds two in-memory tool lists: three hot entries and seven media entries, each using one
 * drawable for both slots of its icon pair. initData must run before the getters return anything,
 * and each further call appends another full set, because the lists are never cleared.
 */
package com.jalvetec.kt.module.home.ui.main

import com.jalvetec.kt.module.home.R
import com.jalvetec.laihuabase.mvp.BasePresenter

class ToolsMainPresenter : BasePresenter() {

    private val mHotToolsDatas = arrayListOf<ToolsData>()
    private val mMediaToolsDatas = arrayListOf<ToolsData>()

    fun initData() {
        mHotToolsDatas.add(ToolsData(1, Pair(R.drawable.kt_home_icon_hot_tools_cut, R.drawable.kt_home_icon_hot_tools_cut), "模板中心"))
        mHotToolsDatas.add(ToolsData(2, Pair(R.drawable.kt_home_icon_hot_tools_ppt, R.drawable.kt_home_icon_hot_tools_ppt), "PPT转视频"))
        mHotToolsDatas.add(ToolsData(3, Pair(R.drawable.kt_home_icon_hot_tools_simple, R.drawable.kt_home_icon_hot_tools_simple), "轻创作"))
        // Media entries carry isMedia = true and are not in id order (7, 8, 10, 5, 6, 4, 13), so
        // callers must match tools by id, not by list index.
        mMediaToolsDatas.add(ToolsData(7, Pair(R.drawable.kt_home_icon_media_tools_cut, R.drawable.kt_home_icon_media_tools_cut), "视频裁剪", isMedia = true))
        mMediaToolsDatas.add(ToolsData(8, Pair(R.drawable.kt_home_icon_media_tools_splite, R.drawable.kt_home_icon_media_tools_splite), "视频拼接", isMedia = true))
        mMediaToolsDatas.add(ToolsData(10, Pair(R.drawable.kt_home_icon_media_tools_ratio, R.drawable.kt_home_icon_media_tools_ratio), "修改比例", isMedia = true))
        mMediaToolsDatas.add(ToolsData(5, Pair(R.drawable.kt_home_icon_media_tools_music, R.drawable.kt_home_icon_media_tools_music), "添加音乐", isMedia = true))
        mMediaToolsDatas.add(ToolsData(6, Pair(R.drawable.kt_home_icon_media_tools_record, R.drawable.kt_home_icon_media_tools_record), "添加录音", isMedia = true))
        mMediaToolsDatas.add(ToolsData(4, Pair(R.drawable.kt_home_ic_main_tools_subtitle, R.drawable.kt_home_ic_main_tools_subtitle), "添加字幕", isMedia = true))
        mMediaToolsDatas.add(ToolsData(13, Pair(R.drawable.kt_home_icon_media_tool_detach, R.drawable.kt_home_icon_media_tool_detach), "提取音频", isMedia = true))
    }

    /**
     * Returns the live list, not a copy, so changes made by callers alter presenter state.
     */
    fun getHotToolsDatas(): ArrayList<ToolsData> {
        return mHotToolsDatas
    }

    fun getMediaToolsDatas(): ArrayList<ToolsData> {
        return mMediaToolsDatas
    }
}
