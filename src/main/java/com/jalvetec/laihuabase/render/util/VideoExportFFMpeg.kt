/*
 * Turns an edited clip into the final video by running FFmpeg stages one after another on a single
 * file path, each stage rewriting that file in place. ffmpegHandler sets the order: mix the
 * original audio of the clips in mDatas and lay it over the video, cut it, change its speed, then
 * mix in recordings and background music. Each stage writes a cache temp file and copies it back
 * over the input path, so each later stage reads the previous output. A failing stage throws
 * inside the Single and its message reaches mEndodeFailure; otherwise mEndodeDone fires.
 */
package com.jalvetec.laihuabase.render.util

import com.jalvetec.ffmpegkit.FFmpegKit
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.creative.EditVideoInfoMgr
import com.jalvetec.laihuabase.utils.isFileExists
import com.jalvetec.laihuabase.utils.plusAssign
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.mediakit.VideoDemuxer
import com.jalvetec.xlog.JalvetecLogger
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.io.File
import kotlin.math.roundToInt

/**
 * model.videoId names the shared audio and merge temp files, and model.enableSound decides whether
 * the background music stage runs at all.
 */
class VideoExportFFMpeg(val model: EditInfoModel){

    private val mDisposables by lazy { CompositeDisposable() }
    /**
     * Own copy of the source clips whose audio tracks and volumes feed mixVideoAudio; setDatas
     * must be called before ffmpegHandler or that stage sees no clips.
     */
    private val mDatas = arrayListOf<VideoInfoModel>()


    fun setDatas(datas: ArrayList<VideoInfoModel>) {
        mDatas.clear()
        mDatas.addAll(datas)
    }

    /**
     * 将视频编辑过程（混音 剪辑 变速 背景音乐）拆分为几个步骤依次执行
     */
    fun ffmpegHandler(videoPath: String) {
        // Every step runs inside one Single body, so a RuntimeException from any stage skips the
        // rest and goes to the error Consumer. mSetProgressSept fires once before each of the four
        // stages, so a listener can count stages.
        mDisposables +=
            Single.create<String> { emitter ->

                mSetProgressSept?.invoke()

                //混合视频原声
                val mixResult = mixVideoAudio()
                //合并到视频声音里
                if (mixResult != null) {
                    // mixResult is null when no clip has audible sound; then the video keeps its
                    // own audio track untouched.
                    val audioPath = mixResult.first
                    if (!audioPath.isFileExists()) throw RuntimeException("混音视频原声失败")
                    if (!mergeAudioToVideo(videoPath, audioPath, mixResult.second)) throw RuntimeException(
                            "合并视频原声失败"
                        )
                }

                mSetProgressSept?.invoke()

                //视频剪辑
                splitVideo(videoPath)
                // splitVideo overwrites videoPath in place, so checking that same path is the only
                // way to see whether the cut stage left a usable file.
                if (!videoPath.isFileExists()) throw RuntimeException("裁剪视频失败")

                mSetProgressSept?.invoke()

                //视频变速
                speedVideo(videoPath)
                if (!videoPath.isFileExists()) throw RuntimeException("视频变速失败")

                mSetProgressSept?.invoke()

                //合并背景音乐
                mixBgAudio(videoPath)
                if (!videoPath.isFileExists()) throw RuntimeException("合并背景音乐失败")

                //结果返回
                emitter.onSuccess(videoPath)
            }.schedule().subscribe(Consumer {
                // 'it' is the same videoPath passed in, now holding the output of every stage.
                JalvetecLogger.d("编码完成:$it")
                mEndodeDone?.invoke( )
            }, Consumer {
                it.printStackTrace()
                // Callers get the Chinese message thrown by the failing stage, or the fallback
                // text when the exception has no message.
                mEndodeFailure?.invoke(it.message ?: "未知错误")
            })
    }



    /**
     * The cut is given as fractions of the length. With isCenterCute only the window [start, end)
     * is kept. Otherwise the window is removed and whatever lies outside it is kept.
     */
    private fun splitVideo(videoPath: String): String {
        //视频剪辑
        val cutInfo = EditVideoInfoMgr.getCuteInfo()
        if (!cutInfo.isClip) {
            fakeUpdateProgress()
            return videoPath
        }

        // Named from the video path, so repeated exports of the same file reuse and first clear
        // the same temp file.
        var tempVideo = CacheMgr.getFileLocalFilePath(
            CacheMgr.getFileLocalId(
                "${videoPath}_split_temp",
                "mp4"
            )
        )
        FileTools.delete(tempVideo)

        val videoDuration = VideoDemuxer.getVideoDurationSec(videoPath)
        var resultCode: Int
        // Example: a 10 s video with start 0.2 and end 0.7 gives startSec 2, endSec 7 and window
        // 5.
        val startSec = (videoDuration * cutInfo.start).roundToInt()
        //裁剪区间，以最短的为准
        val endSec = Math.min(videoDuration.toInt(), (videoDuration * cutInfo.end).roundToInt())
        val window = endSec - startSec

        // The else branch is only for a non-centred cut strictly inside the video, where both a
        // head and a tail survive and must be joined.
        if (cutInfo.isCenterCute || cutInfo.start == 0f || cutInfo.end == 1f) {
            var clipStart = startSec
            var clipLength = window
            //非居中裁剪时只保留裁剪区间外的一端
            if (!cutInfo.isCenterCute) {
                // Start at 0: the part after endSec is kept. clipLength is the full duration, so
                // -t simply runs to the end. With the example this gives -ss 7.
                if (cutInfo.start == 0f) {
                    clipStart = endSec
                    clipLength = videoDuration.toInt()
                } else if (cutInfo.end == 1f) {
                    // End at 1: only the head [0, startSec) is kept, e.g. the first 2 s.
                    clipStart = 0
                    clipLength = startSec
                }
            }
            val clipCmd = RxFFmpegCommandList().apply {
                append("-i")
                append(videoPath)
                append("-ss")
                append(DateTools.secToTime(clipStart))
                append("-t")
                append(DateTools.secToTime(clipLength))
                append(tempVideo)
            }.build()
            resultCode = RxFFmpegInvoke.getInstance().runCommand(clipCmd, mFFMpegEvent)
        } else {
            // Uses the same cache id as tempVideo. tempVideo is then replaced by the merged output
            // below.
            val video1 = CacheMgr.getFileLocalFilePath(
                CacheMgr.getFileLocalId(
                    "${videoPath}_split_temp",
                    "mp4"
                )
            )
            FileTools.delete(video1)
            val clipHeadCmd = RxFFmpegCommandList().apply {
                append("-i")
                append(videoPath)
                append("-ss")
                append(DateTools.secToTime(0))
                append("-t")
                append(DateTools.secToTime(startSec))
                append(video1)
            }.build()
            // This head command's return code is not kept. Only the tail command sets resultCode,
            // and the head is checked through video1.isFileExists().
            RxFFmpegInvoke.getInstance().runCommand(clipHeadCmd, mFFMpegEvent)

            val video2 = CacheMgr.getFileLocalFilePath(
                CacheMgr.getFileLocalId(
                    "${videoPath}_split_temp_end",
                    "mp4"
                )
            )
            FileTools.delete(video2)
            val clipTailCmd = RxFFmpegCommandList().apply {
                append("-i")
                append(videoPath)
                append("-ss")
                // No -t is given, so the tail runs from endSec to the end of the source, e.g. from
                // 7 s onward.
                append(DateTools.secToTime(endSec))
                append(video2)
            }.build()
            resultCode = RxFFmpegInvoke.getInstance().runCommand(clipTailCmd, mFFMpegEvent)

            if (!video1.isFileExists() || !video2.isFileExists()) throw RuntimeException("裁剪两端视频失败")

            tempVideo = mergeVideos(video1, video2)
            if (!tempVideo.isFileExists()) throw RuntimeException("合并两端视频失败")
        }
        // In the centred and single-end cases resultCode comes from the one clip command. In the
        // two-part case it comes from the tail command.
        if (resultCode != 0) {
            throw RuntimeException("裁剪视频失败")
        }
        //替换为本地文件
        FileTools.copyFile(tempVideo, videoPath)
        FileTools.delete(tempVideo)

        return videoPath
    }

    //合并两端视频
    private fun mergeVideos(displayVideo: String, invisibleVideo: String): String {
        // Audio is joined only when both parts have an audio track, because the audio concat
        // filter needs one from each input. Otherwise the result has video only.
        val hasAudio = VideoDemuxer.isVideoHaveAudioTrack(displayVideo) && VideoDemuxer.isVideoHaveAudioTrack(invisibleVideo)
        val vpath = CacheMgr.getFileLocalFilePath(
            CacheMgr.getFileLocalId(
                "${model.videoId}_merge",
                "mp4"
            )
        )
        val cmd = RxFFmpegCommandList().apply {
            append("-y")
            append("-i")
            append(displayVideo)
            append("-i")
            append(invisibleVideo)
            append("-filter_complex")
            //音视频同时拼接过滤器
            append(if (hasAudio) "[0:v][0:a][1:v][1:a]concat=n=2:v=1:a=1[v][a]" else "[0:v][1:v]concat=n=2:v=1:a=0[v]")
            append("-map")
            append("[v]")
            if (hasAudio) {
                append("-map")
                append("[a]")
            }
            append(vpath)
        }.build()

        val code = RxFFmpegInvoke.getInstance().runCommand(cmd, mFFMpegEvent)
        JalvetecLogger.d("合并视频$code")
        // Both parts are deleted whatever the exit code. The caller finds out about success only
        // by checking that vpath exists.
        FileTools.delete(displayVideo)
        FileTools.delete(invisibleVideo)

        return vpath
    }

    /**
     * Builds parallel lists per audible clip: its path, its start offset in ms on the joined
     * timeline, the running end time in ms, and its volume. Example: clips of 3000 and 2000 ms
     * give starts [0, 3000], durations [3000, 5000] and endTime 5000. Clips without audio are left
     * out, so they add nothing to the offsets.
     */
    private fun mixVideoAudio(): Pair<String, Long>? {
        var startTime = 0L
        var endTime = 0L
        val paths = arrayListOf<String>()
        val starts = arrayListOf<Int>()
        val durations = arrayListOf<Int>()
        val weights = arrayListOf<Float>()
        mDatas.forEach {
            if (VideoDemuxer.isVideoHaveAudioTrack(it.path)) {
                val userTime = VideoDemuxer.getVideoDurationMs(it.path).toInt()
                endTime += userTime
                paths.add(it.path)
                starts.add(startTime.toInt())

                startTime += userTime
                durations.add(startTime.toInt())

                weights.add(it.volume)
            } else {
                JalvetecLogger.d("视频${it}不存在音轨，跳过")
            }
        }
        val volumeZeroCount = weights.filter { 0f == it }.size
        // True also when no clip has audio, since both counts are 0. Then null tells the caller to
        // skip the merge.
        if (volumeZeroCount == weights.size) {
            JalvetecLogger.d("视频原声音量都为0，忽略")
            fakeUpdateProgress()
            return null
        }
        // The path with an empty extension is created as a directory for FFmpegKit.mixAudio to use
        // and is removed afterwards. The aac path is deleted first so an old mix cannot pass the
        // caller's existence check.
        val mixAudioPcmPath = CacheMgr.getAudioTempFilePath(model.videoId, "")
        val mixAudioAacPath = CacheMgr.getAudioTempFilePath(model.videoId, "aac")
        FileTools.delete(mixAudioAacPath)
        File(mixAudioPcmPath).mkdirs()
        val result = FFmpegKit.mixAudio(
            paths.toTypedArray(), mixAudioPcmPath,
            starts.toIntArray(), durations.toIntArray(), weights.toFloatArray(),
            mixAudioAacPath
        )
        JalvetecLogger.d("合并音频结果${result}")
        FileTools.delete(mixAudioPcmPath)
        // endTime (total ms) later sets the -t length of the merged output.
        return Pair(mixAudioAacPath, endTime)
    }


    //背景音
    private fun mixBgAudio(videoFile: String): String{
        // Each recording and music track starts at 0 and is cut to the shorter of its own length
        // and the video's. Example: an 8 s video with 12 s music at volume 50 gives duration 8000
        // and weight 0.5.
        val videoDuration = VideoDemuxer.getVideoDurationSec(videoFile)
        val paths = arrayListOf<String>()
        val starts = arrayListOf<Int>()
        val durations = arrayListOf<Int>()
        val weights = arrayListOf<Float>()
        EditVideoInfoMgr.apply {
            getRecordList().forEach {
                //时长取音频与视频中最短的
                val interval = Math.min(VideoDemuxer.getVideoDurationSec(it.url), videoDuration)
                paths.add(it.url)
                starts.add(0)
                durations.add((interval * 1000).toInt())
                weights.add(it.volume / 100f)
            }
            getBackgroundMusicList().forEach {
                val interval = Math.min(VideoDemuxer.getVideoDurationSec(it.url), videoDuration)
                paths.add(it.url)
                starts.add(0)
                durations.add((interval * 1000).toInt())
                weights.add(it.volume / 100f)
            }
        }

        val volumeZeroCount = weights.filter { 0f == it }.size

        // An empty track list also ends here, because 0 zero-volume tracks equals 0 tracks.
        if (!model.enableSound || volumeZeroCount == weights.size) {
            JalvetecLogger.d("没有启用背景音量或者音量都为0，忽略")
            fakeUpdateProgress()
            return videoFile
        }

        val mixAudioPcmPath = CacheMgr.getAudioTempFilePath(model.videoId, "")
        val mixAudioAacPath = CacheMgr.getAudioTempFilePath(model.videoId, "aac")
        FileTools.delete(mixAudioAacPath)
        File(mixAudioPcmPath).mkdirs()
        val result = FFmpegKit.mixAudio(
            paths.toTypedArray(), mixAudioPcmPath,
            starts.toIntArray(), durations.toIntArray(), weights.toFloatArray(),
            mixAudioAacPath
        )
        JalvetecLogger.d("混音结果$result")
        FileTools.delete(mixAudioPcmPath)
        // A mix result of 1 counts as failure, as does a missing aac file.
        if (!mixAudioAacPath.isFileExists() || result == 1) throw RuntimeException("混音背景音乐失败")

        //混音后的音轨合并到视频资源
        val cmd = RxFFmpegCommandList()
        val dstVideo = CacheMgr.getFileLocalFilePath(
            CacheMgr.getFileLocalId(
                "${videoFile}_mix_temp",
                "mp4"
            )
        )
        // With an existing audio track amix blends the music with it. With none, only the mixed
        // aac input goes in. duration=longest keeps the longer of the two.
        val inputCount = if (VideoDemuxer.isVideoHaveAudioTrack(videoFile)) 2 else 1
        cmd.apply {
            append("-y")
            append("-i")
            append(mixAudioAacPath)
            append("-i")
            append(videoFile)
            append("-filter_complex")
            append("amix=inputs=${inputCount}:duration=longest")
            append(dstVideo)
        }
        val mergeResult = RxFFmpegInvoke.getInstance().runCommand(cmd.build(), mFFMpegEvent)
        if (mergeResult != 0) throw RuntimeException("合并背景音乐失败")
        // dstVideo is named from the video path with _mix_temp, and the copy puts the result back
        // at videoFile for the success callback.
        FileTools.copyFile(dstVideo, videoFile)
        FileTools.delete(dstVideo)

        return videoFile
    }

    /**
     * Runs 20 steps from 0.0 to 0.95, 50 ms apart, so it blocks the calling thread for about one
     * second. Skipped stages still move the progress bar this way.
     */
    private fun fakeUpdateProgress() {
        for (i in 0 until 100 step 5) {
            Thread.sleep(50)
            val p = i / 100f
            JalvetecLogger.d("fake progress = $p")
            mProgressUpdate?.invoke(p)
        }
    }

    //视频变速
    private fun speedVideo(aPath: String): String {
        val speed = EditVideoInfoMgr.getCurrSpeed()
        // A speed of exactly 1 skips FFmpeg and keeps the file as it is.
        if (speed == 1f) {
            fakeUpdateProgress()
            return aPath
        }
        val mp4Path = CacheMgr.getFileLocalFilePath(
            CacheMgr.getFileLocalId(
                "${aPath}_speed_temp",
                "mp4"
            )
        )
        FileTools.delete(mp4Path)
        val cmd = RxFFmpegCommandList().apply {
            append("-y")
            append("-i")
            append(aPath)
            append("-filter_complex")

            //是否有音轨
            val audioTracks = VideoDemuxer.getAudioTrackCount(aPath)
            val audioChangeCmd = StringBuffer()
            if (audioTracks > 0) {
                // Speeds up to 2 use one atempo. Above that, two are chained whose product equals
                // the speed, e.g. 3 gives atempo=2.0,atempo=1.5.
                if (speed <= 2.0f) {
                    audioChangeCmd.append("atempo=$speed")
                } else {
                    audioChangeCmd.append("atempo=2.0,")
                    audioChangeCmd.append("atempo=${speed / 2.0f}")
                }
            }

            // setpts divides the timestamps, so speed 2 halves the video length. The audio branch
            // and the [a] map are added only when a track exists, so a silent clip gets a
            // video-only graph.
            val cmd =
                "[0:v]setpts=PTS/$speed[v]${if (audioTracks > 0) ";[0:a]${audioChangeCmd}[a]" else ""}"
            append(cmd)
            append("-map")
            append("[v]")
            if (audioTracks > 0) {
                append("-map")
                append("[a]")
            }
            append(mp4Path)
        }.build()
        val code = RxFFmpegInvoke.getInstance().runCommand(cmd, mFFMpegEvent)
        //替换为本地文件
        if (code == 0) FileTools.copyFile(mp4Path, aPath)
        FileTools.delete(mp4Path)
        if (code != 0) throw RuntimeException("视频变速失败")

        return aPath
    }

    //混音后的视频原声合并到视频
    private fun mergeAudioToVideo(vPath: String, aPath: String, endTime: Long): Boolean {
        val videoCodec = "copy"
        val startTime = 0L
        // temp.mp4 sits next to the video and is copied over it only when FFmpeg returns 0.
        val temp =String.format("%s/temp.mp4", File(vPath).parent)

        val cmdL = RxFFmpegCommandList()
        cmdL.add("-ss")
        cmdL.add(startTime.toString())
        cmdL.add("-i")
        cmdL.add(aPath)
        cmdL.add("-i")
        cmdL.add(vPath)
        cmdL.add("-filter_complex")
        // Joins a zero-length silent source in front of the mixed audio, so the audio starts at
        // time 0.
        cmdL.add("aevalsrc=0:d=0.0[s1];[s1][0:a]concat=n=2:v=0:a=1[aout]")
        cmdL.add("-t")
        // Example: endTime 5000 ms gives -t 5.0.
        cmdL.add((endTime / 1000.0).toString())
        cmdL.add("-c:v")
        cmdL.add(videoCodec)
        cmdL.add("-map")
        cmdL.add("1:v")
        cmdL.add("-map")
        cmdL.add("[aout]")
        cmdL.add(temp)

        val result = RxFFmpegInvoke.getInstance().runCommand(cmdL.build(), mFFMpegEvent)
        if(result==0) FileTools.copyFile(temp, vPath)
        FileTools.delete(temp)
        return result == 0
    }
    //粗略的进度更新监听
    var mProgressUpdate: ((p: Float) -> Unit)? = null
    /**
     * Fires at each stage boundary in ffmpegHandler. mProgressUpdate then reports 0..1 within the
     * current stage.
     */
    var mSetProgressSept: (() -> Unit)? = null

    //FFMpeg事件监听
    private val mFFMpegEvent = object : RxFFmpegInvoke.IFFmpegListener {
        override fun onFinish() {
            JalvetecLogger.d( "ffmpeg onFinish")

        }

        override fun onProgress(progress: Int, progressTime: Long) {
            // FFmpeg reports 0..100; dividing by 100 puts it on the same 0..1 scale as
            // fakeUpdateProgress, e.g. 45 becomes 0.45.
            val p = progress / 100f
            JalvetecLogger.d( "ffmpeg onProgress $progress - $p")
            mProgressUpdate?.invoke(p)
        }

        override fun onCancel() {
            JalvetecLogger.d( "ffmpeg onCancel")
        }

        // Errors are only logged here. Stages detect failure from exit codes and file checks.
        override fun onError(message: String) {
            JalvetecLogger.d( "ffmpeg error $message")

        }
    }

    //编码完成或失败时使用的回调
    var mEndodeDone: (() -> Unit)? = null
    /**
     * Receives the exception message from the failing stage, or the fallback text.
     */
    var mEndodeFailure: ((msg: String) -> Unit)? = null

}
