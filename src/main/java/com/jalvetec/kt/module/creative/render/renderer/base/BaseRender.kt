/*
 * Abstract contract for a render element: loading its drawable and resource downloads as progress
 * observables, cache checking, time and draw-progress updates, and teardown.
 */
package com.jalvetec.kt.module.creative.render.renderer.base

import com.jalvetec.downloader.ProgressInfo
import io.reactivex.Observable

/**
 * des: 渲染元素基类
 **/
abstract class BaseRender {

    abstract fun loadDrawable(): Observable<ProgressInfo>

    abstract fun notifyDataChanged() : Boolean

    abstract fun getAllResourceDownloadList(): List<Observable<ProgressInfo>>

    abstract fun isAllResourceCached(): Boolean

    abstract fun onTimeChange(timeMs: Int)

    abstract fun onDrawProgressChange(progress: Float)

    abstract fun onDestroy()
}
