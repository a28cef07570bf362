/*
 * Deletes both the encoded output and the source video when invoked as a no-argument function.
 */
package com.jalvetec.standard.ui.template

import com.jalvetec.framework.utils.file.FileTools

/**
 * FFmpeg处理失败或取消后清理文件
 */
internal class TTSChooseFragmentFFmpegFileCleanup(
    private val newDst: String,
    private val origin: String
) : () -> Unit {
    override fun invoke() {
        FileTools.delete(newDst)
        FileTools.delete(origin)
    }
}
