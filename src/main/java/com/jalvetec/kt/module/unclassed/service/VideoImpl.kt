/*
 * Holds the in-memory switch for loading video over mobile data, shared by all VideoImpl instances
 * through the companion field and defaulting to false.
 */
package com.jalvetec.kt.module.unclassed.service

import com.jalvetec.kt.module.router.unclassed.service.IVideo

class VideoImpl : IVideo {

    override var isMobileNetEnable: Boolean
        get() = mobileNetYes
        set(enable) {
            mobileNetYes = enable
        }
    companion object {
        /**
         * 是否允许视频在移动网络下加载，仅保存在内存中
         */
        var mobileNetYes = false
    }
}
