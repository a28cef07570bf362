/*
 * Runs FFmpeg jobs to mix audio, trim audio, merge an audio track onto a video, and trim, re-time,
 * re-volume and frame-rate-cap a video clip. Apart from mixAudio, which hands off to FFmpegKit,
 * each operation builds an argument list with RxFFmpegCommandList and runs it on the shared
 * RxFFmpegInvoke instance. The listener's events are passed to optional callbacks: progress gets a
 * percentage, and finish gets (null, true) on completion, (null, false) on cancel and (exception,
 * false) on error. Times are passed to FFmpeg as HH:mm:ss.SSS strings from timeMsFormat, and
 * calcSpeedCompat splits speed factors into chained filter steps.
 */
package com.jalvetec.kt.module.creative.render.utils

import com.jalvetec.ffmpegkit.FFmpegKit
import com.jalvetec.framework.utils.ext.clamp
import com.jalvetec.framework.utils.file.delete
import com.jalvetec.kt.module.base.ext.isFileExists
import com.jalvetec.kt.module.unclassed.utils.media.getVideoFrameRate
import com.jalvetec.media.video.mediaKit.VideoDemuxer
import com.jalvetec.xlog.JalvetecLogger
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import java.io.File
import java.io.IOException
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlin.jvm.JvmStatic
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.roundToLong

object MediaMuxerCompat {

    @JvmStatic
    fun mixAudio(
        input: Array<String>,
        tmpDir: String,
        startTimes: IntArray,
        endTimes: IntArray,
        volumes: FloatArray,
        output: String
    ): Int {
        return FFmpegKit.mixAudio(input, tmpDir, startTimes, endTimes, volumes, output)
    }

    @JvmStatic
    fun mergeAudioAndVideo(
        audioInputPath: String,
        videoInputPath: String,
        videoOutputPath: String,
        progress: ((Int) -> Unit)? = null,
        finish: ((Exception? , Boolean) -> Unit)? = null
    ): Boolean {
        // isSuccess is set only inside onFinish, so the returned value is true only if that
        // callback ran before runCommand returned.
        var isSuccess = false
        val list = RxFFmpegCommandList()
        list.append("-ss")
        list.append("0")
        list.append("-i")
        list.append(audioInputPath)
        list.append("-i")
        list.append(videoInputPath)
        list.append("-filter_complex")
        // A zero-length silent source is concatenated in front of the first input's audio, so
        // [aout] carries that audio through a filter graph while the video stream of the second
        // input is copied without re-encoding.
        list.append("aevalsrc=0:d=0[s1];[s1][0:a]concat=n=2:v=0:a=1[aout]")
        list.append("-c:v")
        list.append("copy")
        list.append("-map")
        list.append("1:v")
        list.append("-map")
        list.append("[aout]")
        list.append(videoOutputPath)

        RxFFmpegInvoke.getInstance().runCommand(
            list.build(),
            object : RxFFmpegInvoke.IFFmpegListener {
                override fun onFinish() {
                    isSuccess = true
                    finish?.invoke(null, true)
                }

                override fun onProgress(_progress: Int, progressTime: Long) {
                    progress?.invoke(_progress)
                }

                override fun onCancel() {
                    finish?.invoke(null, false)
                }

                override fun onError(message: String) {
                    finish?.invoke(Exception(message), false)
                }
            })

        return isSuccess
    }

    @JvmStatic
    fun audioCut(
        audioInputPath: String,
        audioOutputPath: String,
        startTimeMs: Long,
        durationMs: Long, //多长时间,不是开始时间
        progress: ((Int) -> Unit)? = null,
        finish: ((Exception? , Boolean) -> Unit)? = null
    ) {
        val outFile = File(audioOutputPath)
        // Creates missing parent directories so that FFmpeg can create the output file.
        if (outFile.parentFile?.exists() == false) {
            outFile.parentFile?.mkdirs()
        }
        val list = RxFFmpegCommandList()
        list.append("-i")
        list.append(audioInputPath)
        // Placed after -i, -ss and -t act as output options: input before startTimeMs is decoded
        // and discarded, then durationMs of it is kept.
        list.append("-ss")
        list.append(timeMsFormat(startTimeMs))
        list.append("-t")
        list.append(timeMsFormat(durationMs))
        list.append(audioOutputPath)

        RxFFmpegInvoke.getInstance().runCommand(
            list.build(),
            object : RxFFmpegInvoke.IFFmpegListener {
                override fun onFinish() {
                    finish?.invoke(null, true)
                }

                override fun onProgress(_progress: Int, progressTime: Long) {
                    progress?.invoke(_progress)
                }

                override fun onCancel() {
                    finish?.invoke(null, false)
                }

                override fun onError(message: String) {
                    finish?.invoke(Exception(message), false)
                }
            })

    }

    /**
     * One formatter instance is shared by every timeMsFormat call.
     */
    private val ffmpegTimeFormat = SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH)

    /**
     *  秒 -> HH:mm:ss
     */
    @Deprecated("该方法如果用于ffmpeg去切割,会导致丢失精度")
    @JvmStatic
    fun timeSecFormat(sec: Int): String {
        // Splits whole seconds into hours, minutes and seconds, e.g. 3725 gives hours 1, rest 125,
        // minutes 2, seconds 5, so the result is "01:02:05".
        val hours = sec / 60 / 60
        val rest = sec - hours * 3600
        val minutes = rest / 60
        val format = DecimalFormat("00")
        return format.format(hours) + ":" + format.format(minutes) + ":" + format.format(rest - minutes * 60)
    }

    /**
     *  毫秒 -> HH:mm:ss.SSS
     */
    @JvmStatic
    fun timeMsFormat(ms: Long): String {
        // UTC makes a millisecond count format as elapsed time rather than local clock time, e.g.
        // 83456 gives "00:01:23.456".
        ffmpegTimeFormat.timeZone = TimeZone.getTimeZone("UTC")
        return ffmpegTimeFormat.format(ms)
    }

    @JvmStatic
    @Throws(IOException::class)
    fun handleVideo(
        videoPath: String,
        outPath: String,
        //音量
        volume: Float,
        //速度
        speed: Float,
        // 最大的FPS,
        maxFPS: Float,
        videoDurationMs: Long,
        startTimeMs: Long,
        // 实际截取的区间按速度换算: startTimeMs / speed ~ endTimeMs / speed
        endTimeMs: Long,
        progress: ((Int) -> Unit)? = null,
        finish: ((Exception?, Boolean) -> Unit)? = null
    ): Int {
        // Any existing output is deleted before the range check, so an empty or reversed range
        // still removes it and then returns -1 without calling any callback.
        if (outPath.isFileExists()) {
            delete(outPath)
        }
        if (startTimeMs >= endTimeMs) {
            return -1
        }
        val realVolume = volume.clamp(0f, 1f)
        val realSpeed = speed.clamp(0.1f, 4f)
        // The start and length are divided by speed to match the timeline after setpts rescales
        // it, e.g. speed 2, start 4000 and end 10000 give start 2000 and duration 3000.
        val realStartTime = (max(0L, startTimeMs) / realSpeed).roundToLong()
        val realDuration = ((endTimeMs - startTimeMs) / realSpeed).roundToLong()

        // Trimming is skipped only when the requested range is exactly 0 to videoDurationMs.
        val isCut = !(startTimeMs == 0L && videoDurationMs == endTimeMs)
        val isNormalSpeed = realSpeed == 1f
        val isNormalVolume = realVolume == 1f
        val isNeedLimitFps = maxFPS < getVideoFrameRate(videoPath)

        val hasAudioTrack = VideoDemuxer.isVideoHaveAudioTrack(videoPath)

        val list = RxFFmpegCommandList()
        list.append("-i")
        list.append(videoPath)

        // These -ss and -t follow -i, so they trim the output, whose timestamps are already
        // speed-scaled, and that is why the scaled values are used.
        if (isCut) {
            JalvetecLogger.i(
                "cut: (" + realSpeed + "x:" + max(
                    0L,
                    startTimeMs
                ) / realSpeed + "  ~  " + endTimeMs / realSpeed + ")  (1x:" + startTimeMs + "  ~  " + endTimeMs + ")"
            )
            list.append("-ss")
            list.append(timeMsFormat(realStartTime))
            list.append("-t")
            list.append(timeMsFormat(realDuration))
        }

        if (!isNormalSpeed) {
            JalvetecLogger.i("speed: $realSpeed")
            list.append("-filter_complex")
            val sb = StringBuffer()
            //有音频才去处理音频
            if (hasAudioTrack) {
                // Audio tempo is built in three ways: below 0.5 it is split by calcSpeedCompat,
                // from 0.5 to 2 one atempo is used, and above 2 two steps are used.
                if (realSpeed <= 2f) {
                    if (realSpeed < 0.5f) {
                        //FFmpeg中的音频变速范围必须在0.5～2之间,如果要超出这个范围,中间就需要多次用atempo过滤器处理
                        val list = calcSpeedCompat(realSpeed, 0.5f)
                        list.forEachIndexed { index, item ->
                            sb.append("atempo=$item")
                            if (list.lastIndex != index) {
                                sb.append(",")
                            }
                        }
                    } else {
                        sb.append("atempo=$realSpeed")
                    }
                } else {
                    // Since speed is clamped to at most 4, the second factor, speed / 2, is at
                    // most 2.
                    sb.append("atempo=2.0,")
                    sb.append("atempo=${realSpeed / 2f}")
                }
            }
            // With speed 3, volume 0.5 and audio, the full graph becomes
            // "[0:v]setpts=PTS/3.0[v];[0:a]atempo=2.0,atempo=1.5,volume=0.5[a]".
            val realFilterRuleStr = if (hasAudioTrack) {
                if (!isNormalVolume) {
                    ";[0:a]$sb,volume=$realVolume[a]"
                } else {
                    ";[0:a]$sb[a]"
                }
            } else {
                ""
            }

            //速度变视频, 低于0.25时拆分为多个setpts
            if (realSpeed < 0.25f) {
                val sb = StringBuffer()
                // e.g. 0.1 splits into [0.25, 0.25, 1.6], whose product is 0.1, giving three
                // chained setpts steps.
                val speeds = calcSpeedCompat(realSpeed, 0.25f)
                speeds.forEachIndexed { index, item ->
                    sb.append("setpts=PTS/$item")
                    if (speeds.lastIndex != index) {
                        sb.append(",")
                    }
                }
                list.append("[0:v]${sb}[v]${realFilterRuleStr}")
            } else {
                list.append("[0:v]setpts=PTS/$realSpeed[v]${realFilterRuleStr}")
            }

            list.append("-map")
            list.append("[v]")

            // [a] is mapped only when the graph built it, and without an audio track only [v] is
            // mapped, so the output has no audio stream.
            if (hasAudioTrack) {
                list.append("-map")
                list.append("[a]")
            }
        }
        //不变速时单独设置音量
        if (isNormalSpeed && !isNormalVolume && hasAudioTrack) {
            // Without a speed change no filter graph exists, so volume goes through a simple audio
            // filter, and this option is never added together with -filter_complex.
            list.append("-filter:a")
            list.append("volume=$realVolume")
        }

        if (isNeedLimitFps) {
            // maxFPS is written with Float formatting, e.g. "30.0".
            list.append("-r")
            list.append("$maxFPS")
        }

        //-preset ultrafast 加快编码速度
        list.append("-preset")
        list.append("ultrafast")
        list.append(outPath)

        val cmds = list.build()

        // The code from runCommand is returned to the caller, while completion is reported only
        // through finish.
        return RxFFmpegInvoke.getInstance()
            .runCommand(
                cmds,
                object : RxFFmpegInvoke.IFFmpegListener {
                    override fun onFinish() {
                        // 100 is sent on completion, since onProgress may stop below it.
                        progress?.invoke(100)
                        finish?.invoke(null, true)
                    }

                    override fun onProgress(_progress: Int, progressTime: Long) {
                        // a - b is the speed-scaled span times 1000, e.g. start 0, end 6000 and
                        // speed 2 give 3,000,000, so a progressTime of 1,500,000 reports 50, and
                        // the result is capped at 100.
                        val a = max(0L, endTimeMs) / realSpeed * 1000
                        val b = max(0L, startTimeMs) / realSpeed * 1000
                        val calcProgress = (progressTime * 100 / (a - b)).roundToInt()
                        progress?.invoke(min(calcProgress, 100))
                    }

                    override fun onCancel() {
                        finish?.invoke(null, false)
                    }

                    override fun onError(message: String) {
                        finish?.invoke(Exception(message), false)
                    }
                })


    }

    fun abortFFmpegIfRunning() {
        // Calls exit on the same shared instance that every RxFFmpegInvoke job here runs on.
        RxFFmpegInvoke.getInstance().exit()
    }

    /**
     * 根据最小值 拆分出多个倍速的组合
     */
    private fun calcSpeedCompat(speed: Float, minBase: Float): ArrayList<Float> {
        // Returns factors whose product is speed: copies of minBase followed, if needed, by one
        // remainder factor.
        val list = ArrayList<Float>()
        //当前速度
        var powerValue = minBase
        //模拟累乘
        do {
            // powerValue halves on each pass while minBase is added, so the number of copies is
            // one more than the number of further halvings of minBase that stay at or above speed.
            powerValue /= 2
            //把对应的速度放进集合
            list.add(minBase)
        } while (powerValue >= speed)

        //当前速度 / 累乘的速度就是剩余部分的速度
        var c = 1f
        list.forEach {
            c *= it
        }
        // left is what the copies still leave over, and for minBase 0.5 the loop bounds it to the
        // range (0.5, 1].
        val left = speed / c
        // An exact fit needs no trailing factor of 1, e.g. speed 0.25 with minBase 0.5 returns
        // [0.5, 0.5].
        if (left == 1f) return list
        list.add(left)
        return list
    }
}
