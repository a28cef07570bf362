/*
 * Rebuilds a video's soundtrack with ffmpeg. The clips given to setDatas are scanned for audio,
 * their audio is mixed end to end into a temporary AAC file, and that AAC is muxed with the target
 * video's copied video stream, which then replaces the target file. setDatas must run before
 * ffmpegHandlerWithSynch. Progress reaches mProgressUpdate as a 0 to 1 fraction, from ffmpeg or
 * from a timed fake sequence.
 */
package com.jalvetec.recordedit.manager

import com.jalvetec.ffmpegkit.FFmpegKit
import com.jalvetec.framework.utils.file.copyFile
import com.jalvetec.framework.utils.file.delete
import com.jalvetec.kt.module.base.ext.isFileExists
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.media.video.mediaKit.VideoDemuxer
import com.jalvetec.video.module.creative.core.record.EditInfoModel
import com.jalvetec.video.module.creative.core.record.VideoInfoModel
import com.jalvetec.xlog.JalvetecLogger
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import java.io.File
import java.util.Vector

class VideoExportFFMpeg(val model: EditInfoModel) {
    /**
     * Separate list of the clips; setDatas replaces its contents, so later changes to the caller's
     * list object don't reach it.
     */
    private val mDatas = ArrayList<VideoInfoModel>()
    fun setDatas(datas: ArrayList<VideoInfoModel>) {
        mDatas.clear()
        mDatas.addAll(datas)
    }

    //使用ffmpeg命令行导出，带有声音同步处理功能
    fun ffmpegHandlerWithSynch(videoPath: String): Boolean {
        // False when mixing yields null or no AAC file exists; only otherwise does the merge run,
        // with the summed duration as its length cap.
        return mixVideoAudio().let {
            it?.first?.isFileExists() == true && mergeAudioToVideo(videoPath, it.first!!, it.second)
        }
    }


    //使用ffmpeg命令行混音，返回aac格式文件路径，并返回总共的视频时长
    private fun mixVideoAudio(): Pair<String, Long>? {
        val mixPaths = Vector<String>()
        val startTimes = Vector<Int>()
        val endTimes = Vector<Int>()
        val volumes = Vector<Float>()
        var totalTime = 0L
        // Audible clips sit end to end, and silent clips don't advance the timeline: clips of 3000
        // and 2000 ms give starts 0 and 3000, ends 3000 and 5000, total 5000.
        var curTime = 0
        for (data in mDatas) {
            if (VideoDemuxer.isVideoHaveAudioTrack(data.path)) {
                val videoDuration = VideoDemuxer.getVideoDurationMs(data.path).toInt()
                totalTime += videoDuration
                mixPaths.add(data.path)
                startTimes.add(curTime)
                curTime += videoDuration
                endTimes.add(curTime)
                volumes.add(data.volume)
            } else {
                JalvetecLogger.d("视频${data}不存在音轨，跳过")
            }
        }
        // Also true when no clip has audio, because an empty filtered list matches an empty list.
        if (volumes.filter { it == 0f }.size == volumes.size) {
            JalvetecLogger.d("视频原声音量都为0，忽略")
            fakeUpdateProgress()
            return null
        }
        val wavFile = CacheMgr.getAudioTempFilePath(model.videoId, "")
        val aacFile = CacheMgr.getAudioTempFilePath(model.videoId, "aac")
        File(wavFile).mkdirs()

        JalvetecLogger.d("合并音频结果${FFmpegKit.mixAudio(mixPaths.toTypedArray(), wavFile, startTimes.toIntArray(), endTimes.toIntArray(), volumes.toFloatArray(), aacFile)}")
        // The mix result is only logged; the caller checks whether the AAC file exists instead.
        delete(wavFile)
        return aacFile to totalTime
    }

    var mProgressUpdate: ((Float) -> Unit)? = null
    private fun fakeUpdateProgress() {
        // Twenty steps of 50 ms block the caller for about a second, reporting 0.0 to 0.95.
        for (percent in 0 until 100 step 5) {
            Thread.sleep(50)
            val pro = percent / 100f
            JalvetecLogger.d("fake progress = $pro")
            mProgressUpdate?.invoke(pro)
        }
    }


    //使用ffmpeg命令行合并
    private fun mergeAudioToVideo(vPath: String, aPath: String, endTime: Long): Boolean {
        // Writes beside the video, because vPath is an input and can only be overwritten
        // afterwards.
        val outPath = String.format("%s/temp.mp4", File(vPath).parent)
        val cmd = RxFFmpegCommandList()
        cmd.add("-ss")
        cmd.add(0.toString())
        cmd.add("-i")
        cmd.add(aPath)
        cmd.add("-i")
        cmd.add(vPath)
        cmd.add("-filter_complex")
        // Input 0 is the AAC, input 1 the video; a zero-length silent source is concatenated
        // before the AAC audio as aout, mapped with the copied video.
        cmd.add("aevalsrc=0:d=0.0[s1];[s1][0:a]concat=n=2:v=0:a=1[aout]")
        cmd.add("-t")
        cmd.add(endTime.toString())
        cmd.add("-c:v")
        cmd.add("copy")
        cmd.add("-map")
        cmd.add("1:v")
        cmd.add("-map")
        cmd.add("[aout]")
        cmd.add(outPath)
        val rst = RxFFmpegInvoke.getInstance().runCommand(cmd.build(), mFFMpegEvent)
        // Only exit code 0 copies over the original; the temp file is deleted either way.
        if (rst == 0) {
            copyFile(outPath, vPath)
        }
        delete(outPath)
        return rst == 0
    }

    /**
     * Progress of 40 becomes 0.4; finish, cancel and error are only logged.
     */
    private val mFFMpegEvent = object : RxFFmpegInvoke.IFFmpegListener {
        override fun onFinish() {
            JalvetecLogger.d("ffmpeg onFinish")
        }

        override fun onProgress(progress: Int, progressTime: Long) {
            val pro = progress / 100f
            JalvetecLogger.d("ffmpeg onProgress $progress - $pro")
            mProgressUpdate?.invoke(pro)
        }

        override fun onCancel() {
            JalvetecLogger.d("ffmpeg onCancel")
        }

        override fun onError(message: String?) {
            JalvetecLogger.d("ffmpeg error $message")
        }

    }
}
