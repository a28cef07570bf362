/*
 * Splits an input video into numbered JPEG frames by building an FFmpeg argument list and running
 * it through FFmpegKit. decode first points tempFolder at the output path and prepares it with
 * setup. A frame size set through setFramesSize must be in place before decode to take effect, and
 * the frame rate comes from the constructor. Of the listener's methods, only onDecodeFinish is
 * called, and a failed run clears the output folder.
 */
package com.jalvetec.framework.decode

import android.content.Context
import com.jalvetec.ffmpegkit.FFmpegKit
import com.jalvetec.framework.utils.dataValidation.FormatValidationTools
import com.jalvetec.framework.utils.file.FileTools
import com.orhanobut.logger.Logger
import java.io.File

/**
 * 描述:影片解码
 *
 */

class FFmpegDecode constructor(mCtx: Context, fps: Int) : BaseDecode() {
    private val TAG = FFmpegDecode::class.java.simpleName
    private var FPS = "24"
    private val QUALITY = "26"
    /**
     * Overwritten with the outFp given to decode, so setup and cleanup act on the current output
     * folder.
     */
    override var tempFolder = ""
    override val decodeRes: Boolean = false
    private var mFramesSize: String? = null
    private var mListener: IDecodeListener? = null

    init {
        FPS = fps.toString()
    }


    /**
     * Rejects non-positive sizes and stores the size in FFmpeg's WxH form, e.g. 640 and 360 give
     * "640x360", later passed with -s.
     */
    override fun setFramesSize(width: Int, height: Int) {
        if (width <= 0 || height <= 0) {
            throw IllegalArgumentException("width or height must be > 0")
        }
        mFramesSize = String.format("%dx%d", width, height)
    }

    /**
     * Empties an existing folder so frames from an earlier run can't mix with new ones, and
     * creates the folder otherwise.
     */
    public override fun setup() {
        val tempFile = File(tempFolder)
        if (tempFile.exists()) {
            FileTools.clearFolder(tempFile)
        } else {
            val res = tempFile.mkdirs()
            Logger.t(TAG).d("创建分割文件夹%s结果:%s ", tempFile.absolutePath, res)
        }
    }

    public override fun cleanup() {
        FileTools.clearFolder(tempFolder)
    }


    override fun decode(inFp: File, outFp: String) {
        tempFolder = outFp
        setup()
        val cmd = ArrayList<String>()
        cmd.add("-y")
        cmd.add("-i")
        cmd.add(inFp.absolutePath)
        cmd.add("-q:v")
        cmd.add(QUALITY)
        cmd.add("-pix_fmt")
        cmd.add("yuv420p")
        if (!FormatValidationTools.isEmpty(mFramesSize)) {
            cmd.add("-s")
            cmd.add(mFramesSize!!)
        }
        cmd.add("-crf")
        cmd.add("28")
        cmd.add("-r")
        cmd.add(FPS)
        // FFmpeg replaces %d with a running frame number, giving frames1.jpg, frames2.jpg and so
        // on.
        val filePath = "$tempFolder/frames%d.jpg"
        Logger.t(TAG).d("保存的分割文件%s", filePath)
        cmd.add(filePath)

        val command = cmd.toTypedArray()
        Logger.t(TAG).d("发送给FFmpeg的命令%s", cmd.toString())
        FFmpegKit.execCommand(command, object : FFmpegKit.OnCommandExecListener {
            override fun onStart() {
                Logger.d("开始编码时间 -- >>" + System.currentTimeMillis())
            }

            override fun onProgress(progress: Int) {
                Logger.t(TAG).d("解码:%d", progress)
            }

            // tempFolder is the output folder here, so the frames are kept on success and only a
            // failure clears them.
            override fun onSuccess() {
                Logger.d("结束编码时间 -- >>" + System.currentTimeMillis())
                mListener?.onDecodeFinish(true)
            }

            override fun onFailure() {
                Logger.t(TAG).e("解码失败")
                cleanup()
                mListener?.onDecodeFinish(false)

            }
        })

    }

    override fun setListener(listener: IDecodeListener) {
        this.mListener = listener
    }

    override fun finish(): Boolean {
        return false
    }
}
