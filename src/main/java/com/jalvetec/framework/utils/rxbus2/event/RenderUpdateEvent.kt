package com.jalvetec.framework.utils.rxbus2.event

import android.os.Bundle

/**
 * @param progress 进度
 *
 * @param isFinish 完成退出
 *
 */
data class RenderUpdateEvent(var progress: Int, var type: Int, var isFinish: Boolean = false) {
    /**
     * Optional extra data; null unless a sender sets it.
     */
    var bundle: Bundle? = null
}
