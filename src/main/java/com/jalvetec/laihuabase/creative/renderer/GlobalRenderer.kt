/*
 * Plays a template as one timeline: each usable scene gets a SceneRenderer, the scenes are laid
 * end to end, and a timeline time is mapped to the scene under it plus, near a boundary, the
 * neighbouring scene it transitions with. calculateRenderInfo does that mapping, and every public
 * entry point (render, preLoad, preLoadFilter, getFrame, decodeFrame and the decode controls) adds
 * startTime, goes through it, then forwards to one or two SceneRenderers. A transition spans
 * SCENE_TRANSFORM_DURATION centred on the boundary and is expressed as a progress from 0 to 1. It
 * is drawn by a handler looked up by the incoming scene's enter-effect type, while the internal
 * *Transform methods compose both scenes through renderEnter and renderExit, which share
 * enterMatrix and exitMatrix. duration must be read before anything else, because reading it fills
 * startTimeList and sets startTime; until then every lookup finds no scene.
 */
package com.jalvetec.laihuabase.creative.renderer

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.util.Size
import androidx.collection.ArrayMap
import com.jalvetec.framework.utils.parseColor
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.model.Scene
import com.jalvetec.laihuabase.model.TemplateModel
import com.jalvetec.laihuabase.model.isEnterEffect
import com.jalvetec.laihuabase.model.sizeEffectType
import com.jalvetec.laihuabase.model.translateEnterEffectType
import io.reactivex.Completable

/**
 * initIndex of -1 plays every scene; any other value keeps only scenes up to that model index and
 * narrows the timeline to that one scene through startTime.
 */
class GlobalRenderer(val model: TemplateModel, private val initIndex: Int = -1) {
    companion object {
        /**
         * Half of this window falls at the end of the outgoing scene and half at the start of the
         * incoming one.
         */
        const val SCENE_TRANSFORM_DURATION = 1000
        const val HALF_SCENE_TRANSFORM_DURATION = SCENE_TRANSFORM_DURATION / 2
    }
    /**
     * Offset added to every caller time; it stays 0 unless duration finds the scene selected by
     * initIndex.
     */
    var startTime = 0
    private val resolution = model.resolution
    private val subtitleRender = SubtitleRender(
        model.resolution.width.toInt(),
        model.resolution.height.toInt(),
        model.subtitle
    )
    /**
     * Keeps scenes with duration of at least 1 and, when initIndex is set, model index at most
     * initIndex, so list positions can differ from model indices: with durations 3000, 0.5, 4000
     * and initIndex 2, the list holds model scenes 0 and 2 at positions 0 and 1.
     */
    private val sceneRendererList: ArrayList<SceneRenderer> by lazy {
        val list = arrayListOf<SceneRenderer>()
        val renderList = model.scenes.filterIndexed { index, scene ->
            println("PreviewWidget initIndex = $initIndex index = $index")
            scene.duration >= 1f && (initIndex == -1 || initIndex >= index)
        }
        renderList.forEach { list.add(SceneRenderer(it)) }
        println("PreviewWidget size = ${list.size}")
        list
    }

    private enum class SceneRenderType {
        Enter, Exit, Stay
    }

    /**
     * sceneTime is always measured from the start of currentRenderer; otherRenderer is the
     * previous scene for Enter, the next scene for Exit and null for Stay.
     */
    private data class RenderInfo(
        val currentRenderer: SceneRenderer,
        val otherRenderer: SceneRenderer?,
        val sceneTime: Int,
        val renderType: SceneRenderType
    )
    /**
     * Holds the last lookup made by internalPreLoad or internalPreLoadFilter, including null when
     * the time fell outside every scene.
     */
    private var renderInfo: RenderInfo? = null

    /**
     * time is relative to the visible timeline; startTime turns it into a time on the full scene
     * sequence.
     */
    fun render(time: Int, canvas: Canvas, matrix: Matrix? = null) {
        internalRender(time + startTime, canvas, matrix)
    }


    var isEnableSubtitle: Boolean = true
    private val startTimeList = arrayListOf<Int>()
    /**
     * Filled once by duration with one entry per renderer, including renderers before the scene
     * selected by initIndex.
     */
    val mSceneTimeList = arrayListOf<Int>()
    /**
     * Records each renderer's start time and returns the playable length. Example: durations 3000
     * and 4000 with renderInitIndex 1 give startTimeList [0, 3000], startTime 3000 and a duration
     * of 4000, so render(0) lands on the second scene.
     */
    val duration: Int by lazy {
        startTimeList.clear()
        var total = 0
        // Counts kept scenes before initIndex, which is the list position of the initIndex scene
        // when that scene itself is kept; if it was filtered out, the position is never reached
        // and total stays the full sum.
        val renderInitIndex = if (initIndex == -1) -1 else model.scenes.take(initIndex).count { it.duration >= 1f }
        sceneRendererList.forEachIndexed { index, sceneRenderer ->
            startTimeList.add(total)
            mSceneTimeList.add(sceneRenderer.sceneDuration)
            // Earlier scenes only push the running start forward so later start times stay
            // absolute.
            if (renderInitIndex == -1 || renderInitIndex > index) {
                total += sceneRenderer.sceneDuration
            } else if (renderInitIndex == index) {
                startTime = total
                total = sceneRenderer.sceneDuration
            }
        }
        total
    }

    /**
     * Clears to white, draws the scene or transition found for time, then the subtitles on top; a
     * time outside every scene leaves only the white background and subtitles.
     */
    private fun internalRender(time: Int, canvas: Canvas, matrix: Matrix?) {
        canvas.drawColor(Color.WHITE)
        val info = calculateRenderInfo(time)
        if (info != null) {
            when (info.renderType) {
                SceneRenderType.Enter -> {
                    // Enter covers the first half window of the incoming scene, so progress runs
                    // from 0.5 to 1: sceneTime 200 gives 200 / 1000 + 0.5 = 0.7.
                    val progress = info.sceneTime * 1f / SCENE_TRANSFORM_DURATION + 0.5f
                    renderTransform(
                        progress,
                        info.currentRenderer.scene.enterEffect.type,
                        info.currentRenderer,
                        info.otherRenderer!!,
                        info.sceneTime, canvas, matrix
                    )
                }
                SceneRenderType.Exit -> {
                    // Exit covers the last half window of the outgoing scene, so progress runs
                    // from 0 toward 0.5: with sceneDuration 4000 and sceneTime 3750, (3750 - 3500)
                    // / 1000 = 0.25.
                    val progress =
                        (info.sceneTime - (info.currentRenderer.sceneDuration - HALF_SCENE_TRANSFORM_DURATION)) * 1f / SCENE_TRANSFORM_DURATION
                    renderTransform(
                        progress,
                        info.otherRenderer!!.scene.enterEffect.type,
                        info.otherRenderer,
                        info.currentRenderer,
                        info.sceneTime, canvas, matrix
                    )
                }
                SceneRenderType.Stay -> {
                    info.currentRenderer?.render(info.sceneTime, canvas, matrix)
                }
            }
        }
        // Uses the offset time, so subtitles follow the full timeline rather than the caller's
        // relative time.
        if (isEnableSubtitle) {
            subtitleRender.render(time.toLong(), canvas, matrix)
        }
    }

    /**
     * Indices of renderers around the current position: the current one, the next once its start
     * is within 700 time units, and the neighbour taking part in a transition; the previous one is
     * dropped after the first half window.
     */
    private val loadedIndex: HashSet<Int> = hashSetOf()
    private fun calculateRenderInfo(time: Int): RenderInfo? {
        startTimeList.forEachIndexed { index, startTime ->
            val sceneRenderer = sceneRendererList[index]
            val scene = sceneRenderer.scene
            val lastRenderer = if (index == 0) null else sceneRendererList[index - 1]
            val nextRenderer =
                if (index == (sceneRendererList.lastIndex)) null else sceneRendererList[index + 1]
            val sceneDuration = sceneRenderer.sceneDuration
            val endTime = startTime + sceneDuration
            // Start is inclusive and end exclusive, so a time equal to a scene's end belongs to
            // the next scene, and a time at or past the last end falls through to null.
            if (startTime <= time && endTime > time) {
                val sceneTime = time - startTime
                println("calculateRenderInfo index = $index time = $time sceneTime = $sceneTime startTime = $startTime ")
                // Marks the next renderer once 700 or fewer time units of this scene remain, e.g.
                // sceneTime 3300 of 4000.
                if (nextRenderer != null && !loadedIndex.contains(index + 1)
                    && sceneDuration - sceneTime <= 700
                ) {
                    loadedIndex.forEach { data ->
                        if (data != index) {
                            val lastLoadIndex = index - 1
                        }
                    }
                    loadedIndex.add(index + 1)
                }
                // Past the first half window any Enter transition from the previous scene is over,
                // so its index is dropped.
                if (lastRenderer != null && sceneTime > HALF_SCENE_TRANSFORM_DURATION) {
                    val lastIndex = index - 1
                    if (loadedIndex.contains(lastIndex)) {
                        loadedIndex.remove(lastIndex)
                    }
                }
                loadedIndex.add(index)
                // Enter is tested before Exit, so in a scene shorter than SCENE_TRANSFORM_DURATION
                // where both windows overlap, an incoming effect wins; the first scene can never
                // Enter and the last can never Exit.
                return when {
                    inEnterEffect(scene, sceneTime) && lastRenderer != null -> {
                        loadedIndex.add(index - 1)
                        RenderInfo(sceneRenderer, lastRenderer, sceneTime, SceneRenderType.Enter)
                    }
                    sceneDuration - sceneTime <= HALF_SCENE_TRANSFORM_DURATION && nextRenderer != null && nextRenderer.scene.enterEffect.isEnterEffect() -> {
                        loadedIndex.add(index + 1)
                        RenderInfo(sceneRenderer, nextRenderer, sceneTime, SceneRenderType.Exit)
                    }
                    else -> {
                        RenderInfo(sceneRenderer, null, sceneTime, SceneRenderType.Stay)
                    }
                }
            }
        }
        // Reached when startTimeList is empty, which is the case until duration has been read, or
        // when no scene covers time.
        return null
    }

    /**
     * Same offset rule as render; the returned Completable finishes when every renderer asked to
     * preload has finished.
     */
    fun preLoad(time: Int, staticMode: Boolean = false, isFromSeek: Boolean = false): Completable {
        return internalPreLoad(time + startTime, staticMode, isFromSeek)
    }

    fun preLoadFilter(time: Int, staticMode: Boolean = false, isFromSeek: Boolean = false): Completable {
        return internalPreLoadFilter(time + startTime, staticMode, isFromSeek)
    }

    private fun internalPreLoadFilter(
        time: Int,
        staticMode: Boolean,
        isFromSeek: Boolean
    ): Completable {
        // apply runs even on a null result, so renderInfo is cleared when time is outside every
        // scene.
        return calculateRenderInfo(time).apply {
            renderInfo = this
        }?.run {
            println("internalPreLoad sceneTime = $sceneTime")
            when (renderType) {
                SceneRenderType.Enter -> {
                    // The previous scene is prepared at its sceneDuration, the position it is
                    // shown at while the incoming scene enters.
                    currentRenderer.preLoadFilter(sceneTime, staticMode, isFromSeek)
                        .mergeWith(otherRenderer!!.preLoadFilter(otherRenderer.sceneDuration, staticMode))
                }
                SceneRenderType.Exit -> {
                    currentRenderer.preLoadFilter(sceneTime, staticMode, isFromSeek)
                        .mergeWith(otherRenderer!!.preLoadFilter(0, staticMode))
                }
                SceneRenderType.Stay -> {
                    currentRenderer.preLoadFilter(sceneTime, staticMode, isFromSeek)
                }
            }
        }?: Completable.complete()
    }


    /**
     * Mirrors the preload dispatch: the previous scene is asked at its sceneDuration during Enter
     * and the next scene at 0 during Exit.
     */
    fun getFrame(time: Int, staticMode: Boolean = false, isFromSeek: Boolean = false) {
        calculateRenderInfo(time + startTime)?.run {
            when (renderType) {
                SceneRenderType.Enter -> {
                    currentRenderer.getFrame(sceneTime, staticMode, isFromSeek)
                    otherRenderer?.getFrame(
                        otherRenderer.sceneDuration, staticMode, isFromSeek
                    )
                }
                SceneRenderType.Exit -> {
                    currentRenderer.getFrame(sceneTime, staticMode, isFromSeek)
                    otherRenderer?.getFrame(0, staticMode, isFromSeek)
                }
                SceneRenderType.Stay -> {
                    currentRenderer.getFrame(sceneTime, staticMode, isFromSeek)
                }
            }
        }
    }

    /**
     * Same dispatch as getFrame, except that the partner renderer is called without isFromSeek.
     */
    fun decodeFrame(time: Int, staticMode: Boolean = false, isFromSeek: Boolean = false) {
        calculateRenderInfo(time + startTime)?.run {
            when (renderType) {
                SceneRenderType.Enter -> {
                    currentRenderer.decodeFrame(sceneTime, staticMode, isFromSeek)
                    otherRenderer?.decodeFrame(otherRenderer.sceneDuration, staticMode)
                }
                SceneRenderType.Exit -> {
                    currentRenderer.decodeFrame(sceneTime, staticMode, isFromSeek)
                    otherRenderer?.decodeFrame(0, staticMode)
                }
                SceneRenderType.Stay -> {
                    currentRenderer.decodeFrame(sceneTime, staticMode, isFromSeek)
                }
            }
        }
    }

    /**
     * Same dispatch as decodeFrame but starts decoding; the partner renderer again gets no
     * isFromSeek.
     */
    fun startDecode(time: Int, staticMode: Boolean = false, isFromSeek: Boolean = false) {
        calculateRenderInfo(time + startTime)?.run {
            println("internalPreLoad sceneTime = $sceneTime")
            when (renderType) {
                SceneRenderType.Enter -> {
                    currentRenderer.startDecode(sceneTime, staticMode, isFromSeek)
                    otherRenderer?.startDecode(otherRenderer.sceneDuration, staticMode)
                }
                SceneRenderType.Exit -> {
                    currentRenderer.startDecode(sceneTime, staticMode, isFromSeek)
                    otherRenderer?.startDecode(0, staticMode)
                }
                SceneRenderType.Stay -> {
                    currentRenderer.startDecode(sceneTime, staticMode, isFromSeek)
                }
            }
        }
    }

    /**
     * time only selects which one or two renderers are paused; staticMode and isFromSeek are not
     * used.
     */
    fun pauseDecode(time: Int, staticMode: Boolean = false, isFromSeek: Boolean = false) {
        calculateRenderInfo(time + startTime)?.run {
            println("internalPreLoad sceneTime = $sceneTime")
            when (renderType) {
                SceneRenderType.Enter -> {
                    currentRenderer.pauseDecode()
                    otherRenderer?.pauseDecode()
                }
                SceneRenderType.Exit -> {
                    currentRenderer.pauseDecode()
                    otherRenderer?.pauseDecode()
                }
                SceneRenderType.Stay -> {
                    currentRenderer.pauseDecode()
                }
            }
        }
    }
    /**
     * Counterpart of pauseDecode for the same renderers selected by time; staticMode and
     * isFromSeek are not used.
     */
    fun resumDecode(time: Int, staticMode: Boolean = false, isFromSeek: Boolean = false) {
        calculateRenderInfo(time + startTime)?.run {
            println("internalPreLoad sceneTime = $sceneTime")
            when (renderType) {
                SceneRenderType.Enter -> {
                    currentRenderer.resumDecode()
                    otherRenderer?.resumDecode()
                }
                SceneRenderType.Exit -> {
                    currentRenderer.resumDecode()
                    otherRenderer?.resumDecode()
                }
                SceneRenderType.Stay -> {
                    currentRenderer.resumDecode()
                }
            }
        }
    }

    /**
     * mergeWith joins the two loads so the result completes only after both scenes involved in a
     * transition are ready.
     */
    private fun internalPreLoad(time: Int, staticMode: Boolean, isFromSeek: Boolean): Completable {
        return calculateRenderInfo(time).apply {
            renderInfo = this
        }?.run {
            println("internalPreLoad sceneTime = $sceneTime")
            when (renderType) {
                SceneRenderType.Enter -> {
                    currentRenderer.preLoad(sceneTime, staticMode, isFromSeek)
                        .mergeWith(preLoadLastFrame(otherRenderer!!, staticMode))
                }
                SceneRenderType.Exit -> {
                    currentRenderer.preLoad(sceneTime, staticMode, isFromSeek)
                        .mergeWith(otherRenderer!!.preLoad(0, staticMode))
                }
                SceneRenderType.Stay -> {
                    currentRenderer.preLoad(sceneTime, staticMode, isFromSeek)
                }
            }
        }?: Completable.complete()
    }

    /**
     * Reused by every frame; renderEnter and renderExit reset them before each use so nothing
     * carries over between frames.
     */
    private val enterMatrix = Matrix()
    private val exitMatrix = Matrix()
    private val size: Size by lazy {
        Size(resolution.width.toInt(), resolution.height.toInt())
    }
    /**
     * If transformTypeMap has no handler for enterType, nothing is drawn for either scene during
     * the transition window.
     */
    private fun renderTransform(
        progress: Float,
        enterType: String,
        enterSceneRenderer: SceneRenderer,
        exitSceneRenderer: SceneRenderer,
        sceneTime: Int,
        canvas: Canvas,
        matrix: Matrix?
    ) {
        transformTypeMap[enterType]?.invoke(progress, enterType, enterSceneRenderer, exitSceneRenderer, sceneTime, canvas, matrix)
    }

    /**
     * Built on first use; several effect types can share one handler class, and a later assignment
     * to the same key replaces an earlier one.
     */
    private val transformTypeMap: ArrayMap<String, (Float, String, SceneRenderer, SceneRenderer, Int, Canvas, Matrix?) -> Unit> by lazy {
        val typeMap = ArrayMap<String, (Float, String, SceneRenderer, SceneRenderer, Int, Canvas, Matrix?) -> Unit>()
        translateEnterEffectType.forEach {
            typeMap[it] = GlobalRendererTranslateTransition(this@GlobalRenderer)
        }
        sizeEffectType.forEach {
            typeMap[it] = GlobalRendererSizeTransition(this@GlobalRenderer)
        }
        typeMap[ValueOf.TransformType.fadeIn] = GlobalRendererFadeInTransition(this@GlobalRenderer)
        typeMap[ValueOf.TransformType.poof] = GlobalRendererPoofTransition(this@GlobalRenderer)
        typeMap[ValueOf.TransformType.whiteColorSmear] = GlobalRendererWhiteColorSmearTransition(this@GlobalRenderer)
        typeMap[ValueOf.TransformType.swipe] = GlobalRendererSwipeTransition(this@GlobalRenderer)
        typeMap[ValueOf.TransformType.spiralz] = GlobalRendererSpiralzTransition(this@GlobalRenderer)
        typeMap[ValueOf.TransformType.roller] = GlobalRendererRollerTransition(this@GlobalRenderer)
        typeMap[ValueOf.TransformType.hands] = GlobalRendererHandsTransition(this@GlobalRenderer)
        typeMap[ValueOf.TransformType.clipboard] = GlobalRendererClipboardTransition(this@GlobalRenderer)
        typeMap[ValueOf.TransformType.pullDown] = GlobalRendererPullDownTransition(this@GlobalRenderer)
        typeMap
    }

    /**
     * 平移的转场效果
     */
    internal fun translateTransform(
        progress: Float,
        enterType: String,
        enterSceneRenderer: SceneRenderer,
        exitSceneRenderer: SceneRenderer,
        sceneTime: Int,
        canvas: Canvas,
        matrix: Matrix?
    ) {
        // The entering scene is drawn first and the exiting scene over it; the lambda's m is the
        // same object as enterMatrix, which renderEnter passes in.
        renderEnter(
            canvas,
            progress,
            enterType,
            enterSceneRenderer,
            sceneTime
        ) { m, c ->
            c.concat(matrix)
            // Applies the caller's matrix to the canvas, then fills enterMatrix for this progress
            // and effect type.
            transformEnterMatrix(
                progress,
                size.width,
                size.height,
                enterType,
                enterMatrix
            )
        }
        renderExit(
            canvas,
            progress,
            exitSceneRenderer,
            sceneTime
        ) { m, c ->
            c.concat(matrix)
            transformExitMatrix(
                progress,
                size.width,
                size.height,
                enterType,
                exitMatrix
            )
        }
    }

    /**
     * 缩放的转场效果
     */
    internal fun sizeTransform(
        progress: Float,
        enterType: String,
        enterSceneRenderer: SceneRenderer,
        exitSceneRenderer: SceneRenderer,
        sceneTime: Int,
        canvas: Canvas,
        matrix: Matrix?
    ) {
        // Zoom in: the exit scene grows from 1x to 1.5x about the centre (1.25x at progress 0.5),
        // then the entering scene is drawn on top at a scale equal to progress, 0.5x at 0.5 rising
        // to 1x at 1.
        if (enterType == ValueOf.TransformType.zoomIn) {
            renderExit(
                canvas,
                progress,
                exitSceneRenderer,
                sceneTime
            ) { m, c ->
                c.concat(matrix)
                m.postScale(
                    1 + progress * 0.5f,
                    1 + progress * 0.5f,
                    size.width * 0.5f,
                    size.height * 0.5f
                )
            }
            renderEnter(
                canvas,
                progress,
                enterType,
                enterSceneRenderer,
                sceneTime
            ) { m, c ->
                c.concat(matrix)
                m.postScale(
                    progress,
                    progress,
                    size.width * 0.5f,
                    size.height * 0.5f
                )
            }
        } else {
            // Other size effects: the entering scene shrinks from 1.25x at progress 0.5 to 1x at
            // 1, while the exit scene is drawn on top and shrinks from 1x at 0 to 0.5x at 0.5,
            // vanishing at 1.
            renderEnter(
                canvas,
                progress,
                enterType,
                enterSceneRenderer,
                sceneTime
            ) { m, c ->
                c.concat(matrix)
                m.postScale(
                    1 + 0.5f - 0.5f * progress,
                    1 + 0.5f - 0.5f * progress,
                    size.width * 0.5f,
                    size.height * 0.5f
                )
            }
            renderExit(
                canvas,
                progress,
                exitSceneRenderer,
                sceneTime
            ) { m, c ->
                c.concat(matrix)
                m.postScale(
                    1 - progress,
                    1 - progress,
                    size.width * 0.5f,
                    size.height * 0.5f
                )
            }
        }
    }

    /**
     * alpha的转场效果
     */
    internal fun alphaTransform(
        progress: Float,
        enterType: String,
        enterSceneRenderer: SceneRenderer,
        exitSceneRenderer: SceneRenderer,
        sceneTime: Int,
        canvas: Canvas,
        matrix: Matrix?
    ) {
        // Both scenes are drawn every frame, entering first; GlobalRendererAlphaRatio supplies
        // each scene's ratio, and the true flag selects the exiting scene's value.
        renderEnter(
            canvas,
            progress,
            enterType,
            enterSceneRenderer,
            sceneTime,
            GlobalRendererAlphaRatio.invoke(progress), GlobalRendererAlphaEnterMatrixHandler(matrix)
        )
        renderExit(
            canvas,
            progress,
            exitSceneRenderer,
            sceneTime,
            GlobalRendererAlphaRatio.invoke(progress, true),
            GlobalRendererAlphaExitMatrixHandler(matrix)
        )
    }

    /**
     * progress小于0.5时绘制退场场景，否则绘制进场场景，再叠加lottie动画
     */
    internal fun commonLottieTransform(
        progress: Float,
        enterType: String,
        enterSceneRenderer: SceneRenderer,
        exitSceneRenderer: SceneRenderer,
        sceneTime: Int,
        canvas: Canvas,
        matrix: Matrix?
    ) {
        // Only one scene is drawn at a time: the exiting scene before the midpoint and the
        // entering scene from 0.5 on.
        if (progress < 0.5) {
            renderExit(
                canvas,
                progress,
                exitSceneRenderer,
                sceneTime, handleMatrix = GlobalRendererCommonLottieExitMatrixHandler(matrix)
            )
        } else {
            renderEnter(
                canvas,
                progress,
                enterType,
                enterSceneRenderer,
                sceneTime,
                handleMatrix = GlobalRendererCommonLottieEnterMatrixHandler(matrix)
            )
        }
        // The lottie overlay comes from the entering scene, follows the same progress and gets its
        // own save and restore so the caller's matrix does not stay on the canvas.
        enterSceneRenderer.getLottieDrawable().run {
            setProgress(progress)
            canvas.save()
            handleCanvasMatrix(canvas, matrix)
            draw(canvas)
            canvas.restore()
        }
    }

    /**
     * Null means no extra transform, so the canvas is left as it is.
     */
    private fun handleCanvasMatrix(canvas: Canvas, matrix: Matrix?) {
        if (matrix != null) {
            canvas.concat(matrix)
        }
    }

    /**
     * poof效果
     */
    internal fun poofLottieTransform(
        progress: Float,
        enterType: String,
        enterSceneRenderer: SceneRenderer,
        exitSceneRenderer: SceneRenderer,
        sceneTime: Int,
        canvas: Canvas,
        matrix: Matrix?
    ) {
        // Switches earlier than the midpoint: between 0.27 and 0.5 renderEnter is used but still
        // draws the entering scene at its start, since renderEnter only passes sceneTime above
        // 0.5.
        if (progress < 0.27) {
            renderExit(
                canvas,
                progress,
                exitSceneRenderer,
                sceneTime, handleMatrix = GlobalRendererPoofLottieExitMatrixHandler(matrix)
            )
        } else {
            renderEnter(
                canvas,
                progress,
                enterType,
                enterSceneRenderer,
                sceneTime,
                handleMatrix = GlobalRendererPoofLottieEnterMatrixHandler(matrix)
            )
        }
        enterSceneRenderer.getLottieDrawable().run {
            setProgress(progress)
            canvas.save()
            handleCanvasMatrix(canvas, matrix)
            draw(canvas)
            canvas.restore()
        }
    }

    internal fun handsLottieTransform(
        progress: Float,
        enterType: String,
        enterSceneRenderer: SceneRenderer,
        exitSceneRenderer: SceneRenderer,
        sceneTime: Int,
        canvas: Canvas,
        matrix: Matrix?
    ) {
        // Before 0.7 only the exiting scene shows; after it, the entering scene is drawn and the
        // exiting scene is moved off on top with the upIn transform.
        if (progress < 0.7F) {
            renderExit(
                canvas,
                progress,
                exitSceneRenderer,
                sceneTime,
                handleMatrix = GlobalRendererHandsLottieExitMatrixHandler(matrix)
            )
        } else {
            renderEnter(
                canvas,
                progress,
                enterType,
                enterSceneRenderer,
                sceneTime,
                handleMatrix = GlobalRendererHandsLottieEnterMatrixHandler(matrix)
            )
            renderExit(
                canvas,
                progress,
                exitSceneRenderer,
                sceneTime
            ) { m, c ->
                c.concat(matrix)
                // Rescales the last 30 percent of progress to 0..1: progress 0.85 gives (0.85 -
                // 0.7) / 0.3 = 0.5.
                transformExitMatrix(
                    (progress - 0.7F) / 0.3F,
                    size.width,
                    size.height,
                    ValueOf.ElementsAniType.upIn,
                    exitMatrix
                )
            }
        }
        enterSceneRenderer.getLottieDrawable().run {
            // The lottie animation stops at 0.7 and is then shifted down by the rest of the
            // progress: at 0.85 with a height of 1080 it moves 0.15 * 1080 / 0.3 = 540.
            val lottieProgress = if (progress > 0.7F) 0.7F else progress
            setProgress(lottieProgress)
            canvas.save()
            handleCanvasMatrix(canvas, matrix)
            if (progress > 0.7F) {
                canvas.translate(0F, (progress - 0.7F) * size.height / 0.3F)
            }
            draw(canvas)
            canvas.restore()
        }
    }

    internal fun downLottieTransform(
        progress: Float,
        enterType: String,
        enterSceneRenderer: SceneRenderer,
        exitSceneRenderer: SceneRenderer,
        sceneTime: Int,
        canvas: Canvas,
        matrix: Matrix?
    ) {
        // The exiting scene is drawn every frame, so the entering scene, drawn after it, covers it
        // from 0.7 on.
        renderExit(
            canvas,
            progress,
            exitSceneRenderer,
            sceneTime,
            handleMatrix = GlobalRendererDownLottieExitMatrixHandler(matrix)
        )
        // The entering scene comes in over the exiting one with the upIn transform, its progress
        // rescaled from 0.7..1 to 0..1.
        if (progress > 0.7F) {
            renderEnter(
                canvas,
                progress,
                enterType,
                enterSceneRenderer,
                sceneTime
            ) { m, c ->
                c.concat(matrix)
                transformEnterMatrix(
                    (progress - 0.7F) / 0.3F,
                    size.width,
                    size.height,
                    ValueOf.ElementsAniType.upIn,
                    enterMatrix
                )
            }
        }
        enterSceneRenderer.getLottieDrawable().run {
            val lottieProgress = if (progress > 0.7F) 0.7F else progress
            setProgress(lottieProgress)
            canvas.save()
            handleCanvasMatrix(canvas, matrix)
            if (progress > 0.7F) {
                canvas.translate(0F, (progress - 0.7F) * size.height / 0.3F)
            }
            draw(canvas)
            canvas.restore()
        }
    }

    /**
     * swipe效果 逻辑：0-0.5的时候，其实新的场景没出来，场景是固定的
     * 0.5-1的时候，新的场景开始出来
     */
    internal fun swipeTransform(
        progress: Float,
        enterType: String,
        enterSceneRenderer: SceneRenderer,
        exitSceneRenderer: SceneRenderer,
        sceneTime: Int,
        canvas: Canvas,
        matrix: Matrix?
    ) {
        // The exiting scene is drawn every frame; after 0.5 the entering scene is drawn over it
        // through a clip that depends on progress.
        renderExit(
            canvas,
            progress,
            exitSceneRenderer,
            sceneTime,
            handleMatrix = GlobalRendererSwipeExitMatrixHandler(matrix)
        )
        if (progress > 0.5) {
             renderEnter(
                canvas,
                progress,
                enterType,
                enterSceneRenderer,
                sceneTime,
                handleMatrix = GlobalRendererSwipeEnterClipHandler(
                    matrix,
                    progress,
                    canvas
                )
            )
            //这是控制白色遮罩的
            val color = parseColor("#E6FFFFFF")
            canvas.save()
            // The mask covers from a left edge that sweeps right across the canvas: at progress
            // 0.75 on a 1080-wide canvas it starts at 540, and at 1 it is empty; canvas.width is
            // used, not the template size, and the caller's matrix is not applied.
            canvas.clipRect(
                (progress - 0.5f) / 0.5f * canvas.width,
                0f,
                canvas.width.toFloat(),
                canvas.height.toFloat()
            )
            canvas.drawColor(color)
            canvas.restore()
        } else {
            val color = parseColor("#4DFFFFFF")
            //遮罩的分段
            val count = 3
            // Each of the three layers sweeps in over one sixth of progress, so pro is 1/6 and the
            // layers stack to deepen the mask toward 0.5.
            val pro = 0.5f / count
            for (index in 0 until count) {
                canvas.save()
                // Layer i starts at (i + 1 - 6 * progress) * width: at progress 0.25, layer 0
                // starts at -0.5 * width and covers everything, layer 1 covers the right half, and
                // layer 2 starts past the right edge so nothing is drawn.
                canvas.clipRect(
                    (1 - (progress - pro * index) / pro) * canvas.width,
                    0f,
                    canvas.width.toFloat(),
                    canvas.height.toFloat()
                )
                canvas.drawColor(color)
                canvas.restore()
            }
        }
    }

    /**
     * Resets exitMatrix, lets the handler apply the caller's matrix and set up the scene matrix,
     * draws, then restores the canvas so the handler's changes stay local; with no handler the
     * caller's matrix is not applied at all.
     */
    private fun renderExit(
        canvas: Canvas,
        progress: Float,
        exitSceneRenderer: SceneRenderer,
        sceneTime: Int,
        alphaRatio: Float = 1f,
        handleMatrix: ((Matrix, Canvas) -> Unit)? = null
    ) {
        exitMatrix.reset()
        canvas.save()
        handleMatrix?.invoke(exitMatrix, canvas)
        // sceneTime is the exiting scene's own time only while progress is at most 0.5; past that
        // it belongs to the entering scene, so the Float overload is called with 1f instead of a
        // time.
        if (progress <= 0.5) {
            exitSceneRenderer.render(sceneTime, canvas, exitMatrix, alphaRatio)
        } else {
            exitSceneRenderer.render(1f, canvas, exitMatrix, alphaRatio)
        }
        canvas.restore()
    }

    /**
     * 渲染进入场景
     */
    private fun renderEnter(
        canvas: Canvas,
        progress: Float,
        enterType: String,
        enterSceneRenderer: SceneRenderer,
        sceneTime: Int,
        alphaRatio: Float = 1f,
        handleMatrix: ((Matrix, Canvas) -> Unit)? = null
    ) {
        // Same save, handler, draw and restore sequence as renderExit, using enterMatrix.
        enterMatrix.reset()
        canvas.save()
        handleMatrix?.invoke(enterMatrix, canvas)
        // Before the midpoint sceneTime belongs to the exiting scene, so the entering scene is
        // drawn through the Float overload with 0f instead.
        if (progress > 0.5f) {
            enterSceneRenderer.render(sceneTime, canvas, enterMatrix, alphaRatio)
        } else {
            enterSceneRenderer.render(0f, canvas, enterMatrix, alphaRatio)
        }
        canvas.restore()
    }

    /**
     * True only within the first half window of a scene whose enter effect is set, e.g. sceneTime
     * 0 to 500.
     */
    private fun inEnterEffect(inEnterEffect: Scene, sceneTime: Int): Boolean {
        return inEnterEffect.enterEffect.isEnterEffect() && sceneTime <= HALF_SCENE_TRANSFORM_DURATION
    }

    /**
     * Loads the renderer at its sceneDuration, the position the outgoing scene is shown at while
     * the next one enters.
     */
    private fun preLoadLastFrame(renderer: SceneRenderer, staticMode: Boolean = false): Completable {
        return renderer.preLoad(renderer.sceneDuration, staticMode)
    }

    private fun startLastFrame(renderer: SceneRenderer, staticMode: Boolean = false) {
        renderer.startDecode(renderer.sceneDuration, staticMode)
    }


    /**
     * Reading sceneRendererList here creates the renderers if they have not been created yet, and
     * each one is then released.
     */
    fun release() {
        sceneRendererList.forEach {
            it.release()
        }
    }

}
