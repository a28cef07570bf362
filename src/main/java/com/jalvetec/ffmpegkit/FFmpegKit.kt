package com.jalvetec.ffmpegkit

import android.content.Context
import android.util.Log
import com.getkeepsafe.relinker.ReLinker
import java.io.File

object FFmpegKit {
    private val TAG = "JavaFFmpegKit"

    private var mIsLoad = false

    val isLoad: Boolean
        get() = mIsLoad

    enum class FFMPEG_CODE(val code: Int) {
        FFMPEG_START(0),
        FFMPEG_PROCESS(1),
        FFMPEG_COMPLETE(2),
        FFMPEG_FAIL(3)
    }

    /**
     * The order matters: ffmpeg is loaded before ffmpegkit. On UnsatisfiedLinkError isLoad stays
     * false, and any native call then fails.
     */
    fun load(appContext: Context) {
        try {
            ReLinker.loadLibrary(appContext, "ffmpeg");
            ReLinker.loadLibrary(appContext, "ffmpegkit");
            mIsLoad = true
        } catch (error: UnsatisfiedLinkError) {
            error.printStackTrace()
            mIsLoad = false
        }
    }

    fun unload() {
    }

    fun mixAudio(
        input: Array<String>,
        tmpDir: String,
        startTimes: IntArray,
        endTimes: IntArray,
        volumes: FloatArray,
        output: String
    ): Int {
        // Volumes are clamped to 0..1, so 1.5 becomes 1.0 and -0.2 becomes 0.0.
        val volumes = volumes.map {
            when {
                it > 1f -> 1f
                it < 0f -> 0f
                else -> it
            }
        }

        // The first bad input stops the check: -5 if the file is missing, -1 if it is empty or
        // unreadable.
        input.forEach {
            val audioFile = File(it)
            if (!audioFile.exists()) {
                Log.e(TAG, "音频文件不存在 $it")
                return -5
            }
            if (audioFile.length() == 0L) {
                Log.e(TAG, "音频文件长度=0 $it")
                return -1
            }
            if (!audioFile.canRead()) {
                Log.e(TAG, "音频文件无权访问 $it")
                return -1
            }
        }

        File(tmpDir).apply { if (!exists()) mkdirs() }
        File(output).parentFile?.apply {
            if (!exists()) {
                mkdirs()
            }
        }


        // mkdirs can fail silently, so the directory is checked again before the native call.
        if (!File(tmpDir).exists()) {
            Log.e(TAG, "无法创建 tmpDir:$tmpDir")
            return -1
        }

        val outputDir = File(output).parentFile
        // An output with no parent directory skips this check.
        outputDir?.apply {
            if (!exists()) {
                Log.e(TAG, "无法创建 output:$output")
                return -1
            }
        }

        // Returns the native result code unchanged.
        return nativeMixAudio(input, tmpDir, startTimes, endTimes, volumes.toFloatArray(), output)
    }

    fun execCommand(command: Array<String>, commandExecListener: OnCommandExecListener) {
        // argc is taken from the array size, as a C main-style entry point expects.
        nativeExec(command.size, command, commandExecListener)
    }

    fun exitCommand() {
        nativeExit()
    }

    private external fun nativeExit()
    private external fun nativeExec(argc: Int,
                                    argv: Array<String>,
                                    commandExecListener: OnCommandExecListener
    ): Int
    private external fun nativeMixAudio(input: Array<String>, tmpDir: String, startTimes: IntArray, endTimes: IntArray, volumes: FloatArray, output: String) : Int

    interface OnCommandExecListener {

        fun onStart()

        fun onProgress(progress: Int)

        fun onSuccess()

        fun onFailure()
    }

}
