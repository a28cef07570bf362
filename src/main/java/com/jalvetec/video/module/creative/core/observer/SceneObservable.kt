/*
 * Callbacks for view-box changes and, from a coroutine, data changes.
 */
package com.jalvetec.video.module.creative.core.observer

import android.graphics.RectF

interface SceneObservable {

    /**
     * 当视角框发生变化
     */
    fun onViewBoxChange(viewBox: RectF)

    /**
     * 数据发生改变时,独创组件数据变化同步这块逻辑
     */
    suspend fun onDataChange()
}
