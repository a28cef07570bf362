/*
 * Plays a template of consecutive scenes onto an Android Canvas by laying them end to end on one
 * millisecond timeline. For any time it finds the owning scene and whether that moment falls in a
 * 1000 ms transition window. It then lets that scene's SceneRenderer draw alone, or hands both
 * neighbouring renderers to a BaseTransform keyed by the incoming scene's enter-effect type.
 * notifyDataChanged, run from init, getSceneRender and loadDrawable, keeps the renderer list and
 * the timing lists in step with the model. Selecting a scene index offsets caller times by that
 * scene's start and suppresses transitions.
 */
package com.jalvetec.kt.module.creative.render.renderer

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.util.Size
import androidx.collection.ArrayMap
import com.jalvetec.downloader.ProgressInfo
import com.jalvetec.framework.utils.throwDevelopmentExceptionWhenDebug
import com.jalvetec.kt.module.creative.core.model.ext.isEnterEffect
import com.jalvetec.kt.module.creative.core.model.ext.secToMills
import com.jalvetec.kt.module.creative.core.model.ext.sizeEffectType
import com.jalvetec.kt.module.creative.core.model.ext.translateEnterEffectType
import com.jalvetec.kt.module.creative.render.renderer.base.BaseRender
import com.jalvetec.kt.module.creative.render.renderer.transform.scene.AlphaTransform
import com.jalvetec.kt.module.creative.render.renderer.transform.scene.BaseTransform
import com.jalvetec.kt.module.creative.render.renderer.transform.scene.CommonLottieTransform
import com.jalvetec.kt.module.creative.render.renderer.transform.scene.DiagonalOpenTransform
import com.jalvetec.kt.module.creative.render.renderer.transform.scene.DownLottieTransform
import com.jalvetec.kt.module.creative.render.renderer.transform.scene.FlipOverTransform
import com.jalvetec.kt.module.creative.render.renderer.transform.scene.HandsLottieTransform
import com.jalvetec.kt.module.creative.render.renderer.transform.scene.HorizontalLayTransform
import com.jalvetec.kt.module.creative.render.renderer.transform.scene.HorizontalStrokeTransform
import com.jalvetec.kt.module.creative.render.renderer.transform.scene.PoofLottieTransform
import com.jalvetec.kt.module.creative.render.renderer.transform.scene.SizeTransform
import com.jalvetec.kt.module.creative.render.renderer.transform.scene.SlitOpenTransform
import com.jalvetec.kt.module.creative.render.renderer.transform.scene.SwipeTransform
import com.jalvetec.kt.module.creative.render.renderer.transform.scene.TranslateTransform
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.kt.module.entity.local.creative.tempalte.Scene
import com.jalvetec.kt.module.entity.local.creative.tempalte.TemplateModel
import com.jalvetec.laihuabase.cache.FileCacheMgr
import io.reactivex.Observable
import java.util.concurrent.CopyOnWriteArrayList

/**
 * canvasWidth and canvasHeight are only passed on to the transforms; model.scenes is read again on
 * every notifyDataChanged, so edits to it take effect on the next call.
 */
class GlobalRenderer(
    val model: TemplateModel,
    val canvasWidth: Int = 0,
    val canvasHeight: Int = 0
) : BaseRender() {

    /**
     * Timeline offset of the selected scene, 0 in global mode; render and onTimeChange add it to
     * the caller's time. Only refreshSceneDurationData updates it, and only when at least one
     * scene exists.
     */
    var startTime = 0
        private set

    private val resolution = model.resolution
    private val subtitleRender = SubtitleRender(model)
    private val sceneRendererList = CopyOnWriteArrayList<SceneRenderer>()
    /**
     * Built on first access, with a separate instance for every key, even where several keys use
     * the same transform class, all sized by the model resolution truncated to Int. A key put
     * again replaces the earlier entry.
     */
    private val transformTypeMap: ArrayMap<String, BaseTransform> by lazy {
        val viewSize = Size(resolution.width.toInt(), resolution.height.toInt())
        ArrayMap<String, BaseTransform>().apply {
            // Fallback that renderTransform uses for any non-blank type without its own entry,
            // drawn as upIn.
            put("default", TranslateTransform(canvasWidth, canvasHeight, viewSize))
            for (type in translateEnterEffectType) {
                put(type, TranslateTransform(canvasWidth, canvasHeight, viewSize))
            }
            for (type in sizeEffectType) {
                put(type, SizeTransform(canvasWidth, canvasHeight, viewSize))
            }
            put(ValueOf.TransformType.fadeIn, AlphaTransform(canvasWidth, canvasHeight, viewSize))
            put(
                ValueOf.TransformType.poof,
                PoofLottieTransform(canvasWidth, canvasHeight, viewSize)
            )


            put(
                ValueOf.TransformType.whiteColorSmear,
                CommonLottieTransform(canvasWidth, canvasHeight, viewSize)
            )

            put(
                ValueOf.TransformType.swipe,
                SwipeTransform(canvasWidth, canvasHeight, viewSize)
            )

            put(
                ValueOf.TransformType.spiralz,
                CommonLottieTransform(canvasWidth, canvasHeight, viewSize)
            )

            put(
                ValueOf.TransformType.roller,
                CommonLottieTransform(canvasWidth, canvasHeight, viewSize)
            )


            put(
                ValueOf.TransformType.hands,
                HandsLottieTransform(canvasWidth, canvasHeight, viewSize)
            )
            put(
                ValueOf.TransformType.clipboard,
                CommonLottieTransform(canvasWidth, canvasHeight, viewSize)
            )

            put(
                ValueOf.TransformType.pullDown,
                DownLottieTransform(canvasWidth, canvasHeight, viewSize)
            )

            put(
                ValueOf.TransformType.blueColorSmear,
                CommonLottieTransform(canvasWidth, canvasHeight, viewSize)
            )

            put(
                ValueOf.TransformType.spiralzBlue,
                CommonLottieTransform(canvasWidth, canvasHeight, viewSize)
            )

            put(
                ValueOf.TransformType.sqweege,
                DownLottieTransform(canvasWidth, canvasHeight, viewSize)
            )

            put(
                ValueOf.TransformType.fanUp,
                CommonLottieTransform(canvasWidth, canvasHeight, viewSize)
            )

            put(
                ValueOf.TransformType.fanDown,
                CommonLottieTransform(canvasWidth, canvasHeight, viewSize)
            )


            put(
                ValueOf.TransformType.flipBook,
                FlipOverTransform(canvasWidth, canvasHeight, viewSize)
            )

            put(
                ValueOf.TransformType.sliceCenter,
                SlitOpenTransform(canvasWidth, canvasHeight, viewSize)
            )


            put(
                ValueOf.TransformType.sliceHorizontal,
                HorizontalStrokeTransform(canvasWidth, canvasHeight, viewSize)
            )

            put(
                ValueOf.TransformType.slice,
                DiagonalOpenTransform(canvasWidth, canvasHeight, viewSize)
            )

            put(
                ValueOf.TransformType.rowSpread,
                HorizontalLayTransform(canvasWidth, canvasHeight, viewSize)
            )

            put(
                ValueOf.TransformType.seaWave,
                CommonLottieTransform(canvasWidth, canvasHeight, viewSize)
            )

            put(
                ValueOf.TransformType.blueFlash,
                CommonLottieTransform(canvasWidth, canvasHeight, viewSize)
            )

            put(
                ValueOf.TransformType.mosaic,
                CommonLottieTransform(canvasWidth, canvasHeight, viewSize)
            )

            put(
                ValueOf.TransformType.halfCircleFadeIn,
                CommonLottieTransform(canvasWidth, canvasHeight, viewSize)
            )


            put(
                ValueOf.TransformType.polkaDotFadeIn,
                CommonLottieTransform(canvasWidth, canvasHeight, viewSize)
            )

            put(
                ValueOf.TransformType.waveSpread,
                CommonLottieTransform(canvasWidth, canvasHeight, viewSize)
            )


            put(
                ValueOf.TransformType.rocketStreak,
                CommonLottieTransform(canvasWidth, canvasHeight, viewSize)
            )
            put(
                ValueOf.TransformType.threeCircularRings,
                CommonLottieTransform(canvasWidth, canvasHeight, viewSize)
            )
            put(
                ValueOf.TransformType.spreadLeft,
                CommonLottieTransform(canvasWidth, canvasHeight, viewSize)
            )
            put(
                ValueOf.TransformType.spreadRight,
                CommonLottieTransform(canvasWidth, canvasHeight, viewSize)
            )

        }
    }
    /**
     * When false, internalRender skips the subtitle pass; scene drawing is unaffected.
     */
    var isEnableSubtitle = true

    private var duration = 0
    /**
     * Parallel lists indexed like sceneRendererList: each scene's start on the timeline and its
     * length, both in ms.
     */
    private val startTimeList = CopyOnWriteArrayList<Int>()
    private val mSceneTimeList = CopyOnWriteArrayList<Int>()

    private var renderInfo: RenderInfo? = null
    /**
     * Set when notifyDataChanged reports a change; keeps that request alive until loadDrawable
     * starts a load and clears it.
     */
    private var laterLoadDrawable = false
    /**
     * These getters return the live lists, not copies, so their contents change whenever the
     * timing is refreshed.
     */
    val sceneStartTimes: List<Int>
        get() = startTimeList

    val sceneDurations: List<Int>
        get() = mSceneTimeList

    /**
     * Length of the playable range: the whole timeline in global mode, otherwise the selected
     * scene's length.
     */
    private var mSceneDuration = 0

    /**
     * Recomputes the timing before answering, so the result follows the current model and
     * sceneIndex; if the refresh throws, the exception goes to throwDevelopmentExceptionWhenDebug
     * and whatever mSceneDuration holds at that point is returned.
     */
    fun getDuration(): Int {
        try {
            refreshSceneDurationData()
        } catch (e: Exception) {
            e.throwDevelopmentExceptionWhenDebug()
        }
        return mSceneDuration
    }

    /**
     * SCENE_INDEX_GLOBAL plays the whole timeline; any other value selects that index into the
     * scene lists.
     */
    private var sceneIndex = SCENE_INDEX_GLOBAL

    /**
     * Must stay below the fields it relies on: notifyDataChanged reads sceneIndex and the timing
     * lists, which Kotlin initialises in declaration order.
     */
    init {
        notifyDataChanged()
    }

    /**
     * Only stores the index; startTime and the playable duration follow it after the next
     * getDuration or notifyDataChanged. The index must be below the scene count or that refresh
     * fails.
     */
    fun setRenderSceneIndex(sceneIndex: Int) {
        this.sceneIndex = sceneIndex
    }


    /**
     * globalTime is relative to the playable range. Example: scenes of 3000 and 5000 ms with index
     * 1 selected give startTime 3000, so render(200) draws timeline time 3200.
     */
    fun render(
        globalTime: Int,
        canvas: Canvas,
        matrix: Matrix? = null
    ) {
        val sceneTime = globalTime + startTime
        internalRender(sceneTime, canvas, matrix)
    }


    /**
     * Syncs the renderer list with the model first, so a scene added since the last sync is found;
     * returns null when no renderer has that sceneId.
     */
    @Synchronized
    fun getSceneRender(sceneId: String): SceneRenderer? {
        notifyDataChanged()
        return sceneRendererList.find { it.scene.sceneId == sceneId }
    }


    /**
     * Draws one frame for a timeline time: white background and scene or transition content once
     * some scene has matched, then subtitles at the same timeline time.
     */
    private fun internalRender(
        sceneTime: Int,
        canvas: Canvas,
        matrix: Matrix? = null
    ) {
        //根据当前时间计算出渲染类型
        calculateRenderInfo(sceneTime)
        // renderInfo is never cleared, so a time that matches no scene draws the last computed
        // state again.
        val info = renderInfo
        if (info != null) {
            //画白色背景
            canvas.drawColor(Color.WHITE)
            when (info.renderType) {
                SceneRenderType.Enter -> {
                    // Enter covers sceneTime 0..500 and maps it to progress 0.5..1.0, the second
                    // half of the transition; e.g. sceneTime 250 gives 0.75. The incoming scene is
                    // passed first, the previous scene second.
                    var progress = 1f * info.sceneTime / SCENE_TRANSFORM_DURATION + 0.5f
                    // At a boundary the incoming scene wins the lookup with sceneTime 0, so
                    // exactly 0.5 only arises here and is moved to 0.51.
                    if (0.5f == progress) {
                        progress += 0.01f
                    }
                    //渲染进场动画
                    renderTransform(
                        progress,
                        info.currentRenderer.scene.enterEffect.type,
                        info.currentRenderer,
                        info.otherRenderer!!,
                        info.sceneTime,
                        canvas,
                        matrix
                    )
                }
                SceneRenderType.Exit -> {
                    // Exit covers the outgoing scene's last 500 ms and maps it to 0..0.5; e.g. a
                    // 3000 ms scene at sceneTime 2750 gives exitSceneTime 2500 and progress 0.25.
                    // Type and first renderer come from the next scene, keeping the incoming scene
                    // first as in Enter.
                    val exitSceneTime = info.currentRenderer.getSceneDuration() - HALF_SCENE_TRANSFORM_DURATION
                    val progress = 1f * (info.sceneTime - exitSceneTime) / SCENE_TRANSFORM_DURATION

                    renderTransform(
                        progress,
                        info.otherRenderer!!.scene.enterEffect.type,
                        info.otherRenderer!!,
                        info.currentRenderer,
                        info.sceneTime,
                        canvas,
                        matrix
                    )
                }
                SceneRenderType.Stay -> {
                    //渲染中间画面
                    info.currentRenderer.render(info.sceneTime, canvas, matrix)
                }
            }
        }
        // Subtitles get the timeline time, not the time within the scene.
        if (isEnableSubtitle) {
            subtitleRender.render(sceneTime.toLong(), canvas, matrix)
        }
    }

    /**
     * 获取当前的渲染类型
     */
    private fun calculateRenderInfo(time: Int) {
        // Scans every scene without stopping at a match. The range check includes both ends, so a
        // boundary time matches both neighbours and the later scene, scanned last, overwrites the
        // earlier one. Indexes sceneRendererList by startTimeList positions, so both must have the
        // same length.
        startTimeList.forEachIndexed { index, sceneStartTime ->
            val sceneRenderer = sceneRendererList[index]
            val scene = sceneRenderer.scene
            val lastScene =
                if (index == 0) null else sceneRendererList[index - 1]
            val nextScene = if (index == sceneRendererList.lastIndex) null else
                sceneRendererList[index + 1]
            //当前时间是否在这个scene中
            if (time in sceneStartTime..(sceneStartTime + sceneRenderer.getSceneDuration())) {
                // In selected mode every match is drawn as Stay, with no transitions.
                val isSceneSelected = sceneIndex != SCENE_INDEX_GLOBAL
                // Stops the scan at a later scene's exact start, leaving the scene that ends there
                // in renderInfo. E.g. with scene 0 selected and 3000 ms long, time 3000 keeps
                // scene 0 at sceneTime 3000 rather than scene 1 at 0. Time 0 is excluded since no
                // scene ends there.
                if (isSceneSelected && time != 0 && time == sceneStartTime) {
                    return
                }
                //场景内的时间
                val sceneTime = time - sceneStartTime
                val renderTime: SceneRenderType
                var otherRenderer = nextScene
                when {
                    //指定了单个场景时只渲染该场景画面
                    isSceneSelected -> {
                        renderTime = SceneRenderType.Stay
                        otherRenderer = null
                    }
                    // Checked before Exit, so in a scene of 1000 ms or less a time inside both
                    // windows counts as Enter. The first scene never enters because it has no
                    // predecessor.
                    scene.inEnterEffect(sceneTime) && lastScene != null -> {
                        //如果有进场动画并且当前场景时间不超过500毫秒则表示为进场
                        renderTime = SceneRenderType.Enter
                        otherRenderer = lastScene
                    }
                    // Depends on the next scene's enter effect, not this scene's, since a
                    // transition belongs to the incoming scene.
                    sceneRenderer.getSceneDuration() - sceneTime <= HALF_SCENE_TRANSFORM_DURATION
                            && otherRenderer != null
                            && otherRenderer.scene.enterEffect.isEnterEffect() -> {
                        //如果下一场景有进场动画并且当前场景剩余时间不超过500毫秒则表示为退场
                        renderTime = SceneRenderType.Exit
                    }
                    else -> {
                        //除进场和退场中间时间则表示为渲染中间画面
                        renderTime = SceneRenderType.Stay
                        otherRenderer = null
                    }
                }

                // Updated in place, so after the first match one RenderInfo instance serves every
                // later frame.
                if (renderInfo != null) {
                    renderInfo?.also {
                        it.currentRenderer = sceneRenderer
                        it.otherRenderer = otherRenderer
                        it.sceneTime = sceneTime
                        it.renderType = renderTime
                    }
                } else {
                    renderInfo = RenderInfo(sceneRenderer, otherRenderer, sceneTime, renderTime)
                }
            }
        }
    }

    override fun onDestroy() {
        sceneRendererList.forEach {
            it.onDestroy()
        }
        transformTypeMap.forEach {
            it.value.release()
        }
    }

    /**
     * Reconciles renderers with model.scenes and returns whether a reload is needed: true on the
     * first build, for a new scene, or when a reused renderer reports a change. Removing a scene
     * alone returns false.
     */
    @Synchronized
    override fun notifyDataChanged(): Boolean {
        var needReload: Boolean
        if (sceneRendererList.isEmpty()) {
            sceneRendererList.clear()
            sceneRendererList.addAll(model.scenes.map { SceneRenderer(it, model) })
            needReload = true
        } else {
            needReload = false
            //数据有更新 更新child
            val list = ArrayList<SceneRenderer>()
            // The new list follows model.scenes order, so reordering is picked up. Renderers are
            // matched by sceneId; with duplicate ids the first matching renderer is reused for
            // each.
            model.scenes.forEach {
                val needDraw = sceneRendererList.find { child -> child.scene.sceneId == it.sceneId }
                if (needDraw != null) {
                    needReload = needReload or (needDraw.notifyDataChanged())
                    list.add(needDraw)
                } else {
                    list.add(SceneRenderer(it, model))
                    needReload = true
                }
            }
            // After removing the reused renderers, only those whose scenes left the model remain;
            // they are destroyed before the list is replaced.
            sceneRendererList.removeAll(list)
            sceneRendererList.forEach {
                it.onDestroy()
            }
            sceneRendererList.clear()
            sceneRendererList.addAll(list)
        }
        refreshSceneDurationData()
        // Latches the flag so a change detected here still triggers a load in the next
        // loadDrawable.
        if (!laterLoadDrawable && needReload) {
            laterLoadDrawable = true
        }
        //需要更新渲染View
        return needReload
    }

    /**
     * Rebuilds starts and lengths from scratch. Example: scenes of 2.5 s and 4 s give starts [0,
     * 2500] and lengths [2500, 4000]; global mode yields startTime 0 and duration 6500, index 1
     * yields 2500 and 4000.
     */
    @Synchronized
    private fun refreshSceneDurationData() {
        mSceneDuration = 0
        startTimeList.clear()
        mSceneTimeList.clear()
        // Uses the model's own durations when there are no renderers or when the two totals in ms
        // differ, otherwise each renderer's getSceneDuration.
        if (sceneRendererList.isNullOrEmpty()
            || model.scenes.sumOf { it.duration.secToMills() }
            != sceneRendererList.sumOf { it.scene.duration.secToMills() }
        ) {
            model.scenes.forEach {
                // Seconds times 1000, truncated by toInt, so fractions of a millisecond are
                // dropped.
                val sceneTime = (it.duration * 1000).toInt()
                startTimeList.add(mSceneDuration)
                mSceneTimeList.add(sceneTime)
                mSceneDuration += sceneTime
            }
        } else {
            sceneRendererList.forEach {
                startTimeList.add(mSceneDuration)
                mSceneTimeList.add(it.getSceneDuration())
                mSceneDuration += it.getSceneDuration()
            }
        }
        // With no scenes, startTime keeps its previous value. An index at or beyond the list size
        // throws IndexOutOfBoundsException here.
        if (mSceneTimeList.isNotEmpty()) {
            if (sceneIndex == SCENE_INDEX_GLOBAL) {
                startTime = 0
                mSceneDuration = mSceneTimeList.sum()
            } else {
                startTime = startTimeList[sceneIndex]
                mSceneDuration = mSceneTimeList[sceneIndex]
            }
        }
    }

    /**
     * Same offset as render, so both see the same timeline position.
     */
    override fun onTimeChange(time: Int) {
        val sceneTime = time + startTime
        innerTimeChange(sceneTime)
    }

    private fun innerTimeChange(time: Int) {
        //根据当前时间计算出渲染类型
        calculateRenderInfo(time)
        val renderInfo = this.renderInfo
        if (renderInfo != null) {
            val sceneTime = renderInfo.sceneTime
            // In every render type the time goes only to the current scene's renderer; the other
            // scene of a transition is not told.
            when (renderInfo.renderType) {
                SceneRenderType.Enter -> {
                    renderInfo.currentRenderer.onTimeChange(sceneTime)
                }
                SceneRenderType.Exit -> {
                    renderInfo.currentRenderer.onTimeChange(sceneTime)
                }
                SceneRenderType.Stay -> {
                    renderInfo.currentRenderer.onTimeChange(sceneTime)
                }
            }
        }
    }

    /**
     * The first renderer is the incoming scene and the second the outgoing one; progress spans
     * 0..1 across the whole 1000 ms transition.
     */
    private fun renderTransform(
        progress: Float,
        enterType: String,
        enterSceneRenderer: SceneRenderer,
        exitSceneRenderer: SceneRenderer,
        sceneTime: Int,
        canvas: Canvas,
        matrix: Matrix? = null
    ) {
        // A non-blank unknown type falls back to the default translate transform. A blank type
        // skips the fallback, and unless the map holds a blank key both lookups below return null
        // and nothing is drawn.
        if (enterType.isNotBlank() && !transformTypeMap.containsKey(enterType)) {
            transformTypeMap["default"]?.draw(
                progress, ValueOf.TransformType.upIn,
                enterSceneRenderer, exitSceneRenderer, sceneTime, canvas, matrix
            )
        } else {
            // Gives the transform the incoming scene's Lottie type before it draws.
            transformTypeMap[enterType]?.tryPreloadEnterLottieDrawable(enterSceneRenderer.getEntryLottieType())
            transformTypeMap[enterType]?.draw(
                progress, enterType, enterSceneRenderer, exitSceneRenderer, sceneTime, canvas, matrix
            )
        }
    }

    /**
     * True for sceneTime 0..500 inclusive when the scene has an enter effect.
     */
    private fun Scene.inEnterEffect(sceneTime: Int): Boolean {
        return enterEffect.isEnterEffect() && sceneTime <= HALF_SCENE_TRANSFORM_DURATION
    }

    /**
     * Forwarded unchanged to every scene renderer.
     */
    override fun onDrawProgressChange(progress: Float) {
        this.sceneRendererList.forEach {
            it.onDrawProgressChange(progress)
        }
    }

    /**
     * Runs on subscription, not on call: it syncs with the model and loads only if that sync
     * reported a change or laterLoadDrawable is still set; otherwise the stream just completes.
     */
    override fun loadDrawable(): Observable<ProgressInfo> {
        return Observable.create<Boolean> {
            val needDraw = notifyDataChanged()
            it.onNext(needDraw or laterLoadDrawable)
            it.onComplete()
        }.flatMap {
            var result = Observable.create<ProgressInfo> { e -> e.onComplete() }
            if (it) {
                laterLoadDrawable = false
                // In global mode sceneIndex is -1, so getOrNull yields null and no scene gets
                // priority.
                val playSceneDraw = sceneRendererList.getOrNull(sceneIndex)
                if (playSceneDraw != null) {
                    result = playSceneDraw.loadDrawable()
                }
                var others = Observable.create<ProgressInfo> { e -> e.onComplete() }
                sceneRendererList.forEach { render ->
                    if (render != playSceneDraw) {
                        others = others.mergeWith(render.loadDrawable())
                    }
                }
                // concatWith subscribes to the other scenes' merged loads only after the selected
                // scene's load completes; those merged loads then run together.
                result = result.concatWith(others)
            }
            result
        }
    }

    /**
     * Returns the download streams without subscribing to them; an empty list means every scene
     * and sound reported as cached. A null sound list is skipped.
     */
    override fun getAllResourceDownloadList(): List<Observable<ProgressInfo>> {
        val result = mutableListOf<Observable<ProgressInfo>>()
        sceneRendererList.forEach {
            if (!it.isAllResourceCached()) {
                result.addAll(it.getAllResourceDownloadList())
            }
        }
        model.sound?.forEach {
            if (!FileCacheMgr.isCached(it.url)) {
                result.add(FileCacheMgr.requestDownload(it.url))
            }
        }
        return result
    }

    /**
     * The return inside the inline forEach leaves the whole function at the first uncached scene
     * or sound.
     */
    override fun isAllResourceCached(): Boolean {
        sceneRendererList.forEach {
            if (!it.isAllResourceCached()) {
                return false
            }
        }
        model.sound?.forEach {
            if (!FileCacheMgr.isCached(it.url)) {
                return false
            }
        }
        return true
    }

    companion object {
        /**
         * Passed to setRenderSceneIndex to play all scenes.
         */
        const val SCENE_INDEX_GLOBAL: Int = -1
        /**
         * Each transition spans twice this: the outgoing scene's last 500 ms plus the incoming
         * scene's first 500 ms.
         */
        const val HALF_SCENE_TRANSFORM_DURATION = 500
        const val SCENE_TRANSFORM_DURATION = HALF_SCENE_TRANSFORM_DURATION * 2
    }

    /**
     * Enter is the incoming scene's first half-window, Exit the outgoing scene's last half-window,
     * Stay everything else.
     */
    private enum class SceneRenderType {
        Enter, Exit, Stay;
    }

    /**
     * Mutable so calculateRenderInfo can overwrite it every frame; otherRenderer is null for Stay.
     */
    private data class RenderInfo(
        var currentRenderer: SceneRenderer,
        var otherRenderer: SceneRenderer?,
        var sceneTime: Int,
        var renderType: SceneRenderType
    )
}
