package com.jalvetec.business.data.rxevent

/**
 * 共享素材更新
 */
data class TeamResourceEvent(val type: Int, val path: String)
