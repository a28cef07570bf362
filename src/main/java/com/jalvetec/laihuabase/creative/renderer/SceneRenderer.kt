/*
 * Draws one scene of a template onto a Canvas and drives the loading and decoding of its parts.
 * The constructor builds an optional background drawable, an optional filter drawable and a
 * subtitle drawable from the Scene. A lazy list wraps each sprite in a SpriteRenderer. Each frame
 * is clipped to the template resolution and painted as background, then sprites, then filter, all
 * with one alpha derived from a global ratio. The preload, decode and pause calls fan out to those
 * same parts, and updateInfo rebuilds them after the Scene changes, reusing renderers of sprites
 * that are still present.
 */
package com.jalvetec.laihuabase.creative.renderer

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.jalvetec.framework.inject.Injection
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.creative.base.LhBitmapManager
import com.jalvetec.laihuabase.creative.drawable.BackgroundDrawable
import com.jalvetec.laihuabase.creative.drawable.FilterDrawable
import com.jalvetec.laihuabase.creative.drawable.SubtitleDrawable
import com.jalvetec.laihuabase.model.Scene
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.generateAlpha
import com.jalvetec.laihuabase.model.getLottieId
import com.jalvetec.laihuabase.model.isLottieTransform
import com.jalvetec.laihuabase.utils.SubtitleStyleMgr
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Completable
import kotlin.math.min

private const val TAG = "SceneRenderer"

class SceneRenderer(val scene: Scene) {

    companion object {

        /**
         * Shared by every SceneRenderer instance; once initGlobalMatrix has run it always points
         * at tempMatrix, so it is the same object each time.
         */
        private var globalMatrix: Matrix? = null
        private val tempMatrix = Matrix()
        /**
         * Canvas width and resolution width of the last scale computation; scale is recomputed
         * only when either of them changes.
         */
        private var tempCanvasWidth = 0
        private var tempResolutionWidth = 0f

        /**
         * Ratio of canvas width to template width: a 1080 px canvas over a 540 wide template gives
         * 2. It is read when sizing the entry Lottie drawable.
         */
        var scale = 1f
            private set

        /**
         * The optional caller matrix is copied into tempMatrix and the scale is post-applied, so
         * scaling happens after the caller's transform; with no matrix the result is the scale
         * alone.
         */
        private fun initGlobalMatrix(matrix: Matrix? = null, canvas: Canvas) {
            val resolutionWidth = SceneEntitySetMgr.mTemplateModel.resolution.width
            if (tempCanvasWidth != canvas.width
                    || tempResolutionWidth != resolutionWidth) {
                tempCanvasWidth = canvas.width
                tempResolutionWidth = resolutionWidth
                // One factor serves both axes, derived from widths only.
                scale = canvas.width * 1.0f / tempResolutionWidth
                JalvetecLogger.t(TAG)
                JalvetecLogger.d("canvas width ${canvas.width} scale $scale")
            }
            globalMatrix = if (matrix != null) {
                tempMatrix.set(matrix)
                tempMatrix.postScale(scale, scale)
                tempMatrix
            } else {
                tempMatrix.reset()
                tempMatrix.postScale(scale, scale)
                tempMatrix
            }
        }
    }

    /**
     * The single completed Completable that preLoadFilter returns when there is no filter.
     */
    private val mCompletable by lazy {
        Completable.complete()
    }

    private var backgroundDrawable: BackgroundDrawable? = null

    private var filterDrawable: FilterDrawable? = null

    private var subtitleDrawable: SubtitleDrawable? = null

    /**
     * Built on first access in sprite order, which is also the drawing order; each sprite's end
     * time is clamped to the scene length before its renderer is made.
     */
    private val renderList by lazy {
        kotlin.collections.arrayListOf<SpriteRenderer>().apply {
            scene.sprites.forEach {
                fixSpriteTime(it)
                add(SpriteRenderer(it))
            }
        }
    }

    /**
     * Scene length in milliseconds, from scene.duration in seconds: 2.5 becomes 2500.
     */
    val sceneDuration: Int

    init {
        if (scene.background != null) {
            backgroundDrawable = BackgroundDrawable(scene.background!!)
        }
        if (scene.specialEffects != null) {
            if (scene.specialEffects!!.isHasFilter) {
                filterDrawable = FilterDrawable(scene.specialEffects!!.url)
            }
        }
        updateSubtitle()

        sceneDuration = (scene.duration * 1000).toInt()
    }

    /**
     * If subtitles are off or no data is present, the current drawable is left untouched; only
     * data with no overlapping entry clears it.
     */
    fun updateSubtitle() {
        if (SceneEntitySetMgr.hasSubtitle()) {
            val subtitleData = SceneEntitySetMgr.getSubtitleData()
            if (subtitleData != null) {
                // With a range of 2000 to 5000, an entry from 4000 to 6000 matches by its start,
                // and one from 1000 to 2500 matches by its end.
                val sceneTimeRange = SceneEntitySetMgr.getSceneTimeRange(scene.index)
                // Picks the first subtitle entry that overlaps the scene: it starts inside it,
                // spans it, or ends inside it; only one entry is used per scene.
                val subtitleItemData = subtitleData.contents.find { data ->
                    (data.startTime >= sceneTimeRange.first && data.startTime < sceneTimeRange.second) ||
                            (data.startTime < sceneTimeRange.first && data.endTime >= sceneTimeRange.second) ||
                            (data.endTime >= sceneTimeRange.first && data.endTime <= sceneTimeRange.second)
                }
                if (subtitleItemData != null) {
                    // Built for the template width, then given the chosen entry and the current
                    // global style.
                    subtitleDrawable = SubtitleDrawable(null,
                            SceneEntitySetMgr.mTemplateModel.resolution.width.toInt())
                    subtitleDrawable?.setSubtitleData(subtitleItemData)
                    subtitleDrawable?.updateStyle(SubtitleStyleMgr.instance.getCurrStyle())
                } else {
                    subtitleDrawable = null
                }
            }
        }
    }

    private fun cleanBackgroundDrawable() {
        backgroundDrawable?.release()
        backgroundDrawable = null
    }

    /**
     * Mutates the shared Sprite model so no sprite ends after its scene; sprites without local
     * data are left as they are.
     */
    private fun fixSpriteTime(sprite: Sprite) {
        if (sprite.localData != null && sprite.localData.endTime > scene.duration) {
            sprite.localData.endTime = scene.duration
        }
    }

    /**
     * save and restore bracket the optional matrix and the clip, so neither leaks into later
     * drawing on the same canvas. Subtitles are not drawn on this path.
     */
    fun render(sceneTime: Int, canvas: Canvas, matrix: Matrix? = null, globalAlphaRatio: Float = 1f) {
        canvas.save()
        matrix?.apply(canvas::concat)
        val alphaValue = generateAlpha(globalAlphaRatio)
        // The clip is in template coordinates and is applied after the matrix, so content outside
        // the template area is hidden whatever the canvas size.
        canvas.clipRect(0f, 0f, SceneEntitySetMgr.mTemplateModel.resolution.width, SceneEntitySetMgr.mTemplateModel.resolution.height)
        backgroundDrawable?.apply {
            alpha = alphaValue
            render(canvas)
        }
        renderList.forEach { spriteRenderer ->
            spriteRenderer.globalAlphaValue = alphaValue
            spriteRenderer.render(sceneTime, canvas)
        }
        filterDrawable?.apply {
            alpha = alphaValue
            render(sceneTime, canvas)
        }
        canvas.restore()
    }

    fun render(progress: Float, canvas: Canvas, matrix: Matrix? = null, globalAlphaRatio: Float = 1f) {
        // Progress from 0 to 1 is mapped to milliseconds with rounding: 0.5 of a 2500 ms scene
        // renders time 1250.
        render(Math.round(sceneDuration * progress), canvas, matrix, globalAlphaRatio)
    }

    /**
     * Draws a still preview: the cached background bitmap, the background at full alpha, the
     * sprites with 0f and 0.5f in RenderType.Self, the filter at time 0, and the subtitle last.
     * Unlike render it applies no caller matrix and no clip.
     */
    fun renderStatic(canvas: Canvas) {
        canvas.save()
        renderBackgroundCache(canvas)

        backgroundDrawable?.apply {
            alpha = 255
            render(canvas)
        }
        renderList.forEach { spriteRenderer ->
            spriteRenderer.render(0f, 0.5f, RenderType.Self, canvas)
        }
        filterDrawable?.apply {
            alpha = 255
            render(0L, canvas)
        }
        //字幕
        SceneEntitySetMgr.getSubtitleData()?.apply {
            // Its own save and restore keep the concat from affecting the rest of the static draw.
            canvas.save()
            canvas.concat(matrix)
            // The style is refreshed on every static draw, so a style change shows without
            // rebuilding the drawable.
            subtitleDrawable?.updateStyle(SubtitleStyleMgr.instance.getCurrStyle())
            subtitleDrawable?.render(canvas)
            canvas.restore()
        }
        canvas.restore()
    }

    /**
     * Without a background it releases the drawable and paints white. With a background URL it
     * draws the bitmap at the origin only when the bitmap manager returns a valid one; otherwise
     * nothing is drawn.
     */
    fun renderBackgroundCache(canvas: Canvas) {
        if (scene.background == null) {
            cleanBackgroundDrawable()
            canvas.drawColor(Color.WHITE)
        }
        //背景缓存的读取
        scene.background?.url?.apply {
            val bitmap = LhBitmapManager.getBitmap(this, false)
            if (ImageUtils.isValidateBitmap(bitmap)) {
                canvas.drawBitmap(bitmap!!, 0f, 0f, null)
            }
        }
    }

    /**
     * Merges each part's load into one Completable that completes when all of them do, or at once
     * if there are none. It uses the same values as renderStatic: time 0 for the drawables and 0.5
     * for the sprites.
     */
    fun preLoadStatic(): Completable {
        var result = Completable.complete()
        backgroundDrawable?.apply {
            tryLoadMaterialResource()
            result = result.mergeWith(
                    preLoad(0, true))
        }
        filterDrawable?.apply {
            tryLoadMaterialResource()
            result = result.mergeWith(
                    preLoad(0, true))
        }
        renderList.forEach {
            result = result.mergeWith(it.preLoad(0.5f, true))
        }
        return result
    }

    /**
     * Loads only the filter; it returns the filter's own Completable, or the shared completed one
     * when there is no filter.
     */
    fun preLoadFilter(sceneTime: Int, staticMode: Boolean = false, isFromSeek: Boolean = false): Completable {
        filterDrawable?.apply {
            tryLoadMaterialResource()
            return preLoad(sceneTime, staticMode, isFromSeek)
        }
        return mCompletable
    }

    /**
     * tryLoadMaterialResource runs right away on each drawable, before the caller subscribes to
     * the merged result.
     */
    fun preLoad(sceneTime: Int, staticMode: Boolean = false, isFromSeek: Boolean = false): Completable {
        var result = Completable.complete()
        backgroundDrawable?.apply {
            tryLoadMaterialResource()
            result = result.mergeWith(
                    preLoad(sceneTime, staticMode, isFromSeek))
        }
        filterDrawable?.apply {
            tryLoadMaterialResource()
            result = result.mergeWith(
                    preLoad(sceneTime, staticMode, isFromSeek))
        }
        renderList.forEach {
            result = result.mergeWith(
                    it.preLoad(sceneTime, staticMode, isFromSeek))
        }
        return result
    }

    /**
     * Reaches only the sprite renderers; the background and filter are not involved.
     */
    fun decodeFrame(sceneTime: Int, staticMode: Boolean = false, isFromSeek: Boolean = false) {
        renderList.forEach {
            it.decodeFrame(sceneTime, staticMode, isFromSeek)
        }
    }

    fun getFrame(sceneTime: Int, staticMode: Boolean = false, isFromSeek: Boolean = false) {
        renderList.forEach {
            it.getFrame(sceneTime, staticMode, isFromSeek)
        }
    }

    /**
     * Starts the background and every sprite; the filter is not started here.
     */
    fun startDecode(sceneTime: Int, staticMode: Boolean = false, isFromSeek: Boolean = false) {
        backgroundDrawable?.apply {
            tryLoadMaterialResource()
            startDecode(sceneTime, staticMode, isFromSeek)
        }
        renderList.forEach {
            it.startDecode(sceneTime, staticMode, isFromSeek)
        }
    }

    /**
     * Pause and resume reach the same parts as startDecode: the background and every sprite
     * renderer.
     */
    fun pauseDecode() {
        backgroundDrawable?.pauseDecode()
        renderList.forEach {
            it.pauseDecode()
        }
    }

    fun resumDecode() {
        backgroundDrawable?.resumDecode()
        renderList.forEach {
            it.resumDecode()
        }
    }

    /**
     * Brings the parts in line with a changed Scene model. The background and filter drawables are
     * released and rebuilt from the model. Sprite renderers are matched per Sprite: one whose
     * sprite is still in the scene is kept and refreshed, new sprites get new renderers, and
     * leftovers are released.
     */
    fun updateInfo() {
        if (scene.background == null) {
            cleanBackgroundDrawable()
        }
        scene.background?.apply {
            cleanBackgroundDrawable()
            backgroundDrawable = BackgroundDrawable(this)
        }

        //缓存原有的渲染器到map中
        val cacheRenderMap = HashMap<Sprite, SpriteRenderer>()
        renderList.forEach {
            cacheRenderMap[it.sprite] = it
        }
        // The old filter drawable is released; a scene without a filter keeps none.
        filterDrawable?.release()
        filterDrawable = null
        scene.specialEffects?.apply {
            if (isHasFilter) {
                filterDrawable = FilterDrawable(this.url)
            }
        }

        // The list is refilled in the scene's current order, so reordering sprites changes the
        // drawing order.
        renderList.clear()
        scene.sprites.forEach {
            fixSpriteTime(it)
            val cacheSpriteRenderer = cacheRenderMap.remove(it)
            if (cacheSpriteRenderer != null) {
                //能获取到说明已经在renderList
                cacheSpriteRenderer.updateInfo()
                renderList.add(cacheSpriteRenderer)
            } else {
                renderList.add(SpriteRenderer(it))
            }
        }
        // Only renderers whose sprites left the scene remain here; releasing them after the loop
        // never frees a reused one.
        cacheRenderMap.values.forEach {
            it.release()
        }
    }

    /**
     * Frees the background, the filter and every sprite renderer, and drops the entry Lottie
     * drawable.
     */
    fun release() {
        backgroundDrawable?.release()
        filterDrawable?.release()

        renderList.forEach {
            it.release()
        }

        enterLottieDrawable = null
    }

    /**
     * Created on first request from a raw resource chosen by the scene's enter effect type.
     */
    private var enterLottieDrawable : LottieDrawable? = null

    fun getLottieDrawable(): LottieDrawable {
        if (enterLottieDrawable == null) {
            tryPreloadEnterLottieDrawable()
        }
        return enterLottieDrawable!!
    }

    private fun tryPreloadEnterLottieDrawable() {
        // Only enter effects of a Lottie transform type get a drawable.
        if (!scene.enterEffect.type.isLottieTransform()) return

        if (enterLottieDrawable != null) return
        // Parsed synchronously on the calling thread; if parsing fails, value is null and no
        // drawable is set.
        val lottieResult = LottieCompositionFactory.fromRawResSync(Injection.appInject.application,
                scene.enterEffect.type.getLottieId())
        lottieResult.value?.apply {
            enterLottieDrawable = run {
                val mLottieDrawable = LottieDrawable()
                mLottieDrawable.setComposition(this)
                // Fits the composition inside the template size while keeping its aspect, then
                // applies the canvas scale. For a 720x1280 template and a 360x360 composition the
                // ratios are 2 and about 3.56, so 2 is used; with scale 1.5 the bounds become
                // 1080x1080.
                val min = min(SceneEntitySetMgr.mTemplateModel.resolution.width / bounds.width(),
                        SceneEntitySetMgr.mTemplateModel.resolution.height / bounds.height())
                // A zero scale, as from a zero-width canvas, falls back to 1.
                val s = min * (if (scale == 0f) 1f else scale)
                mLottieDrawable.setBounds(0, 0, (bounds.width() * s).toInt(), (bounds.height() * s).toInt())
                return@run mLottieDrawable
            }
        }
    }
}
