package com.jalvetec.media.video.fastseek.bean

import android.graphics.Bitmap

/**
 *
 * 预览数据
 * */
data class PreviewData(
    /**
     * 帧时间戳
     * */
    val frameTimeUs: Long,
    /**
     * 位图
     * */
    val data: Bitmap
)
