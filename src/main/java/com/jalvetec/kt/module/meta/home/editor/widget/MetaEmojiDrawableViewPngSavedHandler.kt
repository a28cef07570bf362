/*
 * Success handler for saving a PNG: logs the temp file and saved paths, then calls the stored
 * callback with a File of the saved path.
 */
package com.jalvetec.kt.module.meta.home.editor.widget

import com.jalvetec.laihuabase.utils.MediaSaver
import com.jalvetec.xlog.LogUtils

import java.io.File

internal class MetaEmojiDrawableViewPngSavedHandler(private val file: File, private val result: (file: File) -> Unit) : Function1<MediaSaver.SaveResult, Unit> {
    override fun invoke(result: MediaSaver.SaveResult) {
        LogUtils.d("保存表情包png到本地 路径:${file.path} 相册:${result.filePath}")
        this.result(File(result.filePath))
    }
}
