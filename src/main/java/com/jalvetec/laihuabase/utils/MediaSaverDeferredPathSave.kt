/*
 * Wraps a later call to MediaSaver.internalSave as a no-argument function. Nothing runs until
 * invoke, which passes the save type's directory, the stored path or URL, the file name and the
 * progress callback.
 */
package com.jalvetec.laihuabase.utils

import android.content.Context
import android.net.Uri
import io.reactivex.Single

internal class MediaSaverDeferredPathSave(
    private val context: Context,
    private val type: MediaSaver.SaveType,
    private val pathOrUrl: String,
    private val fileName: String?,
    private val progress: ((Long, Long) -> Unit)?
) : () -> Single<Pair<Uri, String>> {

    override fun invoke(): Single<Pair<Uri, String>> {
        return MediaSaver.internalSave(
            context,
            type.directory,
            pathOrUrl,
            fileName,
            progress
        )
    }
}
