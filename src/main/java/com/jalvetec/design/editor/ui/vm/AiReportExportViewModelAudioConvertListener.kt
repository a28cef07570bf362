/*
 * Tracks an FFmpeg conversion and keeps the shared user-audio reference valid. Cancel and error
 * always null the reference. Finish nulls it only when the output file is missing or empty.
 * Progress is forwarded to the callback.
 */
package com.jalvetec.design.editor.ui.vm

import androidx.lifecycle.viewModelScope

import com.jalvetec.framework.utils.ext.clamp

import io.microshow.rxffmpeg.RxFFmpegInvoke

import java.io.File
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class AiReportExportViewModelAudioConvertListener(
    private val tempUserAudio: AtomicReference<File?>,
    private val viewModel: AiReportExportViewModel,
    private val callback: (Int) -> Unit
) : RxFFmpegInvoke.IFFmpegListener {
    override fun onFinish() {
        // A finished run can still leave no usable output, so a missing or zero-length file is
        // treated like a failure.
        if (tempUserAudio.get()?.run { exists().not() || length() == 0L } == true) {
            tempUserAudio.set(null)
        }
    }

    override fun onProgress(progress: Int, progressTime: Long) {
        // Switches to the main dispatcher in viewModelScope before calling back, clamping progress
        // to 0..100, so 130 is reported as 100.
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            callback(progress.clamp(0, 100))
        }
    }

    override fun onCancel() {
        tempUserAudio.set(null)
    }

    override fun onError(message: String?) {
        tempUserAudio.set(null)
    }
}
