/*
 * Click handler that cancels a download: it sets the shared cancel flag, deletes the partial
 * output file, cancels any stored HTTP call and stops FFmpeg.
 */
package com.jalvetec.standard.ui.template

import android.view.View
import com.jalvetec.framework.utils.file.FileTools
import io.microshow.rxffmpeg.RxFFmpegInvoke
import okhttp3.Call
import java.util.concurrent.atomic.AtomicReference

internal class TTSChooseFragmentDownloadCancelClick(
    private val isCancel: AtomicReference<Boolean?>,
    private val newFilePath: String,
    private val call: AtomicReference<Call?>
) : (View) -> Unit {
    override fun invoke(view: View) {
        isCancel.set(true)
        FileTools.delete(newFilePath)
        // The safe call skips cancelling when no call is stored yet.
        call.get()?.cancel()
        RxFFmpegInvoke.getInstance().exit()
    }
}
