/*
 * Builds a render's soundtrack and attaches it to the rendered video, plus two standalone helpers
 * that take audio out of a video file. AudioUtil.mixAudio gathers enabled sounds from the model's
 * music list, scene dubbing and scene sound lists as (offset, Sound) pairs, then mixes them on a
 * background thread into the work audio file. mergeAudioAndVideo blocks on a shared lock until
 * that mix reports MERGED or ERROR_MERGE, then muxes the audio into the render output, so mixAudio
 * must run first. detachVideo runs an FFmpeg command to an mp3 file; rangeAudio copies audio
 * samples between two times with MediaExtractor and MediaMuxer.
 */
package com.jalvetec.kt.module.creative.render.render.util

import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.kt.module.creative.core.model.ext.addSoundToList
import com.jalvetec.kt.module.creative.core.model.ext.deepCopy
import com.jalvetec.kt.module.creative.core.model.ext.getPath
import com.jalvetec.kt.module.creative.core.model.ext.isClip
import com.jalvetec.kt.module.creative.core.model.ext.isEmptyClip
import com.jalvetec.kt.module.creative.core.model.ext.secToMills
import com.jalvetec.kt.module.creative.render.render.RenderModel
import com.jalvetec.kt.module.creative.render.utils.MediaMuxerCompat
import com.jalvetec.kt.module.entity.constants.StorageConstants
import com.jalvetec.kt.module.entity.local.creative.tempalte.Sound
import com.jalvetec.kt.module.unclassed.utils.media.getAudioDurationMs
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.xlog.JalvetecLogger
import java.io.File
import kotlin.concurrent.thread
import kotlin.math.roundToInt
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import com.jalvetec.base.generalutils.extensions.media.setDataSourceCompat
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.reactivex.Single
import java.nio.ByteBuffer

/**
 * One instance serves one render: state goes NOT_INIT, then NO_AUDIO or MERGING, then MERGED or
 * ERROR_MERGE, then MIXING, then MIX_DONE or ERROR_MIX.
 */
class AudioUtil(private val renderModel: RenderModel) {

    /**
     * MERGING and MERGED cover mixing the sound list into one audio file, while MIXING and
     * MIX_DONE cover combining that file with the video; each ERROR_ value ends its stage.
     */
    enum class State {
        NOT_INIT,   //未初始化
        NO_AUDIO,       //没有音频
        MERGING,        //正在混音
        MERGED,     //混音完成
        MIXING, //正在混音
        MIX_DONE, //混音完成
        ERROR_MERGE,
        ERROR_MIX,
        ERROR_UNKNOWN
    }

    /**
     * Set while a caller waits on lock, so setMState knows which stage's end should wake it.
     */
    private var waitingMerge = false
    private var waitingMix = false

    private var mState: State = State.NOT_INIT
    /**
     * Writes the state under lock and calls notifyAll only when the new state ends the awaited
     * stage, e.g. MERGED wakes a merge wait but MIXING does not; waitingMerge is checked first.
     */
    internal fun setMState(value: State) {
        synchronized(lock) {
            mState = value
            if (waitingMerge) {
                if (value == State.MERGED || value == State.ERROR_MERGE) {
                    lock.notifyAll()
                }
            } else if (waitingMix) {
                if (value == State.MIX_DONE || value == State.ERROR_MIX) {
                    lock.notifyAll()
                }
            }
        }
    }

    /**
     * Each pair holds an offset in ms on the video timeline plus a Sound. Music and dubbing get
     * offset 0, scene sounds get the summed length of earlier scenes.
     */
    fun mixAudio() {
        val model = renderModel.model
        if (mState == State.NOT_INIT) {
            // getTotalTime is in seconds, e.g. 12.5 becomes 12500 ms, used to cap cut length and
            // to stretch looping clips.
            val totalTimeMills = model.getTotalTime().times(1000).toLong()
            val list = arrayListOf<Pair<Int, Sound>>()
            //1音乐组件
            model.sound?.filter { it.enableSound && !it.isEmptyClip }?.forEach { sound ->
                if (sound.isClip) {
                    val clipStart = (sound.playStartTime * 1000).toLong()
                    val clipEnd = (sound.playEndTime * 1000).toLong()
                    // A looping clip with no end gets endTime from the file length; a failed probe
                    // leaves it at 0.
                    if (sound.isLoop == true && sound.endTime == 0) {
                        try {
                            sound.endTime = getAudioDurationMs(sound.getPath()).toInt()
                        } catch (e: Exception) {
                        }
                    }
                    JalvetecLogger.d("begin cut audio")
                    val audioOut = CacheMgr.getAudioTempFilePath(sound.getPath())
                    // Cuts from clipStart for the clip length capped at the total time, e.g.
                    // playStartTime 2 s, playEndTime 10 s and total 6 s give a 6000 ms cut from
                    // 2000 ms.
                    MediaMuxerCompat.audioCut(
                        sound.getPath(), audioOut, clipStart,
                        minOf(totalTimeMills, clipEnd - clipStart)
                    )
                    JalvetecLogger.d("end cut audio=$audioOut")
                    val out = File(audioOut)
                    // A missing or empty cut output drops this sound without an error.
                    if (out.exists() && out.length() > 0L) {
                        val duration = getAudioDurationMs(out.absolutePath)
                        // The copy points at the cut file and starts at 0; a looping copy instead
                        // spans the whole video length.
                        val newSound = sound.deepCopy().apply {
                            url = out.absolutePath
                            startTime = 0
                            endTime = startTime + duration.toInt()
                            playStartTime = 0f
                            playEndTime = 0f
                            if (isLoop == true) {
                                endTime = startTime + totalTimeMills.toInt()
                            }
                        }
                        list.add(0 to newSound)
                    }

                } else {
                    list.add(0 to sound)
                }
            }
            //2配音组件
            val tempList = arrayListOf<Sound>()
            // Running start of each scene in ms, passed to addSoundToList; the collected dubbing
            // is then added with offset 0.
            var dubbingOffset = 0
            model.scenes.forEach { scene ->
                val next = dubbingOffset + scene.duration.secToMills()
                scene.addSoundToList(tempList, dubbingOffset)
                dubbingOffset = next
            }
            tempList.forEach {
                list.add(0 to it)
            }
            //3场景组件
            var offset = 0
            model.scenes.forEachIndexed { index, scene ->
                scene.sound?.apply {
                    // sortBy sorts the scene's own list in place, so the model's order changes
                    // too.
                    if (size > 1) {
                        sortBy { it.startTime }
                    }
                }?.forEach { sound ->
                    //结束时间不超过音频实际时长
                    if (sound.enableSound) {
                        // apply changes the scene's Sound itself: endTime is clamped to the file
                        // length, e.g. startTime 1000, endTime 9000 and a 5000 ms file give
                        // endTime 6000; a failed probe keeps the original span.
                        val newSound = sound.apply {
                            var duration = endTime - startTime
                            try {
                                val audioTime = getAudioDurationMs(getPath())
                                duration = minOf(duration, audioTime.toInt())
                            } catch (e: Exception) {
                            }
                            endTime = startTime + duration
                        }
                        list.add(offset to newSound)
                    }
                }
                // Adds the scene duration rounded to ms, e.g. 2.4996 s adds 2500.
                offset += (scene.duration * 1000).roundToInt()
            }
            // NO_AUDIO later lets mergeAudioAndVideo return 0 without touching the video.
            if (list.isEmpty()) {
                setMState(State.NO_AUDIO)
            } else {
                setMState(State.MERGING)
                concatOrMixAudio(list)
            }
        } else {
            // A second call on the same instance ends here, since the state is no longer NOT_INIT.
            setMState(State.ERROR_UNKNOWN)
            JalvetecLogger.e("state error!")
        }
    }

    /**
     * Filters the pairs to playable files, passes parallel arrays of paths, absolute start and end
     * times and volumes divided by 100 to the mixer, and sets the result state from the worker
     * thread.
     */
    private fun concatOrMixAudio(musics: ArrayList<Pair<Int, Sound>>) {
        val cacheFolder = renderModel.tempFolder
        val out = StorageConstants.getWorkAudioPath(renderModel.model.id)
        //在子线程混音
        thread {
            val audioFiles = arrayListOf<String>()
            val startTimes = arrayListOf<Int>()
            val endTimes = arrayListOf<Int>()
            val volumes = arrayListOf<Float>()
            musics.forEach { pair ->
                val v = pair.second
                val audio = File(v.getPath())
                // Skips missing, unreadable or empty files and any sound whose span or real file
                // length is under 500 ms.
                if (audio.exists() && audio.canRead() && audio.length() > 0L && (v.endTime - v.startTime >= 500)) {
                    val time = getAudioDurationMs(audio.path)
                    if (time >= 500L) {
                        audioFiles.add(v.getPath())
                        // Absolute times add the pair offset, e.g. offset 3000 with startTime 500
                        // and endTime 4000 gives 3500 to 7000.
                        startTimes.add(pair.first + v.startTime)
                        endTimes.add(pair.first + v.endTime)
                        volumes.add(v.volume / 100f)
                    }
                }
            }
            println("begin mix audio num = ${audioFiles.size}")
            // An empty file list or any exception maps to -1; only 0 counts as success below.
            val ret = try {
                if (audioFiles.isNotEmpty()) {
                    MediaMuxerCompat.mixAudio(
                        audioFiles.toTypedArray(),
                        cacheFolder,
                        startTimes.toList().toIntArray(),
                        endTimes.toList().toIntArray(),
                        volumes.toList().toFloatArray(),
                        out
                    )
                } else {
                    -1
                }
            } catch (e: Exception) {
                -1
            }
            val outFile = File(out)
            // A zero-length output is deleted and counted as failure even if the mixer returned 0.
            val result = if (outFile.exists() && outFile.length() == 0L) {
                outFile.delete()
                -1
            } else {
                ret
            }
            JalvetecLogger.d("end mix audio out=$out")
            val state = if (result == 0) {
                State.MERGED
            } else {
                State.ERROR_MERGE
            }
            setMState(state)
        }
    }

    /**
     * Blocks the calling thread until the audio mix ends, then muxes on this thread. Returns 0
     * when sound is off, when there is no audio, when the mix had not started or when muxing
     * succeeded, and -804 when the video step fails.
     */
    fun mergeAudioAndVideo(startDelay: Float = 0f): Int {
        if (!renderModel.enableSound) {
            return 0
        }
        if (mState != State.NO_AUDIO) {
            synchronized(lock) {
                // Checked inside the lock, so a MERGED set by the worker cannot land between the
                // check and wait; wait releases the lock until notifyAll.
                if (mState == State.MERGING) {
                    JalvetecLogger.d("waiting merge audio")
                    waitingMerge = true
                    lock.wait()
                    JalvetecLogger.d("merge audio done")
                    waitingMerge = false
                }
            }
            // ERROR_MERGE also goes on to the video step.
            if (mState == State.MERGED || mState == State.ERROR_MERGE) {
                // mergeAudioAndVideoSync runs on this same thread, so this flag only changes which
                // states setMState notifies on.
                waitingMix = true
                JalvetecLogger.d("waiting mix audio and video")
                mergeAudioAndVideoSync()
                JalvetecLogger.d("mix audio and video done")
                waitingMix = false
                return if (mState == State.MIX_DONE) {
                    0
                } else {
                    -804
                }
            }
        }
        return 0
    }

    /**
     * Writes audio plus video into temp.mp4 beside the render output and renames it over the
     * output only when muxing reports success. A missing or empty video file ends in ERROR_MIX.
     */
    private fun mergeAudioAndVideoSync() {
        setMState(State.MIXING)
        val audioOutFile = File(StorageConstants.getWorkAudioPath(renderModel.model.id))
        val videoOutFile = File(renderModel.renderPath)
        if (videoOutFile.exists() && videoOutFile.length() != 0L) {
            if (!audioOutFile.exists() && audioOutFile.length() == 0L) {
                setMState(State.MIX_DONE)
                return
            }
            //混音
            val mixAudioVideoOut = File(videoOutFile.parent, "temp.mp4")
            if (!mixAudioVideoOut.exists()) {
                mixAudioVideoOut.createNewFile()
            }
            val startMixAudioVideoTime = System.currentTimeMillis()
            JalvetecLogger.d("编码开始")
            // Progress and error stack traces are only printed; the returned Boolean alone decides
            // the state.
            val mergeState = MediaMuxerCompat.mergeAudioAndVideo(
                audioOutFile.absolutePath, videoOutFile.absolutePath, mixAudioVideoOut.absolutePath,
                { print(it) },
                { error, _ -> error?.printStackTrace() }
            )
            JalvetecLogger.d("编码完成${System.currentTimeMillis() - startMixAudioVideoTime}  ret=${mergeState}")
            val state = if (mergeState) {
                JalvetecLogger.d("重命名文件" + mixAudioVideoOut.absolutePath + " -> " + videoOutFile.absolutePath)
                FileTools.rename(mixAudioVideoOut.absolutePath, videoOutFile.absolutePath)
                State.MIX_DONE
            } else {
                State.ERROR_MIX
            }
            setMState(state)
        } else {
            setMState(State.ERROR_MIX)
        }
    }

    /**
     * Monitor shared by setMState and mergeAudioAndVideo; it is set during construction, before
     * any method can run.
     */
    private val lock = java.lang.Object()
}

/**
 * 提取视频中的音频，输出mp3文件
 *
 * @param videoPath 视频文件的路径
 * @param audioPath 保存音频的路径，必须以.mp3结尾
 * @param startMs 未使用
 * @param endMs 未使用
 */
fun detachVideo(videoPath:String, audioPath: String, startMs:Long = -1L, endMs:Long = -1L): Single<String> {
    // Emits audioPath when FFmpeg finishes, or an error for a missing video, a target not ending
    // in .mp3 (checked ignoring case), a cancel or an FFmpeg error. The command is -i video -vn
    // -acodec mp3 audioPath; startMs and endMs are not used.
    return Single.create {
        val videoAudioFile = File(videoPath)
        if (!videoAudioFile.exists()) {
            it.onError(IllegalArgumentException("视频文件不存在"))
            return@create
        }
        try {
            if (audioPath.endsWith(".mp3", true)) {
                val builder = RxFFmpegCommandList()
                builder.append("-i")
                builder.append(videoPath)
                builder.append("-vn") // 禁用视频
                builder.append("-acodec")
                builder.append("mp3") // 设置输出mp3格式
                builder.append(audioPath)
                val cmds = builder.build()
                var cmdStr = StringBuilder()
                cmds.forEach {
                    cmdStr.append(it).append(" ")
                }
                JalvetecLogger.d("ffmpeg: 运行提取音频命令:" + cmdStr.toString())
                val startTime = System.currentTimeMillis()
                // The Single is completed from the listener callbacks, not from this call's
                // return.
                RxFFmpegInvoke.getInstance()
                    .runCommand(cmds, object : RxFFmpegInvoke.IFFmpegListener {
                        override fun onFinish() {
                            JalvetecLogger.d("onFinish: 提取成功,耗时" + (System.currentTimeMillis() - startTime) + "ms")
                            it.onSuccess(audioPath)
                        }

                        override fun onProgress(progress: Int, progressTime: Long) {
                            JalvetecLogger.d("onProgress: 提取中" + progress)
                        }

                        override fun onCancel() {
                            JalvetecLogger.d("onCancel: 提取取消")
                            it.onError(java.lang.RuntimeException("cancel"))
                        }

                        override fun onError(message: String?) {
                            JalvetecLogger.d("onError: 提取错误" + message)
                            it.onError(java.lang.RuntimeException(message))
                        }
                    })
                JalvetecLogger.d("提取完成")
            } else {

                it.onError(java.lang.IllegalArgumentException("只能输出mp3的格式"))

            }
        } catch (e: Exception) {
            it.onError(e)
        }
    }
}

/**
 * @param videoPath 视频文件的路径
 * @param audioPath 保存音频的路径
 * @param startMs 开始点，如果为-1则不截取视频，只得到音频文件
 * @param endMs 结束点，如果为-1则不截取视频，只得到音频文件
 */
fun rangeAudio(videoPath: String, audioPath: String, startMs:Long = -1L, endMs:Long = -1L, callback:(Boolean,String)->Unit): Single<Any> {
    // Copies audio samples from startMs to endMs into an MP4 container at audioPath, reporting
    // both through callback and the Single. Times are in ms, converted to µs; a value of 0 or
    // below means from the start or to the end.
    return Single.create {
        val videoAudioFile = File(videoPath)
        val rangeFile = File(audioPath)
        if (!videoAudioFile.exists()){
            callback(false,"视频文件不存在")
            it.onError(IllegalArgumentException("视频文件不存在"))
            return@create
        }
        rangeFile.deleteOnExit()
        rangeFile.parentFile.mkdirs()
        val extractor = MediaExtractor()
        val muxer = try {
            extractor.setDataSourceCompat(videoAudioFile.absolutePath)
            MediaMuxer(rangeFile.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        } catch (e: Exception) {
            extractor.release()
            e.printStackTrace()
            callback(false, e.toString())
            it.onError(e)
            return@create
        }
        try {
            var audioTrackIndex = -1
            //MediaExtractor返回视频轨道的数量,找到音频的格式
            for (i in 0 until extractor.trackCount) {
                val format = extractor.getTrackFormat(i)
                val mime = format.getString(MediaFormat.KEY_MIME)
                if (mime?.startsWith("audio/") == true) { //如果音频格式的话
                    audioTrackIndex = muxer.addTrack(format)
                    extractor.selectTrack(i)
                }
            }
            if (audioTrackIndex == -1) {
                callback(false,"视频不存在音轨")
                it.onError(IllegalArgumentException("视频不存在音轨"))
                return@create
            }
            //切换到指定的位置，MediaExtractor.SEEK_TO_CLOSEST_SYNC 会找到离指定时间点最近的同步帧。
            if (startMs > 0) {
                // Seeks to the nearest sync sample, so copying may start near rather than at
                // startMs, e.g. 1500 ms asks for 1500000 µs.
                extractor.seekTo(startMs*1000, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
            }
            // Each sample read must fit in this 512 KiB buffer.
            val bufferSize = 512 * 1024 // 0.5m,
            val buffer = ByteBuffer.allocate(bufferSize)
            val bufferInfo = MediaCodec.BufferInfo()
            muxer.start()
            while (true) {
                bufferInfo.offset = 0
                val readSampleCount = extractor.readSampleData(buffer, 0)
                if (readSampleCount < 0) {
                    extractor.unselectTrack(audioTrackIndex)
                    break
                }
                bufferInfo.size = readSampleCount
                //每一帧对应的时间就是bufferInfo.presentationTimeUs
                bufferInfo.presentationTimeUs = extractor.sampleTime
                // The first sample past endMs ends the copy, e.g. endMs 3000 keeps samples up to
                // 3000000 µs inclusive.
                if (endMs > 0 && bufferInfo.presentationTimeUs > endMs*1000) {
                    break
                }
                extractor.sampleFlags
                muxer.writeSampleData(audioTrackIndex, buffer, bufferInfo)
                extractor.advance()
            }

            muxer.stop()
            muxer.release()
            extractor.release()
        }catch (e:Exception){
            e.printStackTrace()
            callback(false,e.toString())
            it.onError(e)
            return@create
        }finally {
            // finally also runs after the success path and after the no-audio-track return; a stop
            // error here is only printed.
            try {
                muxer.stop()
            }catch (e:Exception){
                e.printStackTrace()
            }
            muxer.release()
            extractor.release()
        }
        // Reached only when the copy loop finished without an exception.
        callback(true,"")
        it.onSuccess(true)
    }
}
