/*
 * Shared helpers for photo-frame sprites: the frame path id and a video check.
 */
@file:JvmName("PhotoFrameSpriteKt")

package com.jalvetec.laihuabase.model

import com.jalvetec.laihuabase.constants.ValueOf

const val FARME_PATH_ID = "lhImageFrame"

fun FillContent?.isVideo():Boolean {
    return this?.fileType == ValueOf.ElementFileType.VIDEO.type
}
