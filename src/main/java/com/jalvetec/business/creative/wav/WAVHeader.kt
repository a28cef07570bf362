/*
 * Builds a 44-byte RIFF/WAVE header for PCM audio. The constructor takes every field, and
 * buildHeader writes them in a fixed order, sending numbers through little-endian helpers and
 * four-character tags through a one-byte-per-char writer.
 */
package com.jalvetec.business.creative.wav

import java.io.ByteArrayOutputStream
import java.io.IOException

class WAVHeader constructor(
    private val riffId: CharArray = "RIFF".toCharArray(),
    val riffSize: Int,
    val type: CharArray = "WAVE".toCharArray(),
    private val formatId: CharArray = "fmt ".toCharArray(),
    private val formatSize: Int = 16,//pcm编码,fmt中的数据大小
    val audioFormat: Short = 1,
    //如果这个字段为1那么就是PCM脉冲编码调制存储
    val numChannels: Short = 2, //通道数 立体声为2 单声道为1
    val sampleRate: Int, //采样率
    val byteRate: Int, //波形数据传输率
    val blockAlign: Short,//每个采样帧的字节数
    //nBlockAlign = WAVEFORMAT.nChannels * (WAVEFORMAT.nBitspersample / 8)
    val bitsPerSample: Short,//每个声道的bit数
    private val dataId: CharArray = "data".toCharArray(),
    val dataSize: Int
){

    /**
     * Writes 4+4+4+4+4+2+2+4+4+2+2+4+4 = 44 bytes, and the order of these calls is the layout on
     * disk, so reordering them corrupts the file.
     */
    @Throws(IOException::class)
    fun buildHeader(): ByteArray {
        val bos = ByteArrayOutputStream()
        this.writeChar(bos, riffId)
        this.writeInt(bos, riffSize)
        this.writeChar(bos, type)
        this.writeChar(bos, formatId)
        this.writeInt(bos, formatSize)
        this.writeShort(bos, audioFormat.toInt())
        this.writeShort(bos, numChannels.toInt())
        this.writeInt(bos, sampleRate)
        this.writeInt(bos, byteRate)
        this.writeShort(bos, blockAlign.toInt())
        this.writeShort(bos, bitsPerSample.toInt())
        this.writeChar(bos, dataId)
        this.writeInt(bos, dataSize)
        bos.flush()
        val r = bos.toByteArray()
        bos.close()
        return r
    }

    private fun writeShort(bos: ByteArrayOutputStream, s: Int) {
        val mybyte = ByteArray(2)
        // Arithmetic shifts isolate bits 8–15 for the high byte and bits 0–7 for the low byte, and
        // the low byte is stored first (little-endian), e.g. 16 becomes 0x10, 0x00.
        mybyte[1] = (s shl 16 shr 24).toByte()
        mybyte[0] = (s shl 24 shr 24).toByte()
        bos.write(mybyte)
    }

    private fun writeInt(bos: ByteArrayOutputStream, n: Int) {
        val buf = ByteArray(4)
        // The same little-endian scheme over four bytes: 44100 (0x0000AC44) is written as 0x44,
        // 0xAC, 0x00, 0x00.
        buf[3] = (n shr 24).toByte()
        buf[2] = (n shl 8 shr 24).toByte()
        buf[1] = (n shl 16 shr 24).toByte()
        buf[0] = (n shl 24 shr 24).toByte()
        bos.write(buf)
    }

    private fun writeChar(bos: ByteArrayOutputStream, id: CharArray) {
        for (c in id) {
            // write(Int) keeps only the low 8 bits, so each char becomes one byte and only ASCII
            // tags survive intact.
            bos.write(c.code)
        }
    }
}
