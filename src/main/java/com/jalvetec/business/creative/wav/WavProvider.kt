/*
 * Provides WAV audio utilities on Android: joining raw PCM files behind a WAVHeader, trimming a
 * file by time range, and converting a file to WAV, the last two by handing command lists to
 * RxFFmpegInvoke. cut checks its range against getDuration, which reads the length through
 * MediaPlayer, and turns times into strings with secondFormat. convert2Wav2Cache picks a cache
 * directory and file name, then delegates to convert2Wav, which forwards the FFmpeg callbacks to
 * the caller's lambdas. The class holds no state, so its methods can be called independently.
 */
package com.jalvetec.business.creative.wav

import android.content.Context
import android.media.MediaPlayer
import android.os.Environment
import android.os.StatFs

import com.jalvetec.xlog.JalvetecLogger

import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class WavProvider {

    /**
     * Sizes come from file lengths before anything is written, so the inputs must not change
     * during the copy. Bytes are appended in list order without resampling, so every file must
     * already match the given channels, sample rate and bit depth. I/O errors propagate to the
     * caller.
     */
    @Throws(IOException::class)
    fun providerByPcmFiles(pcmFilePaths: List<String>, destinationPath: String, numChannels: Short, sampleRate: Int, bitsPerSample: Short): Boolean {
        val files = ArrayList<File>()
        var sumLength = 0
        for (string in pcmFilePaths) {
            val f = File(string)
            sumLength += f.length().toInt()
            files.add(f)
        }
        // For 44100 Hz stereo 16-bit: byteRate = 44100*2*16/8 = 176400 and blockAlign = 2*16/8 =
        // 4. riffSize adds the 36 header bytes that follow the RIFF size field to the data length.
        val header = WAVHeader(
                riffSize = sumLength + 36,
                audioFormat = 1,
                numChannels = numChannels,
                sampleRate = sampleRate,
                byteRate = (sampleRate * numChannels * bitsPerSample / 8),
                blockAlign = (numChannels * bitsPerSample / 8).toShort(),
                bitsPerSample = bitsPerSample,
                dataSize = sumLength
        ).buildHeader()
        if (header.size != 44) {
            return false
        }
        val destinationFile = File(destinationPath)

        val path = File(destinationFile.parent + File.separator)
        if (!path.exists()) {
            path.mkdirs()
        }
        if (destinationFile.exists()) {
            destinationFile.delete()
        }

        val buf = ByteArray(4096)
        val output = FileOutputStream(destinationFile)
        // The header goes first, then each PCM file's bytes are copied through the 4096-byte
        // buffer.
        output.write(header, 0, header.size)
        for (file in files) {
            val input = BufferedInputStream(FileInputStream(file))
            var len = input.read(buf)
            while (len != -1) {
                output.write(buf, 0, len)
                len = input.read(buf)
            }
            input.close()
        }
        output.close()
        return true
    }
    /**
     * 音频裁剪,支持wav
     * @param sourcePath 原音频
     * @param targetPath 输出音频的路径 带扩展名
     * @param start 裁剪起始时间
     * @param end   裁剪结束时间
     */
    fun cut(sourcePath: String, targetPath: String, start: Float, end: Float): Boolean {
        // Returns true once the range checks pass and the command is submitted without throwing.
        // The listener only logs, so a failed FFmpeg run is not reflected in the result.
        try {
            val sourceFile = File(sourcePath)
            if (!sourceFile.exists()) {
                //源文件不存在
                return false
            }
            // max is whole seconds, so a 9.8-second file gives 9 and any start of 9 or more is
            // refused.
            val max = getDuration(sourcePath).toFloat()
            //结束时间与开始时间容错处理
            val endTemp: Float = if (end > max) max else end
            if (start < 0 || endTemp <= 0 || start >= max || endTemp > max || start >= endTemp) {
                //裁剪时间不合理
                return false
            }
            if (max <= 0) {
                return false
            }
            val commands = RxFFmpegCommandList()
            commands.append("")
            commands.append(sourcePath) //原文件的地址
            commands.append("")
            commands.append(secondFormat(start))//起始时间时分秒
            commands.append("")
            commands.append(secondFormat(end))//结束时间时分秒
            commands.append(targetPath)//保存地址
            val array = commands.build()
            val stringBuilder = StringBuilder()
            for (command in array) {
                stringBuilder.append(command).append(" ")
                JalvetecLogger.d("$command")
            }
            JalvetecLogger.d("$stringBuilder")
            val startTime = System.currentTimeMillis()
            RxFFmpegInvoke.getInstance()
                    .runCommand(array, object : RxFFmpegInvoke.IFFmpegListener {
                        override fun onFinish() {
                            val endTime = System.currentTimeMillis()
                            JalvetecLogger.i("onFinish: 裁剪成功,耗时${endTime - startTime}")
                        }

                        override fun onProgress(progress: Int, progressTime: Long) {
                            JalvetecLogger.i("onProgress: 裁剪中$progress")
                        }

                        override fun onCancel() {
                            JalvetecLogger.i("")
                        }

                        override fun onError(message: String?) {
                            JalvetecLogger.i("$message")
                        }
                    })
            JalvetecLogger.i("")
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    fun secondFormat(second: Int): String {
        return secondFormat(second.toFloat())
    }

    fun secondFormat(seconds: Float): String {
        // For 3725.5: second = 3725, the fraction floors to "0.500" and keeps "500", and the
        // values passed on are 1 hour, 2 minutes, 5 seconds and "500".
        val second = seconds.toInt()
        // 固定使用'.'作为小数点,以便下面按'.'拆分
        val decimalFormat = DecimalFormat("0.000", DecimalFormatSymbols(Locale.US))
        // FLOOR caps the fraction at 0.999, so it never rounds up to "1.000" and carries into the
        // whole seconds already counted.
        decimalFormat.roundingMode = RoundingMode.FLOOR
        val secondStr = decimalFormat.format(seconds - second)
        return String.format("", second / 3600, second % 3600 / 60, second % 60, secondStr.split(".")[1])
    }

    /**
     * 获取音频时长
     * @param filePath
     * @return 返回秒
     */
    fun getDuration(filePath: String): Int {
        // Returns whole seconds by integer division of MediaPlayer's milliseconds, e.g. 2999 ms
        // gives 2. Any failure to open or prepare the file yields 0, and the player is released in
        // both cases.
        val player = MediaPlayer()
        var duration: Int
        try {
            player.setDataSource(filePath)
            player.prepare()
            duration = player.duration
        } catch (e: Exception) {
            e.printStackTrace()
            duration = 0
        }
        player.release()
        return duration / 1000
    }

    /**
     * 字节数组逆序
     * @param array
     * @return 逆序后的数组
     */
    fun reverse(array: ByteArray): ByteArray {
        // Reverses in place and returns the same array by swapping mirrored pairs. For odd lengths
        // the middle byte stays put, e.g. [1,2,3] becomes [3,2,1].
        val length = array.size
        val swapLength = length / 2
        for (i in 0 until swapLength) {
            val tmp = array[i]
            array[i] = array[length - 1 - i]
            array[length - 1 - i] = tmp
        }
        return array
    }

    /**
     * 格式转化为wav格式,然后继续操作
     */
    private fun convert2Wav2Cache(context: Context, inputPath: String, onProgress: () -> Unit, onFinish: (String) -> Unit, onError: () -> Unit) {
        //输出的路径
        val cacheDir = context.externalCacheDir?.path ?: context.cacheDir.path
        // Uses the external cache when available, otherwise the internal one. The millisecond
        // timestamp keeps repeated conversions of one file from sharing a name, and onError fires
        // if the directory still does not exist after mkdirs.
        val cache = File(StringBuilder().append(cacheDir).append(File.separatorChar).append("").toString())
        cache.mkdirs()
        val fileName = File(inputPath).name
        val newFileName = "${fileName.replace(Regex(""), "")}_${System.currentTimeMillis()}.wav"
        JalvetecLogger.i("格式转换输出的路径:${cache.path + File.separatorChar + newFileName}")
        if (cache.exists()) {
            convert2Wav(inputPath, cache.path + File.separatorChar + newFileName, onProgress, onFinish, onError)
        } else {
            onError()
        }
    }

    private fun convert2Wav(srcPath: String, targetPath: String, onProgress: () -> Unit, onFinish: (String) -> Unit, onError: () -> Unit) {
        // Free space on the data partition is only logged in MiB and does not stop the conversion.
        val iExternalStorage = StatFs(Environment.getDataDirectory().path)
        val availableExternalStorage = iExternalStorage.freeBlocksLong * iExternalStorage.blockSizeLong
        JalvetecLogger.i("${availableExternalStorage / (1024 * 1024)}")

        val commands = RxFFmpegCommandList()
        commands.append("")
        commands.append(srcPath) //格式转换原文件的地址
        commands.append("")
        commands.append("12800")
        commands.append("")
        commands.append("2")
        commands.append("")
        commands.append("")
        commands.append("")
        commands.append("100")
        commands.append("")
        commands.append("wav")//要变换成什么格式
        commands.append(targetPath)//转换后的地址
        val cmds = commands.build()
        JalvetecLogger.i("$cmds")
        for (cmd in cmds) {
            JalvetecLogger.i("$cmd")
        }
        // Runs asynchronously and maps the FFmpeg listener onto the lambdas: finish passes
        // targetPath, progress drops its values, and both cancel and error call onError.
        RxFFmpegInvoke.getInstance().runCommandAsync(cmds, object : RxFFmpegInvoke.IFFmpegListener {
            override fun onFinish() {
                JalvetecLogger.i("onFinish: 格式转换成功")
                onFinish(targetPath)
            }

            override fun onProgress(progress: Int, progressTime: Long) {
                JalvetecLogger.i("onProgress: 转换中")
                onProgress()
            }

            override fun onCancel() {
                JalvetecLogger.i("")
                onError()
            }

            override fun onError(message: String?) {
                JalvetecLogger.i("$message")
                onError()
            }
        })
    }
}
