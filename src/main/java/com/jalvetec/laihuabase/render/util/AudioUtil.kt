/*
 * AudioUtil builds one soundtrack for a render and puts it onto the rendered video. mixAudio()
 * gathers the enabled sounds, trims clipped background music, sets end times and starts
 * FFmpegKit.mixAudio on a background thread, which ends in MERGED or ERROR_MERGE.
 * mergeAudioAndVideo() then blocks on a shared lock until that merge ends, runs an ffmpeg command
 * that adds silence before the audio and trims the output, and renames the result over the render
 * file. The mState setter is the only place that wakes a waiting caller, so mixAudio() has to be
 * called first, once, while the state is still NOT_INIT. The top-level detachVideo and rangeAudio
 * copy the audio samples of a video into an MP4 file with MediaExtractor and MediaMuxer,
 * optionally limited to a time range, and report the result through an RxJava Single.
 */
package com.jalvetec.laihuabase.render.util

import com.jalvetec.ffmpegkit.FFmpegKit
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.constants.StorageConstants
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.model.Sound
import com.jalvetec.laihuabase.model.isClip
import com.jalvetec.laihuabase.model.addSoundToList
import com.jalvetec.laihuabase.model.getPath
import com.jalvetec.laihuabase.model.secToMills
import com.jalvetec.laihuabase.render.RenderModel
import com.jalvetec.laihuabase.utils.Type
import com.jalvetec.laihuabase.utils.mediaDuration
import com.jalvetec.xlog.JalvetecLogger
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import java.io.File
import java.text.DecimalFormat
import kotlin.concurrent.thread
import kotlin.math.min
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import io.reactivex.Single
import java.nio.ByteBuffer

/**
 * 合并声音和视频 声音和bgm 等等处理
 */
class AudioUtil(private val renderModel: RenderModel) {

    /**
     * Each log call is preceded by JalvetecLogger.t(TAG), which tags the log call that follows it.
     */
    private val TAG = javaClass.simpleName

    /**
     * Every write takes the lock and wakes waiters only when a wait flag is set and the new state
     * ends that wait. For example, while waitingMerge is true, setting MIXING wakes nobody, but
     * MERGED or ERROR_MERGE releases the thread blocked in mergeAudioAndVideo.
     */
    private var mState = State.NOT_INIT
        set(value) {
            synchronized(lock) {
                field = value
                // waitingMerge is tested first, so while it is set the mix states are ignored
                // here.
                if (waitingMerge) {
                    if (field == State.MERGED || field == State.ERROR_MERGE) {
                        lock.notifyAll()
                    }
                } else if (waitingMix) {
                    if (field == State.MIX_DONE || field == State.ERROR_MIX) {
                        lock.notifyAll()
                    }
                }
            }
        }

    /**
     * Normal flow is NOT_INIT to NO_AUDIO, or NOT_INIT to MERGING, then MERGED, then MIXING, then
     * MIX_DONE. ERROR_MERGE and ERROR_MIX end the merge and mix steps. ERROR_UNKNOWN marks
     * mixAudio() being called out of order.
     */
    enum class State {
        NOT_INIT,
        NO_AUDIO,
        MERGING,
        MERGED,
        MIXING,
        MIX_DONE,
        ERROR_MERGE,
        ERROR_MIX,
        ERROR_UNKNOWN
    }

    //当前State为MERGED, 表示等待界面动画合成
    //       为MERGING, 表示等待声音合成
    //       否者不需要等待 或者已经合成好了
    private val lock = java.lang.Object()

    //所有页背景音乐整合成一个背景音乐
    fun mixAudio() {
        // Only a fresh instance may mix; a second call sets ERROR_UNKNOWN, which
        // mergeAudioAndVideo then reports as -805.
        if (mState != State.NOT_INIT) {
            mState = State.ERROR_UNKNOWN
            JalvetecLogger.t(TAG)
            JalvetecLogger.e("state error!")
            return
        }
        //所有音乐列表    整合背景音乐至一个音乐文件里面
        val list = ArrayList<Sound>()
        var startTime = 0
        // Model-level sounds come first, and disabled ones are skipped. A clipped background track
        // is cut by ffmpeg into a temp file, with start and length given in seconds. For example,
        // playStartTime 75 and playEndTime 135 give -ss 00:01:15 -t 00:01:00.
        renderModel.model.sound?.forEach { sound ->
            if (!sound.enableSound) return@forEach
            if (sound.type == ValueOf.SoundType.background) {
                if(sound.isClip()){
                    //如果是音乐剪切
                    println("audio 开始裁剪音乐")
                    val srcFile = CacheMgr.getAudioFilePath(sound.url)
                    val dstFile = CacheMgr.getAudioTempFilePath(sound.url)
                    // Creates the temp file's folder so ffmpeg has somewhere to write the trimmed
                    // output.
                    var dstParentFile = File(File(dstFile).parent)
                    if (!dstParentFile.exists()) {
                        dstParentFile.mkdirs()
                    }
                    val rxCommand = RxFFmpegCommandList()
                    rxCommand.append("-i")
                    rxCommand.append(srcFile)
                    rxCommand.append("-ss")
                    rxCommand.append(timeFormat(sound.playStartTime.toInt()))
                    rxCommand.append("-t")
                    rxCommand.append(timeFormat((sound.playEndTime - sound.playStartTime).toInt()))
                    rxCommand.append(dstFile)
                    RxFFmpegInvoke.getInstance().runCommand(rxCommand.build(), object : RxFFmpegInvoke.IFFmpegListener{
                        override fun onFinish() {
                            JalvetecLogger.d("audio 裁剪音乐成功")
                            // The clipped sound joins the mix list only when trimming finishes; on
                            // error or cancel it is left out.
                            list.add(sound)
                        }

                        override fun onProgress(progress: Int, progressTime: Long) {
                            JalvetecLogger.d("audio 裁剪音乐进度 progress = $progress")
                        }

                        override fun onCancel() {
                            JalvetecLogger.d("audio 裁剪音乐取消")
                        }

                        override fun onError(message: String) {
                            JalvetecLogger.d("audio 裁剪音乐失败 $message")
                        }

                    })
                }else{
                    list.add(sound)
                }
            } else {
                list.add(sound)
            }
        }
        // Each scene adds its own sounds offset by startTime, which is the running total of scene
        // durations in milliseconds. For example, scenes of 3 s and 4.5 s get offsets 0 and 3000,
        // leaving startTime at 7500.
        renderModel.model.scenes.forEach { scene ->
            scene.addSoundToList(list, startTime)
            startTime = (startTime + scene.duration.secToMills())
        }

        //重新计算结束时间duration
        renderModel.model.sound?.forEach {
            if (it.isLoop == true) {
                it.endTime = startTime
            } else {
                it.endTime =
                    min(startTime, mediaDuration(it.getPath(), Type.Audio).toInt())
            }
        }

        // With nothing to play, the state becomes NO_AUDIO and mergeAudioAndVideo returns 0
        // without touching the video.
        if (list.isEmpty()) {
            mState = State.NO_AUDIO
            JalvetecLogger.t(TAG)
            JalvetecLogger.d("no audio")
            return
        }
        // MERGING is set before the mix thread starts, so a caller of mergeAudioAndVideo sees it
        // and waits.
        mState = State.MERGING
        mixAudio(list)
    }

    /**
     * 将秒数格式化为00:00:00这种格式
     */
    private fun timeFormat(sec: Int): String {
        //秒数
        var timeSeconds: Int = sec
        //计算小时部分
        val hour = timeSeconds / 60 / 60
        // Example: 3725 s gives hour 1, leaving 125; that gives minutes 2, leaving seconds 5.
        timeSeconds -= hour * 60 * 60
        //计算分钟部分
        val minutes = timeSeconds / 60
        //计算秒数部分
        timeSeconds -= minutes * 60
        // The "00" pattern pads each part to two digits, so the example gives "01:02:05"; hours
        // above 99 print with more digits.
        val format = DecimalFormat("00")
        val strHour = format.format(hour)
        val strMinutes = format.format(minutes)
        val strSeconds = format.format(timeSeconds)
        return "$strHour:${strMinutes}:${strSeconds}"
    }


    /**
     * 声音长度去除标题部分
     */
    private fun getMixAudioDuration(modelInner: RenderModel): Long {
        // titleDuration is scaled by 1000 before the subtraction. For example, 60000 - 2.5 × 1000
        // gives 57500.
        return modelInner.videoDuration - (modelInner.titleDuration * 1000).toInt()
    }

    /*
    * 合并音乐与视频
     */
    fun mergeAudioAndVideo(startDelay: Float = 0f): Int {
        // When sound is disabled for the render, the call reports success and leaves the video as
        // it is.
        if(!renderModel.enableSound) return 0
        if (mState == State.NO_AUDIO) {
            return 0
        }
        // The check and wait happen under the same lock the setter uses, so the switch to MERGED
        // cannot happen between the check and the wait.
        synchronized(lock) {
            if (mState == State.MERGING) {
                JalvetecLogger.t(TAG)
                JalvetecLogger.d("waiting merge audio")
                waitingMerge = true
                lock.wait()
                JalvetecLogger.t(TAG)
                JalvetecLogger.d("merge audio done")
                waitingMerge = false
            }
        }
        // -805 reports that the merged soundtrack is missing, either from a merge error or a wrong
        // state.
        if (mState != State.MERGED) {
            return -805
        }
        // waitingMix lets the setter notify on MIX_DONE or ERROR_MIX; the state is checked after
        // the ffmpeg run returns.
        waitingMix = true
        JalvetecLogger.t(TAG)
        JalvetecLogger.d("waiting mix audio and video")
        mergeAudioAndVideoSync(startDelay)
        JalvetecLogger.t(TAG)
        JalvetecLogger.d("mix audio and video done")
        waitingMix = false
        // -804 reports that adding the soundtrack to the video did not reach MIX_DONE.
        if (mState != State.MIX_DONE) {
            return -804
        }
        return 0
    }

    /**
     * These flags are read only inside the mState setter to decide whether to call notifyAll.
     */
    private var waitingMerge = false
    private var waitingMix = false

    /**
     * Builds parallel arrays in which index i of each array describes soundList[i]: source file,
     * start, end and gain.
     */
    private fun mixAudio(soundList: List<Sound>) {
        val soundPaths = ArrayList<String>()
        val startArray = ArrayList<Int>()
        val endArray = ArrayList<Int>()
        val gainArray = ArrayList<Float>()
        val outputDir = renderModel.tempFolder
        val outputPath = StorageConstants.getWorkAudioPath(renderModel.model.id)

        soundList.forEach { sound ->
            //如果是剪切的音乐 将剪切的音乐路径传递过去
            if(sound.type == ValueOf.SoundType.background && sound.isClip()){
                // Clipped background music is read from the trimmed temp file, not from the cached
                // original.
                soundPaths.add(CacheMgr.getAudioTempFilePath(sound.url))
            }else{
                soundPaths.add(sound.getPath())
            }
            startArray.add(sound.startTime)
            endArray.add(sound.endTime)
            // Volume is on a 0 to 100 scale and becomes a gain factor; for example, 80 gives 0.8.
            val gain = sound.volume / 100f
            JalvetecLogger.d("设置${sound.title} -> ${sound.type} 音量为$gain")
            gainArray.add(gain)
        }
        // The mix runs on a new thread, so mixAudio() returns while the state is still MERGING.
        thread {
            JalvetecLogger.t(TAG)
            JalvetecLogger.d("begin mix audio")
            // A return value of 0 counts as success when the state is set below.
            val ret = FFmpegKit.mixAudio(
                soundPaths.toTypedArray(),
                outputDir,
                startArray.toIntArray(),
                endArray.toIntArray(),
                gainArray.toFloatArray(),
                outputPath
            )
            JalvetecLogger.t(TAG)
            JalvetecLogger.d("end mix audio")
            //删除裁剪的音乐
            soundList.forEach { sound ->
                if(sound.type == ValueOf.SoundType.background && sound.isClip()){
                    val dstFile = File(CacheMgr.getAudioTempFilePath(sound.url))
                    if(dstFile.exists()){
                        dstFile.delete()
                    }
                }
            }
            // The state is set last, after cleanup, so a woken waiter finds the temp files already
            // gone.
            mState = if (ret == 0) State.MERGED else State.ERROR_MERGE
        }
    }

    private fun mergeAudioAndVideoSync(startDelay: Float = 0f) {
        // Marks the mix as in progress before the ffmpeg command is built.
        mState = State.MIXING
        val inputAudio = StorageConstants.getWorkAudioPath(renderModel.model.id)
        val oFile = File(renderModel.renderPath)
        // ffmpeg writes to temp.mp4 beside the render file, which is then renamed over the render
        // path.
        val outPutTempPath = String.format("%s/temp.mp4", oFile.parent)
        val outPutFile = File(outPutTempPath)
        if (!outPutFile.exists()) outPutFile.createNewFile()
        // The difference is divided by 1000 and keeps its fraction, so 65900 gives 65.9. It is
        // passed to -t to cut the output length.
        var realAudioDuration = (renderModel.videoDuration - renderModel.titleDuration) / 1000
        JalvetecLogger.i("合成时间","合成时间=$realAudioDuration")
        JalvetecLogger.t(TAG)
        JalvetecLogger.d("音频长度为 => $realAudioDuration")
        // Input 0 is the merged soundtrack and input 1 is the rendered video. aevalsrc makes
        // startDelay seconds of silence and concat puts it before the soundtrack, so startDelay
        // 1.5 shifts all audio by 1.5 s. The video stream is copied without re-encoding, and -t
        // cuts the output length.
        val commandList = RxFFmpegCommandList().apply {
            append("-ss")
            append("0")
            append("-i")
            append(inputAudio)
            append("-i")
            append(renderModel.renderPath)
            append("-filter_complex")
            append("aevalsrc=0:d=$startDelay[s1];[s1][0:a]concat=n=2:v=0:a=1[aout]")
            append("-t")
            append(realAudioDuration.toString())
            append("-c:v")
            append("copy")
            append("-map")
            append("1:v")
            append("-map")
            append("[aout]")
            append(outPutTempPath)
        }.build()
        RxFFmpegInvoke.getInstance().runCommand(commandList, object : RxFFmpegInvoke.IFFmpegListener {
            override fun onFinish() {
                JalvetecLogger.t(TAG)
                JalvetecLogger.d("编码完成")
                // The rename replaces the render file, so renderPath now holds video with sound.
                val destPath = String.format("%s/temp.mp4", oFile.parent)
                JalvetecLogger.t(TAG)
                JalvetecLogger.d("重命名文件${destPath} -> ${oFile.absolutePath}")
                FileTools.rename(destPath, oFile.absolutePath)
                mState = State.MIX_DONE
            }

            override fun onProgress(progress: Int, progressTime: Long) {
                JalvetecLogger.t(TAG)
                JalvetecLogger.d("合并音视频中: usetime $progress")
            }

            override fun onCancel() {}
            override fun onError(message: String?) {
                // An error leaves the render file unchanged and makes mergeAudioAndVideo return
                // -804.
                mState = State.ERROR_MIX
            }
        })
    }
}

//视频拆音频
fun detachVideo(videoPath: String, audioPath: String, startMs: Long = -1, endMs: Long = -1) =
        Single.create<String> {
            // Emits audioPath on success. It emits IllegalArgumentException when the video file is
            // missing or has no audio track, and it emits any exception thrown while copying.
            val videoFile = File(videoPath)
            val audioFile = File(audioPath)
            if (videoFile.exists()) {
                // deleteOnExit only marks the output for deletion when the JVM exits; it does not
                // remove an existing file now.
                audioFile.deleteOnExit()
                audioFile.parentFile.mkdirs()
                val mediaExtractor = MediaExtractor()
                mediaExtractor.setDataSource(videoFile.absolutePath)
                val mediaMuxer = MediaMuxer(audioFile.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
                try {
                    val trackCount = mediaExtractor.trackCount
                    var audioTrackIndex = -1
                    // Every audio track is added to the muxer and selected, and audioTrackIndex
                    // keeps the muxer index of the last one found.
                    for (i in 0 until trackCount) {
                        val format = mediaExtractor.getTrackFormat(i)
                        val mime: String = format.getString(MediaFormat.KEY_MIME)
                        if (mime.startsWith("audio/")) {
                            audioTrackIndex = mediaMuxer.addTrack(format)
                            mediaExtractor.selectTrack(i)
                        }
                    }

                    // When there is no audio track, the finally block still releases the muxer and
                    // the extractor.
                    if (audioTrackIndex == -1) {
                        it.onError(IllegalArgumentException("视频不存在音轨"))
                        return@create
                    } else {
                        // seekTo takes microseconds, so startMs 2000 becomes 2,000,000. The
                        // closest-sync mode can land on a sync sample near that time rather than
                        // exactly on it.
                        if (startMs > 0) {
                            mediaExtractor.seekTo(startMs * 1000, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
                        }
                        // Each sample is read into this 512 KiB buffer starting at offset 0, so
                        // every sample overwrites the previous one.
                        val byteBuffer = ByteBuffer.allocate(512 * 1024)
                        val mediaBufferInfo = MediaCodec.BufferInfo()
                        mediaMuxer.start()
                        while (true) {
                            mediaBufferInfo.offset = 0  // 赋值 视频读取区域偏移量
                            mediaBufferInfo.size = mediaExtractor.readSampleData(byteBuffer, 0) // 赋值 视频读取区域大小

                            // readSampleData returns a negative size once no samples remain.
                            if (mediaBufferInfo.size < 0) {  // 读取到末尾
                                mediaExtractor.unselectTrack(audioTrackIndex) // 取消音轨
                                break
                            }

                            val time = mediaExtractor.sampleTime
                            mediaBufferInfo.presentationTimeUs = time  // 赋值 时间戳
                            // endMs is compared in microseconds. With endMs 5000, the first sample
                            // past 5,000,000 µs stops the loop and is not written.
                            if (endMs > 0 && time > endMs * 1000) {
                                break
                            }
                            mediaBufferInfo.flags = mediaExtractor.sampleFlags  // 赋值 帧类型（关键帧/普通帧/编码帧）
                            mediaMuxer.writeSampleData(audioTrackIndex, byteBuffer, mediaBufferInfo) // 写入音频帧到 MediaMuxer
                            mediaExtractor.advance() // 读取下一帧数据
                        }
                    }

                    // finally calls stop again inside its own try/catch, so a second stop or a
                    // stop on a never-started muxer only prints its exception.
                    mediaMuxer.stop()
                    mediaMuxer.release()
                    mediaExtractor.release()
                } catch (e: Exception) {
                    e.printStackTrace()
                    it.onError(e)
                    return@create
                } finally {
                    try {
                        mediaMuxer.stop()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    mediaMuxer.release()
                    mediaExtractor.release()
                }
                // Success is signalled after the finally block has released both media objects.
                it.onSuccess(audioPath)
            } else {
                it.onError(IllegalArgumentException("视频文件不存在"))
            }
        }

/**
 * Copies audio in the same way as detachVideo but also reports through callback: (true, "") on
 * success or (false, message) on failure. callback runs before the Single emits true or its error.
 */
fun rangeAudio(videoPath: String, audioPath: String, startMs: Long = -1, endMs: Long = -1, callback: (Boolean, String) -> Unit) =
        Single.create<Any> {
            val videoFile = File(videoPath)
            val audioFile = File(audioPath)
            if (videoFile.exists()) {
                audioFile.deleteOnExit()
                audioFile.parentFile.mkdirs()
                val mediaExtractor = MediaExtractor()
                mediaExtractor.setDataSource(videoFile.absolutePath)
                val mediaMuxer = MediaMuxer(audioFile.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
                try {
                    val trackCount = mediaExtractor.trackCount
                    var audioTrackIndex = -1
                    for (i in 0 until trackCount) {
                        val format = mediaExtractor.getTrackFormat(i)
                        val mime: String = format.getString(MediaFormat.KEY_MIME)
                        if (mime.startsWith("audio/")) {
                            audioTrackIndex = mediaMuxer.addTrack(format)
                            mediaExtractor.selectTrack(i)
                        }
                    }

                    if (audioTrackIndex == -1) {
                        // callback is told of the failure before the Single emits its error,
                        // matching the order used on success.
                        callback(false, "视频不存在音轨")
                        it.onError(IllegalArgumentException("视频不存在音轨"))
                        return@create
                    } else {
                        if (startMs > 0) {
                            mediaExtractor.seekTo(startMs * 1000, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
                        }
                        val byteBuffer = ByteBuffer.allocate(512 * 1024)
                        val mediaBufferInfo = MediaCodec.BufferInfo()
                        mediaMuxer.start()
                        while (true) {
                            mediaBufferInfo.offset = 0  // 赋值 视频读取区域偏移量
                            mediaBufferInfo.size = mediaExtractor.readSampleData(byteBuffer, 0) // 赋值 视频读取区域大小

                            if (mediaBufferInfo.size < 0) {  // 读取到末尾
                                mediaExtractor.unselectTrack(audioTrackIndex) // 取消音轨
                                break
                            }

                            val time = mediaExtractor.sampleTime
                            mediaBufferInfo.presentationTimeUs = time  // 赋值 时间戳
                            if (endMs > 0 && time > endMs * 1000) {
                                break
                            }
                            mediaBufferInfo.flags = mediaExtractor.sampleFlags  // 赋值 帧类型（关键帧/普通帧/编码帧）
                            mediaMuxer.writeSampleData(audioTrackIndex, byteBuffer, mediaBufferInfo) // 写入音频帧到 MediaMuxer
                            mediaExtractor.advance() // 读取下一帧数据
                        }
                    }

                    mediaMuxer.stop()
                    mediaMuxer.release()
                    mediaExtractor.release()
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback(false, e.toString())
                    it.onError(e)
                    return@create
                } finally {
                    try {
                        mediaMuxer.stop()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    mediaMuxer.release()
                    mediaExtractor.release()
                }
                callback(true, "")
                it.onSuccess(true)
            } else {
                callback(false, "视频文件不存在")
                it.onError(IllegalArgumentException("视频文件不存在"))
            }
        }
