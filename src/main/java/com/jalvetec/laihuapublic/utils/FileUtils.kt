package com.jalvetec.laihuapublic.utils

import android.content.Context
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset

/**
 * File helpers of the public module: existence, reading to text, copying, deleting and sizes.
 */
object FileUtils {

    @JvmStatic
    fun isFileExists(path: String?): Boolean = !path.isNullOrEmpty() && File(path).exists()

    @JvmStatic
    fun isFileExists(file: File?): Boolean = file != null && file.exists()

    /**
     * The whole text of the file, or null when it cannot be read; charsetName null means UTF-8.
     */
    @JvmStatic
    fun readFile2String(path: String?, charsetName: String?): String? {
        if (path.isNullOrEmpty()) return null
        return readFile2String(File(path), charsetName)
    }

    @JvmStatic
    fun readFile2String(file: File?, charsetName: String?): String? {
        if (file == null || !file.isFile) return null
        return try {
            file.readText(if (charsetName.isNullOrEmpty()) Charsets.UTF_8 else Charset.forName(charsetName))
        } catch (e: IOException) {
            null
        }
    }

    @JvmStatic
    fun readFile(path: String?): String? = readFile2String(path, null)

    /** A json file of the app's assets as text, or null. */
    @JvmStatic
    fun getAssetsJson(context: Context, fileName: String): String? = try {
        context.assets.open(fileName).bufferedReader().use { it.readText() }
    } catch (e: IOException) {
        null
    }

    /** Deletes a file or a whole directory; true when nothing is left. */
    @JvmStatic
    fun deleteFile(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        val file = File(path)
        return !file.exists() || file.deleteRecursively()
    }

    @JvmStatic
    fun copyFile(src: String, dest: String): Boolean = copyFile(File(src), File(dest))

    @JvmStatic
    fun copyFile(src: File, dest: File): Boolean = try {
        if (!src.isFile) false else {
            dest.parentFile?.mkdirs()
            src.copyTo(dest, true)
            true
        }
    } catch (e: IOException) {
        false
    }

    /** The size of a file (or of all files under a directory) in the given unit. */
    @JvmStatic
    fun getFileSize(path: String?, unit: ConstUtils.MemoryUnit): Double =
        if (path.isNullOrEmpty()) 0.0 else getFileSize(File(path), unit)

    @JvmStatic
    fun getFileSize(file: File?, unit: ConstUtils.MemoryUnit): Double {
        if (file == null || !file.exists()) return 0.0
        val bytes = if (file.isDirectory) file.walkTopDown().filter { it.isFile }.sumOf { it.length() } else file.length()
        return bytes.toDouble() / unit.bytes
    }

    /** Writes the stream to the file (appending or replacing), creating its folder; the stream is closed. */
    @JvmStatic
    fun writeFileFromIS(filePath: String?, input: InputStream?, append: Boolean): Boolean {
        if (filePath.isNullOrEmpty() || input == null) return false
        val file = File(filePath)
        return try {
            file.parentFile?.mkdirs()
            FileOutputStream(file, append).use { out -> input.copyTo(out) }
            true
        } catch (e: IOException) {
            false
        } finally {
            closeIO(input)
        }
    }

    @JvmStatic
    fun closeIO(vararg closeables: Closeable?) {
        closeables.forEach {
            try {
                it?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
