/*
 * Returns a Single that runs on the IO scheduler and joins the per-subtitle temp audio files with
 * the ffmpeg concat protocol. When the background audio is valid, it first writes a tmp_ file
 * beside the output and mixes the background into it. The incoming list is ignored. Files are
 * found by index of concatAudioList through model.getTempAudioFile, so they must already exist in
 * ffmpegTempDir with the given suffix.
 */
package com.jalvetec.design.editor.ui.vm

import com.jalvetec.design.editor.common.bean.AiReportSubtitle
import com.jalvetec.kt.module.entity.http.aibroadcast.BackgroundAudio
import com.jalvetec.kt.module.entity.http.aibroadcast.isValid
import com.jalvetec.xlog.LogUtils
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 *   音频拼接任务
 */
class AiReportVideoExportModelAudioConcatTask(
    private val outputFile: String,
    private val concatAudioList: List<AiReportSubtitle>,
    private val backgroundAudio: BackgroundAudio?,
    private val resample: Int,
    private val model: AiReportVideoExportModel,
    private val ffmpegTempDir: File,
    private val suffix: String
) :
    (List<Int>) -> SingleSource<out Unit> {
    override fun invoke(it: List<Int>): SingleSource<out Unit> {
        LogUtils.i("AI播报-音频合成任务: 音频拼接...")
        return Single.create<Unit> { emitter ->
            val outFile = File(outputFile)
            // Deleted first so that a file left from an earlier run cannot pass the existence and
            // size check in the done handler.
            if (outFile.exists()) {
                outFile.delete()
            }
            val concatList = concatAudioList.indices.map {
                model.getTempAudioFile(ffmpegTempDir, it, suffix)
            }
            // Three clips give "a|b|c" built from absolute paths, which is the input form the
            // concat protocol takes.
            val concatPath = concatList.joinToString("|") { it.absolutePath }

            if (isValid(backgroundAudio)) { //实际存在时才需要混合音频
                val file = File(outputFile)
                val tmpFile = File(file.parent, "tmp_${file.name}")
                val cmd = "ffmpeg -i concat:$concatPath ${tmpFile.absolutePath}"
                model.execFFmpegCmd(cmd)
                // If ffmpeg wrote nothing, the mix is skipped and the output stays absent, which
                // the done handler then reports as an error.
                if (tmpFile.exists()) {
                    model.mixAudio(tmpFile.absolutePath, backgroundAudio!!, outputFile)
                    tmpFile.delete()
                }
            } else {
                if (concatList.size == 1) { //如果只有一个文件,且不需要混合,则直接输出
                    // A single clip is resampled to resample Hz; the multi-clip concat below
                    // passes no sample rate.
                    val command =
                        "ffmpeg -i ${concatList[0]} -ar $resample $outputFile"
                    model.execFFmpegCmd(command)
                } else if (!concatList.isNullOrEmpty()) {
                    val command =
                        "ffmpeg -i concat:$concatPath $outputFile"
                    model.execFFmpegCmd(command)
                } else {
                    // Reached only when the subtitle list is empty.
                    emitter.tryOnError(Throwable("异常, 非法的音频数量"))
                }
            }

            LogUtils.i("AI播报-音频合成任务: 音频拼接-完成")
            emitter.onSuccess(Unit)
        }.subscribeOn(Schedulers.io())
    }
}
