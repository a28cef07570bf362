/*
 * Base for drawables that need downloaded material. tryLoadMaterialResource runs on a worker
 * thread and sets renderStatus to Downloading. It then fetches any uncached items from
 * getResourceUrl, forwarding download progress to the caller's emitter, and calls the subclass's
 * createContent. It finishes by setting renderStatus to Drawing or Failure.
 */
package com.jalvetec.kt.module.creative.render.drawable.base

import android.graphics.Paint
import android.graphics.RectF
import com.caverock.androidsvg.SVGParseException
import com.jalvetec.downloader.ProgressInfo
import com.jalvetec.framework.utils.AssertUtils
import com.jalvetec.kt.module.creative.render.renderer.SpriteRenderStatus
import com.jalvetec.laihuabase.cache.CacheItem
import com.jalvetec.laihuabase.cache.FileCacheMgr
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable
import io.reactivex.ObservableEmitter

abstract class BaseDrawable {
    var renderStatus = SpriteRenderStatus.None

    /**
     * 进度发生了变化
     * 回调在绘制线程
     */
    protected var drawProgress = 0f

    /**
     * Clamps to [0, 1], so 1.3 becomes 1 and -0.2 becomes 0; an override that skips super leaves
     * drawProgress unchanged.
     */
    open fun onDrawProgressChange(progress: Float) {
        this.drawProgress = when {
            progress <= 0f -> 0f
            progress >= 1f -> 1f
            else -> progress
        }
    }

    fun startDownloadResource(): Observable<ProgressInfo> {
        // Starts as an observable that completes at once, so with nothing to fetch subscribers see
        // only completion; each uncached item's download is merged in, so their progress events
        // interleave.
        var result: Observable<ProgressInfo> = Observable.create {
            it.onComplete()
        }
        if (isResourceCache()) return result
        for (resourceUrl in getResourceUrl()) {
            if (!FileCacheMgr.isCached(resourceUrl.url)) {
                result = result.mergeWith(FileCacheMgr.requestDownload(resourceUrl.url, resourceUrl.path))
            }
        }
        return result
    }

    /**
     * True only when every item's cachePath is cached; an empty list counts as cached.
     */
    open fun isResourceCache():Boolean{
        getResourceUrl().forEach {
            if (!FileCacheMgr.isCached(it.cachePath)) return false
        }
        return true
    }

    /**
     * 在子线程加载素材资源
     */
    fun tryLoadMaterialResource(emitter: ObservableEmitter<ProgressInfo>) {
        AssertUtils.expectOnThread()
        renderStatus = SpriteRenderStatus.Downloading
        // Any exception from downloading or createContent is printed and turned into false, so the
        // status ends at Failure instead of the error escaping.
        val isCreateSuccess = try {
            // blockingForEach holds this thread until every merged download completes, passing
            // each ProgressInfo on to the emitter.
            if (!isResourceCache()) startDownloadResource().blockingForEach {
                emitter.onNext(it)
            }
            createContent()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        JalvetecLogger.d("加载元素结果 $isCreateSuccess")
        renderStatus = if (isCreateSuccess) {
            SpriteRenderStatus.Drawing
        } else {
            SpriteRenderStatus.Failure
        }
    }

    /**
     * 加载素材
     */
    @Throws(SVGParseException::class, IllegalAccessException::class)
    protected abstract fun createContent(): Boolean

    protected val mLoadingPaint = Paint()
    protected val mLoadingRectF = RectF()

    /**
     * 获取所有资源
     * 实现类需要保证创建完成所有始终能够获取到这里的资源
     */
    abstract fun getResourceUrl():ArrayList<CacheItem>

    /**
     * 销毁资源
     */
    abstract fun destroy()
}
