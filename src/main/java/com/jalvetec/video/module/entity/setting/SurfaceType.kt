/*
 * Int codes for a surface's created, changed and destroyed states, numbered 0 to 2.
 */
package com.jalvetec.video.module.entity.setting

/**
 * Surface 生命周期状态
 */
object SurfaceType {
    const val STATUS_CREATED: Int = 0

    const val STATUS_CHANGE: Int = 1

    const val STATUS_DESTROY: Int = 2
}
