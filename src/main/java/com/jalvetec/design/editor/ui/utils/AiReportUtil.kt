/*
 * Builds the timing for an AI report's rendered pages: it splits and cleans text, estimates
 * durations, and lays out each element's timeline against the summed subtitle duration.
 * calculateElement picks a layout for each RenderInfo based on its first element. Action
 * animations are rebuilt into a schedule of inserted actions, with repeats of a default action
 * filling the gaps through calculateRepeats and addActionElement. Before that layout is run,
 * prepareDurationFile can fill in any unknown (-1) action or media durations by downloading
 * missing files and decoding them in place.
 */
package com.jalvetec.design.editor.ui.utils

import android.os.Build
import com.airbnb.lottie.LottieCompositionFactory
import com.elrerex.studio.editor.ai_report.render.renders.data.ActionDigitalHumanElement
import com.elrerex.studio.editor.ai_report.render.renders.data.ActionLottieElement
import com.elrerex.studio.editor.ai_report.render.renders.data.ActionWebpElement
import com.elrerex.studio.editor.ai_report.render.renders.data.BackgroundElement
import com.elrerex.studio.editor.ai_report.render.renders.data.Element
import com.elrerex.studio.editor.ai_report.render.renders.data.GifElement
import com.elrerex.studio.editor.ai_report.render.renders.data.ImageElement
import com.elrerex.studio.editor.ai_report.render.renders.data.RenderInfo
import com.elrerex.studio.editor.ai_report.render.renders.data.SubtitleElement
import com.elrerex.studio.editor.ai_report.render.renders.data.TextElement
import com.elrerex.studio.editor.ai_report.render.renders.data.TimeLine
import com.elrerex.studio.editor.ai_report.render.renders.data.TitleElement
import com.elrerex.studio.editor.ai_report.render.renders.data.VideoElement
import com.jalvetec.design.editor.common.bean.AiReportSubtitle
import com.jalvetec.design.editor.common.bean.report.ActionFile
import com.jalvetec.design.editor.common.bean.report.DurationFile
import com.jalvetec.design.editor.common.bean.report.MediaFile
import com.jalvetec.framework.utils.concatProgressMap
import com.jalvetec.framework.utils.mergeArrayDelayError
import com.jalvetec.framework.utils.throwDevelopmentExceptionWhenDebug
import com.jalvetec.kt.module.base.utils.FileType
import com.jalvetec.kt.module.creative.core.sprite_cache.SpriteFrameCachedManager
import com.jalvetec.kt.module.creative.core.sprite_cache.data.DecodeType
import com.jalvetec.laihuacommon.cache.manager.DesignFileCacheMgr
import io.reactivex.Observable
import java.io.File
import java.io.FileInputStream
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ConcurrentSkipListMap
import java.util.concurrent.atomic.AtomicReference
import java.util.regex.Pattern
import kotlin.math.min
import kotlin.math.roundToLong

object AiReportUtil {

    //按字数粗略计算
    fun getTextDurationMs(text: String): Long {
        // Integer division runs before the multiply, so the estimate moves in whole seconds: 12
        // characters gives 12/5=2, so 2000 ms, and anything under 5 characters gives 0.
        return text.trim().length / 5 * 1000L
    }

    /**
     * Greedily packs strings in order into chunks whose summed lengths stay within length. For
     * ["abc","de","fgh"] with length 5, the result is [[abc,de],[fgh]], because 3+2=5 is not over
     * the limit. If the very first string alone exceeds length, the chunk closed before it is
     * empty.
     */
    fun splitWithChunkLength(inputs: List<String>, length: Int): List<List<String>> {
        val result = arrayListOf<List<String>>()
        var current = arrayListOf<String>()
        var temp = 0
        inputs.forEach {
            // The chunk is closed only when the next string would push the running total past
            // length, so a chunk that sums to exactly length is kept.
            if (it.length + temp > length) {
                result.add(current)
                temp = 0
                current = arrayListOf()
            }
            temp += it.length
            current.add(it)
        }
        if (current.isNotEmpty()) {
            result.add(current)
        }
        return result
    }

    /**
     * Cuts text at each index in turn, so indices must be ascending and within the text. For
     * example, "abcdef" with [2,4] gives ab, cd and ef, and empty indices give the whole text.
     */
    fun splitWithIndices(text: String, indices: List<Int>): List<String> {
        val result = arrayListOf<String>()
        var startIndex = 0
        indices.forEach {
            result.add(text.substring(startIndex, it))
            startIndex = it
        }
        result.add(text.substring(startIndex))
        return result
    }

    /**
     * Because this is a getter, the pattern string is rebuilt on every access. API Q and above
     * match Unicode punctuation, while older versions match an explicit ASCII symbol list.
     */
    private val REGEX_SYMBOL: String
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            "[\\p{Punct}\\p{IsPunctuation}]+"  //[!"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~]
        } else {
            "[!\\\"#$%&'()*+,-./:;<=>?@[\\\\\\\\]^_`{|}~]+"
        }

    //正则对符号分组
    fun splitWithSymbol(text: String): List<String> {
        // Each piece takes the text before a punctuation run plus the run itself. removeSymbol
        // then strips the punctuation, so "Hi, there." yields "Hi" and "there", and blank pieces
        // are dropped.
        val matcher = Pattern.compile(REGEX_SYMBOL).matcher(text)
        val result = arrayListOf<String>()
        var start = 0
        while (matcher.find()) {
            val subText = text.substring(start, matcher.start())
            result.add("$subText${matcher.group()}")
            // Resumes after the whole matched run, so consecutive symbols count as a single
            // separator.
            start = matcher.start() + matcher.group().length
        }
        if (start < text.length) {
            val subText = text.substring(start)
            result.add(subText)
        }
        // If the text has no symbols, the single remaining piece is the whole text.
        return result.map { removeSymbol(it) }.filter { it.isNotBlank() }
    }

    //移除符号
    fun removeSymbol(text: String): String {
        if (text.isBlank()) {
            return ""
        }
        // Removes punctuation, trims the ends and collapses inner whitespace runs to one space, so
        // "a ,  b" becomes "a b".
        return text.replace(REGEX_SYMBOL.toRegex(), "").trim().replace("\\s+".toRegex(), " ")
    }

    /**
     * Appends value to the list stored under key and creates a one-item list the first time the
     * key is seen.
     */
    fun <K : Any, V : Any> MutableMap<K, MutableList<V>>.add(key: K, value: V) {
        if (get(key) == null) {
            this[key] = arrayListOf(value)
        } else {
            get(key)?.add(value)
        }
    }

    /**
     * Rewrites the elements of every RenderInfo in place so that their timelines cover the total
     * subtitle duration. A RenderInfo with no elements is skipped.
     */
    suspend fun calculateElement(
        subtitles: List<AiReportSubtitle>,
        renderInfos: List<RenderInfo<*>>,
        dataStore: PageDataMgr.PageDataStore,
    ) {
        // The summed subtitle durations set the length of the whole page, and every element below
        // is fitted to this value.
        val totalDuration = subtitles.sumOf { it.durationMs }
        renderInfos.forEach {
            val elements = it.elements as MutableList<Element>
            val firstElement = elements.firstOrNull() ?: return@forEach
            // Animated action elements are discarded and regenerated from the page's action files.
            // The branch returns early, so they never reach the when block below.
            if (firstElement is ActionWebpElement || firstElement is ActionLottieElement) {
                elements.clear()
                val actions = dataStore.actions
                // If there are no action files, this RenderInfo is left with its elements cleared.
                val defaultAction = AtomicReference<ActionFile?>(actions.firstOrNull() ?: return@forEach)
                // The skip-list map keeps insert points sorted by start time, so the loop below
                // visits them in time order.
                val actionMap = ConcurrentSkipListMap<Long, ActionFile>()
                // For Lottie-type actions the default becomes the first action with actionType 1.
                // Inserts then fall at 0 and every 10 s from 3 s, so a 25 s page gets 0, 3000,
                // 13000 and 23000.
                if (dataStore.action?.chartletType == 1) {
                    val randomAction1 = AiReportUtilRandomNonDefaultTypeActionPicker(actions, defaultAction)
                    val action1 = actions.firstOrNull { action -> action.actionType == 1 }
                        ?: defaultAction.get()
                    defaultAction.set(action1)
                    // example:0s,3s,13s,23s,33s,43s
                    actionMap[0L] = defaultAction.get()!!
                    LongRange(3000L, totalDuration).step(10000).forEach { i ->
                        actionMap[i] = randomAction1()!!
                    }
                } else {
                    val randomAction2 = AiReportUtilRandomNonDefaultActionPicker(actions, defaultAction)
                    // example:30%,70%
                    if (totalDuration < 15000L) {
                        actionMap[totalDuration / 2] = randomAction2()!!
                    } else {
                        actionMap[(0.3 * totalDuration).roundToLong()] = randomAction2()!!
                        actionMap[(0.7 * totalDuration).roundToLong()] = randomAction2()!!
                    }
                }
                // Holds the end of the last placed segment. It is an AtomicReference so that the
                // repeat callbacks can update it.
                val lastEndMs = AtomicReference<Long?>(0L) // 记录上一段的结束时间戳, 用作判断
                actionMap.forEach { (startMs, actionFile) ->
                    var newStartMs = startMs
                    var newEndMs = newStartMs + actionFile.durationMs
                    // When an insert point falls inside the previous segment, the whole action is
                    // pushed later by the overlap.
                    if (startMs < lastEndMs.get()!!) { // 此区间插入点中->将newStartMs 及 newEndMs 向后移动
                        val diff = (lastEndMs.get()!! - startMs)
                        newStartMs += diff
                        newEndMs += diff
                    } else { // 使插入的动作与之前的动作连续播出 及 此区间插入点后->将newStartMs 及 newEndMs 向前移动
                        // When the gap before the insert is at least one default-action length, it
                        // is first filled with whole repeats of the default. For example, with a
                        // 2000 ms default, lastEnd 0 and start 6000, the repeats are [0-2000],
                        // [2000-4000] and [4000-6000].
                        if (startMs - lastEndMs.get()!! >= defaultAction.get()!!.durationMs) {
                            calculateRepeats(
                                stepDuration = defaultAction.get()!!.durationMs,
                                startTime = lastEndMs.get()!!,
                                endTime = startMs,
                                tailTrim = false,
                                result = { lastTime, currentTime ->
                                    println("${defaultAction.get()!!::class.java.simpleName}:[${lastTime}-${currentTime}]")
                                    elements.addActionElement(
                                        actionFile = defaultAction.get()!!,
                                        startTimeMs = lastTime,
                                        endTimeMs = currentTime
                                    )
                                    lastEndMs.set(currentTime)
                                }
                            )
                        }
                        // A leftover gap shorter than the default action is closed by pulling the
                        // insert back. With a 2000 ms default and start 5000, the repeats stop at
                        // 4000, and an action 3000 ms long is then placed at [4000-7000].
                        val diff = newStartMs - lastEndMs.get()!!
                        if (diff < defaultAction.get()!!.durationMs) {
                            newStartMs -= diff
                            newEndMs -= diff
                        }
                    }
                    println("${actionFile::class.java.simpleName}:[${newStartMs}-${newEndMs}]")
                    elements.addActionElement(
                        actionFile = actionFile,
                        startTimeMs = newStartMs,
                        endTimeMs = newEndMs
                    )
                    lastEndMs.set(newEndMs)
                }
                // Default repeats fill the rest of the page with tailTrim set, so the last repeat
                // is cut to end exactly at totalDuration.
                if (lastEndMs.get()!! < totalDuration) {
                    calculateRepeats(
                        stepDuration = defaultAction.get()!!.durationMs,
                        startTime = lastEndMs.get()!!,
                        endTime = totalDuration,
                        tailTrim = true,
                        result = AiReportUtilRepeatActionAdder(defaultAction, elements, lastEndMs)
                    )
                }
                println("最终还剩${lastEndMs.get()!! - totalDuration}ms 未能显示")
                return@forEach
            }
            when (firstElement) {
                is SubtitleElement -> {
                    // Rebuilds one subtitle element per subtitle, placed back to back with
                    // punctuation removed. Durations 1000 and 1500 give [0-1000] and [1000-2500].
                    elements.clear()
                    var lastTime = 0L
                    subtitles.forEach { subtitleBean ->
                        val currentTime = lastTime + subtitleBean.durationMs
                        elements.add(
                            SubtitleElement(
                                removeSymbol(subtitleBean.text),
                                TimeLine(lastTime, currentTime)
                            )
                        )
                        lastTime = currentTime
                    }
                }

                is VideoElement -> {
                    val timeLine = firstElement.timeLine
                    // The media duration is used only when the media type matches and its duration
                    // is known; -1 marks an unknown duration. Only the first element's timeline is
                    // adjusted.
                    val media = dataStore.media
                        ?.takeIf { it.fileType == FileType.VIDEO && it.durationMs != -1L }
                    val duration = media?.durationMs
                    timeLine.startTimeMs = 0
                    // Clamps playback to the page length. A 30000 ms video on a 20000 ms page ends
                    // at 20000, and without usable media the element spans the whole page.
                    timeLine.endTimeMs = min(duration ?: totalDuration, totalDuration)
                }

                is GifElement -> {
                    val timeLine = firstElement.timeLine
                    val media = dataStore.media
                        ?.takeIf { it.fileType == FileType.GIF && it.durationMs != -1L }
                    val duration = media?.durationMs
                    timeLine.startTimeMs = 0
                    timeLine.endTimeMs = min(duration ?: totalDuration, totalDuration)
                }

                is ActionDigitalHumanElement,
                is TitleElement,
                is TextElement,
                is ImageElement,
                is BackgroundElement -> {
                    // These elements stay visible for the whole page.
                    val timeLine = firstElement.timeLine
                    timeLine.startTimeMs = 0
                    timeLine.endTimeMs = totalDuration
                }

                else -> {
                    throwDevelopmentExceptionWhenDebug("未适配的元素类型, 或者误传了其父类:${firstElement::class.simpleName}")
                }
            }
        }
    }

    /**
     * Maps chartletType 1 to a Lottie element and 2 to a WebP element. Any other type adds
     * nothing.
     */
    internal fun MutableList<Element>.addActionElement(
        actionFile: ActionFile,
        startTimeMs: Long,
        endTimeMs: Long
    ) {
        val timeLine = TimeLine(startTimeMs, endTimeMs)
        if (actionFile.chartletType == 1) {
            add(ActionLottieElement(actionFile.fileUrl, timeLine))
        } else if (actionFile.chartletType == 2) {
            add(ActionWebpElement(actionFile.fileUrl, timeLine))
        } else {
            throwDevelopmentExceptionWhenDebug("未实现的新的元素:chartletType=${actionFile.chartletType}")
        }
    }

    /**
     * Emits consecutive stepDuration intervals from startTime for as long as a full step fits
     * before endTime. With tailTrim set, a shorter final interval reaches endTime, so start 0, end
     * 5000 and step 2000 give [0-2000], [2000-4000] and [4000-5000].
     */
    private fun calculateRepeats(
        stepDuration: Long,
        startTime: Long,
        endTime: Long,
        tailTrim: Boolean,
        result: (lastTime: Long, currentTime: Long) -> Unit
    ) {
        // A step of zero or less would never advance lastTime, so such input returns without
        // emitting anything.
        if (endTime <= 0L || stepDuration <= 0L) {
            return
        }
        var lastTime = startTime
        while (lastTime + stepDuration <= endTime) {
            val currentTime = lastTime + stepDuration
            result.invoke(lastTime, currentTime)
            lastTime = currentTime
        }
        if (tailTrim && lastTime < endTime) {
            result.invoke(lastTime, endTime)
        }
    }

    /**
     * Formats elapsed milliseconds as hours, minutes, seconds and millis.
     */
    private val ffmpegTimeFormat = SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH)

    fun timeMsFormat(ms: Long): String {
        // UTC is set so that the epoch offset formats as plain elapsed time: 3723004 ms becomes
        // 01:02:03.004.
        ffmpegTimeFormat.timeZone = TimeZone.getTimeZone("UTC")
        return ffmpegTimeFormat.format(ms)
    }

    /**
     * Gathers every action and media file across all pages whose duration is still -1 and starts
     * one preparation stream for each. If none are unknown, the result completes at once.
     */
    fun prepareDurationFile(dataStoreMap: Map<Int, PageDataMgr.PageDataStore>): Observable<Int> {
        val needDurationActions = dataStoreMap.values.map {
            it.actions.filter { it.durationMs == -1L }
        }.flatten()
        val needDurationMedia = dataStoreMap.values.mapNotNull {
            it.media?.takeIf { it.durationMs == -1L }
        }
        val needDurationFile = needDurationActions + needDurationMedia
        if (needDurationFile.isEmpty()) {
            return Observable.empty()
        }
        val observableList = needDurationFile.map { prepareElement(it) }
        // The streams are merged with delayed errors, so one failing file does not stop the others
        // from being prepared.
        return mergeArrayDelayError(observableList)
    }

    private fun prepareElement(durationFile: DurationFile): Observable<Int> {
        // A file with an empty URL contributes nothing and keeps its unknown duration.
        val downloadUrl = durationFile.fileUrl.takeIf { it.isNotEmpty() } ?: return Observable.empty()
        // The download runs only when the file is not already cached, and its progress is mapped
        // to percent values.
        val downloadObservable: Observable<Int> = if (DesignFileCacheMgr.getCachePathIfExist(downloadUrl) == null) {
            DesignFileCacheMgr.requestDownload(downloadUrl).map(AiReportUtilDownloadPercentMapper)
        } else {
            Observable.empty()
        }
        // Observable.create defers this body until subscription, so the cache lookup happens after
        // the chained download rather than when prepareElement is called.
        val getDurationObservable: Observable<Int> = Observable.create<Int> { emitter ->
            emitter.onNext(0)
            val progressCallback = AiReportUtilPrepareProgressEmitter(emitter)
            val cachePath = DesignFileCacheMgr.getCachePathIfExist(downloadUrl)
            when (durationFile) {
                is ActionFile -> {
                    // The WebP decoder is chosen by a .webp extension or chartletType 2. Lottie
                    // JSON is chosen by a .json extension or chartletType 1.
                    if (downloadUrl.endsWith(".webp", true) || durationFile.chartletType == 2) {
                        cachePath?.let {
                            val preview =
                                SpriteFrameCachedManager.getDecoder(DecodeType.WEBP)
                                    .execSync(it, progressCallback)
                            preview?.let {
                                durationFile.durationMs = preview.duration.toLong()
                            }
                        }
                    } else if (downloadUrl.endsWith(".json", true) || durationFile.chartletType == 1) {
                        cachePath?.let {
                            // A composition that fails to parse sets the duration to 0 instead of
                            // leaving it at -1.
                            val preview = LottieCompositionFactory.fromJsonInputStreamSync(FileInputStream(File(it)), null).value
                            durationFile.durationMs = preview?.duration?.toLong() ?: 0L
                        }
                    }
                }

                is MediaFile -> {
                    // Video and GIF media are decoded with the matching sprite decoder. If the
                    // file is not in the cache, the duration stays -1.
                    if (durationFile.fileType == FileType.VIDEO) {
                        cachePath?.let {
                            val preview =
                                SpriteFrameCachedManager.getDecoder(DecodeType.VIDEO)
                                    .execSync(it, progressCallback)
                            preview?.let {
                                durationFile.durationMs = preview.duration.toLong()
                            }
                        }
                    } else if (durationFile.fileType == FileType.GIF) {
                        cachePath?.let {
                            val preview =
                                SpriteFrameCachedManager.getDecoder(DecodeType.GIF)
                                    .execSync(it, progressCallback)
                            preview?.let {
                                durationFile.durationMs = preview.duration.toLong()
                            }
                        }
                    }
                }
            }
            // Progress always runs from 0 to 100 around the decode, and the distinct operator
            // drops repeated values.
            emitter.onNext(100)
            emitter.onComplete()
        }.distinct()
        // The download and duration steps are joined through concatProgressMap, with errors logged
        // at each stage.
        return downloadObservable.doOnError(AiReportUtilDownloadErrorLogger)
            .concatProgressMap(progress2 = AiReportUtilDurationTaskSupplier(getDurationObservable))
            .doOnError(AiReportUtilPrepareErrorLogger)
    }
}
