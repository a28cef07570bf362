/*
 * Builds ffmpeg command arrays for audio work and runs them through FFmpegKit: mixing an audio
 * track into a video, cutting an audio clip and joining audio files. mixingAudio wraps the
 * caller's IMixingAudioListener in its own FFmpegKit listener. That listener times the run, swaps
 * a temp file into place when input and output share a path, and reports the result. splicMusic
 * and concatMusic pass the caller's listener straight to execute.
 */
package com.jalvetec.framework.utils

import android.support.annotation.IntRange
import com.jalvetec.ffmpegkit.FFmpegKit
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.framework.utils.time.DateTools
import com.orhanobut.logger.Logger
import java.io.File
import java.util.Locale

object FFmpegUtil {

    fun execute(cmd : Array<String>, listener : FFmpegKit.OnCommandExecListener)
    {
        FFmpegKit.execCommand(cmd, listener)
    }

    fun mixingAudio(vFile: String, aFile: String, out : String, duration : Long, listener: IMixingAudioListener?)
    {
        val outFile = File(out)
        var destFile = outFile.absolutePath
        // Output would overwrite the input video, so write to a temp file and rename it afterwards
        if(vFile == outFile.absolutePath )
        {
            destFile = String.format("%s/temp.mp4", outFile.parent)
        }
        // -t caps the output length at this duration, so 12345 ms gives "12.345" seconds.
        val time = transToTimeStr(duration)
        Logger.d("音频长度为 => %s", time)
        // Audio is input 0 and video is input 1, and -ss 0 comes before the audio input, so it
        // seeks that input to its start.
        val cmds = arrayOf("-y",
                "-ss",
                0.toString(),
                "-i",
                aFile,
                "-i",
                vFile,
                "-t",
                time,
                getCodecParam(aFile),
                "copy",
                destFile
        )
        Logger.d("合并参数%s", cmds.contentToString())

        // Set by the listener callbacks so that onSuccess can report the elapsed milliseconds.
        var startTime = 0L
        var endTime = 0L
        FFmpegKit.execCommand(cmds, object : FFmpegKit.OnCommandExecListener{
            override fun onStart() {
                startTime = System.currentTimeMillis()
            }

            override fun onProgress(progress: Int) {
                Logger.d("合并音频中: process %d", progress)
            }

            override fun onSuccess() {
                Logger.d("合并音频成功")
                endTime = System.currentTimeMillis()
                // Uses the same temp path chosen above, because the rename target is the requested
                // output path.
                if(vFile== outFile.absolutePath)
                {
                    val tempFile = String.format("%s/temp.mp4", outFile.parent)
                    Logger.d("重命名文件%s -> %s", tempFile, outFile.absolutePath)
                    FileTools.rename(tempFile, outFile.absolutePath)
                }

                listener?.onMixingFinish((endTime - startTime).toInt())
            }

            override fun onFailure() {
                Logger.d("合并音频失败")
                // On failure temp.mp4 is removed and the input video is left in place.
                if(vFile== outFile.absolutePath)
                {
                    val tempFile = String.format("%s/temp.mp4", outFile.parent)
                    Logger.d("删除临时文件%s", tempFile)
                    File(tempFile).delete()
                }
                listener?.onMixingFailed()

            }

        })

    }

    /**
     * Paired with "copy": for mp3 input every stream is copied, while otherwise only video is
     * copied and ffmpeg encodes the audio.
     */
    private fun getCodecParam(audioFile : String) : String
    {
        return if(audioFile.endsWith("mp3"))
            "-c"
        else
            "-c:v"
    }

    interface IMixingAudioListener
    {
        fun onMixingFinish(timeMs: Int)
        fun onMixingFailed()
    }


    /**
     * Milliseconds to seconds with three decimals, e.g. 12345 gives "12.345", always with the
     * decimal point that ffmpeg parses.
     */
    private fun transToTimeStr(duration: Long): String = run {
        val t = duration / 1000f
        String.format(Locale.US, "%.3f", t)
    }

    /**
     * 剪裁音频
     *
     */
    fun splicMusic(srcFile : String, @IntRange(from = 0) startTime: Int, @IntRange(from = 0) endTime: Int,
                   dstFile : String, listener : FFmpegKit.OnCommandExecListener)
    {
        val cmd = getSpliceCommand(srcFile, startTime, endTime, dstFile)
        execute(cmd, listener)
    }

    /**
     * Formats one string and splits it on spaces, so srcFile and dstFile must not contain spaces.
     * startTime goes to -ss and endTime goes to -t, both as strings from DateTools.secToTime.
     */
    private fun getSpliceCommand(srcFile : String,  @IntRange(from = 0) startTime: Int, @IntRange(from = 0) endTime: Int, dstFile: String) : Array<String>
    {
        val format = String.format("-ss %s -t %s -i %s %s",
                DateTools.secToTime(startTime),
                DateTools.secToTime(endTime), srcFile, dstFile)
        // dropLastWhile strips trailing empty tokens, so an empty dstFile leaves no empty last
        // argument.
        return format.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
    }

    fun concatMusic(dstFile : String, listener: FFmpegKit.OnCommandExecListener, vararg srcFile : String)
    {
        // Deletes any existing output first, because this command has no -y flag to overwrite it.
        FileTools.delete(dstFile)
        val cmd = getConcatCommand(dstFile, *srcFile)
        execute(cmd, listener)
    }

    /**
     * Joins sources with "|" for ffmpeg's concat protocol, so a.mp3 and b.mp3 give "-i
     * concat:a.mp3|b.mp3 -acodec copy out.mp3". Audio is stream-copied, so the sources should
     * share one codec, and paths must not contain spaces.
     */
    private fun getConcatCommand(dstFile: String, vararg srcFile : String) : Array<String>
    {
        val builder = StringBuilder()
        srcFile.indices.forEach{
            if(it != 0)
            {
                builder.append("|")
            }
            builder.append(srcFile[it])
        }

        val format = String.format("-i concat:%s -acodec copy %s", builder.toString(), dstFile)
        return format.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
    }
}
