/*
 * Holds one file-list entry, either a local File or a cloud record with URL, name, size and
 * creation time, plus a mutable selection flag. Its ordering puts directories before files and
 * sorts by name or by modification time.
 */
package com.jalvetec.kt.module.entity.http.common

import java.io.File

data class FileItem(
        var file: File? = null,
        var isDirectory: Boolean,

        val from: String = "",
        var isSelected: Boolean = false,

        val isCloud: Boolean = false,
        val url: String? = null,
        val fileName: String? = null,
        val fileSize: Long = 0,
        val createTime: Long = 0,
) : Comparable<FileItem> {

    // Directories first (by name), then files with the newest modification time first
    override fun compareTo(other: FileItem): Int {
        // Data-class equals compares every constructor field, so equal items return 0 before file
        // is read.
        if (equals(other)) return 0
        if (isDirectory) {
            return if (other.isDirectory) {
                file!!.name.compareTo(other.file!!.name)
            } else -1
        }
        if (other.isDirectory) return 1
        // Both are files here, and file must be non-null on both; with times 200 here and 100
        // there, the result is -1, so this newer item sorts first.
        val lastModified = file!!.lastModified()
        // Equal modification times compare as 0.
        return other.file!!.lastModified().compareTo(lastModified)
    }
}
