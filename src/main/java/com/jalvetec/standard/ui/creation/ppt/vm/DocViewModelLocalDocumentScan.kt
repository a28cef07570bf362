package com.jalvetec.standard.ui.creation.ppt.vm

import android.content.Context
import android.provider.MediaStore
import com.jalvetec.kt.module.entity.http.common.FileItem
import kotlinx.coroutines.CoroutineScope
import java.io.File

/**
 * Queries the external media store with the selection for [type] and adds every file
 * that still exists on disk to [fileList]. Yields null when the query returns no cursor.
 */
internal class DocViewModelLocalDocumentScan(
    private val context: Context,
    private val model: DocViewModel,
    private val type: Int,
    private val fileList: ArrayList<FileItem>
) : suspend (CoroutineScope) -> Unit? {

    /**
     * Returns Unit after a finished scan or a caught IllegalStateException, and null only when the
     * resolver gives back no cursor, so callers can tell "no cursor" from "nothing found".
     */
    override suspend fun invoke(scope: CoroutineScope): Unit? {
        val contentResolver = context.contentResolver
        try {
            contentResolver.query(
                MediaStore.Files.getContentUri("external"), null,
                model.getSelection(type), null, null
            )?.use {
                while (it.moveToNext()) {
                    // Throws IllegalArgumentException if the DATA column is absent; only
                    // IllegalStateException is caught below, so that one escapes to the caller.
                    val path = it.getString(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA))
                    val file = File(path)
                    // Media store rows can outlive their files, so only paths that still exist on
                    // disk are listed.
                    if (file.exists()) {
                        val fileName = file.name
                        val fileSize = file.length()
                        // lastModified is in milliseconds; dividing by 1000 stores seconds, e.g.
                        // 1700000000123 becomes 1700000000.
                        val updateTime = file.lastModified() / 1000
                        fileList.add(
                            FileItem(
                                file = file,
                                isDirectory = false,
                                isSelected = false,
                                fileName = fileName,
                                fileSize = fileSize,
                                createTime = updateTime
                            )
                        )
                    }
                }
                // Reached only when the loop ends normally; if the loop throws, use still closes
                // the cursor.
                it.close()
                return Unit
            }
            return null
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            return Unit
        }
    }
}
