/*
 * Turns a list of AI talk entries into timed subtitle segments backed by audio files. It loads the
 * speaker sources into a cache first, then merges adjacent entries that share tone and position.
 * The merged list goes to a requester built on this view model, and the results are sorted with a
 * comparator and laid out on a timeline by convertToAiTalkAudioSubtitle. For each entry,
 * requestAiAudioDownload reuses a local mp3 that has a positive duration, or asks the server to
 * generate one and downloads it. The whole chain runs as one named task that can be aborted by
 * that name, and it reports either the segments or an error through a single callback.
 */
package com.jalvetec.kt.module.creative.editor.vm.aitalk

import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.base.utils.LhStorageManager
import com.jalvetec.kt.module.creative.core.model.bean.AiTalkAudioSubtitle
import com.jalvetec.kt.module.creative.core.model.bean.AiTalkContent
import com.jalvetec.kt.module.creative.editor.business.AiAudioBusiness
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.user.AiCreateBean
import com.jalvetec.kt.module.entity.http.user.AiSpeakerBean
import com.jalvetec.kt.module.unclassed.utils.media.getAudioDurationMs
import com.jalvetec.laihuabase.base.BaseViewModel
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.regex.Pattern

class AiTalkAudioViewModel : BaseViewModel() {

    companion object {
        // 标点符号
        const val REGEX_REMOVE_PUNCTUATION = "[^\\u4e00-\\u9fa5^a-z^A-Z^0-9]"

        const val TASK_AI_TALK_AUDIO_SUBTITLE_CONVERT = "TASK_AI_TALK_AUDIO_SUBTITLE_CONVERT"

        // 角色头尾预留间隔时间，单位：ms
        const val TIME_PAUSE_HEAD_TAIL: Int = 500

        // 角色文本转换时的时间间隔时间，单位：ms
        const val TIME_PAUSE_INTERVAL: Int = 300
    }

    private val mBusiness = AiAudioBusiness()

    /**
     * order is the entry's index in the merged list. It is needed to restore sequence, because
     * downloads finish in any order.
     */
    internal data class AiTalkAudioBean(
        val order: Int, // 排序号
        val characterPos: Int, // 角色位置
        val isFromCache: Boolean, // 是否走的缓存
        val text: String,
        val tone: String,
        val audioFilePath: String,
        val durationMs: Long,
    )

    // 音色号 - 源的映射
    private val audioSourceCache = mutableListOf<AiSpeakerBean>()

    fun requestAiTalkAudioSubtitleConvertCancel() {
        // Aborts the task started under the same name in requestAiTalkAudioSubtitleConvert.
        rxjavaScope.singleAbort(TASK_AI_TALK_AUDIO_SUBTITLE_CONVERT)
    }

    // AI 文本转音频下载，生成完整音频
    fun requestAiTalkAudioSubtitleConvert(
        texts: List<AiTalkContent>,
        result: ((audios: List<AiTalkAudioSubtitle>?, error: String?) -> Unit)
    ) {
        rxjavaScope.single(TASK_AI_TALK_AUDIO_SUBTITLE_CONVERT) {
            // The source result is discarded by the next map, so this step only ensures the
            // speaker cache is filled before any audio request reads it.
            Observable.defer { requestSupportedAiAudioSource() }
                // 将文字合并
                .map { mergeSimilarAiTalkContent(texts) }
                // 开发批量处理：AI 文字转音频并下载
                .concatMap(AiTalkAudioViewModelContentAudioRequester(this@AiTalkAudioViewModel))
                // 组装时序和停顿
                .toSortedList(AiTalkAudioViewModelAudioOrderComparator)
                // 解析文本
                .map(AiTalkAudioViewModelRequestAiTalkAudioSubtitleConvertClosure1x5(this@AiTalkAudioViewModel))
                .schedule()
                .doOnDispose {
                    // Runs when the subscription is disposed, for example after
                    // requestAiTalkAudioSubtitleConvertCancel.
                    println("中断文字转音频字幕")
                }
                .subscribe(
                    AiTalkAudioViewModelSubtitleResultCallback(result),
                    AiTalkAudioViewModelSubtitleErrorCallback(result)
                )
        }
    }

    // 合并相同的内容
    private fun mergeSimilarAiTalkContent(texts: List<AiTalkContent>): List<AiTalkContent> {
        val list = mutableListOf<AiTalkContent>()
        texts.forEachIndexed { index, text ->
            val last = list.lastOrNull()
            if (last != null) {
                // Only neighbours are merged. For example, "你好" followed by "世界" with the same
                // tone and pos becomes "你好。世界". If the earlier text ends in a matched punctuation
                // character such as "!", the texts are joined with no separator.
                if (last.tone == text.tone
                    && last.pos == text.pos
                ) {
                    val lastChar = last.content.lastOrNull()
                    if (lastChar != null
                        && Pattern.matches(REGEX_REMOVE_PUNCTUATION, lastChar.toString())
                    ) {
                        last.content += text.content
                    } else {
                        last.content += "。" + text.content
                    }
                    return@forEachIndexed
                }
            }
            // Merging changes content only on this copy, so the caller's entries are left
            // unchanged.
            list.add(text.copy())
        }

        return list
    }

    // 将角色文本转换为字幕
    internal fun convertToAiTalkAudioSubtitle(audios: List<AiTalkAudioBean>): List<AiTalkAudioSubtitle> {
        // Example with durations 1000 and 2000 ms: the first segment starts at 500, the second at
        // 500+1000+300=1800, and start ends at 1800+2000+500=4300.
        val lastIndex = audios.lastIndex
        val list = mutableListOf<AiTalkAudioSubtitle>()
        var durationMs: Long
        var start = TIME_PAUSE_HEAD_TAIL.toLong()

        var text: String

        // 数据组装
        audios.forEachIndexed { index, audioBean ->
            durationMs = audioBean.durationMs
            text = audioBean.text
            // 进行标点符号拆分之后的行
            val lines = text.split(REGEX_REMOVE_PUNCTUATION.toPattern()).filter {
                it.isNotEmpty()
            }
            // Skipped entries do not move start. lastIndex refers to the input list, so if the
            // last bean is skipped, the tail pause is never added.
            if (lines.isEmpty() || durationMs == 0L) {
                return@forEachIndexed
            }
            list.add(
                AiTalkAudioSubtitle(
                    audioFile = audioBean.audioFilePath,
                    characterPos = audioBean.characterPos,
                    startTimeMs = start,
                    durationMs = durationMs,
                    subtitleTexts = lines,
                )
            )
            start += durationMs

            if (index != lastIndex) {
                start += TIME_PAUSE_INTERVAL
            } else {
                start += TIME_PAUSE_HEAD_TAIL
            }
        }
        return list
    }

    // 通知请求，获取生成的音频Path地址
    private fun requestAiTalkAudio(
        text: String,
        tone: String
    ): Single<ResultData<AiCreateBean>> {
        val jsonMap: HashMap<String, Any> = HashMap()
        jsonMap["text"] = text
        jsonMap["speed"] = 5
        jsonMap["speaker"] = tone
        // If the tone is missing from the cache, provider and gender fall back to 0. platform is 1
        // only when provider is 2.
        var provider = audioSourceCache.find {
            it.sourceId == tone
        }?.provider ?: 0
        jsonMap["gender"] = audioSourceCache.find {
            it.sourceId == tone
        }?.sex ?: 0
        jsonMap["provider"] = provider
        jsonMap["type"] = 1
        jsonMap["platform"] = if (provider == 2) 1 else 0
        return mBusiness.requestCreateAiAudio(jsonMap)
    }

    // ai 语音生成 && 下载
    internal fun requestAiAudioDownload(texts: List<AiTalkContent>): Observable<AiTalkAudioBean> {
        val list = mutableListOf<Observable<AiTalkAudioBean>>()
        texts.forEachIndexed { index, talkContent ->
            val observable = Observable.defer {
                // The cache file path comes from the content and tone, so the same text with the
                // same tone reuses one file.
                val fileV2 = File(
                    LhStorageManager.getAiTalkAudioPath(
                        talkContent.content,
                        talkContent.tone,
                        ".mp3"
                    )
                )
                // -1 marks a missing or empty file. Reuse requires a positive parsed duration, so
                // a file with zero duration is regenerated.
                val audioDurationMs = if (fileV2.exists() && fileV2.length() > 0) {
                    getAudioDurationMs(fileV2.absolutePath)
                } else -1L

                if (audioDurationMs > 0) {
                    // 本地已有缓存音频，直接使用
                    return@defer Observable.create<AiTalkAudioBean> { emitter ->
                        with(talkContent) {
                            val emitBean = AiTalkAudioBean(
                                order = index,
                                audioFilePath = fileV2.absolutePath,
                                isFromCache = true,
                                characterPos = pos,
                                text = content,
                                tone = tone,
                                durationMs = audioDurationMs
                            )
                            emitter.onNext(emitBean)
                            emitter.onComplete()
                        }
                    }
                }
                requestAiTalkAudio(talkContent.content, talkContent.tone)
                    .map {
                        // A failed or empty response becomes an error here, which onErrorReturn
                        // then replaces with a fallback bean for this index, so one failed entry
                        // does not end the merged stream.
                        if (it.isSuccess() && it.data != null) {
                            it.data.filename
                        } else {
                            throw Exception("文本:[${talkContent.content}] 转换失败!")
                        }
                    }
                    // 音频文件下载
                    .flatMap(AiTalkAudioViewModelAudioDownloader(fileV2, index, talkContent))
                    .subscribeOn(Schedulers.io())
                    .toObservable()
                    .onErrorReturn(AiTalkAudioViewModelDownloadFailFallback(index, talkContent))
            }
            list.add(observable)
        }

        // All per-entry streams are subscribed together, and they emit in order of completion
        // rather than input order.
        return Observable.mergeArrayDelayError(*list.toTypedArray())
    }

    /**
     * On a non-success response the cache stays empty, so the next conversion asks for the sources
     * again. Either branch emits a single item.
     */
    private fun requestSupportedAiAudioSource(): Observable<out Any> = if (audioSourceCache.isEmpty()) {
        mBusiness.requestAiAudioSource()
            .doOnSuccess {
                if (it.isSuccess()) {
                    audioSourceCache.clear()
                    audioSourceCache.addAll(it.data)
                }
            }.toObservable()
    } else {
        Single.just(audioSourceCache).toObservable()
    }

    override fun onCleared() {
        super.onCleared()
        // Drops the speaker sources when the view model is cleared.
        audioSourceCache.clear()
    }

}
