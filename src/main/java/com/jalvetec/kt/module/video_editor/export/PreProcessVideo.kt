/*
 * Re-encodes each timeline clip with its speed, volume and trim through
 * MediaMuxerCompat.handleVideo, writing a temp file beside the source on the IO dispatcher. For
 * each usable output it collects the path and the duration in microseconds. Progress is reported
 * per clip through updatePreHandleVideoProgress. Clips that fail are dropped, so the list can be
 * shorter than the input.
 */
package com.jalvetec.kt.module.video_editor.export

import com.jalvetec.kt.module.creative.render.utils.MediaMuxerCompat
import com.jalvetec.kt.module.unclassed.utils.media.getAudioDurationMs
import com.jalvetec.kt.module.unclassed.utils.media.getVideoDurationUs
import com.jalvetec.kt.module.video_editor.data.VideoInfoModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * 处理视频的速度、音量和裁剪
 */
internal suspend fun VideoEditExportMgr.preProcessVideoWork(
    datas: List<VideoInfoModel>
): ArrayList<VideoEditExportMgr.VideoProcessInfo> {
    return withContext(Dispatchers.IO) {
        val videoTrackData = ArrayList<VideoEditExportMgr.VideoProcessInfo>()
        try {
            val listSize = datas.size
            datas.forEachIndexed { index, videoInfoModel ->
                val sourceFile = File(videoInfoModel.path)
                // The index in the file name keeps outputs distinct when the same source file
                // appears more than once in the list.
                val targetPath =
                    File(
                        sourceFile.parentFile,
                        sourceFile.nameWithoutExtension + "_cut_speed_volume_temp_$index." + sourceFile.extension
                    ).absolutePath
                val result =
                    MediaMuxerCompat.handleVideo(
                        sourceFile.absolutePath,
                        targetPath,
                        videoInfoModel.volume,
                        videoInfoModel.speed,
                        MAX_FPS.toFloat(),
                        videoInfoModel.originalDurationMs,
                        videoInfoModel.playStartTime,
                        videoInfoModel.playEndTime,
                        { progress ->
                            val percent = progress * 30 / 100
                            // Scales the clip's progress to 30 percent of itself, so 50 becomes
                            // 15, then reports it with the clip index and the list size.
                            updatePreHandleVideoProgress(index, listSize, percent)
                        }
                    )
                //速度、音量、裁剪处理成功的结果
                if ((result == 0 || result == 2)) {
                    // A clip is kept only if the result is 0 or 2 and the output file is
                    // non-empty; any other clip is skipped silently.
                    val targetFile = File(targetPath)
                    //判断文件是否已经生成
                    if (targetFile.exists() && targetFile.length() > 0) {
                        // When the video duration cannot be read, this falls back to the audio
                        // duration in milliseconds multiplied by 1000.
                        val durationUs = getVideoDurationUs(targetPath)
                            ?: getAudioDurationMs(targetPath) * 1000
                        videoTrackData.add(
                            VideoEditExportMgr.VideoProcessInfo(
                                targetPath,
                                durationUs
                            )
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception discards every clip gathered so far, so the caller receives an empty
            // list.
            videoTrackData.clear()
        }
        videoTrackData
    }
}
