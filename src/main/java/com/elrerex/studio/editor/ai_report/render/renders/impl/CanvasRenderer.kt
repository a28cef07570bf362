/*
 * Holds an ordered list of element renderers and draws them onto one Android Canvas, with index 0
 * drawn first and so lying underneath everything added after it. The list is built either from
 * ready RenderInfo entries or from a template scene, and can then be edited by adding, removing,
 * replacing or reordering renderers. prepare must be subscribed to before drawing is useful,
 * because render and renderStatic skip any renderer that does not report itself prepared. destroy
 * raises a shared abort flag that stops drawing, and that flag stays raised until the next prepare
 * call clears it. Public mutators, prepare and drawing all synchronize on this object, so edits
 * never interleave with a frame being drawn.
 */
package com.elrerex.studio.editor.ai_report.render.renders.impl

import android.graphics.Canvas
import android.graphics.Color
import com.elrerex.studio.editor.ai_report.render.renders.ICanvasRenderer
import com.elrerex.studio.editor.ai_report.render.renders.data.ActionDigitalHumanElement
import com.elrerex.studio.editor.ai_report.render.renders.data.ActionElement
import com.elrerex.studio.editor.ai_report.render.renders.data.ActionLottieElement
import com.elrerex.studio.editor.ai_report.render.renders.data.ActionWebpElement
import com.elrerex.studio.editor.ai_report.render.renders.data.BackgroundElement
import com.elrerex.studio.editor.ai_report.render.renders.data.Element
import com.elrerex.studio.editor.ai_report.render.renders.data.GifElement
import com.elrerex.studio.editor.ai_report.render.renders.data.ImageElement
import com.elrerex.studio.editor.ai_report.render.renders.data.RenderInfo
import com.elrerex.studio.editor.ai_report.render.renders.data.ReportTemplate
import com.elrerex.studio.editor.ai_report.render.renders.data.SubtitleElement
import com.elrerex.studio.editor.ai_report.render.renders.data.Text
import com.elrerex.studio.editor.ai_report.render.renders.data.TextElement
import com.elrerex.studio.editor.ai_report.render.renders.data.TimeLine
import com.elrerex.studio.editor.ai_report.render.renders.data.TitleElement
import com.elrerex.studio.editor.ai_report.render.renders.data.Transform
import com.elrerex.studio.editor.ai_report.render.renders.data.VideoElement
import com.jalvetec.downloader.FileDownloaderDelegate
import com.jalvetec.framework.utils.mergeArrayDelayError
import com.jalvetec.framework.utils.throwDevelopmentExceptionWhenDebug
import com.jalvetec.framework.utils.ext.addSafe
import com.jalvetec.framework.utils.ext.moveDown
import com.jalvetec.framework.utils.ext.moveUp
import io.reactivex.Observable
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.reflect.KClass

class CanvasRenderer() : ICanvasRenderer {

    /**
     * Order is z-order: renderInner walks this list from the front, so later entries paint over
     * earlier ones.
     */
    private val renderers = mutableListOf<ElementRenderer<*>>()

    /**
     * Written by destroy without taking the lock, so a draw loop already holding the lock sees it
     * at its next per-renderer check and exits early.
     */
    private val isAbort = AtomicBoolean(false)
    /**
     * Turns true only when a prepare Observable completes, and turns false again when a non-empty
     * prepare is subscribed.
     */
    private val isPrepared = AtomicBoolean(false)

    @Synchronized
    override fun isPrepared() = isPrepared.get()

    //非Action图层
    private val mediaLayerTypes = arrayOf(
        ImageRenderer::class.java,
        VideoRenderer::class.java,
        GifRenderer::class.java
    )

    //人物层
    private val actionLayerTypes = arrayOf(
        ActionLottieRenderer::class.java,
        ActionWebpRenderer::class.java,
        ActionDigitalHumanRenderer::class.java
    )

    /**
     * Only these exact classes can be reordered; isMovableRenderer compares classes exactly, so
     * title, subtitle and background renderers keep their places.
     */
    private val movableLayerTypes = mediaLayerTypes + actionLayerTypes + TextRenderer::class.java

    /**
     * Set by either constructor and overwritten by every prepare call, which also hands the values
     * on to each renderer it prepares.
     */
    var canvasWidth: Int = 0
        private set
    var canvasHeight: Int = 0
        private set

    /**
     * 重置可移动层的层级
     */
    override fun resetMovableLayer() {

    }

    /**
     * Chooses each renderer from the runtime type of the first element of its RenderInfo; a
     * RenderInfo with no elements is skipped. The cast is unchecked, so the remaining elements are
     * assumed to share that type. The renderers keep the input order, and that order becomes the
     * drawing order.
     */
    constructor(canvasWidth: Int, canvasHeight: Int, renderInfos: List<RenderInfo<*>>) : this() {
        this.canvasWidth = canvasWidth
        this.canvasHeight = canvasHeight
        renderers.clear()
        for (renderInfo in renderInfos) {
            // Only the first element decides the renderer type.
            val element = renderInfo.elements.firstOrNull() ?: continue
            when (element) {
                is ActionWebpElement -> {
                    renderers.add(ActionWebpRenderer(renderInfo as RenderInfo<ActionWebpElement>))
                }
                is ActionDigitalHumanElement -> {
                    renderers.add(ActionDigitalHumanRenderer(renderInfo as RenderInfo<ActionDigitalHumanElement>))
                }
                is ActionLottieElement -> {
                    renderers.add(ActionLottieRenderer(renderInfo as RenderInfo<ActionLottieElement>))
                }
                is TitleElement -> {
                    renderers.add(TitleRenderer(renderInfo as RenderInfo<TitleElement>))
                }
                is TextElement -> {
                    renderers.add(TextRenderer(renderInfo as RenderInfo<TextElement>))
                }
                is SubtitleElement -> {
                    renderers.add(SubtitleRenderer(renderInfo as RenderInfo<SubtitleElement>))
                }
                is ImageElement -> {
                    renderers.add(ImageRenderer(renderInfo as RenderInfo<ImageElement>))
                }
                is VideoElement -> {
                    renderers.add(VideoRenderer(renderInfo as RenderInfo<VideoElement>))
                }
                is GifElement -> {
                    renderers.add(GifRenderer(renderInfo as RenderInfo<GifElement>))
                }
                is BackgroundElement -> {
                    renderers.add(BackgroundRenderer(renderInfo as RenderInfo<BackgroundElement>))
                }
                else -> {
                    // An element type with no renderer is reported through the debug helper and
                    // otherwise left out of the list.
                    throwDevelopmentExceptionWhenDebug("此元素类型未找到对应的渲染器:${element::class.simpleName}")
                }
            }
        }
    }

    /**
     * Turns each scene element into a single renderer, keeping the scene's element order as
     * drawing order. Backgrounds, media and roles get a TimeLine from 0 to Long.MAX_VALUE.
     * Subtitles, texts and titles get a TimeLine from 0 to 1000. Any element whose url is null is
     * skipped by the `continue`, as is any fileType or chartletType outside 1 to 3.
     */
    constructor(canvasWidth: Int, canvasHeight: Int, isSubtitleEnabled: Boolean, scene: ReportTemplate.Scene) : this() {
        this.canvasWidth = canvasWidth
        this.canvasHeight = canvasHeight
        renderers.clear()
        for (element in scene.elements) {
            // The transform is built before the type checks, so every branch places its element
            // with the scene's own transform.
            val transform = Transform(element.transform)
            if (element is ReportTemplate.Scene.Background) {
                val url = element.url ?: continue
                renderers.add(
                    BackgroundRenderer(
                        RenderInfo.create(
                            BackgroundElement(
                                url,
                                TimeLine(0, Long.MAX_VALUE)
                            ), transform
                        )
                    )
                )
            } else if (element is ReportTemplate.Scene.Media) {
                // 1: 图片 2: GIF 3: 视频
                when (element.fileType) {
                    // fileType 1 becomes a still image.
                    1 -> {
                        val url = element.url ?: continue
                        renderers.add(
                            ImageRenderer(
                                RenderInfo.create(
                                    ImageElement(
                                        url,
                                        TimeLine(0, Long.MAX_VALUE)
                                    ), transform
                                )
                            )
                        )
                    }
                    // fileType 2 becomes a GIF; the extra true argument is passed to GifElement as
                    // it stands.
                    2 -> {
                        val url = element.url ?: continue
                        renderers.add(
                            GifRenderer(
                                RenderInfo.create(
                                    GifElement(
                                        url,
                                        TimeLine(0, Long.MAX_VALUE),
                                        true
                                    ), transform
                                )
                            )
                        )
                    }
                    // fileType 3 becomes a video.
                    3 -> {
                        val url = element.url ?: continue
                        renderers.add(
                            VideoRenderer(
                                RenderInfo.create(
                                    VideoElement(
                                        url,
                                        TimeLine(0, Long.MAX_VALUE)
                                    ), transform
                                )
                            )
                        )
                    }
                }
            } else if (element is ReportTemplate.Scene.Role) {
                // The url is checked before the chartletType switch, so a role with no url adds
                // nothing whatever its type.
                val url = element.url ?: continue
                // 1: Lottie 2: Webp 3: 数字人
                when (element.chartletType) {
                    1 -> {
                        renderers.add(
                            ActionLottieRenderer(
                                RenderInfo.create(
                                    ActionLottieElement(url, TimeLine(0, Long.MAX_VALUE)),
                                    transform
                                )
                            )
                        )
                    }
                    2 -> {
                        renderers.add(
                            ActionWebpRenderer(
                                RenderInfo.create(
                                    ActionWebpElement(url, TimeLine(0, Long.MAX_VALUE)),
                                    transform
                                )
                            )
                        )
                    }
                    // The digital-human element gets only the url and the timeline; its other four
                    // arguments are passed as null.
                    3 -> {
                        renderers.add(
                            ActionDigitalHumanRenderer(
                                RenderInfo.create(
                                    ActionDigitalHumanElement(
                                        url,
                                        null,
                                        null,
                                        null,
                                        null,
                                        TimeLine(0, Long.MAX_VALUE)
                                    ),
                                    transform
                                )
                            )
                        )
                    }
                }
            } else if (element is ReportTemplate.Scene.DriverSource) {
                // A subtitle renderer is added only when subtitles are switched on and the driver
                // source actually carries text; null and "" both add nothing.
                val subtitle = element.textSource?.text
                if (isSubtitleEnabled && !subtitle.isNullOrEmpty()) {
                    renderers.add(
                        SubtitleRenderer(
                            RenderInfo.create(
                                SubtitleElement(
                                    subtitle,
                                    TimeLine(0, 1000)
                                ), transform
                            )
                        )
                    )
                }
            } else if (element is ReportTemplate.Scene.Text) {
                val text = element.content
                // Empty content skips the element entirely rather than adding a renderer that
                // would draw nothing.
                if (text.isNotEmpty()) {
                    renderers.add(
                        TextRenderer(
                            RenderInfo.create(
                                TextElement(
                                    text = Text(
                                        content = text,
                                        font = element.fontUrl,
                                        fontSize = element.fontSize.toInt(),
                                        textColor = element.fontColor.takeIf { it.isNotBlank() }?.let {
                                            // A font colour that is blank, or that
                                            // Color.parseColor rejects, gives null here, so the
                                            // text falls back to white; "#FF0000" parses to red,
                                            // while a malformed string such as "#GG" falls back.
                                            runCatching {
                                                Color.parseColor(
                                                    it
                                                )
                                            }.getOrNull()
                                        } ?: Color.WHITE,
                                        textBackgroundColor = element.fontBackgroundColor?.takeIf { it.isNotBlank() }?.let {
                                            // Same parsing as the font colour, but a null, blank
                                            // or unparseable background colour falls back to
                                            // transparent.
                                            runCatching {
                                                Color.parseColor(
                                                    it
                                                )
                                            }.getOrNull()
                                        } ?: Color.TRANSPARENT
                                    ),
                                    timeLine = TimeLine(0, 1000)
                                ),
                                transform
                            )
                        )
                    )
                }
            } else if (element is ReportTemplate.Scene.Title) {
                val text = element.text
                if (text.isNotEmpty()) {
                    renderers.add(
                        TitleRenderer(
                            RenderInfo.create(
                                TitleElement(
                                    text,
                                    TimeLine(0, 1000)
                                ), transform
                            )
                        )
                    )
                }
            }
        }
    }

    init {
        // Runs after the primary constructor body, before the secondary constructor has filled the
        // list.
        resetMovableLayer()
    }

    /**
     * A null renderer is never movable. Membership depends on the renderer's exact class, not on
     * inheritance.
     */
    private fun isMovableRenderer(render: ElementRenderer<out Element>?): Boolean {
        if (render == null) {
            return false
        }
        return movableLayerTypes.contains(render::class.java)
    }

    /**
     * True only when the renderer is movable and some movable renderer sits at a higher index,
     * meaning it is drawn later. Non-movable renderers in between are ignored when searching.
     */
    override fun canMoveLayerToTop(render: ElementRenderer<out Element>): Boolean {
        if (!isMovableRenderer(render)) {
            return false
        }
        val index = renderers.indexOf(render)
        // Searches upward for the nearest movable neighbour; with index 2 and the next movable
        // renderer at 5, the target is 5.
        val targetIndex = ((index + 1) until renderers.size).firstOrNull {
            isMovableRenderer(renderers[it])
        }
        if (targetIndex == null) {
            return false
        }
        return index < (renderers.size - 1)
    }

    /**
     * Mirror image of canMoveLayerToTop: true only when a movable renderer exists at a lower
     * index, meaning it is drawn earlier.
     */
    override fun canMoveLayerToBottom(render: ElementRenderer<out Element>): Boolean {
        if (!isMovableRenderer(render)) {
            return false
        }
        val index = renderers.indexOf(render)
        val targetIndex = (index - 1 downTo 0).firstOrNull {
            isMovableRenderer(renderers[it])
        }
        if (targetIndex == null) {
            return false
        }
        return index > 0
    }

    @Synchronized
    override fun moveLayerToBottom(render: ElementRenderer<out Element>) {
        // Returns without changing anything when no movable renderer lies below.
        if (!canMoveLayerToBottom(render)) {
            return
        }
        val index = renderers.indexOf(render)
        val targetIndex = (index - 1 downTo 0).firstOrNull {
            isMovableRenderer(renderers[it])
        }?: return
        // The distance to the nearest movable renderer below; for a renderer at index 4 with the
        // next movable one at 1, moveDown gets 3, so non-movable layers in between are stepped
        // over.
        val moveStep = index - targetIndex
        renderers.moveDown(render, moveStep)
    }

    @Synchronized
    override fun moveLayerToTop(render: ElementRenderer<out Element>) {
        // Returns without changing anything when no movable renderer lies above.
        if (!canMoveLayerToTop(render)) {
            return
        }
        val index = renderers.indexOf(render)
        val targetIndex = ((index + 1) until renderers.size).firstOrNull {
            isMovableRenderer(renderers[it])
        }?: return
        // The distance to the nearest movable renderer above; from index 2 to a target at 5 the
        // step given to moveUp is 3. The move is relative to that neighbour, not to the end of the
        // list.
        val moveStep = targetIndex - index
        renderers.moveUp(render, moveStep)
    }

    @Synchronized
    override fun <T : ElementRenderer<*>> getRenderer(clazz: KClass<out T>): T? {
        // Returns the first renderer whose class equals clazz exactly; subclasses do not match,
        // and the safe cast yields null when nothing matches.
        return renderers.firstOrNull { it::class == clazz } as? T
    }

    inline fun <reified T : ElementRenderer<*>> getRenderer(): T? {
        return getRenderer(T::class)
    }

    @Synchronized
    override fun getRenderers(): MutableList<ElementRenderer<out Element>> {
        // Hands out the live internal list rather than a copy.
        return renderers
    }

    @Synchronized
    override fun addRenderer(render: ElementRenderer<out Element>) {
        renderers.add(render)
    }

    @Synchronized
    override fun removeRenderer(render: ElementRenderer<out Element>) {
        // destroy is called only when the renderer was actually in the list, so passing an unknown
        // renderer neither destroys it nor changes the list.
        val removed = renderers.remove(render)
        if (removed) {
            render.destroy()
        }
    }

    @Synchronized
    override fun <T : ElementRenderer<*>> removeRenderer(clazz: KClass<out T>) {
        // filter builds a separate list first, so removing matches while iterating does not
        // disturb the loop. The nested synchronized call re-enters the same lock.
        renderers.filter {
            it::class == clazz
        }.forEach {
            removeRenderer(it)
        }
    }

    /**
     * When several media renderers exist, the first image renderer wins, then video, then GIF.
     */
    fun getMediaRenderer(): ElementRenderer<out Element>? {
        return getRenderer(ImageRenderer::class)
            ?: getRenderer(VideoRenderer::class)
            ?: getRenderer(GifRenderer::class)
    }

    /**
     * Checks the three action types in order: webp first, then Lottie, then digital human.
     */
    fun getActionRenderer(): ActionRenderer<out ActionElement>? {
        return getRenderer(ActionWebpRenderer::class)
            ?: getRenderer(ActionLottieRenderer::class)
            ?: getRenderer(ActionDigitalHumanRenderer::class)
    }

    /**
     * 替换同类渲染器并保留其层级,背景渲染器放在最底层
     */
    @Synchronized
    fun <T : ElementRenderer<out Element>> setRenderer(render: T) {
        // Remains -1 unless an old media or action renderer was found, or the new renderer is a
        // background.
        var index = -1
        // A new media renderer replaces whichever media renderer is already present, even one of a
        // different kind. The new one takes the old one's position.
        if (mediaLayerTypes.contains(render::class.java)) {
            val old = getMediaRenderer()
            if (old != null) {
                // The index is read before removal; inserting at that same index afterwards puts
                // the new renderer back in the old one's slot.
                index = renderers.indexOf(old)
                removeRenderer(old)
            }
        }
        // The same slot-keeping replacement as for media, applied to the action layer.
        if (actionLayerTypes.any { it == render::class.java }) {
            val old = getActionRenderer()
            if (old != null) {
                index = renderers.indexOf(old)
                removeRenderer(old)
            }
        }
        // Also drops and destroys any other renderer of exactly the same class, so at most one of
        // that class remains before the insert.
        removeRenderer(render::class)
        if (render is BackgroundRenderer) {
            // Backgrounds always go to index 0, so they are drawn first and sit beneath everything
            // else.
            index = 0
        }
        renderers.addSafe(index, render)
    }

    @Synchronized
    override fun prepare(
        downloader: FileDownloaderDelegate,
        canvasWidth: Int,
        canvasHeight: Int
    ): Observable<Int> {
        this.canvasWidth = canvasWidth
        this.canvasHeight = canvasHeight
        // Clears any abort left by an earlier destroy, so rendering can resume after this prepare.
        isAbort.set(false)
        // Only renderers reporting hasModify are prepared again; unchanged ones keep their earlier
        // preparation.
        val observables = renderers.filter {
            it.hasModify()
        }.map {
            it.prepare(downloader, canvasWidth, canvasHeight)
        }
        // With nothing to prepare, an empty Observable completes at once and marks the canvas as
        // prepared when it completes.
        if (observables.isEmpty()){
            return Observable.empty<Int>().doOnComplete {
                isPrepared.set(true)
            }
        }else{
            // When this merged stream ends in an error, doOnComplete does not run, so isPrepared
            // stays false after the doOnSubscribe reset.
            return mergeArrayDelayError(observables)
                .doOnSubscribe {
                    // Resets the flag at subscription time rather than at the call, so merely
                    // building the Observable leaves the previous state in place.
                    isPrepared.set(false)
                }.doOnComplete {
                    isPrepared.set(true)
                }
        }
    }

    @Synchronized
    override fun render(timeMs: Long, canvas: Canvas) {
        renderInner(timeMs, canvas, false)
    }

    @Synchronized
    override fun renderStatic(canvas: Canvas) {
        // Static drawing passes time 0 only to satisfy renderInner; the renderers get renderStatic
        // instead of a timed render.
        renderInner(0L, canvas, true)
    }

    private fun renderInner(timeMs: Long, canvas: Canvas, isStatic: Boolean) {
        // Checked before the loop and again for every renderer, so an abort raised mid-frame stops
        // the remaining layers from drawing.
        if (isAbort.get()) {
            return
        }

        renderers.forEach { render ->
            if (isAbort.get()) {
                // This is a non-local return from the inline forEach: it ends the whole frame, not
                // just this renderer.
                return
            }
            if (!render.isPrepared()) {
                // An unprepared renderer is skipped for this frame while the renderers after it
                // still draw.
                return@forEach
            }
            // Each renderer gets its own save level, so any transform or clip it applies cannot
            // leak into later layers.
            val save = canvas.save()
            try {
                if (isStatic) {
                    render.renderStatic(canvas)
                } else {
                    render.render(timeMs, canvas)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                // A failing renderer is logged and reported by the debug helper, and the loop
                // carries on with the next layer.
                throwDevelopmentExceptionWhenDebug(e)
            } finally {
                // restoreToCount unwinds every save made by the renderer as well as the one taken
                // here, even when it threw.
                canvas.restoreToCount(save)
            }
        }
    }

    override fun destroy() {
        // Set before taking the lock in destroyInner, so a frame in progress stops at its next
        // check and releases the lock sooner.
        isAbort.set(true)
        destroyInner()
    }

    @Synchronized
    private fun destroyInner() {
        // Each renderer's Exception is caught, so one failing destroy does not stop the rest from
        // being destroyed before the list is emptied.
        renderers.forEach {
            try {
                it.destroy()
            } catch (e: Exception) {
                throwDevelopmentExceptionWhenDebug(e)
            }
        }
        renderers.clear()
    }
}
