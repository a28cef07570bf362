/*
 * Plays a list of child canvas renderers back to back as one timeline, where segment i lasts
 * durationOfRenders[i] ms and the total is durationMs. prepare must run first, because it stores
 * the downloader and canvas size that prepareSingle later hands to each child. In preview every
 * child is prepared up front. In export, render loads each segment only when playback enters it,
 * destroys the segment it leaves, and blocks until loading ends. render maps a global time to one
 * segment and passes that child a time local to the segment.
 */
package com.elrerex.studio.editor.ai_report.render.renders.impl

import android.graphics.Canvas

import com.elrerex.studio.editor.ai_report.render.renders.IRenderer
import com.jalvetec.downloader.FileDownloaderDelegate
import com.jalvetec.framework.utils.mergeArrayDelayError
import com.jalvetec.framework.utils.throwDevelopmentExceptionWhenDebug

import io.reactivex.Observable

class GlobalRenderer(
    private val isPreview: Boolean, private val renderers: List<CanvasRenderer>,
    private val durationOfRenders: List<Long>
) : IRenderer {

    val durationMs: Long = durationOfRenders.sum()
    private lateinit var downloader: FileDownloaderDelegate
    /**
     * -1 matches no segment index, so the first render, and the first one after destroy, always
     * counts as a segment switch.
     */
    private var lastPageIndex: Int = -1
    var canvasWidth: Int = 0
        private set
    var canvasHeight: Int = 0
        private set
    private var lastRender: CanvasRenderer? = null


    init {
        if (renderers.size != durationOfRenders.size) {
            throwDevelopmentExceptionWhenDebug("这两个变量数量需要一致")
        }
    }

    override fun isPrepared(): Boolean {
        throwDevelopmentExceptionWhenDebug("暂无此功能")
        return false
    }

    override fun prepare(
        downloader: FileDownloaderDelegate, canvasWidth: Int, canvasHeight: Int
    ): Observable<Int> {
        this.canvasWidth = canvasWidth
        this.canvasHeight = canvasHeight
        this.downloader = downloader
        // 只有在预览时，才需要提前加载资源和素材
        // 导出时，统一按需加载和释放
        return if (isPreview) {
            // Each child's progress stream is combined with mergeArrayDelayError; with no children
            // the result completes at once without emitting.
            renderers.map { prepareSingle(it) }
                .takeIf { it.isNotEmpty() }
                ?.run { mergeArrayDelayError(this) }
                ?: Observable.empty()
        } else {
            // Nothing is loaded here in export, so this just reports 100 immediately.
            Observable.just(100)
        }
    }

    private fun prepareSingle(renderer: CanvasRenderer): Observable<Int> {
        return renderer.prepare(this.downloader, this.canvasWidth, this.canvasHeight)
    }

    override fun render(timeMs: Long, canvas: Canvas) {
        // 核心渲染算法
        var accumulateDuration: Long = 0
        var seekRestDuration: Long = -1
        // 未命中任何分段时，落在最后一个分段上
        var target = 0

        // Segment bounds are inclusive on both ends, so a time on a boundary belongs to the
        // earlier segment. Example with durations [3000, 2000]: timeMs 4000 misses [0, 3000], then
        // hits [3000, 5000], giving target 1 and seekRestDuration 1000; timeMs 3000 hits segment 0
        // with offset 3000.
        parent@ for ((i, partDuration) in durationOfRenders.withIndex()) {
            target = i
            if (timeMs >= accumulateDuration && timeMs <= accumulateDuration + partDuration) {
                seekRestDuration = timeMs - accumulateDuration
                break@parent
            }
            accumulateDuration += partDuration
        }
        // 边界逻辑的检测
        if (seekRestDuration == -1L && durationMs < timeMs) {
            seekRestDuration = durationOfRenders[target]
        }
        // 切换分段时从该分段的起点开始渲染
        var seekTimeMs = 0L
        val render = renderers[target]
        if (lastPageIndex != target) {
            // 在导出时，采用按需加载
            if (!isPreview) {
                // The segment being left is destroyed before the new one loads, so in export only
                // the current child keeps loaded resources.
                lastRender?.destroy()
                // Blocks the render thread until the segment is loaded; load errors are rethrown
                // to the caller.
                prepareSingle(render).ignoreElements().blockingAwait()
            }
        } else {
            // Within the same segment the child gets its local offset, such as the 1000 in the
            // example above.
            seekTimeMs = seekRestDuration
        }
        render.render(seekTimeMs, canvas)
        lastPageIndex = target
        // Only export keeps lastRender, so only export destroys the previous segment on a switch;
        // preview children stay loaded until destroy.
        if (!isPreview) {
            lastRender = render
        }
    }

    override fun renderStatic(canvas: Canvas) {
        renderers.firstOrNull()?.renderStatic(canvas)
    }

    /**
     * Resetting lastPageIndex makes the next render treat its segment as new, so in export that
     * segment is prepared again.
     */
    override fun destroy() {
        renderers.forEach { it.destroy() }
        lastRender = null
        lastPageIndex = -1
    }
}
