package com.jalvetec.laihuabase.model

import java.io.Serializable

/**
 * Serializable; data starts as a network URL and is replaced by a local path during export.
 */
data class AttachAnim(val type: String/*sound*/, var data: String /*素材Url(网络)/素材Path（导出（模版）过程）*/) : Serializable
