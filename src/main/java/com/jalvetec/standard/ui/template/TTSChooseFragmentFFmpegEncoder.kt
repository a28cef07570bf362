/*
 * Re-encodes a downloaded video with FFmpeg as a SingleOnSubscribe: on subscription it deletes any
 * stale output and runs an x264 encode of origin into newDst. Progress, success and failure reach
 * the fragment through the listener callbacks rather than through the emitter. On success the
 * fragment builds a template model from newDst and closes its loading dialog. On cancel or error,
 * the cleanup callback deletes both files.
 */
package com.jalvetec.standard.ui.template

import com.jalvetec.business.data.VideoData
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.xlog.JalvetecLogger
import io.microshow.rxffmpeg.RxFFmpegCommandList
import io.microshow.rxffmpeg.RxFFmpegInvoke
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class TTSChooseFragmentFFmpegEncoder<T>(
    private val fragment: TTSChooseFragment,
    private val newDst: String,
    private val origin: String,
    private val data: VideoData,
    private val cleanup: TTSChooseFragmentFFmpegFileCleanup
) : SingleOnSubscribe<Void> {
    override fun subscribe(emitter: SingleEmitter<Void>) {
        //删除旧的输出文件
        FileTools.delete(newDst)
        val cmdList = RxFFmpegCommandList().apply {
            append("-i").append(origin).apply {
                append("-c:v").append("libx264")
                // keyint=10 caps the keyframe interval at 10 frames.
                append("-x264opts").append("keyint=10")
                append(newDst)
            }
        }
        RxFFmpegInvoke.getInstance().runCommand(cmdList.build(), object: RxFFmpegInvoke.IFFmpegListener {
            override fun onFinish() {
                // Only the source is deleted on success; newDst is kept because the template model
                // is built from it.
                FileTools.delete(origin)
                fragment.createTempleteModel(newDst, data)
                fragment.hideProgressLoading()
            }

            override fun onProgress(progress: Int, progressTime: Long) {
                // Progress is halved and offset by 50, so encoding fills the upper half of the dialog: 30%
                // encoded shows 65.
                fragment.mLoadingDialog?.setProgress(50 + progress / 2)
            }

            override fun onCancel() {
                JalvetecLogger.d("FFmpeg处理取消")
                cleanup()
            }

            override fun onError(message: String?) {
                ToastUtils.show("FFmpeg处理失败")
                fragment.hideProgressLoading()
                cleanup()
            }

        })
    }
}
