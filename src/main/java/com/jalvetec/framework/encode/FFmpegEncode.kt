/*
 * Writes bitmaps as numbered JPEG files into tempFolder, then has FFmpegKit join them into an
 * H.264 MP4 at mOut, with further FFmpeg runs that merge or mix an audio track. The code needs
 * setup, then setTotalFrame, one encode per frame, then finish; frameIndex ties the names encode
 * writes to the %d input pattern finish uses. Progress is split in halves: writing frames reports
 * 0 to 50 and the FFmpeg run reports from 50 upward. Every callback that ends an FFmpeg run
 * records the end time and clears the temp folder.
 */
package com.jalvetec.framework.encode

import android.content.Context
import android.graphics.Bitmap
import com.jalvetec.ffmpegkit.FFmpegKit
import com.jalvetec.framework.utils.file.FileTools
import com.orhanobut.logger.Logger
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Arrays

/**
 * 描述:帧合成MP4
 *
 */

class FFmpegEncode(context: Context, override val tempFolder: String, val mOut: String, fps: Int, private val metadata: Metadata) : BaseEncode() {

    /**
     * File extension shared by encode, lastFramePath and the input pattern in finish, so the three
     * always name the same files.
     */
    private val SUFFIX = "jpeg"
    private var FPS = "25"           //值必须是整数，不能使小数。一半取整数
    private var mListener: IEncodeListener? = null
    /**
     * Divisor for the progress in encode, so it has to be set before the first frame.
     */
    private var totalFrame: Int = 0
    private var frameIndex: Int = 0
    /**
     * Shared by all three FFmpeg runs; durations are reported in whole seconds by integer
     * division, e.g. 2500 ms gives 2.
     */
    private var startTime: Long = 0
    private var endTime: Long = 0

    /**
     * encode increments frameIndex after writing, hence the minus one: after three frames,
     * frameIndex is 3 and this points to <tempFolder>/2.jpeg.
     */
    override val lastFramePath: File
        get() = File(String.format("%s/%d.%s", tempFolder, frameIndex - 1, SUFFIX))


    init {
        FPS = fps.toString()
    }

    /**
     * Restarts numbering at 0.jpeg and creates the folder if needed; existing files are not
     * cleared here. The local val shadows the property, so the log uses this.tempFolder to reach
     * the string.
     */
    override fun setup() {
        frameIndex = 0
        val tempFolder = File(tempFolder)
        if (!tempFolder.exists()) {
          val result =   tempFolder.mkdirs()
            Logger.t(TAG).d("创建临时文件夹%s结果? %s" , this.tempFolder,result)
        }
    }

    override fun cleanup() {
        frameIndex = 0
        FileTools.clearFolder(tempFolder)
    }


    /**
     * Runs the caller's arguments unchanged; success reports onMergeFinish and failure reports
     * onEncodeFailure.
     */
    override fun mergeAudio(commands: Array<String>) {

        FFmpegKit.execCommand(commands, object : FFmpegKit.OnCommandExecListener{
            override fun onStart() {
                startTime = System.currentTimeMillis()
            }

            override fun onProgress(progress: Int) {

            }

            override fun onSuccess() {
                Logger.t(TAG).d("音频合并完成")
                endTime = System.currentTimeMillis()
                cleanup()
                mListener?.onMergeFinish(((endTime - startTime) / 1000).toInt())
            }

            override fun onFailure() {
                Logger.t(TAG).e("合并音频失败")
                endTime = System.currentTimeMillis()
                cleanup()
                mListener?.onEncodeFailure()
            }

        })
    }

    /**
     * When the video input is also the output, FFmpeg writes to temp.mp4 beside it and the success
     * callback renames that file over the output, so the input isn't overwritten while it is being
     * read.
     */
    override fun mixingAudio(vFile: String, aFile: String, out: String, duration: Long): Boolean {
        val oFile = File(out)
        var finalOut = oFile.absolutePath
        if (vFile == oFile.absolutePath) {
            finalOut = String.format("%s/temp.mp4", oFile.parent)
        }
        //音频的长度毫秒
        val sec = (duration / 1000).toInt()
        Logger.t(TAG).d("音频长度为 => %d", sec)
        // -ss 0 applies to the audio input, -t keeps sec whole seconds (e.g. duration 12500 ms
        // gives 12), and -c:v copy keeps the video stream without re-encoding.
        val cmd = arrayOf("-y", "-ss", Integer.toString(0), "-i", aFile, "-i", vFile, "-t", Integer.toString(sec),
                "-c:v", "copy", finalOut)
        Logger.t(TAG).d("合并音轨的参数：%s", Arrays.toString(cmd))

        FFmpegKit.execCommand(cmd, object : FFmpegKit.OnCommandExecListener {
            override fun onStart() {
                startTime = System.currentTimeMillis()
            }

            override fun onProgress(progress: Int) {
                Logger.t(TAG).d("合并音频中:%d", progress)
            }

            override fun onSuccess() {
                Logger.t(TAG).d("编码完成")
                endTime = System.currentTimeMillis()
                if (vFile == oFile.absolutePath) {
                    val tempVFile = String.format("%s/temp.mp4", oFile.parent)
                    Logger.t(TAG).d("重命名文件%s -> %s", tempVFile, oFile.absolutePath)
                    FileTools.rename(tempVFile, oFile.absolutePath)
                }
                cleanup()
                mListener?.onMixingFinish(((endTime - startTime) / 1000).toInt())
            }

            override fun onFailure() {
                Logger.t(TAG).d("编码失败")
                endTime = System.currentTimeMillis()
                // On failure the temp file is removed and the input video is left in place.
                if (vFile == oFile.absolutePath) {
                    val tempVFile = String.format("%s/temp.mp4", oFile.parent)
                    Logger.t(TAG).d("删除临时文件%s", tempVFile)
                    File(tempVFile).delete()
                }
                cleanup()
                mListener?.onEncodeFailure()
            }
        })
        // The value doesn't depend on the FFmpeg outcome, which reaches the caller only through
        // the listener.
        return true
    }


    override fun setTotalFrame(frame: Int) {
        this.totalFrame = frame
    }

    override fun setListener(listener: IEncodeListener) {
        this.mListener = listener
    }

    /**
     * Writes the bitmap as JPEG at quality 80 to <tempFolder>/<frameIndex>.jpeg.
     */
    override fun encode(bm: Bitmap) {
        var os: FileOutputStream? = null
        try {
            val item = String.format("%s/%d.%s", tempFolder, frameIndex, SUFFIX)
            os = FileOutputStream(item)
            bm.compress(Bitmap.CompressFormat.JPEG, 80, os)

        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } finally {
            try {
                os?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        // Advances even when the file couldn't be opened. Progress is then 50 × frames written ÷
        // totalFrame, e.g. frame 30 of 120 gives round(12.5) = 13.
        frameIndex++

        mListener?.onEncodeProgress(Math.round(50f * frameIndex / totalFrame))
    }


    /**
     * Deletes any earlier output first. The %d pattern reads the frames encode numbered from 0,
     * and -r before -i sets the rate at which those images are read.
     */
    override fun finish(): Boolean {
        Logger.t(TAG).d("设置输出文件夹%s", mOut)
        File(mOut).delete()
        val cmd = arrayOf("-y", "-r" ,FPS , "-f" ,  "image2" ,"-i" , tempFolder  +"/%d." + SUFFIX,"-vcodec", "libx264" ,"-preset:","ultrafast", "-crf" ,"16", "-pix_fmt", "yuv420p" ,mOut)

        FFmpegKit.execCommand(cmd, object : FFmpegKit.OnCommandExecListener {
            override fun onStart() {
                startTime = System.currentTimeMillis()
            }
            override fun onProgress(progress: Int) {
                // Maps FFmpeg's progress onto the upper half, e.g. 40 becomes (40 + 100) × 0.5 =
                // 70.
                mListener?.onEncodeProgress(Math.round((progress + 100).toFloat() * 0.5f))
            }

            override fun onSuccess() {
                Logger.t(TAG).d("编码成功")
                endTime = System.currentTimeMillis()
                Logger.d("编码时间 -- >>"+(endTime - startTime) +"ms")
                cleanup()
                mListener?.onEncodeFinish(((endTime -startTime)/1000).toInt())

            }

            override fun onFailure() {
                Logger.t(TAG).e( "编码失败")
                endTime = System.currentTimeMillis()
                cleanup()
                mListener?.onEncodeFailure()
            }

        })
        return true

    }

}
