package com.jalvetec.recordedit.data

//轨道元素类型
const val TRACK_ELEMENT_NONE = 0x00       //无
/**
 * Values are distinct bits, so they can be combined as flags.
 */
const val TRACK_ELEMENT_VIDEO = 0x01      //视频
const val TRACK_ELEMENT_SUBTITLE = 0x02   //字幕
