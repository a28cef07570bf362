package com.jalvetec.utils

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

/** Packs files into a zip archive and unpacks an archive into a folder. */
object ZipUtils {

    /**
     * Writes the files at [filePaths] into a new archive at [zipFilePath], each under its own name;
     * a path that is no file is skipped.
     */
    @JvmStatic
    fun zipFiles(filePaths: Collection<String>, zipFilePath: String) {
        File(zipFilePath).parentFile?.mkdirs()
        ZipOutputStream(FileOutputStream(zipFilePath)).use { zos ->
            for (path in filePaths) {
                val file = File(path)
                if (!file.isFile) continue
                zos.putNextEntry(ZipEntry(file.name))
                FileInputStream(file).use { it.copyTo(zos) }
                zos.closeEntry()
            }
        }
    }

    /**
     * Unpacks the archive at [zipFilePath] into the folder [destDirPath], keeping the entries'
     * folders and overwriting files of the same name. Returns the files written.
     */
    @JvmStatic
    fun unzipFile(zipFilePath: String, destDirPath: String): List<File> {
        val written = ArrayList<File>()
        val destDir = File(destDirPath).canonicalFile
        ZipFile(zipFilePath).use { zip ->
            for (entry in zip.entries()) {
                val out = File(destDirPath, entry.name)
                if (!out.canonicalPath.startsWith(destDir.path + File.separator)) continue
                if (entry.isDirectory) {
                    out.mkdirs()
                    continue
                }
                out.parentFile?.mkdirs()
                zip.getInputStream(entry).use { input -> FileOutputStream(out).use { input.copyTo(it) } }
                written.add(out)
            }
        }
        return written
    }
}
