/*
 * Turns an audio file into a short list of bar heights for a waveform, or builds a fake list from
 * an id string. audioPCM2Waveform reads per-frame gains through CheapSoundFile. If that throws
 * UnsupportedOperationException, it hands off once to hardwareDecoderPcm2waveform, which writes a
 * hidden wav beside the file and calls audioPCM2Waveform again on it. The object-wide retryCount
 * and isDonePercent90 carry the retry guard and the progress offset between these nested calls.
 * Real and fake data both end in compressFrameGains, which thins or pads the values and rescales
 * them.
 */
package com.jalvetec.framework.utils.pcm

import android.media.MediaMetadataRetriever
import com.jalvetec.base.generalutils.extensions.media.getDuration
import com.jalvetec.framework.utils.pcm.core.CheapSoundFile
import com.jalvetec.framework.utils.security.MD5Tools
import java.io.File
import kotlin.math.roundToInt

/**
 * Description:音频波形图生成工具
 *
 */
object PCMStaticWaveformUtil {

    /**
     * Set to 1 while the wav fallback runs, so a second UnsupportedOperationException in the
     * nested call gives null instead of decoding again.
     */
    private var retryCount = 0
    /**
     * True only while the fallback's freshly decoded wav is parsed, so parsing reports 90..100
     * after decoding reported 0..90.
     */
    private var isDonePercent90 = false

    /**
     * @param audioFilePath 音频文件路径
     * @param maxOutputSize 最多返回的数据量，经过采样之后
     * @param minPcmValue   采样后波形最小值
     * @param percentListener 采样百分比流程监听
     */
    fun audioPCM2Waveform(
        audioFilePath: String,
        maxOutputSize: Int,
        minPcmValue: Int,
        percentListener: ((percent: Int) -> Unit)? = null
    ): List<Int>? {
        try {
            val cheapSoundFile: CheapSoundFile? = try {
                CheapSoundFile.create(audioFilePath) {
                    // With the flag set, a fraction of 0.5 becomes 90 + 5 = 95; otherwise it
                    // becomes 50.
                    val percent = if (isDonePercent90) {
                        90 + (it * 10).roundToInt()
                    } else {
                        (it * 100).roundToInt()
                    }
                    percentListener?.invoke(percent)
                    true
                } ?: return null

            } catch (e: UnsupportedOperationException) {
                e.printStackTrace()
                // Only the outermost call tries the fallback. A failure there is rethrown, and the
                // outer catch turns it into a null result.
                if (retryCount == 0) {
                    retryCount++
                    try {
                        return hardwareDecoderPcm2waveform(
                            audioFilePath,
                            maxOutputSize,
                            minPcmValue,
                            percentListener
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        throw UnsupportedOperationException("Unsupported audio file:$audioFilePath")
                    } finally {
                        retryCount = 0
                    }
                }
                null
            }

            // Reached by the nested call too, so both flags are cleared after every successful
            // parse.
            retryCount = 0
            isDonePercent90 = false
            if (cheapSoundFile != null) {
                var frameGains = cheapSoundFile.frameGains.toList()
                val count = cheapSoundFile.numFrames
                // frameGains can hold more slots than numFrames; only the first numFrames entries
                // are used.
                if (count < frameGains.size) {
                    frameGains = frameGains.subList(0, count)
                }
                return compressFrameGains(frameGains, maxOutputSize, minPcmValue)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        return null
    }

    //采用硬件解码器先将音频解码成wav，然后使用CheapSoundFile进行解析
    private fun hardwareDecoderPcm2waveform(
        audioFilePath: String,
        maxOutputSize: Int,
        minPcmValue: Int,
        percentListener: ((percent: Int) -> Unit)? = null
    ): List<Int>? {
        val audioFile = File(audioFilePath)
        // The decoded copy sits beside the source as a hidden file, e.g. song.mp3 gives
        // .temp_song.mp3.wav.
        val tempMusicFile = File(audioFile.parent, ".temp_${audioFile.name}.wav")
        // An existing wav is reused only when both durations can be read and are equal; a failed
        // read of the temp gives null, which never matches. On reuse isDonePercent90 stays false,
        // so progress runs 0..100.
        if (tempMusicFile.exists() && tempMusicFile.canRead()) {
            val srcMp3Duration = try {
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(audioFile.absolutePath)
                    retriever.getDuration() ?: 0
                } finally {
                    retriever.release()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            if (srcMp3Duration != null) {
                val newAudioDuration = try {
                    val retriever = MediaMetadataRetriever()
                    try {
                        retriever.setDataSource(tempMusicFile.absolutePath)
                        retriever.getDuration() ?: 0
                    } finally {
                        retriever.release()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                if (srcMp3Duration == newAudioDuration) {
                    return audioPCM2Waveform(
                        tempMusicFile.absolutePath,
                        maxOutputSize,
                        minPcmValue,
                        percentListener
                    )
                }
            }
        }
        // A false from audio2wav gives null. Decoding progress is scaled to 0..90, e.g. 5 of 10
        // bytes gives 45.
        return if (!PCMUtil.audio2wav(audioFile, tempMusicFile) { totalBytes: Long, currentBytes: Long, buffer: ByteArray ->
                //解码进度占整个采样流程的90%
                val percent = (currentBytes * 90f / totalBytes).roundToInt()
                percentListener?.invoke(percent)
            }) {
            null
        } else {
            //解码完成，后续解析进度从90%开始
            isDonePercent90 = true
            val list =
                audioPCM2Waveform(
                    tempMusicFile.absolutePath,
                    maxOutputSize,
                    minPcmValue,
                    percentListener
                )
            isDonePercent90 = false
            list
        }
    }

    /**
     * 根据uniqueId的MD5值生成伪波形数据
     */
    fun fakeWaveformFilling(
        uniqueId: String,
        maxOutputSize: Int,
        minPcmValue: Int
    ): Array<Int> {
        // Each character of the MD5Tools result becomes its char code, so the same id always
        // yields the same fake waveform.
        val arr = MD5Tools.convert16(uniqueId).map { it.code }
        return compressFrameGains(waveformFilling(ArrayList(arr), maxOutputSize).toList(), maxOutputSize, minPcmValue)
            .toTypedArray()
    }

    /**
     * 按照大小填充波形图数据
     */
    private fun waveformFilling(data: ArrayList<Int>, maxSize: Int): Array<Int> {
        // Two zeros at each end taper the edges and guarantee at least four items, so filling
        // always grows the array and the loop below ends. The passed list is modified, which is
        // why callers pass a copy.
        data.add(0, 0)
        data.add(0, 0)
        data.add(0)
        data.add(0)

        var dataFilled = data.toTypedArray()
        // Stops at the first size not below maxSize, so the result can be longer, e.g. 4 items
        // grow to 6, 9, 13.
        while (dataFilled.size < maxSize) {
            dataFilled = filling(dataFilled)
        }
        return dataFilled
    }

    /**
     * Puts a derived value between each pair and keeps a trailing odd item, so n items become n +
     * n/2.
     */
    private fun filling(arr: Array<Int>): Array<Int> {
        val list = mutableListOf<Int>()
        var index = 0
        while (index < arr.size) {
            val l1 = arr[index]
            list.add(l1)
            val r1 = if (index + 1 < arr.size) {
                arr[index + 1]
            } else {
                null
            }
            if (r1 != null) {
                //两个数字使用异或生成第三个数字。
                list.add((l1 + r1 + 1) / 2 + 1 xor (r1 + 1))
                list.add(r1)
            }
            index += 2
        }
        return list.toTypedArray()
    }

    private fun compressFrameGains(frameGains: List<Int>, maxOutputSize: Int, minPcmValue: Int): List<Int> {
        val newMutableList = mutableListOf<Int>()
        if (frameGains.size < maxOutputSize) {
            // Inputs under 40 are padded to at least 40; inputs from 40 up to maxOutputSize pass
            // unchanged.
            if (frameGains.size < 40) {
                //不足40条时填充到40条
                newMutableList.addAll(waveformFilling(ArrayList(frameGains), 40))
            } else {
                newMutableList.addAll(frameGains)
            }
        } else {
            // The integer step can leave more than maxOutputSize items: 250 gains with
            // maxOutputSize 100 give step 2 and 125 items.
            val step = (frameGains.size / maxOutputSize)
            (0..frameGains.size - 1 step step).forEach {
                newMutableList.add(frameGains[it])
            }
        }
        val count = newMutableList.size
        val gainHist = IntArray(256)
        var maxGain = 0
        for (gain in newMutableList) {
            var g = gain
            if (g < 0) g = 0
            if (g > 255) g = 255
            if (g > maxGain) maxGain = g
            gainHist[g]++
        }

        var newMin = 0
        var newMax = maxGain

        var c = 0
        // Moves newMin past the lowest 5 percent of values, ending one past the last bin counted;
        // with 40 values and three zeros it stops at 1.
        while (newMin < 255 && c < count / 20) {
            c += gainHist[newMin]
            newMin++
        }

        c = 0
        // Moves newMax below the top 1 percent, never under 2; with fewer than 100 values count /
        // 100 is 0 and newMax stays maxGain.
        while (newMax > 2 && c < count / 100) {
            c += gainHist[newMax]
            newMax--
        }
        val newWidth = newMax - newMin
        val outList = mutableListOf<Int>()
        for (pcm1 in newMutableList) {
            // newMin maps to 0 and newMax to 200; values below are clamped to 0, values above
            // exceed 200.
            val value = (pcm1.toFloat() - newMin.toFloat()) / newWidth * 200F
            val renew = value.roundToInt().let { if (it > 0) it else 0 }
            outList.add(renew)
        }
        val maxPcm = outList.maxOrNull() ?: 255
        // Zeros are skipped, so minPcm is the smallest nonzero level, or minPcmValue if every
        // value is 0.
        val minPcm = outList.filter { it > 0 }.minOrNull() ?: minPcmValue
        val mostGroupPcmValue = outList.filter { it > 0 }.groupBy { it }.maxByOrNull {
            it.value.size
        }
        var resultList: List<Int> = outList
        if (mostGroupPcmValue != null) {
            val mostCount = mostGroupPcmValue.value.size
            val mostPcmValue = mostGroupPcmValue.key
            //需要判断是否存在连续过多的值相同的波形
            var continueCount = 0
            for (pcm1 in resultList) {
                if (pcm1 == mostPcmValue) {
                    continueCount++
                } else {
                    // Checked only when a different value ends the run: a run of at least 10 of
                    // the most common value, with more than 10 in total, turns every copy into
                    // minPcmValue.
                    if (continueCount >= 10) {
                        //连续数量达到10，并且该值总数量超过10，则把该值替换为最小值
                        if (mostCount > 10) {
                            resultList = resultList.map {
                                if (it == mostPcmValue) minPcmValue else it
                            }
                            break
                        }
                    }
                    continueCount = 0
                }
            }
        }
        val minBoundValue = minPcm
        val maxBoundValue = maxPcm
        return resultList.map {
            // Values at or below the smallest nonzero level, zeros included, become minPcmValue.
            if (it <= minBoundValue) minPcmValue else if (it >= maxBoundValue) maxPcm else it
        }
    }
}
