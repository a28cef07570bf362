package com.jalvetec.kt.module.creative.render.render.util

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import com.jalvetec.base.generalutils.extensions.media.setDataSourceCompat
import com.jalvetec.xlog.JalvetecLogger
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.reactivex.Single
import java.io.File
import java.nio.ByteBuffer

/**
 * 提取视频中的音频，输出mp3文件
 *
 * @param videoPath 视频文件的路径
 * @param audioPath 保存音频的路径，必须以.mp3结尾
 * @param startMs 未使用
 * @param endMs 未使用
 */
fun detachVideo(videoPath:String, audioPath: String, startMs:Long = -1L, endMs:Long = -1L): Single<String> {
    // Emits the output path once FFmpeg reports finish. The source must exist and the target must
    // end in .mp3 (case-insensitive); otherwise the Single fails before any command runs.
    return Single.create {
        val videoAudioFile = File(videoPath)
        if (!videoAudioFile.exists()) {
            it.onError(IllegalArgumentException("视频文件不存在"))
            return@create
        }
        try {
            // Only an mp3 target is accepted, since the command below always encodes with the mp3
            // codec.
            if (audioPath.endsWith(".mp3", true)) {
                val builder = RxFFmpegCommandList()
                builder.append("-i")
                builder.append(videoPath)
                builder.append("-vn") // 禁用视频
                builder.append("-acodec")
                builder.append("mp3") // 设置输出mp3格式
                builder.append(audioPath)
                val cmds = builder.build()
                // The joined string is only for the log; the command itself is passed as the built
                // array.
                var cmdStr = StringBuilder()
                cmds.forEach {
                    cmdStr.append(it).append(" ")
                }
                JalvetecLogger.d("ffmpeg: 运行提取音频命令:" + cmdStr.toString())
                val startTime = System.currentTimeMillis()
                // Success, cancel and error all arrive through this listener, so the Single
                // completes from here rather than after this call returns.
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
                // This logs when runCommand returns, which need not mean the extraction is done;
                // completion is signalled in onFinish.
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
    // Copies the audio samples of the video into audioPath, optionally cut to startMs..endMs in
    // milliseconds. The callback receives the same outcome as the Single, with an empty message on
    // success.
    return Single.create {
        val videoAudioFile = File(videoPath)
        val rangeFile = File(audioPath)
        if (!videoAudioFile.exists()){
            callback(false,"视频文件不存在")
            it.onError(IllegalArgumentException("视频文件不存在"))
            return@create
        }
        // The output file is only scheduled for deletion when the JVM exits, so a result left in
        // place is not removed now.
        rangeFile.deleteOnExit()
        rangeFile.parentFile.mkdirs()
        val extractor = MediaExtractor()
        extractor.setDataSourceCompat(videoAudioFile.absolutePath)
        val muxer = MediaMuxer(rangeFile.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_HEIF)
        try {
            var audioTrackIndex = -1
            //MediaExtractor返回视频轨道的数量,找到音频的格式
            for (i in 0 until extractor.trackCount) {
                val format = extractor.getTrackFormat(i)
                val mime = format.getString(MediaFormat.KEY_MIME)
                // Every audio track is added and selected; if there are several, audioTrackIndex
                // keeps the muxer index of the last one.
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
                // The extractor works in microseconds, so 1500 ms becomes 1500000 us.
                extractor.seekTo(startMs*1000, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
            }
            // Each sample must fit in this 512 KiB buffer for readSampleData to succeed.
            val bufferSize = 512 * 1024 // 0.5m,
            val buffer = ByteBuffer.allocate(bufferSize)
            val bufferInfo = MediaCodec.BufferInfo()
            muxer.start()
            while (true) {
                bufferInfo.offset = 0
                val readSampleCount = extractor.readSampleData(buffer, 0)
                // A negative count means no samples are left.
                if (readSampleCount < 0) {
                    extractor.unselectTrack(audioTrackIndex)
                    break
                }
                bufferInfo.size = readSampleCount
                //每一帧对应的时间就是bufferInfo.presentationTimeUs
                bufferInfo.presentationTimeUs = extractor.sampleTime
                // Samples after endMs stop the copy; a value of zero or below keeps reading to the
                // end.
                if (endMs > 0 && bufferInfo.presentationTimeUs > endMs*1000) {
                    break
                }
                extractor.sampleFlags
                muxer.writeSampleData(audioTrackIndex, buffer, bufferInfo)
                extractor.advance()
            }

            // The finally block calls stop again and catches the failure of a second stop; the
            // release calls there follow these ones.
            muxer.stop()
            muxer.release()
            extractor.release()
        }catch (e:Exception){
            e.printStackTrace()
            callback(false,e.toString())
            it.onError(e)
            // Returning here still runs the finally block, so the muxer and extractor are released
            // on failure too.
            return@create
        }finally {
            try {
                muxer.stop()
            }catch (e:Exception){
                e.printStackTrace()
            }
            muxer.release()
            extractor.release()
        }
        callback(true,"")
        it.onSuccess(true)
    }
}
