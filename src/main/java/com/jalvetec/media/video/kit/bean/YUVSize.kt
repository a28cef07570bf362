package com.jalvetec.media.video.kit.bean

/** Width and height of a YUV (NV21/I420) frame buffer, in pixels. */
data class YUVSize(val width: Int, val height: Int)
