/*
 * Groups the edit settings for one video, with a default bit rate of 4,000,000 and a mutable
 * cut-range list that starts empty.
 */
package com.jalvetec.laihuabase.render.util

data class EditInfoModel(val videoId: String, var width: Int, var height: Int, val bitRate: Int = 4 * 1000 * 1000,
                         var enableSound: Boolean = true, var speed: Float = 1f, var enableWaterMark: Boolean = true,
                         val cutRangeList: ArrayList<CutInfoModel> = ArrayList())
