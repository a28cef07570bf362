/*
 * Exports the edited clip list to one MP4 in the cache directory. If any clip is trimmed, every
 * clip is first clipped to its play range into a temp file; otherwise source paths are used as
 * they are. The collected paths are then appended into the output. Progress runs from 0 to 100:
 * during clipping it is scaled up to 95 by trimmed duration, and it is set to 100 after appending.
 * The thread's interrupt flag is checked between steps, and any abort returns null. The finally
 * block deletes every collected path on each exit.
 */
package com.jalvetec.recordedit.manager

import com.jalvetec.framework.utils.file.delete
import com.jalvetec.kt.module.entity.constants.StorageConstants
import com.jalvetec.laihuabase.utils.DevConfigHelper
import com.jalvetec.laihuabase.model.Resolution
import com.jalvetec.video.module.creative.core.record.VideoInfoModel
import com.jalvetec.xlog.JalvetecLogger
import java.io.File
import java.util.Vector
import java.util.concurrent.atomic.AtomicBoolean

class VideoExportManager {
    /**
     * Created on first use and reused for clipping and appending.
     */
    private val mMediaMuxer by lazy { MediaMuxerManager() }
    private val mLogTag = VideoExportManager::class.java.simpleName

    /**
     * @param resolution 输出分辨率短边的像素值
     * @param progressListener:进度回调 0-100 float值
     * @return 合成后返回导出的输出路径，失败/取消时返回为 null
     */
    fun export(resolution: Float = 480f, progressListener: ((Float) -> Unit)?): String? {
        //检查合成的每个素材片段
        val metaDataSrcPath = Vector<String>()
        //合成后的路径
        val outputPath = "${StorageConstants.FILE_CACHE_PATH}/${System.currentTimeMillis().hashCode()}.mp4"
        // Interrupt checks below throw into the catch, which deletes the output path and returns
        // null.
        try {
            var indexTemp = 0
            val result = AtomicBoolean(false)
            if (checkThreadInter()) throw InterruptedException()
            val srcPathList = EditVideoInfoMgr.getVideoTrackPlayerList()
            // A null or empty list only logs and falls through to the final null.
            if (srcPathList.isNullOrEmpty()) {
                JalvetecLogger.i("编辑素材列表为空")
            } else {
                //按短边为 resolution 计算输出分辨率
                val exportResolution = getResolution(resolution)
                val mEditInfoModel = EditVideoInfoMgr.getInfoModel(exportResolution)
                if (checkThreadInter()) throw InterruptedException()
                mEditInfoModel.useHardwareAccelerated = DevConfigHelper.enableHWAcceleration()
                // Sum of trimmed ranges; the progress denominator.
                val durationTotal = getTotalTime(srcPathList)
                var durationCurrent = 0f
                progressListener?.invoke(0f)
                //如果存在裁剪，就先对每个素材进行裁剪，然后合成到本地
                if (isHashCut(srcPathList)) {
                    for (model in srcPathList) {
                        indexTemp++
                        if (checkThreadInter()) throw InterruptedException()
                        val inputFile = File(model.path)
                        // indexTemp keeps names distinct when a source repeats: clip.mp4 as third
                        // item becomes clip_3_cut_temp.mp4 in its folder.
                        val cutTempFilePath = File(inputFile.parentFile, "${inputFile.nameWithoutExtension}_${indexTemp}_cut_temp.${inputFile.extension}").absolutePath
                        val cutResult = mMediaMuxer.clipVideo(model.path, cutTempFilePath, model.playStartTime, model.playEndTime)
                        if (checkThreadInter()) throw InterruptedException()
                        // Results 0 and 2 are both treated as a usable cut; any other result
                        // fails the export.
                        if (cutResult == 0 || cutResult == 2) {
                            metaDataSrcPath.add(cutTempFilePath)
                            durationCurrent += (model.playEndTime - model.playStartTime)
                            // After 2 s of a 10 s total this reports 95 × 0.2 = 19.
                            progressListener?.invoke(95f * (durationCurrent / durationTotal))
                        } else {
                            JalvetecLogger.i(mLogTag, "==========裁剪失败，原始路径：${inputFile.absolutePath}")
                            // Cuts already made are still in metaDataSrcPath, so the finally block
                            // removes them.
                            return null
                        }
                    }
                } else {
                    if (checkThreadInter()) throw InterruptedException()
                    //不存在裁剪，直接进行合成
                    metaDataSrcPath.addAll(srcPathList.map { it.path })
                }
                // In the untrimmed branch durationCurrent is still 0, so this reports 0.
                progressListener?.invoke(95f * (durationCurrent / durationTotal))
                // Returns without the catch, so outputPath isn't deleted; nothing has been
                // appended to it yet.
                if (checkThreadInter()) return null
                //对裁剪后的临时视频或者未裁剪的素材进行合成
                result.set(mMediaMuxer.appendMp4(metaDataSrcPath, outputPath))
                progressListener?.invoke(100f)
                //如果经过了裁剪，还会存在一些临时文件呀！
                if (result.get()) {
                    return outputPath
                } else {
                    JalvetecLogger.i(mLogTag, "导出失败：path=${outputPath}")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            delete(outputPath)
            JalvetecLogger.i(mLogTag, "========导出取消，并且删除临时文件")
        } finally {
            // Runs on every exit and deletes each collected path, whichever branch filled the
            // vector.
            for (path in metaDataSrcPath) {
                delete(path)
            }
        }
        return null
    }

    private fun checkThreadInter(): Boolean {
        // isInterrupted leaves the flag set, so later checks still see it.
        return Thread.currentThread().isInterrupted
    }

    private fun getTotalTime(videoDatas: List<VideoInfoModel>): Float {
        var totalTime = 0f
        videoDatas.forEach {
            totalTime += it.playEndTime - it.playStartTime
        }
        return totalTime
    }

    private fun isHashCut(videoDatas: List<VideoInfoModel>): Boolean {
        var result = false
        videoDatas.forEach {
            // A clip counts as cut unless it plays from 0 to its full original duration;
            // return@forEach ends only that iteration, but result stays true.
            if (!(it.playStartTime == 0L && it.originalDurationMs == it.playEndTime)) {
                result = true
                return@forEach
            }
        }
        return result
    }

    private fun getResolution(ratio: Float): Resolution {
        val editRatio = EditVideoInfoMgr.ratio
        //获取短边长度
        val minRatio = editRatio.first.coerceAtMost(editRatio.second).toFloat()
        // Scales the edit pair so its shorter side equals ratio: 9 and 16 with 480 give sides near
        // 480 and 853, and the odd 853 rounds up to 854.
        val precision = ratio / minRatio
        val width = (editRatio.first.toFloat() * precision).toInt()
        val height = (editRatio.second.toFloat() * precision).toInt()
        //宽高向上取偶数
        val fixedWidth = if (width % 2 != 0) width + 1 else width;
        val fixedHeight = if (height % 2 != 0) height + 1 else height;
        return Resolution(fixedWidth, fixedHeight)
    }
}
