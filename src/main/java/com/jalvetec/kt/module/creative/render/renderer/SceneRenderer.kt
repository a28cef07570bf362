/*
 * Draws one template scene onto a Canvas in layers: a background drawable, the scene's sprite
 * renderers, and a filter drawable on top, with the subtitle drawn only by the static render.
 * notifyDataChanged runs at construction and again when loadDrawable is subscribed. It matches
 * these drawables to the current Scene and reports whether resources must be fetched. A true
 * result is also kept in laterLoadDrawable, so a later loadDrawable still downloads. loadDrawable
 * merges the background, filter and per-sprite loads into one progress stream, while onTimeChange
 * and onDrawProgressChange push time and progress to every layer.
 */
package com.jalvetec.kt.module.creative.render.renderer

import android.graphics.Canvas
import android.graphics.Matrix

import com.jalvetec.downloader.ProgressInfo
import com.jalvetec.kt.module.creative.core.model.ext.generateAlpha
import com.jalvetec.kt.module.creative.core.model.ext.getSceneTimeRange
import com.jalvetec.kt.module.creative.core.model.ext.isHasFilter
import com.jalvetec.kt.module.creative.core.model.ext.getPlaySubtitle
import com.jalvetec.kt.module.creative.render.drawable.BackgroundDrawable
import com.jalvetec.kt.module.creative.render.drawable.FilterDrawable
import com.jalvetec.kt.module.creative.render.drawable.SubtitleDrawable
import com.jalvetec.kt.module.creative.render.renderer.base.BaseRender
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.Resolution
import com.jalvetec.kt.module.entity.local.creative.tempalte.Scene
import com.jalvetec.kt.module.entity.local.creative.tempalte.SubtitleItemData
import com.jalvetec.kt.module.entity.local.creative.tempalte.TemplateModel
import com.jalvetec.kt.module.entity.local.creative.tempalte.hasSubtitle
import com.jalvetec.kt.module.router.subtitle.SubtitleRouter
import com.jalvetec.laihuabase.cache.CacheItem
import com.jalvetec.laihuabase.cache.FileCacheMgr

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.CopyOnWriteArrayList

import kotlin.math.roundToInt

class SceneRenderer(val scene: Scene, val mTemplateModel: TemplateModel) : BaseRender() {

    private var filterDrawable: FilterDrawable? = null
    private var backgroundDrawable: BackgroundDrawable? = null
    private var subtitleDrawable: SubtitleDrawable? = null
    /**
     * Copy-on-write, so the render and time loops iterate a snapshot while notifyDataChanged
     * clears and refills the list.
     */
    private val spriteRenderList: CopyOnWriteArrayList<SpriteRenderer> = CopyOnWriteArrayList()

    /**
     * Written when drawables are created or removed; the change checks in notifyDataChanged
     * compare against each drawable's own data instead.
     */
    private var backgroundHashCode: Int? = null
    private var filterHashCode: Int? = null
    /**
     * Set whenever notifyDataChanged finds work, so loadDrawable still downloads when its own call
     * finds nothing new, for example after the init call has already built everything; it is
     * cleared once loadDrawable starts the downloads.
     */
    private var laterLoadDrawable: Boolean = false

    private val mResolution: Resolution
        get() = mTemplateModel.resolution

    init {
        notifyDataChanged()
    }

    /**
     * Rebuilds the subtitle drawable from scratch on every call, releasing the old one first, so
     * no stale text survives; it is left null when no subtitle plays or none overlaps this scene.
     */
    fun updateSubtitle() {
        subtitleDrawable?.release()
        subtitleDrawable = null
        if (mTemplateModel.getPlaySubtitle().hasSubtitle().not()) return
        val subtitle = mTemplateModel.subtitle ?: return
        // Overlap example with a range of (5, 10): an item from 3 to 12 matches by spanning the
        // scene, and one from 3 to 5 also matches, because an end equal to the scene start counts.
        val timeRange: Pair<Float, Float> = mTemplateModel.getSceneTimeRange(scene.index)
        // Picks the first content item that overlaps the scene: it starts inside it, spans it,
        // or ends inside it.
        val subtitleItemData: SubtitleItemData? = subtitle.contents.find {
            (it.startTime >= timeRange.first && it.startTime < timeRange.second) ||
                    (it.startTime < timeRange.first && it.endTime >= timeRange.second)
                    || (it.endTime >= timeRange.first && it.endTime <= timeRange.second)
        }
        subtitleItemData?.let {
            subtitleDrawable = SubtitleDrawable(null, mResolution.width.toInt()).apply {
                setSubtitleData(it)
                updateStyle(SubtitleRouter.getSubtitleStyleMgr().getCurrStyle())
            }
        }
    }

    /**
     * A duration of 2.5 yields 2500; toInt drops any fraction of a millisecond.
     */
    fun getSceneDuration(): Int {
        //对外提供的时间需要是ms，所以要手动转化一次
        return (scene.duration * 1000).toInt()
    }

    /**
     * Clamps the sprite's end time in place, so the change stays on the shared Sprite; sprites
     * without localData are left as they are.
     */
    private fun fixSpriteTime(sprite: Sprite) {
        sprite.localData?.let {
            //结束时间超过场景时长时截断
            if (it.endTime > scene.duration) {
                it.endTime = scene.duration
            }
        }
    }

    /**
     * When progress is not passed, it is derived from the time, e.g. 1250 of a 2500 ms scene gives
     * 0.5. The layers stack background, then sprites, then filter, and the save/restore in finally
     * keeps the matrix and clip from leaking to the caller even if a layer throws.
     */
    fun render(
        sceneTime: Int,
        canvas: Canvas,
        matrix: Matrix? = null,
        globalAlphaRatio: Float = 1f,
        progress: Float = sceneTime.toFloat() / getSceneDuration()
    ) {
        val saveCount = canvas.save()
        try {
            if (matrix != null) {
                canvas.concat(matrix)
            }
            // The same alpha goes to every layer, so the whole scene fades as one.
            val sceneAlphaValue = generateAlpha(globalAlphaRatio)
            // Clipping after the matrix concat puts the clip in scene coordinates.
            canvas.clipRect(0f, 0f, mResolution.width, mResolution.height)
            backgroundDrawable?.apply {
                alpha = sceneAlphaValue
                render(sceneTime, progress, canvas)
            }
            for (renderer in spriteRenderList) {
                renderer.globalAlphaValue = sceneAlphaValue
                renderer.render(sceneTime, canvas)
            }
            filterDrawable?.apply {
                alpha = sceneAlphaValue
                render(sceneTime, progress, canvas)
            }
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }

    /**
     * Maps progress to milliseconds by rounding, e.g. 0.4999 of 2500 ms is 1249.75, which becomes
     * 1250.
     */
    fun render(progress: Float, canvas: Canvas, matrix: Matrix? = null, globalAlphaRatio: Float = 1f) {
        val sceneTime = (getSceneDuration() * progress).roundToInt()
        render(sceneTime, canvas, matrix, globalAlphaRatio, progress)
    }

    /**
     * Draws a fixed first frame: every layer is reset to time 0 at full opacity, with no matrix or
     * clip, and the filter is drawn at progress 0.5. The subtitle's style is refreshed from the
     * current style each time.
     */
    fun renderStatic(canvas: Canvas) {
        val saveCount = canvas.save()
        try {
            backgroundDrawable?.apply {
                onTimeChange(0)
                alpha = 255
                render(0, 0f, canvas)
            }
            for (renderer in spriteRenderList) {
                renderer.onTimeChange(0)
                renderer.renderStatic(canvas)
            }
            filterDrawable?.apply {
                alpha = 255
                onTimeChange(0)
                render(0, 0.5f, canvas)
            }
            val sceneSubtitle = mTemplateModel.subtitle
            sceneSubtitle?.let {
                // The inner save/restore limits the subtitle's own matrix to the subtitle layer.
                canvas.save()
                canvas.concat(it.matrix)
                subtitleDrawable?.updateStyle(SubtitleRouter.getSubtitleStyleMgr().getCurrStyle())
                subtitleDrawable?.render(canvas)
                canvas.restore()
            }
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }

    /**
     * The subtitle is not forwarded time; only background, filter and sprites are.
     */
    override fun onTimeChange(timeMs: Int) {
        backgroundDrawable?.onTimeChange(timeMs)
        filterDrawable?.onTimeChange(timeMs)
        for (renderer in spriteRenderList) {
            renderer.onTimeChange(timeMs)
        }
    }

    override fun onDestroy() {
        backgroundDrawable?.destroy()
        filterDrawable?.destroy()
        subtitleDrawable?.release()
        subtitleDrawable = null
        for (renderer in spriteRenderList) {
            renderer.onDestroy()
        }
    }

    /**
     * Synchronized so two concurrent reconciliations cannot rebuild the same drawables at once. It
     * returns true when any layer was created, replaced or removed, or a failed load needs a
     * retry.
     */
    @Synchronized
    override fun notifyDataChanged(): Boolean {
        var needDownload = false
        val sceneBackground = scene.background
        // A rebuild is triggered by a missing drawable, a changed background hash, or a failed
        // previous load.
        if (sceneBackground != null && (backgroundDrawable == null || backgroundDrawable?.background.hashCode() != sceneBackground.hashCode() || backgroundDrawable?.renderStatus == SpriteRenderStatus.Failure)) {
            if (backgroundDrawable == null) {
                backgroundDrawable = BackgroundDrawable(sceneBackground, mResolution)
                backgroundHashCode = backgroundDrawable?.background?.hashCode()
            } else if (backgroundDrawable?.renderStatus != SpriteRenderStatus.Failure) {
                backgroundDrawable?.replaceData(sceneBackground, mResolution)
            }
            needDownload = true
        } else if (sceneBackground == null && backgroundDrawable != null) {
            backgroundDrawable?.destroy()
            backgroundDrawable = null
            backgroundHashCode = null
            needDownload = true
        }
        val sceneFilter = scene.specialEffects
        if (sceneFilter == null) {
            filterDrawable?.let {
                it.destroy()
                filterDrawable = null
                needDownload = true
            }
        } else if (filterDrawable == null || filterDrawable?.url.hashCode() != sceneFilter.url.hashCode()) {
            if (sceneFilter.isHasFilter()) {
                // The old filter is destroyed before its replacement is created, so only one holds
                // resources.
                filterDrawable?.destroy()
                filterDrawable = null
                filterDrawable = FilterDrawable(sceneFilter.url, mResolution).apply {
                    filterHashCode = url?.hashCode()
                }
                needDownload = true
            } else {
                filterDrawable?.let {
                    it.destroy()
                    filterDrawable = null
                    filterHashCode = null
                    needDownload = true
                }
            }
        } else if (filterDrawable?.renderStatus == SpriteRenderStatus.Failure) {
            needDownload = true
        }
        //初始化精灵列表
        if (spriteRenderList.isEmpty()) {
            scene.sprites.forEach { sprite ->
                fixSpriteTime(sprite)
                spriteRenderList.add(SpriteRenderer(sprite, mResolution))
                needDownload = true
            }
        } else {
            //第二次(后面所有情况)，就需要做diff了
            val diffResult = mutableListOf<SpriteRenderer>()
            scene.sprites.forEach { newSprite ->
                val existData = spriteRenderList.find {
                    // Matching is by localUUID, so a sprite with null localData matches the first
                    // existing renderer whose sprite also has null localData.
                    it.sprite.localData?.localUUID == newSprite.localData?.localUUID
                }
                if (existData == null) {
                    diffResult.add(SpriteRenderer(newSprite, mResolution))
                    needDownload = true
                } else {
                    diffResult.add(existData.apply {
                        // A reused renderer reconciles its own data, and its result is OR-ed into
                        // this scene's result.
                        val isUpdate = this.notifyDataChanged()
                        needDownload = needDownload or isUpdate
                    })
                }
            }
            //旧列表中去掉仍在使用的数据，剩下的即为不再使用的
            spriteRenderList.removeAll(diffResult)
            //移除完全没有使用到的drawable
            spriteRenderList.forEach {
                // Destroying happens before the list is cleared, because after that these leftover
                // renderers are no longer reachable.
                it.onDestroy()
            }
            //clear
            spriteRenderList.clear()
            //重新替换
            spriteRenderList.addAll(diffResult)
        }
        // The subtitle is rebuilt on every reconciliation, whether or not anything else changed.
        updateSubtitle()
        // This only ever sets the flag; loadDrawable is the one place that clears it.
        if (!laterLoadDrawable && needDownload){
           laterLoadDrawable = true
        }
        return needDownload
    }

    override fun onDrawProgressChange(progress: Float) {
        backgroundDrawable?.onDrawProgressChange(progress)
        filterDrawable?.onDrawProgressChange(progress)
        for (renderer in spriteRenderList) {
            renderer.onDrawProgressChange(progress)
        }
    }

    /**
     * The reconciliation runs when subscribed, on the subscribing thread. If neither it nor the
     * pending flag reports work, the result is an observable that completes at once. Otherwise
     * background and filter load on the io scheduler and each sprite's own stream is merged in.
     * Failed loads are picked up again by the Failure checks in the next notifyDataChanged.
     */
    override fun loadDrawable(): Observable<ProgressInfo> {
        val changeObservable: Observable<Boolean> = Observable.create { emitter ->
            val notifyDataChanged = notifyDataChanged()
            emitter.onNext(notifyDataChanged or laterLoadDrawable)
            emitter.onComplete()
        }
        return changeObservable.flatMap { notifyDataChanged ->
            var downloadObservable: Observable<ProgressInfo> = Observable.create(ObservableOnSubscribe { emitter ->
                emitter.onComplete()
            })
            if (notifyDataChanged) {
                laterLoadDrawable = false
                downloadObservable = downloadObservable.mergeWith(Observable.create<ProgressInfo> {
                    backgroundDrawable?.tryLoadMaterialResource(it)
                    it.onComplete()
                }.subscribeOn(Schedulers.io()))
                downloadObservable = downloadObservable.mergeWith(Observable.create<ProgressInfo> {
                    filterDrawable?.tryLoadMaterialResource(it)
                    it.onComplete()
                }.subscribeOn(Schedulers.io()))
                for (renderer in spriteRenderList) {
                    downloadObservable = downloadObservable.mergeWith(renderer.loadDrawable())
                }
            }
            downloadObservable
        }
    }

    /**
     * Collects one download stream per resource not yet cached. The filter drawable is not asked
     * directly; its URL arrives through the scene resource list.
     */
    override fun getAllResourceDownloadList(): List<Observable<ProgressInfo>> {
        val downloadList = mutableListOf<Observable<ProgressInfo>>()
        backgroundDrawable?.let {
            if (!it.isResourceCache()) {
                downloadList.add(it.startDownloadResource())
            }
        }
        for (renderer in spriteRenderList) {
            if (!renderer.isAllResourceCached()) {
                downloadList.addAll(renderer.getAllResourceDownloadList())
            }
        }
        //场景资源
        val resourceUrl = getSceneResourceUrl()
        for (item in resourceUrl) {
            if (!FileCacheMgr.isCached(item.url)) {
                downloadList.add(FileCacheMgr.requestDownload(item.url, item.path))
            }
        }
        return downloadList
    }

    /**
     * Scene-level URLs: the filter (only when it has a filter), enter and exit hand effects when
     * not blank, and each non-empty sound URL.
     */
    private fun getSceneResourceUrl(): MutableList<CacheItem> {
        val resourceList = mutableListOf<CacheItem>()
        scene.specialEffects?.let {
            if (it.isHasFilter()) {
                it.url?.let { url ->
                    resourceList.add(CacheItem(url))
                }
            }
        }
        scene.enterEffect.hand?.url?.let {
            if (it.isNotBlank()) resourceList.add(CacheItem(it))
        }
        scene.exitEffect.hand?.url?.let {
            if (it.isNotBlank()) resourceList.add(CacheItem(it))
        }
        //加载音频
        scene.sound?.forEach {
            if (it.url.isNotEmpty()) resourceList.add(CacheItem(it.url))
        }
        return resourceList
    }

    /**
     * Uses the same checks as getAllResourceDownloadList, in the order sprites, background, then
     * scene URLs, and stops at the first uncached one.
     */
    override fun isAllResourceCached(): Boolean {
        for (renderer in spriteRenderList) {
            if (!renderer.isAllResourceCached()) {
                return false
            }
        }
        backgroundDrawable?.let {
            if (!it.isResourceCache()) {
                return false
            }
        }

        //判断场景资源是否缓存好了
        val resourceList = getSceneResourceUrl()
        for (item in resourceList) {
            if (!FileCacheMgr.isCached(item.url)) {
                return false
            }
        }
        return true
    }

    fun getEntryLottieType(): String {
        return scene.enterEffect.type
    }
}
