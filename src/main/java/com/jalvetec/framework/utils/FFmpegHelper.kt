/*
 * Re-encodes videos to H.264 at 24 fps through FFmpegKit, either scaled to a given size or kept at
 * the source size. getInstance hands out one lazily created shared object, which keeps only a log
 * tag and does not store the context. Each method builds an ffmpeg argument list, logs it, and
 * runs it with a listener that logs progress and calls the optional callback when the command
 * ends.
 */
package com.jalvetec.framework.utils

import android.content.Context
import com.jalvetec.ffmpegkit.FFmpegKit
import com.orhanobut.logger.Logger
import java.io.File

class FFmpegHelper {

    private val TAG = this.javaClass.simpleName

    companion object {
        private var instance: FFmpegHelper? = null

        /**
         * Creates the instance on the first call only, and ctx from later calls is ignored.
         */
        fun getInstance(ctx: Context): FFmpegHelper {
            if (instance == null) {
                instance = FFmpegHelper(ctx)
            }
            return instance!!
        }
    }

    private constructor(ctx: Context) {
    }


    /**
     * -s forces the output size, so 640 and 360 give "640x360", and -y overwrites outFile. CRF 35
     * gives smaller, lower-quality output than the CRF 32 overload.
     */
    fun compressVideo(inFile: File, outFile: File, width: Int, height: Int, end: Runnable?) {
        val cmds = arrayOf("-y",
                "-i",
                inFile.absolutePath,
                "-s", String.format("%dx%d", width, height),
                "-vcodec",
                "libx264",
                "-r",
                "24",
                "-crf",
                "35",
                "-preset",
                "veryfast",
                outFile.absolutePath
        )
        Logger.t(TAG).d("传递给FFMpeg的参数为%s", cmds.contentToString())
        FFmpegKit.execCommand(cmds, object : FFmpegKit.OnCommandExecListener {
            override fun onStart() {

            }

            override fun onProgress(progress: Int) {
                Logger.t(TAG).d("onProgress => %d", progress)
            }

            // end runs on both success and failure, so it signals only that the command ended, not
            // how.
            override fun onSuccess() {
                Logger.t(TAG).d("onSuccess")
                end?.run()
            }

            override fun onFailure() {
                Logger.t(TAG).d("onFailure")
                end?.run()
            }
        })
    }

    /**
     * Keeps the source resolution and uses CRF 32, so quality is higher than in the scaled
     * overload.
     */
    fun compressVideo(inFile: File, outFile: File, end: Runnable?) {
        val cmds = arrayOf("-y",
                "-i",
                inFile.absolutePath,
                "-vcodec",
                "libx264",
                "-r",
                "24",
                "-crf",
                "32",
                "-preset",
                "veryfast",
                outFile.absolutePath
        )
        Logger.t(TAG).d("传递给FFMpeg的参数为%s", cmds.contentToString())
        FFmpegKit.execCommand(cmds, object : FFmpegKit.OnCommandExecListener {

            override fun onStart() {

            }

            override fun onProgress(progress: Int) {
                Logger.t(TAG).d("onProgress => %d", progress)
            }

            override fun onSuccess() {
                Logger.t(TAG).d("onSuccess")
                end?.run()
            }

            override fun onFailure() {
                Logger.t(TAG).d("onFailure")
                end?.run()
            }
        })
    }
}
