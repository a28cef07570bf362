/*
 * Cuts a segment out of a video file with an FFmpeg command and publishes the output path together
 * with the cut length. requestVideoCutout shows the loading state and checks the range against the
 * file's duration inside an Rx Single. It then builds the command with secondFormat for both times
 * and completes the Single from the FFmpeg listener callbacks. The subscriber ends the loading
 * state with either the result or the error message.
 */
package com.jalvetec.kt.module.creative.editor.vm

import androidx.lifecycle.MutableLiveData
import com.jalvetec.framework.utils.schedule
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.cache.CacheMgr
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

	val videoCutPathObserver = MutableLiveData<Pair<String,Float>>()

	fun requestVideoCutout(sourcePath: String, startTime: Float, _endTime: Float) {
		setLoadingState()
		mCompositeDisposable.add(Single.create<Pair<String,Float>> {
			var endTime = _endTime
			if (!File(sourcePath).exists()) {
				it.onError(FileNotFoundException("裁剪视频不存在"))
				return@create
			}
			val duration = AudioVideoUtils.getDuration(sourcePath)
			// An end past the source length is clamped to it, so a request for 0 to 999 on a
			// source of duration 30 cuts 0 to 30.
			if (endTime > duration) endTime = duration
			if (startTime < 0 || endTime <= 0 || startTime >= duration || endTime > duration || startTime >= endTime || duration <= 0) {
				it.onError(IllegalStateException("裁剪时间不对"))
				return@create
			}
			val outPath = CacheMgr.getResourceCachePath(sourcePath)
			// ffmpeg -i 输入文件 -ss 开始时间 -t 时长 输出文件
			RxFFmpegCommandList().apply {
				append("-i")
				append(sourcePath)
				append("-ss")
				append(secondFormat(startTime))
				append("-t")
				append(secondFormat(endTime - startTime))
				append(outPath)
			}.build().apply {
				val sb = StringBuilder()
				forEach { sb.append(it).append(" ") }
				RxFFmpegInvoke.getInstance().runCommand(this, object : RxFFmpegInvoke.IFFmpegListener{
					// The pair carries the clamped length, not the requested one.
					override fun onFinish() = it.onSuccess(Pair(outPath,endTime - startTime))
					override fun onProgress(progress: Int, progressTime: Long) {}
					override fun onCancel() {}
					override fun onError(message: String?) = it.onError(IllegalStateException(message))
				})
			}

		}.schedule().subscribe({
			setDismissLoadingState()
			videoCutPathObserver.value = it
		},{
			setDismissLoadingState(it.message)
		}))
	}

	private fun secondFormat(durationSecond: Float): String {
		val second = durationSecond.toInt()
		// Locale.US fixes the decimal separator to a dot, which the split below relies on, and
		// FLOOR truncates the fraction instead of rounding it.
		var dec = DecimalFormat("0.000", DecimalFormatSymbols(Locale.US))
		dec.roundingMode = RoundingMode.FLOOR
		val millSecond = dec.format(durationSecond - second)
		// Example: 75.5 gives second 75 and fraction "0.500", which formats as 00:01:15.500.
		return String.format("%02d:%02d:%02d.%s", second / 3600 , second % 3600 / 60 , second % 60,millSecond.split(".")[1])
	}
}
