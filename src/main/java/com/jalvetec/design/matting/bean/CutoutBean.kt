/*
 * Holds one cutout level record returned by cutoutLevelRecordInfo.
 */
package com.jalvetec.design.matting.bean

data class CutoutBean(
        val cutoutTreasure: Int,
        val id: Int,
        val levelName: String,
        val levelType: Int
)
