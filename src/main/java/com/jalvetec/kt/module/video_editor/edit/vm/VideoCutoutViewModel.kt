/*
 * Cuts a time range out of a local video with FFmpeg and publishes the result through LiveData.
 * requestVideoCutout sets a loading state, checks the file and the range against the file's
 * duration, and builds an -i/-ss/-t command. It wraps the FFmpeg listener in an Rx Single held in
 * the view model's disposable set. Success dismisses loading and posts the output path and the cut
 * length to videoCutPathObserver. Any error dismisses loading with the error's message.
 */
package com.jalvetec.kt.module.video_editor.edit.vm

import androidx.lifecycle.MutableLiveData
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.base.utils.LhStorageManager
import com.jalvetec.laihuabase.base.BaseViewModel
import io.microshow.rxffmpeg.AudioVideoUtils
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.reactivex.Single
import java.io.File
import java.io.FileNotFoundException
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class VideoCutoutViewModel : BaseViewModel() {

    /**
     * 观察裁剪后对应的视频路径
     *
     * [Pair.first] 裁剪后的视频在本地的路径 [Pair.second] 裁剪后的视频时间
     */
    val videoCutPathObserver = MutableLiveData<Pair<String, Float>>()

    /**
     * Times are in seconds, as secondFormat shows, and an end past the file is clamped first. For
     * example, a 10.5 s file asked for 8 to 12 is cut from 8 for 2.5 s.
     */
    fun requestVideoCutout(sourcePath: String, startTime: Float, _endTime: Float) {
        setLoadingState()
        mCompositeDisposable.add(
            Single.create<Pair<String, Float>> { emitter ->
                var endTime = _endTime
                if (!File(sourcePath).exists()) {
                    emitter.onError(FileNotFoundException("裁剪视频不存在"))
                    return@create
                }
                val videoTime = AudioVideoUtils.getDuration(sourcePath)
                if (endTime > videoTime) {
                    endTime = videoTime
                }
                //检测数据是否满足
                if (startTime < 0 || endTime <= 0 || startTime >= videoTime || endTime > videoTime
                    || startTime >= endTime || videoTime <= 0
                ) {
                    // Reached for a negative start, a start at or after the file length or the
                    // clamped end, or a file of zero length.
                    emitter.onError(IllegalStateException("裁剪时间不对"))
                    return@create
                }
                // The key joins the current millisecond time with the source path, so cutting the
                // same source twice gives different keys.
                val outPath =
                    LhStorageManager.urlXResourcePath((System.currentTimeMillis().toString() + sourcePath))
                val commandList = RxFFmpegCommandList()
                commandList.append("-i")
                commandList.append(sourcePath)
                commandList.append("-ss")
                commandList.append(secondFormat(startTime))
                // -t takes the length of the cut, not its end point
                commandList.append("-t")
                commandList.append(secondFormat(endTime - startTime))
                commandList.append(outPath)
                val commands = commandList.build()
                val stringBuilder = StringBuilder()
                for (command in commands) {
                    stringBuilder.append(command).append(" ")
                }

                // onProgress and onCancel do nothing, so only onFinish and onError settle the
                // Single.
                RxFFmpegInvoke.getInstance().runCommand(commands, object : RxFFmpegInvoke.IFFmpegListener {

                    override fun onFinish() {
                        // Reports the length from the clamped end, not the requested one.
                        emitter.onSuccess(Pair(outPath, endTime - startTime))
                    }

                    override fun onProgress(progress: Int, progressTime: Long) {

                    }

                    override fun onCancel() {

                    }

                    override fun onError(message: String?) {
                        emitter.onError(IllegalStateException(message))
                    }
                })
            }
                .schedule()
                .subscribe({
                    setDismissLoadingState()
                    videoCutPathObserver.value = it
                }, {
                    setDismissLoadingState(it.message)
                }))
    }

    /**
     * Builds HH:MM:SS.mmm from seconds, with the whole seconds kept in hour. For example, 75.25
     * gives 00:01:15.250.
     */
    private fun secondFormat(second: Float): String {
        val hour = second.toInt()
        // Locale.US keeps the decimal separator a dot, so the split on "." below finds the
        // fraction.
        val formatDecimal = DecimalFormat("0.000", DecimalFormatSymbols(Locale.US));
        //设置舍入模式
        formatDecimal.roundingMode = RoundingMode.FLOOR
        val decimal = formatDecimal.format(second - hour).split(".")[1]
        return String.format("%02d:%02d:%02d.%s", hour / 3600, hour % 3600 / 60, hour % 60, decimal)
    }
}
