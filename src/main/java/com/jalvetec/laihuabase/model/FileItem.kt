package com.jalvetec.laihuabase.model

import java.io.File

data class FileItem(
    var file: File,
    var isDirectory: Boolean,
    val from: String = ""
) : Comparable<FileItem> {
    var isSelected = false
    /**
     * Directories come first, ordered by name; files follow, newest first.
     */
    override fun compareTo(other: FileItem): Int {
        var ret = -1
        // Data-class equality compares file, isDirectory and from; isSelected takes no part.
        if (this == other) {
            ret = 0
        } else {
            // A directory before a non-directory keeps ret at -1, so it sorts first.
            if (this.isDirectory) {
                if (other.isDirectory) {
                    ret = this.file.name.compareTo(other.file.name)
                }
            } else {
                // Between two files, the older one sorts later and equal times compare as 0; a file
                // always follows a directory.
                if (other.isDirectory || this.file.lastModified() < other.file.lastModified()) {
                    ret = 1
                } else if (this.file.lastModified() == other.file.lastModified()) {
                    ret = 0
                }
            }
        }
        return ret
    }
}
