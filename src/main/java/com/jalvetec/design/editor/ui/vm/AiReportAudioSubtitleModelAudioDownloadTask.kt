/*
 * Downloads one audio clip from a URL into audioFile, reports progress through update under index,
 * and turns the finished file into an AiReportAudioBean. Results wait for toList, so the checks
 * run once after the whole download stream ends; a failing check throws, which errors the returned
 * Single. On success the path is recorded in model.audioUrlMap and progress is set to 100, all
 * subscribed on the io scheduler.
 */
package com.jalvetec.design.editor.ui.vm

import com.jalvetec.kt.module.unclassed.utils.media.getAudioDurationMs
import com.jalvetec.laihuacommon.cache.manager.DesignFileCacheMgr
import io.reactivex.SingleSource
import io.reactivex.schedulers.Schedulers
import java.io.File

internal class AiReportAudioSubtitleModelAudioDownloadTask(
    private val audioFile: File,
    private val update: (Int, Int) -> Unit,
    private val index: Int,
    private val model: AiReportAudioSubtitleModel,
    private val textContent: List<String>
) : (String) -> SingleSource<out AiReportAudioSubtitleModel.AiReportAudioBean> {
    override fun invoke(audioUrl: String): SingleSource<out AiReportAudioSubtitleModel.AiReportAudioBean> {
        return DesignFileCacheMgr.requestDownload(audioUrl, audioFile.absolutePath)
                .doOnNext(AiReportAudioSubtitleModelDownloadProgressReporter(update, index))
                .toList()
                .map {
                    //音频下载失败优化
                    if (!audioFile.exists()) {
                        throw Exception("合成语音失败,可能台本过短或者配音角色不支持朗读当前语言文字,请尝试修改台本或者更换配音角色!")
                    }
                    val duration =audioFile.absolutePath
                    val durationMs = getAudioDurationMs(duration)
                    //音频下载失败优化
                    if (durationMs <= 1000) {
                        throw Exception("合成语音失败,可能台本过短或者配音角色不支持朗读当前语言文字,请尝试修改台本或者更换配音角色!")
                    }
                    model.audioUrlMap[audioFile.absolutePath] = audioUrl
                    AiReportAudioSubtitleModel.AiReportAudioBean(index, false, textContent, audioFile.absolutePath, audioUrl, durationMs)
                }
                .doOnSuccess { update(index, 100) }
                .subscribeOn(Schedulers.io())
    }
}
