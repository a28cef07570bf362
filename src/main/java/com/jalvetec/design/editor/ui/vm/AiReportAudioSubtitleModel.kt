/*
 * Turns report text into timed subtitle lines backed by synthesized speech audio. The text is
 * split into groups of lines, and each group is joined and sent to a speech service. The audio is
 * then downloaded, or a cached file is reused when audioUrlMap knows its URL. The groups are
 * sorted by their order and each audio's duration is shared across its lines by character count.
 * Integer progress values flow through an outer Observable to an optional callback, and the
 * subtitle list is shared between the result handler and the final mapper.
 */
package com.jalvetec.design.editor.ui.vm

import com.jalvetec.design.editor.common.bean.AiReportSubtitle
import com.jalvetec.design.editor.common.bean.AudioAiSource
import com.jalvetec.design.editor.common.bean.AudioBean
import com.jalvetec.design.editor.ui.utils.AiReportUtil
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.kt.module.unclassed.utils.media.getAudioDurationMs
import com.jalvetec.laihuacommon.mode.BaseResultData
import com.jalvetec.xlog.LogUtils
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap

class AiReportAudioSubtitleModel {

    /**
     * Maps a cache file's absolute path to its remote audio URL; a cached file is reused only when
     * its path has an entry here.
     */
    internal val audioUrlMap = ConcurrentHashMap<String, String>()

    //优先返回第一句的字幕内容
    fun requestFirstLineSubtitle(text: String, textLimit: Int): Single<String> {
        // An empty pause list means the text is split only by symbols and chunk length before the
        // first line is picked.
        return preHandlerTextGroup(listOf(), text, textLimit)
            .map(AiReportAudioSubtitleModelFirstLinePicker)
    }

    //获取AI配音的字幕内容
    fun requestAiAudioSubtitleConvert(
        text: String,
        audioSource: AudioAiSource,
        textLimit: Int,
        progressCallback: ((Int) -> Unit)? = null
    ): Single<List<AiReportSubtitle>> {
        // A new list for each call, given to both the result handler and the final mapper so the
        // collected subtitles come out of the Single.
        val finalSubtitleList = arrayListOf<AiReportSubtitle>()
        var disposable: Disposable? = null

        // The inner chain is subscribed inside create and its Disposable kept, so disposing the
        // outer stream also stops the requests and downloads.
        val rx = Observable.create<Int> { emitter ->
            disposable = Observable.defer {
                preHandlerTextGroup(listOf(), text, textLimit).toObservable()
            }.concatMap(AiReportAudioSubtitleModelAudioDownloadRequester(emitter, this, audioSource))
                //排序，防止乱序
                .toSortedList(AiReportAudioSubtitleModelAudioOrderComparator)
                .map(AiReportAudioSubtitleModelSubtitleConverter(this))
                .subscribe(AiReportAudioSubtitleModelSubtitleResultHandler(emitter, finalSubtitleList))
        }
        // distinct drops repeated progress values, so a percent emitted twice reaches the callback
        // once; the callback runs on the main thread before work moves back to io.
        return rx.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .distinct()
            .doOnNext(AiReportAudioSubtitleModelProgressForwarder(progressCallback))
            .observeOn(Schedulers.io())
            .doOnDispose {
                disposable?.dispose()
                disposable = null
            }
            .toList()
            .map(AiReportAudioSubtitleModelFinalSubtitlesMapper(finalSubtitleList))

    }

    //获取字幕内容(段落内容拆分成多个行字幕)
    private fun preHandlerTextGroup(
        pauseIndex: List<Int>,
        text: String,
        textLimit: Int
    ): Single<List<List<String>>> {
        return Single.create<List<List<String>>> { s ->
            val textGroup: MutableList<List<String>> = arrayListOf()
            // Empty text gives an empty group list, which requestAiAudioDownload turns into an
            // error.
            if (text.isNotEmpty()) {
                val cleanContent = LhStringUtils.removeThousandSeparators(text)
                val splitList = AiReportUtil.splitWithIndices(cleanContent, pauseIndex)
                splitList.forEach { content ->
                    val subContentList = AiReportUtil.splitWithSymbol(content)
                    val resultContentList = AiReportUtil.splitWithChunkLength(subContentList, textLimit)
                    textGroup.addAll(resultContentList)
                }

                // Groups left empty by the chunking are dropped so no audio is requested for them.
                val filterGroup = textGroup.filter { list -> list.isNotEmpty() }
                s.onSuccess(filterGroup)
            } else {
                s.onSuccess(textGroup)
            }
        }
    }


    //文字转换成字幕
    internal fun convertToAiAudioSubtitle(audios: List<AiReportAudioBean>): List<AiReportSubtitle> {
        val subtitleList = arrayListOf<AiReportSubtitle>()
        audios.forEach { child ->
            //音频时长
            var startTime = 0L
            val audioDuration = child.durationMs
            //文字总数
            val textCount = child.textContent.sumOf { it.length }
            //单字间隔
            val charDelta = (audioDuration / textCount)
            child.textContent.forEach { content ->
                val contentSize = content.length
                val itemDuration = (contentSize * charDelta)
                val subtitle = AiReportSubtitle(
                    child.audioFilePath,
                    startTime,
                    itemDuration,
                    content
                ).apply {
                    this.audioUrl = child.audioFileUrl
                }
                subtitleList.add(subtitle)
                startTime += itemDuration
            }
        }
        return subtitleList
    }

    private fun requestAiAudio(
        content: String,
        audioSource: AudioAiSource
    ): Single<BaseResultData<AudioBean>> {
        return BaseAIReportViewModel.createAudioRequestRx(false, content, audioSource)
    }


    //按文字分组请求并下载配音
    internal fun requestAiAudioDownload(
        textGroup: List<List<String>>,
        audioSource: AudioAiSource,
        totalProgress: (Int) -> Unit
    ): Observable<AiReportAudioBean> {
        if (textGroup.isEmpty()) {
            return Observable.error(Exception("textGroup List isEmpty"))
        }
        // Holds the latest percent for each group index; the updater also receives the group
        // count.
        val progressMap = ConcurrentSkipListMap<Int, Int>()
        val update = AiReportAudioSubtitleModelTotalProgressUpdater(progressMap, totalProgress, textGroup.size)
        val list = arrayListOf<Observable<AiReportAudioBean>>()
        textGroup.forEachIndexed { index, group ->
            val downloadRx = Observable.defer {
                //先设置下载进度为：0%
                update(index, 0)
                //先生成text
                val text = group.joinToString(",", transform = AiReportAudioSubtitleModelTextLineTransform)
                LogUtils.i("AI播报-请求转语音:index:[$index]" + text)
                val audioPath =
                    BaseAIReportViewModel.getCacheAudioPath("$text$index", audioSource)
                val audioFile = File(audioPath)

                val audioUrlFromMap = audioUrlMap[audioFile.absolutePath]
                //如果可读，点直接跳过
                if (audioFile.exists() && audioFile.length() > 0) {

                    val durationAuto = getAudioDurationMs(audioFile.absolutePath)
                    if (durationAuto > 0 && audioUrlFromMap != null) {
                        LogUtils.i("AI播报-请求转语音成功:index:[$index] (从历史记录中获得,不需要重新请求)")
                        return@defer Observable.create<AiReportAudioBean> {
                            it.onNext(
                                AiReportAudioBean(
                                    index,
                                    true,
                                    group,
                                    audioFile.absolutePath,
                                    audioUrlFromMap,
                                    durationAuto
                                )
                            )
                            update(index, 100)
                            it.onComplete()
                        }
                    }
                }
                return@defer requestAiAudio(
                    text,
                    audioSource
                ).map {
                    val audio = it.data
                    // A failed or empty response aborts this group with a message naming its text,
                    // so the user can remove that text or change the voice.
                    if (!it.isSuccess() || audio == null) {
                        LogUtils.i("AI播报-请求转语音失败:index:[$index]$text")
                        throw Exception("语音转换失败!\n请尝试删除文本:[${text}]\n或者更换配音")
                    }
                    LogUtils.i("AI播报-请求转语音成功:index:[$index]")
                    audio.filename
                }.flatMap(
                    AiReportAudioSubtitleModelAudioDownloadTask(audioFile, update, index, this, group)
                ).subscribeOn(Schedulers.io())
                    .toObservable()
            }
            list.add(downloadRx)
        }

        // The groups run concurrently on io and may finish out of order, which is why the caller
        // sorts them; errors are held back until the other groups finish.
        return Observable.mergeArrayDelayError(*list.toTypedArray())
            .subscribeOn(Schedulers.io())
    }

    /**
     * order is the group's index in textGroup and drives the sort that restores text order.
     */
    internal data class AiReportAudioBean(
        val order: Int,//排序
        val isFromCache: Boolean,//是否来自缓存
        val textContent: List<String>,//字幕内容
        val audioFilePath: String,//音频文件路径
        val audioFileUrl: String,//音频文件链接
        val durationMs: Long //音频时长
    )
}
