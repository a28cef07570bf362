package com.jalvetec.framework.utils.egltool

/** See utils.media.encoder.checkEncoder: 0 when H.264 can be encoded at this size, -1 otherwise. */
fun checkEncoder(width: Int, height: Int): Int = com.jalvetec.framework.utils.media.encoder.checkEncoder(width, height)
