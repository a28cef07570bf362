/*
 * Composites a two-character talk scene onto a Canvas: background first, then character and image
 * sprites in scene order, an optional watermark, and timed subtitles along the bottom edge.
 * notifyDataChanged builds the renderers from the Scene and must run before render can draw
 * anything past the background; isAllResourceCached and loadDrawable both call it. The character
 * renderers sit in two lists: spriteRenderList keeps draw order, and characterRenderList is sorted
 * by x so that index 0 is the left speaker. Each subtitle group's characterPos picks which
 * character animates and which one is reset, while the download and load methods report progress
 * as RxJava streams of ProgressInfo.
 */
package com.jalvetec.kt.module.aitalk.render.renderer

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.jalvetec.downloader.ProgressInfo
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.ext.getDp2px
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.file.copyFile
import com.jalvetec.kt.module.base.ext.isLocalPath
import com.jalvetec.kt.module.creative.core.model.bean.AiTalkAudioSubtitle
import com.jalvetec.kt.module.creative.core.model.bean.AiTalkSubtitle
import com.jalvetec.kt.module.creative.core.model.sprite.ImageSprite
import com.jalvetec.kt.module.creative.render.drawable.BackgroundDrawable
import com.jalvetec.kt.module.creative.render.drawable.WaterMarkDrawable
import com.jalvetec.kt.module.creative.render.renderer.SpriteRenderStatus
import com.jalvetec.kt.module.creative.render.renderer.SpriteRenderer
import com.jalvetec.kt.module.creative.render.renderer.base.BaseRender
import com.jalvetec.kt.module.creative.render.utils.CharacterUtil
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.Background
import com.jalvetec.kt.module.entity.local.creative.tempalte.Resolution
import com.jalvetec.kt.module.entity.local.creative.tempalte.Scene
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.regex.Pattern

class AiTalkRenderer(private val scene: Scene, private val subtitleGroup: List<AiTalkAudioSubtitle>, private val resolution: Resolution) : BaseRender() {

    companion object {
        /**
         * Used both as indexes into characterRenderList, which is sorted by x, and as the values
         * matched against AiTalkAudioSubtitle.characterPos.
         */
        const val CHARACTER_LEFT = 0
        const val CHARACTER_RIGHT = 1
    }

    private var backgroundDrawable: BackgroundDrawable? = null

    private var waterMarkDrawable: WaterMarkDrawable? = null

    val background: Background?
    private val spriteRenderList: CopyOnWriteArrayList<BaseRender>
    /**
     * Holds at most two CharacterRenderer instances, the same objects as in spriteRenderList,
     * sorted by the sprite's outward.x.
     */
    private val characterRenderList: CopyOnWriteArrayList<CharacterRenderer>

    var enableWaterMark: Boolean = true

    /**
     * Shared by both subtitle passes; renderSubtitle switches it to a black stroke and then back
     * to a white fill.
     */
    private val textPaint: Paint
    /**
     * Gap between the lowest point of the subtitle text (its descent) and the bottom edge of the
     * canvas.
     */
    private val textPaddingB = 12f.getDp2px()
    /**
     * Margin on each side; the usable line width is resolution.width minus twice this value.
     */
    private val bgPaddingL = 8f.getDp2px()

    init {
        background = scene.background
        spriteRenderList = CopyOnWriteArrayList()
        characterRenderList = CopyOnWriteArrayList()
        textPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            if (resolution.width > resolution.height) {  //横版
                // A 1920-wide landscape frame gets a text size of 76.8 px and, from the line
                // below, a stroke width of 9.6 px.
                textSize = resolution.width * 0.04f
            } else {
                textSize = resolution.width * 0.055f
            }
            letterSpacing = 0.03f
            // The outline is an eighth of the text size, so it grows with the resolution.
            strokeWidth = textSize / 8f
            color = Color.WHITE
        }
    }

    fun render(canvas: Canvas, timeMs: Long, drawWaterMask: (Canvas) -> Unit) {
        backgroundDrawable?.render(timeMs.toInt(), 0f, canvas)
        // If notifyDataChanged found fewer than two valid characters, the method returns here, and
        // the sprites, watermark and subtitles are not drawn.
        val left = characterRenderList.getOrNull(CHARACTER_LEFT) ?: return
        val right = characterRenderList.getOrNull(CHARACTER_RIGHT) ?: return

        // spriteRenderList keeps scene order, not x order, so this loop follows the scene's
        // layering.
        spriteRenderList.forEach { sprite ->
            when (sprite) {
                is CharacterRenderer -> sprite.render(canvas, timeMs.toInt())
                is SpriteRenderer -> sprite.render(0, canvas)
            }
        }

        if (enableWaterMark) {
            waterMarkDrawable?.render(timeMs.toInt(), 0f, canvas)
        }

        // Locks on the list the caller passed in, so the caller can change that list safely only
        // if it takes the same lock.
        synchronized(subtitleGroup) {
            subtitleGroup.forEach { subtitle ->
                val start = subtitle.startTimeMs
                val end = subtitle.startTimeMs + subtitle.durationMs
                // The group window includes both ends, for example 1000 to 3000 ms for a start of
                // 1000 and a duration of 2000. Individual lines use an end that is excluded.
                if (start <= timeMs && timeMs <= end) {
                    when (subtitle.characterPos) {
                        CHARACTER_LEFT -> {
                            // The speaking character receives time relative to its group's start.
                            // The other character is set back to progress 0.
                            left.onTimeChange((timeMs - start).toInt())
                            right.onDrawProgressChange(0f)

                        }
                        CHARACTER_RIGHT -> {
                            right.onTimeChange((timeMs - start).toInt())
                            left.onDrawProgressChange(0f)
                        }
                        else -> {

                        }
                    }
                }

                // Runs for every group whatever the time, because renderSubtitle filters the
                // individual lines itself.
                renderSubtitle(subtitle, timeMs, canvas)
            }
        }
    }

    /**
     * Draws at most one line per group: the first subtitle whose time span contains timeMs. The
     * break at the end of the loop stops the search after the first match, even if the text ends
     * up empty.
     */
    private fun renderSubtitle(group: AiTalkAudioSubtitle, timeMs: Long, canvas: Canvas) {
        // Overall font height, from top to bottom, used to place the baseline.
        val lineHeight = textPaint.fontMetrics.bottom - textPaint.fontMetrics.top
        for (subtitle in group.subtitles) {
            val start = subtitle.startTimeMs
            val end = subtitle.endTimeMs
            if (timeMs < end && start <= timeMs) {
                var text = subtitle.text
                val width = textPaint.measureText(text)
                val maxWidth = resolution.width - bgPaddingL - bgPaddingL
                if (width > maxWidth) {
                    // Too wide for one line: split into segments and show the one whose share of the duration covers timeMs
                    var oneLineCount = 2
                    // Finds the smallest number of segments whose average width fits. For a width
                    // of 2500 and a maxWidth of 1000, 2 gives 1250, which is too wide, and 3 gives
                    // about 833, which fits.
                    while (true) {
                        val oneLineWidth = width / oneLineCount
                        if (oneLineWidth > maxWidth) {
                            oneLineCount++
                        } else {
                            break
                        }
                    }
                    // Splits by character count, not by measured width, so a segment can still be
                    // wider than maxWidth when the glyph widths vary.
                    var oneLineWordsCount = text.length / oneLineCount
                    var segmentStart = subtitle.startTimeMs
                    // Each match takes up to oneLineWordsCount characters from left to right. A
                    // 20-character text split in 3 gives chunks of 6, 6, 6 and 2.
                    val pattern = Pattern.compile(".{1,${oneLineWordsCount}}")
                    val matcher = pattern.matcher(text)
                    var found = false
                    while (matcher.find()) {
                        val end = matcher.end()
                        val start = matcher.start()
                        // Each segment's share of the duration follows its character count, using
                        // Long division. For a 4000 ms duration, a 6-of-20 segment gets 1200 ms
                        // and the final 2 characters get 400 ms.
                        val oneLineSpend = subtitle.durationMs * (end - start) / text.length
                        if (segmentStart <= timeMs && timeMs < segmentStart + oneLineSpend) {
                            text = text.substring(start, end)
                            found = true
                            break
                        }
                        segmentStart += oneLineSpend
                    }
                    // The Long division can leave a few milliseconds at the end that no segment
                    // covers. For those times nothing is drawn.
                    if (!found) {
                        text = ""
                    }
                }

                if (text.isNotEmpty()) {
                    val llen = textPaint.measureText(text)
                    val x = resolution.width / 2f - llen / 2f
                    // Gives a baseline of height − textPaddingB − descent, so the bottom of the
                    // glyphs lands textPaddingB above the bottom edge.
                    val y = resolution.height - lineHeight - textPaddingB
                    // The black stroke is drawn first and the white fill is drawn over it at the
                    // same position, which gives outlined text. The paint is left as a white fill
                    // afterwards.
                    textPaint.style = Paint.Style.STROKE
                    textPaint.color = Color.BLACK
                    canvas.drawText(text, x, y - textPaint.fontMetrics.descent + lineHeight, textPaint)

                    textPaint.style = Paint.Style.FILL
                    textPaint.color = Color.WHITE
                    canvas.drawText(text, x, y - textPaint.fontMetrics.descent + lineHeight, textPaint)
                }
                break
            }

        }
    }

    /**
     * Runs the cache check inside an Observable, which also calls notifyDataChanged first, and
     * emits a single Boolean before completing.
     */
    fun isAllResourceCachedAsync() : Observable<Boolean>{
        return Observable.create<Boolean> {
            it.onNext(isAllResourceCached())
            it.onComplete()
        }.schedule()
    }

    override fun isAllResourceCached(): Boolean {
        // Rebuilds the renderers so the check sees the current scene. This replaces
        // backgroundDrawable with a new instance every time.
        notifyDataChanged()
        if (backgroundDrawable != null && backgroundDrawable?.isResourceCache() == false) {
            return false
        }
        spriteRenderList.forEach {
            if (!it.isAllResourceCached()) return false
        }
        return true
    }

    /**
     * Returns a fresh, unloaded drawable on each call, with the blur capped at 10. It returns null
     * when the scene has no background.
     */
    private fun getBackgroundDrawable(): BackgroundDrawable? {
        if (background != null) {
            val maxRadius = 10
            return BackgroundDrawable(background, resolution).apply {
                maxBlurRadius = maxRadius
            }
        }
        return null
    }

    override fun notifyDataChanged(): Boolean {
        var needReload = false
        if (background != null) {
            needReload = true
            backgroundDrawable = getBackgroundDrawable()
        }

        // Sprite renderers are built only once, while the list is empty; onDestroy clears the list
        // so the next call builds it again.
        if (spriteRenderList.isEmpty()) {
            var count = 0
            for (sprite in scene.sprites) {
                // The first two valid characters become character renderers. Later sprites,
                // including any further characters, are added only if they are ImageSprites, and
                // all others are skipped.
                if (count < 2 && CharacterUtil.isValidCharacter(sprite)) {
                    needReload = true
                    val characterRender = CharacterRenderer(sprite)
                    spriteRenderList.add(characterRender)
                    characterRenderList.add(characterRender)
                    count++
                } else {
                    if (sprite is ImageSprite) {
                        needReload = true
                        spriteRenderList.add(SpriteRenderer(sprite, resolution))
                    }
                }
            }

            if (characterRenderList.size > 1) {
                characterRenderList.sortBy {
                    it.sprite.outward.x
                }
            }
        }

        if (waterMarkDrawable == null) {
            waterMarkDrawable = WaterMarkDrawable().apply {
                resolution = this@AiTalkRenderer.resolution
            }
        }

        // Returns true if there is a background or if any renderer was created during this call.
        return needReload
    }

    override fun loadDrawable(): Observable<ProgressInfo> {
        return Observable.create<Boolean> {
            it.onNext(notifyDataChanged())
            it.onComplete()
        }.flatMap {
            // Starts from a source that completes empty, so merging nothing still gives a stream
            // that completes.
            var ob = Observable.create<ProgressInfo> {
                it.onComplete()
            }
            if (it) {
                ob = ob.mergeWith(Observable.create<ProgressInfo> {
                    backgroundDrawable?.tryLoadMaterialResource(it)
                    waterMarkDrawable?.tryLoadMaterialResource(it)
                    it.onNext(ProgressInfo("backgroundDrawable", 50, 100))
                    it.onComplete()
                }.subscribeOn(Schedulers.io()))
                val total = spriteRenderList.size
                spriteRenderList.forEachIndexed { index, baseRender ->
                    ob = ob.mergeWith(baseRender.loadDrawable().concatWith(Observable.create<ProgressInfo> {
                        // Reports 100 − 50·index/total after each sprite finishes loading. With
                        // total 2, sprite 0 reports 100 and sprite 1 reports 75.
                        it.onNext(ProgressInfo("spriteRenderList[${index}]", 100 - 50 * index / total.toLong(), 100))
                        it.onComplete()
                    }).subscribeOn(Schedulers.io()))
                }
            }
            ob
        }
    }

    /**
     * Each subscription collects only the resources that are still uncached and downloads them at
     * the same time. If there are none, it emits 100/100 at once.
     */
    fun startDownloadResource(): Observable<ProgressInfo> {
        var subscribe: Disposable? = null
        val progressMap = ConcurrentHashMap<String, Long>()
        return Observable.create<ProgressInfo> {
            val obs = getAllResourceDownloadList()
            if (obs.isEmpty()) {
                it.onNext(ProgressInfo("", 100, 100))
                it.onComplete()
                JalvetecLogger.i("下载任务为空")
                return@create
            }

            // Each download adds 100 units to the total, so three downloads give a total of 300,
            // and completion reports 300/300.
            val total = 100 * obs.size.toLong()
            // mergeArrayDelayError lets every download finish before any error is passed on.
            subscribe = Observable.mergeArrayDelayError(*obs.toTypedArray()).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                    .doOnComplete {
                        it.onNext(ProgressInfo("", total, total))
                        it.onComplete()
                        progressMap.clear()
                    }
                    .subscribe(AiTalkRendererProgressAggregator(progressMap, 100L, it, total), AiTalkRendererDownloadErrorForwarder(it))
        }.doOnDispose {
            subscribe?.dispose()
        }
    }

    /**
     * A renderer's downloads are included only when that renderer reports that it is not fully
     * cached.
     */
    override fun getAllResourceDownloadList(): List<Observable<ProgressInfo>> {
        val list = ArrayList<Observable<ProgressInfo>>()
        if (backgroundDrawable != null && backgroundDrawable?.isResourceCache() == false) {
            list.add(backgroundDrawable!!.startDownloadResource())
        }
        spriteRenderList.forEach {
            if (!it.isAllResourceCached()) {
                list.addAll(it.getAllResourceDownloadList())
            }
        }
        return list
    }

    /**
     * After this call, render returns right after the background until notifyDataChanged builds
     * the lists again.
     */
    override fun onDestroy() {
        backgroundDrawable?.destroy()
        waterMarkDrawable?.destroy()
        for (baseRender in spriteRenderList) {
            baseRender.onDestroy()
        }
        spriteRenderList.clear()
        characterRenderList.clear()
    }

    override fun onTimeChange(timeMs: Int) {

    }

    override fun onDrawProgressChange(progress: Float) {

    }

    /**
     * Swaps in a new background drawable for the scene's current background and disposes of the
     * old one. Returns an error stream when the scene has no background.
     */
    fun bgUrlChange() : Observable<*> {
        backgroundDrawable?.destroy()
        val bgDrawable = getBackgroundDrawable()
        backgroundDrawable = bgDrawable
        if (bgDrawable != null) {
            return Observable.create<ProgressInfo> {
                if (bgDrawable.background.url.isValid() && bgDrawable.background.url.isLocalPath()) {
                    // A local source is copied into the drawable's own path unless the two paths
                    // are the same; the old file there is deleted first.
                    if (bgDrawable.path != bgDrawable.background.url) {
                        File(bgDrawable.path).delete()
                        copyFile(bgDrawable.background.url!!, bgDrawable.path)
                    }
                    bgDrawable.createContent()
                    // A local source is ready as soon as the copy finishes, so it is marked
                    // Drawing without going through the normal loader.
                    bgDrawable.renderStatus = SpriteRenderStatus.Drawing
                } else {
                    bgDrawable.tryLoadMaterialResource(it)
                }
                it.onNext(ProgressInfo("backgroundDrawable2", 50, 100))
                it.onComplete()
            }
        } else {
            return Observable.create<Any> { it.onError(Exception("加载错误")) }
        }
    }

    /**
     * Swaps one character in place, matching the old sprite by reference, so its position in the
     * scene, the draw order and the left/right order all stay the same. Returns null if no
     * character renderer holds oldSprite.
     */
    fun spriteDataChange(oldSprite: Sprite, newSprite: Sprite): Observable<ProgressInfo>? {
        val renderObj = spriteRenderList.firstOrNull { it is CharacterRenderer && it.sprite === oldSprite }
                ?: return null
        val characterRenderOld = renderObj as CharacterRenderer
        val characterRenderNew = CharacterRenderer(newSprite)
        Collections.replaceAll(scene.sprites, oldSprite, newSprite)
        Collections.replaceAll(spriteRenderList, renderObj, characterRenderNew)
        Collections.replaceAll(characterRenderList, characterRenderOld, characterRenderNew)
        // The old renderer is destroyed only after it has been removed from both lists.
        characterRenderOld.onDestroy()
        return if (characterRenderNew.isAllResourceCached()) {
            characterRenderNew.loadDrawable()
        } else {
            // startDownloadResource scans every renderer, and the new one is now in the list, so
            // its missing files are downloaded before loadDrawable runs.
            startDownloadResource().concatWith(characterRenderNew.loadDrawable())
        }
    }

    /**
     * Lists the characters in x order, left character first, which matches CHARACTER_LEFT and
     * CHARACTER_RIGHT.
     */
    fun currentRenderSprite(): List<Sprite> {
        return characterRenderList.map {
            it.sprite
        }
    }

}
