/*
 * Builds one mixed audio track for export on the IO dispatcher. Each processed clip's own audio is
 * laid end to end, and background music and recordings are overlaid at their play times.
 * MediaMuxerCompat.mixAudio then writes the mix to tempAudioPath. The function returns false if no
 * clip duration can be read or if mixing fails.
 */
package com.jalvetec.kt.module.video_editor.export

import com.jalvetec.kt.module.creative.render.utils.MediaMuxerCompat
import com.jalvetec.kt.module.unclassed.utils.media.getAudioExactDurationUs
import com.jalvetec.kt.module.unclassed.utils.media.getVideoDurationUs
import com.jalvetec.kt.module.video_editor.data.AudioInfoModel
import com.jalvetec.xlog.JalvetecLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * 1. 遍历处理过速度、音量的视频列表，拼装ffmpeg命名的输入对应的配置信息setting {path, start, end}
 * 2. 根据配置信息合并音视频
 * 3. 视频原有的音频也在ffmpeg合成时添加进去
 */
internal suspend fun VideoEditExportMgr.preProcessAudioWork(
    processVideoTrackData: List<VideoEditExportMgr.VideoProcessInfo>,
    musicTrackSource: List<AudioInfoModel>,
    recordTrackSource: List<AudioInfoModel>
): Boolean {
    return withContext(Dispatchers.IO) {
        val splitSize = processVideoTrackData.size
        val musicSize = musicTrackSource.size
        val recordSize = recordTrackSource.size
        JalvetecLogger.i("preProcessAudio  视频:$splitSize, 背景音:$musicSize ,录音:$recordSize")
        //是否是纯配音
        val videoTotalDuration = processVideoTrackData.fold(0L) { acc, model ->
            acc + (getVideoDurationUs(model.path) ?: 0)
        }
        // The total is in microseconds, and a clip whose duration cannot be read counts as 0; if
        // every clip gives 0, nothing is mixed.
        if (videoTotalDuration == 0L) {
            false
        } else {
            // These four lists run in parallel: each accepted input adds one entry to every list,
            // so index i describes one mix input, with times in milliseconds.
            val path = mutableListOf<String>()
            val startNs = mutableListOf<Int>()
            val endNs = mutableListOf<Int>()
            val volume = mutableListOf<Float>()
            var startVideoAudioTime = 0
            //拼装视频音频
            processVideoTrackData.forEach { model ->
                val videoDuration = (model.durationUs / 1000).toInt()
                // A clip is left out of the mix if its audio duration is null or zero, or if
                // reading it throws.
                try {
                    val duration = getAudioExactDurationUs(model.path)
                    if ((duration ?: 0) > 0) {
                        path.add(model.path)
                        startNs.add(startVideoAudioTime)
                        // Clips of 3,000,000 and 2,500,000 µs are placed at [0, 3000] and [3000,
                        // 5500] ms.
                        endNs.add(startVideoAudioTime + videoDuration)
                        volume.add(1f)
                    }
                } catch (e: Exception) {
                    //无法读取音频时长的片段不参与合成
                }
                // The offset advances even for skipped clips, which keeps later clips aligned with
                // their video position.
                startVideoAudioTime += videoDuration
            }
            //拼装背景音和录音
            musicTrackSource.forEach { model ->
                path.add(model.path)
                startNs.add(model.playStartTime.toInt())
                // The start is not clamped. playEndTime is multiplied by 1000 to compare it with
                // microseconds, so with a 5,500,000 µs total an end of 7000 becomes 5500.
                if (model.playEndTime * 1000 < videoTotalDuration) {
                    //结束时间小于视频总时长
                    endNs.add(model.playEndTime.toInt())
                } else {
                    //结束时间超出视频总时长，截到视频总时长
                    endNs.add((videoTotalDuration / 1000).toInt())
                }
                volume.add(model.volume.toFloat())
            }
            recordTrackSource.forEach { model ->
                path.add(model.path)
                startNs.add(model.playStartTime.toInt())
                if (model.playEndTime * 1000 < videoTotalDuration) {
                    //结束时间小于视频总时长
                    endNs.add(model.playEndTime.toInt())
                } else {
                    //结束时间超出视频总时长，截到视频总时长
                    endNs.add((videoTotalDuration / 1000).toInt())
                }
                volume.add(model.volume.toFloat())
            }
            JalvetecLogger.i("音频拼装完毕,数量: ${path.size}, 开始ffmpeg合成")
            //拼装合成音频指令
            val allResult = if (path.isNotEmpty()) {
                val code = MediaMuxerCompat.mixAudio(
                    path.toTypedArray(),
                    File(tempAudioPath).parent!!,
                    startNs.toIntArray(),
                    endNs.toIntArray(),
                    volume.toFloatArray(),
                    tempAudioPath
                )
                // Only return code 0 from mixAudio counts as success.
                code == 0
            } else {
                // With no inputs, nothing is written to tempAudioPath, yet true is returned.
                true
            }
            JalvetecLogger.i("音频ffmpeg合成完成 $allResult")
            allResult
        }
    }
}
