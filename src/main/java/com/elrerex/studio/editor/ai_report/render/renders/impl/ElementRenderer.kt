/*
 * Base for renderers that draw a list of elements: prepare() downloads each element's resource,
 * then runs the subclass's onPrepare, and reports progress as an Observable of integers. The
 * prepared flag is false from subscription and becomes true only when that stream completes.
 * Subclasses call setUpTransform during onPrepare to size and place their content inside a canvas
 * or reference rectangle. Callers can poll hasModify to see whether the element list changed since
 * the last poll. updateParams() forces the next poll to report a change.
 */
package com.elrerex.studio.editor.ai_report.render.renders.impl

import android.graphics.RectF
import com.elrerex.studio.editor.ai_report.render.renders.IRenderer
import com.elrerex.studio.editor.ai_report.render.renders.data.Element
import com.elrerex.studio.editor.ai_report.render.renders.data.RenderInfo
import com.elrerex.studio.editor.ai_report.render.renders.data.Transform
import com.jalvetec.downloader.FileDownloaderDelegate
import com.jalvetec.framework.utils.concatProgressMap
import com.jalvetec.framework.utils.ext.setBounds
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.FileNotFoundException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * 给元素添加一个父类，方便统一管理元素
 */
abstract class ElementRenderer<E : Element>(val renderInfo: RenderInfo<E>) : IRenderer {

    /**
     * Same list object as renderInfo.elements, so updateParams(vararg) changes are visible through
     * it.
     */
    protected val params = renderInfo.elements
    protected val transform = renderInfo.transform
    /**
     * -1 marks "no hash recorded", so the first hasModify call normally reports a change.
     */
    private var lastHashCode = -1
    private val preparedState = AtomicBoolean(false)

    @Synchronized
    override fun isPrepared(): Boolean {
        return preparedState.get()
    }

    fun hasModify(): Boolean {
        // A hashCode that throws is treated as modified and clears the stored hash.
        val currHashCode = runCatching { renderInfo.elements.hashCode() }.getOrNull()
        if (currHashCode == null) {
            lastHashCode = -1
            return true
        }
        // Each call stores the current hash, so two calls with no change between them return true
        // and then false.
        val ret = lastHashCode != currHashCode
        lastHashCode = currHashCode
        return ret
    }

    fun updateParams(vararg params: E) {
        renderInfo.elements.clear()
        renderInfo.elements.addAll(params.toList())
    }

    fun updateParams() {
        // Resets the stored hash so the next hasModify returns true unless the list hash happens
        // to be -1.
        lastHashCode = -1
    }

    /**
     * Physical bounds are only filled by setUpTransform, so this says whether it has run.
     */
    fun isSetUpTransform() = !renderInfo.transform.physicalBounds.isEmpty

    protected fun setUpTransform(
        physicalWidth: Int,
        physicalHeight: Int,
        canvasWidth: Int,
        canvasHeight: Int,
        fillCanvasScale: Float,
        align: ElementAlign = ElementAlign.CENTER_ALIGN_CENTER,
        alignOffsetRatio: Float = 1f,
        centerCrop: Boolean = false
    ) : Transform{
        // Turns the canvas size into a target rectangle via setBounds and delegates to the RectF
        // overload.
        return setUpTransform(
            physicalWidth,
            physicalHeight,
            RectF().also { it.setBounds(canvasWidth, canvasHeight) },
            fillCanvasScale,
            align,
            alignOffsetRatio,
            centerCrop
        )
    }

    protected fun setUpTransform(
        physicalWidth: Int,
        physicalHeight: Int,
        target: RectF,
        fillCanvasScale: Float,
        align: ElementAlign = ElementAlign.CENTER_ALIGN_CENTER,
        alignBottomOffsetRatio: Float = 1f,
        centerCrop: Boolean = false
    ) : Transform{
        // Recorded on both branches, which is what isSetUpTransform checks afterwards.
        renderInfo.transform.physicalBounds.setBounds(physicalWidth, physicalHeight)
        if (renderInfo.transform.noCompatibility()) {
            val widthRatio = target.width() / physicalWidth
            val heightRatio = target.height() / physicalHeight
            // Example: a 200x100 element in a 1080x1920 target gives ratios 5.4 and 19.2, so fit
            // uses 5.4 and centerCrop uses 19.2. With fillCanvasScale 0.5, fit becomes 2.7.
            val naturalRatio = if (centerCrop) {
                max(widthRatio, heightRatio)
            } else {
                min(widthRatio, heightRatio)
            }
            val ratio = naturalRatio * fillCanvasScale
            var centerY = target.centerY()
            when (align) {
                // With ratio 2.7 and height 100, centerY = (1920 - 135) * offset. With an offset
                // of 1, the scaled bottom edge sits on y = target.height().
                ElementAlign.BOTTOM_ALIGN_BOTTOM -> {
                    centerY =
                        (target.height() - physicalHeight * ratio / 2) * alignBottomOffsetRatio
                }
                // The element's centre, not its edge, is put on target.height() scaled by the
                // offset ratio.
                ElementAlign.CENTER_ALIGN_BOTTOM -> {
                    centerY =
                        (target.height()) * alignBottomOffsetRatio
                }
                ElementAlign.CENTER_ALIGN_CENTER -> {
                    // Any other align value keeps target.centerY() unscaled.
                    centerY = target.centerY() * alignBottomOffsetRatio
                }
                else -> {}
            }
            renderInfo.transform.applyTransformChanged(
                0f,
                ratio,
                target.centerX(),
                centerY
            )
            handleCompatibilityForNoDraft(this.renderInfo.transform, physicalWidth, physicalHeight)
        } else {
            // The transform's own draft data drives the placement here, and no scale is computed.
            handleCompatibilityForDraft(this.renderInfo.transform, physicalWidth, physicalHeight)
            renderInfo.transform.applyTransformChanged()
        }
        return this.renderInfo.transform
    }

    open protected fun handleCompatibilityForDraft(
        transform: Transform,
        physicalWidth: Int,
        physicalHeight: Int
    ) {
        renderInfo.transform.handleCompatibilityForDraft(physicalWidth, physicalHeight)
        renderInfo.transform.handleCompatibilityForDraftDone()
    }

    /**
     * Emits per-download progress as 0..100 integers. Values from parallel downloads interleave in
     * one stream, and each download runs on the io scheduler.
     */
    private fun startDownloadResource(downloader: FileDownloaderDelegate): Observable<Int> {
        //下载所有有url的资源，存在相同url的不会重复下载
        return renderInfo.elements
            .asSequence()
            .map { it.url }
            .filter { it.isNotEmpty() }
            .distinct()
            .filter { !downloader.isCached(it) }
            .map {
                downloader.requestDownload(it)
                    .map {
                        (it.progress() * 100).roundToInt()
                    }
                    .subscribeOn(Schedulers.io())
            }
            .toList().let {
                // No pending downloads yields a stream that completes at once, letting prepare go
                // straight to onPrepare.
                if (it.isEmpty()) {
                    return@let Observable.empty()
                }
                // Delayed errors let the other downloads finish before a failure is reported.
                return@let Observable.mergeArrayDelayError(*it.toTypedArray())
            }
    }

    @Throws(FileNotFoundException::class)
    abstract fun onPrepare(
        downloader: FileDownloaderDelegate,
        canvasWidth: Int,
        canvasHeight: Int,
        publishing: (Int) -> Unit
    )

    /**
     * Called only on the computed placement path, after the transform is applied.
     */
    protected open fun handleCompatibilityForNoDraft(
        transform: Transform,
        physicalWidth: Int,
        physicalHeight: Int
    ) {
        //子类可以实现自己的兼容策略
    }

    override fun prepare(
        downloader: FileDownloaderDelegate,
        canvasWidth: Int,
        canvasHeight: Int
    ): Observable<Int> {
        return startDownloadResource(downloader)
            .concatProgressMap(0.5f) {
                // Progress from onPrepare is forwarded, then 100 is emitted and the stream
                // completes. An exception thrown by onPrepare ends this stream with an error
                // instead, so the prepared flag stays false.
                Observable.create<Int> { emitter ->
                    onPrepare(downloader, canvasWidth, canvasHeight){
                        emitter.onNext(it)
                    }
                    emitter.onNext(100)
                    emitter.onComplete()
                }.subscribeOn(Schedulers.io())
            }
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                // Each new subscription clears the flag, so a re-prepare reads as not prepared
                // until it completes.
                preparedState.set(false)
            }
            .doOnComplete {
                preparedState.set(true)
            }
    }
}
