/*
 * Adapts MediaSaver.saveFromPath into a (String) -> SingleSource function. The saver holds the
 * context, save type, file name and callbacks, and each invoke passes the given path along with
 * them.
 */
package com.jalvetec.laihuabase.utils

import android.content.Context
import io.reactivex.SingleSource

internal class MediaSaverBitmapPathSaver(
    private val context: Context,
    private val type: MediaSaver.SaveType,
    private val fileName: String?,
    private val progress: ((Long, Long) -> Unit)?,
    private val onPermissionDenied: (() -> Unit)?
) : (String) -> SingleSource<out MediaSaver.SaveResult> {

    override fun invoke(path: String): SingleSource<MediaSaver.SaveResult> {
        return MediaSaver.saveFromPath(
            context,
            path,
            type,
            fileName,
            progress,
            onPermissionDenied
        )
    }
}
