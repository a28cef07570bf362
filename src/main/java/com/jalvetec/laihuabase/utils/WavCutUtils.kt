/*
 * Cuts a time range out of a WAV file and writes it as a new WAV file. `cutAudio` gets the
 * duration from `getTimeLen`. It treats everything after a 44-byte header as evenly spread over
 * that duration, copies that header with its two size fields rewritten, and then copies the byte
 * range for the chosen seconds. `reverse` turns the big-endian sizes from `ByteBuffer` into the
 * little-endian order WAV headers use.
 */
package com.jalvetec.laihuabase.utils

import android.media.MediaPlayer

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer

class WavCutUtils {

    companion object {
        /**
         * 截取 [sourcefile] 中 [start] 到 [end] 秒的片段写入 [targetfile]
         */
        fun cutAudio(sourcefile: String, targetfile: String, start: Int, end: Int): Boolean {
            try {
                // The extension check ignores case, so ".WAV" passes.
                if (!sourcefile.toLowerCase().endsWith(".wav") || !targetfile.toLowerCase().endsWith(".wav")) {
                    return false
                }
                val file = File(sourcefile)
                if (!file.exists()) {
                    return false
                }
                val lenTime = getTimeLen(file)
                // Returns on a zero duration (unreadable file) before the division below, since
                // `start >= lenTime` is then true for any valid `start`.
                if (start < 0 || end <= 0 || start >= lenTime || end > lenTime || start >= end) {
                    return false
                }
                val f = FileInputStream(file)
                val bfBl = file.length() - 44
                // Bytes per whole second. For example, 1,764,044 bytes over 10 s gives 176,400.
                // Cutting 2 to 5 then reads 529,200 bytes, starting 352,800 bytes past the header.
                val bl2 = bfBl / lenTime
                val readLen = (bl2 * (end - start)).toInt()
                val startPoint = (bl2 * start).toInt()

                val headerLen = ByteBuffer.allocate(4)
                // The RIFF chunk size at offset 4 counts the rest of the header (36 bytes) plus
                // the audio data.
                headerLen.putInt(36 + readLen)
                val headerLenBuf = headerLen.array()

                val realBufLen = ByteBuffer.allocate(4)
                realBufLen.putInt(readLen)
                val realBufLenBuf = realBufLen.array()


                val headerLenReverse = reverse(headerLenBuf)
                val realBufLenReverse = reverse(realBufLenBuf)

                //wav59byte 头部，其余是实际文件内容
                val wav59byte = ByteArray(44)
                f.read(wav59byte, 0, 44)
                //替换内容
                for (i in 0..3) {
                    // Offset 4 holds the RIFF size, and offset 40 holds the data chunk size.
                    wav59byte[i + 4] = headerLenReverse[i]
                    wav59byte[i + 40] = realBufLenReverse[i]
                }
                //组装新的文件内容 头部（wav59byte） + 实际文件内容(byteAarray
                val resultByte = ByteArray(readLen + wav59byte.size)
                for (i in wav59byte.indices) {
                    resultByte[i] = wav59byte[i]
                }
                //引导主体切入,读取0 到startPoint的内存空间返回给垃圾回收处理，全程只读取一次。
                f.read(ByteArray(startPoint), 0, startPoint)
                f.read(resultByte, wav59byte.size, resultByte.size - wav59byte.size)
                f.close()

                val outFile = File(targetfile)
                // Any existing target is deleted before it is written again.
                if (outFile.exists()) {
                    outFile.delete()
                }
                val fos = FileOutputStream(outFile)
                fos.write(resultByte)
                fos.flush()
                fos.close()
                return true
            } catch (e: IOException) {
                e.printStackTrace()
            }

            return false
        }

        /**
         * Returns whole seconds, rounded down: 10,900 ms gives 10. If the player cannot open or
         * prepare the file, it returns 0. The player is released in every case.
         */
        fun getTimeLen(file: File): Int {
            var seconds = 0
            val player = MediaPlayer()
            try {
                // 设置媒体文件
                player.setDataSource(file.absolutePath)
                // 准备，获取时长
                player.prepare()
                seconds = player.duration
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                player.release()
            }

            return seconds / 1000
        }

        /**
         * 字节数组 高低位反转
         */
        fun reverse(a: ByteArray): ByteArray {
            val len = a.size
            for (i in 0 until len / 2) {
                val t = a[i]
                a[i] = a[len - i - 1]
                a[len - i - 1] = t;
            }
            return a;
        }
    }
}
