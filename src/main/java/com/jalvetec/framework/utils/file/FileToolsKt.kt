/*
 * File and stream helpers for local storage that delete, copy, rename, split, read and write
 * files, and that mostly report failure as false or null. The path-string overloads screen their
 * input and then hand off to the File overloads, which do the real checks. Raw resources are
 * written by opening them as streams and passing them to the stream form of saveToFile. Strings
 * and bitmaps have their own saveToFile overloads. Both stream-saving overloads close the caller's
 * stream once they get past their early checks, so that stream must not be reused afterwards.
 */
package com.jalvetec.framework.utils.file

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import com.jalvetec.framework.utils.FkConstants
import com.jalvetec.framework.utils.ext.isValidate
import com.jalvetec.framework.utils.validation.FormatValidationTools
import com.jalvetec.xlog.JalvetecLogger
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream

/**
 * Returns true only when a non-empty path names an existing entry and deleteRecursively removes
 * all of it; a missing path gives false rather than counting as already deleted.
 */
fun deleteFileOrFolder(path: String?): Boolean {
    if (path != null && path.isNotEmpty()) {
        val file = File(path)
        if (file.exists()) {
            if (file.deleteRecursively()) {
                return true
            }
        }
    }
    return false
}

fun makeNomediaFile(path: String): Boolean {
    if (FormatValidationTools.isEmpty(path)) {
        return false
    }
    // The marker name is appended straight onto the path, so it must be an absolute folder path
    // ending in a slash: "/data/pics/" gives "/data/pics/.nomedia", while "/data/pics" is refused.
    if (path.startsWith("/") && path.endsWith("/")) {
        val file = File(path)
        if (file.isFile) {
            return false
        }
        if (!file.exists() && !file.mkdirs()) {
            JalvetecLogger.d("创建文件夹失败 $path")
            return false
        }
        val nomediaFile = File(path + ".nomedia")
        // An existing marker counts as success, so repeated calls are idempotent.
        if (nomediaFile.exists()) {
            return true
        }
        return try {
            nomediaFile.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }
    return false
}

fun copyRawToFolder(
    context: Context,
    resId: Int,
    outPath: String
) : Boolean {
    // saveToFile closes the opened resource stream once it has been copied.
    return saveToFile(context.resources.openRawResource(resId), outPath)
}

fun rename(src: File?, dst: File?): Boolean {
    // Returns the result of renameTo directly; a null on either side gives false.
    return src != null && dst != null && src.renameTo(dst)
}

fun rename(src: String, dst: String): Boolean {
    return if (FormatValidationTools.isEmpty(src) || FormatValidationTools.isEmpty(dst)) {
        false
    } else {
        rename(File(src), File(dst))
    }
}

fun clearFolder(path: String) = clearFolder(File(path))

fun clearFolder(file: File) : Boolean {
    // Empties a folder by deleting it with its contents and then recreating it; a path that is not
    // an existing directory returns false and nothing is touched.
    return file.isDirectory && file.deleteRecursively() && file.mkdirs()
}

//复制文件到指定路径
fun copyFile(src: String, dst: String): Boolean {
    return !src.isNullOrBlank() && !dst.isNullOrBlank() && copyFile(File(src), File(dst))
}

/**
 * 复制文件
 * @param fileFrom 源文件
 * @param fileTo 目标文件
 * @return 复制成功返回true，否则返回false
 */
fun copyFile(fileFrom: File?, fileTo: File?): Boolean {
    if (fileFrom == null || fileTo == null) {
        return false
    }
    if (fileFrom.isDirectory) {
        return false
    }

    if (fileTo.isDirectory) {
        return false
    }
    if (!fileFrom.exists()) {
        return false
    }

    // The same absolute path counts as success without copying, because copyTo with overwrite
    // deletes the target first and would destroy the source.
    if (fileFrom.absolutePath == fileTo.absolutePath) {
        return true
    }
    // parentFile is null for a bare file name, and then no folder is created.
    val fileToParent = fileTo.parentFile
    if (fileToParent != null && !fileToParent.exists()) {
        if (!fileToParent.mkdirs()) {
            return false
        }
    }
    return try {
        fileFrom.copyTo(fileTo, true)
        true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}

/**
 * Splits a file into blocks named after the file without its extension, for example "video.mp4"
 * gives "video-0", "video-1" and so on. It returns null for a missing file, a directory or an I/O
 * failure.
 */
fun cutFile(
    inFile: File?,
    fileBlockParentPath: String,
    maxSize: Int = 5  /*MB*/
): List<File>? {
    inFile ?: return null
    if (!inFile.exists() || inFile.isDirectory) {
        return null
    }

    // A file within maxSize times FkConstants.MB is not copied; the list holds the original file,
    // so deleting list entries would delete the source.
    if (inFile.length() <= (FkConstants.MB * maxSize)) {
        return mutableListOf(inFile)
    }

    if (!File(fileBlockParentPath).exists()) {
        if (!File(fileBlockParentPath).mkdirs()) return null
    }
    // A single buffer of the full block size is reused, so each block file holds exactly the bytes
    // returned by one read call.
    val b = ByteArray(maxSize * FkConstants.MB)
    val list = arrayListOf<File>()
    var inputStream: FileInputStream? = null
    var outputStream: FileOutputStream? = null
    try {
        var name = inFile.name
        val i = name.lastIndexOf(".")
        if (i >= 0) {
            name = name.substring(0, i)
        }

        inputStream = FileInputStream(inFile)
        var len: Int
        var index = 0
        while (inputStream.read(b).also { len = it } != -1) {
            val blockFile = File("$fileBlockParentPath/$name-$index")
            outputStream = FileOutputStream(blockFile)
            outputStream.write(b, 0, len)
            // Each block stream is closed right after it is written; the close in finally covers a
            // failure part-way through a write.
            outputStream.close()
            list.add(blockFile)
            index++
        }
    } catch (e: IOException) {
        e.printStackTrace()
        return null
    } finally {
        try {
            outputStream?.close()
            inputStream?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return list
}

fun deleteDir(dirPath: String): Boolean {
    return if (FormatValidationTools.isEmpty(dirPath)) {
        false
    } else {
        deleteDir(File(dirPath))
    }
}

fun delete(file: File): Boolean {
    // Both delete overloads route to deleteDir, so files and folders are treated alike.
    return deleteDir(file)
}

fun delete(filePath: String): Boolean {
    return deleteDir(filePath)
}

fun deleteDir(dir: File?): Boolean {
    if (dir == null || !dir.exists()) {
        return false
    }
    // Plain files are removed with delete, folders recursively; the last branch handles entries
    // that exist but are neither files nor directories.
    if (dir.isFile) return dir.delete()
    return if (dir.isDirectory) {
        dir.deleteRecursively()
    } else {
        dir.delete()
    }
}

fun saveToFile(str: String, path: String): Boolean {
    // An empty string is refused, so this overload cannot produce an empty file.
    if (FormatValidationTools.isEmpty(str) || FormatValidationTools.isEmpty(path)) return false
    var out: FileOutputStream? = null
    return try {
        val file = File(path)
        if (file.isDirectory) {
            return false
        }
        var isOK = true
        if (!file.parentFile.exists()) {
            isOK = file.parentFile.mkdirs()
        }
        out = FileOutputStream(file)
        // toByteArray encodes as UTF-8, and FileOutputStream truncates any existing content.
        out.write(str.toByteArray())
        out.flush()
        // The mkdirs result becomes the return value, so success depends on both creating the
        // folder and writing the file.
        isOK
    } catch (e: IOException) {
        e.printStackTrace()
        false
    } finally {
        try {
            out?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}

/**
 * chunkCallback receives the running byte total once per loop pass. For a 40960-byte stream with a
 * 16 KB buffer it fires with 16384, 32768 and 40960.
 */
fun saveToFile(input: InputStream?, path: String, chunkCallback: ((Long) -> Unit)? = null): Boolean {
    if (input == null) return false
    if (FormatValidationTools.isEmpty(path)) return false
    val destFile = File(path)
    if (destFile.isDirectory) {
        return false
    }

    if (destFile.parentFile != null && !destFile.parentFile!!.exists()) {
        // another thread's save may make the same folder at the same time
        if (!destFile.parentFile!!.mkdirs() && !destFile.parentFile!!.isDirectory) {
            return false
        }
    }
    var outputStream: OutputStream? = null
    var inputStream: BufferedInputStream? = null
    try {
        // Creating the file up front turns problems such as a missing permission into false before
        // any stream is opened.
        if (!destFile.exists() && !destFile.createNewFile()) {
            return false
        }
        outputStream = FileOutputStream(destFile)
        inputStream = BufferedInputStream(input)
        //缓冲区16k
        val bufferSize = 16 * 1024
        var shot = 0L
        val buffer = ByteArray(bufferSize)
        val len = inputStream.read(buffer)
        var readLen = len
        while (readLen >= 0) {
            outputStream.write(buffer, 0, readLen)
            shot += readLen
            readLen = inputStream.read(buffer)
            chunkCallback?.invoke(shot)
        }
    } catch (e: IOException) {
        e.printStackTrace()
        return false
    } finally {
        try {
            outputStream?.close()
            inputStream?.close()
            // The caller's stream is closed here as well as its buffered wrapper.
            input.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return true
}

/**
 * progress receives the bytes written so far and total as floats. total is only passed through, so
 * the ratio is only meaningful if the caller supplies the real length.
 */
fun saveToFile(
    input: InputStream?,
    path: String,
    total: Long,
    progress: (Float, Float) -> Unit
): Boolean {
    if (input == null) return false
    if (FormatValidationTools.isEmpty(path)) return false
    val destFile = File(path)
    if (destFile.isDirectory) {
        return false
    }

    if (!destFile.parentFile.exists()) {
        if (!destFile.parentFile.mkdirs()) {
            return false
        }
    }
    var outputStream: OutputStream? = null
    var inputStream: BufferedInputStream? = null
    try {
        if (!destFile.exists() && !destFile.createNewFile()) {
            return false
        }
        outputStream = FileOutputStream(destFile)
        inputStream = BufferedInputStream(input)
        inputStream.use { stream ->
            val bufferSize = 8 * 1024
            var shot = 0L
            val buffer = ByteArray(bufferSize)
            val len = stream.read(buffer)
            var readLen = len
            while (readLen >= 0) {
                outputStream.write(buffer, 0, readLen)
                shot += readLen
                readLen = stream.read(buffer)
                progress.invoke(shot.toFloat(), total.toFloat())
            }
        }
    } catch (e: IOException) {
        e.printStackTrace()
        // Unlike the callback overload, a failed copy deletes the partial file.
        delete(destFile)
        return false
    } finally {
        try {
            outputStream?.close()
            inputStream?.close()
            input.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return true
}

@Throws(Exception::class)
private fun convertStreamToString(input: InputStream): String {
    // Lines are rejoined with "\n" in the platform default charset, so "a\r\nb" comes back as
    // "a\nb\n", with a trailing newline added.
    val reader = BufferedReader(InputStreamReader(input))
    val sb = StringBuilder()
    for (line in reader.lineSequence()) {
        sb.append(line).append("\n")
    }
    reader.close()
    return sb.toString()
}

@Throws(Exception::class)
fun getStringFromFile(filePath: String?): String? {
    if (filePath.isNullOrBlank()) {
        return null
    }
    val file = File(filePath)
    // Null is returned for blank, missing, directory or unreadable paths, as well as for an
    // IOException while reading.
    if (!file.exists() || file.isDirectory || !file.canRead()) {
        return null
    }
    val fis = FileInputStream(file)
    val contents: String?
    try {
        contents = convertStreamToString(fis)
    } catch (e: IOException) {
        e.printStackTrace()
        return null
    } finally {
        fis.close()
    }
    return contents
}

/**
 * The format is chosen from the path suffix, ignoring case: ".PNG" gives PNG at quality 100,
 * "webp" gives WEBP at 80, and anything else gives JPEG at 80. The suffix check has no dot, so any
 * path ending in those letters matches. Errors are only printed and no result is returned.
 */
fun saveToFile(bitmap: Bitmap, absolutePath: String) {
    if (!bitmap.isValidate() || TextUtils.isEmpty(absolutePath)) {
        return
    }
    val f = File(absolutePath)
    if (!f.parentFile.exists()) {
        f.parentFile.mkdirs()
    }
    if (f.exists()) {
        f.delete()
    }
    var strm: FileOutputStream? = null
    try {
        strm = FileOutputStream(f)
        when {
            absolutePath.lowercase().endsWith("png") -> {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, strm)
            }
            absolutePath.lowercase().endsWith("webp") -> {
                bitmap.compress(Bitmap.CompressFormat.WEBP, 80, strm)
            }
            else -> {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, strm)

            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        try {
            strm?.flush()
            strm?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}

@Throws(IOException::class)
fun copyPPTtoCache(fileDescriptor: FileDescriptor, filePath: String) {
    val file = File(filePath)
    if (file.exists()) {
        if (!file.delete()) {
            throw IOException("PPT缓存删除出错")
        }
        file.createNewFile()
    }
    val fis = FileInputStream(fileDescriptor)
    val fos = FileOutputStream(file)
    fis.use {
        fos.use { out -> it.copyTo(out) }
    }
    fis.close()
    fos.close()
}

fun getStringFromAssets(context: Context, name: String): String {
    // Reads the whole asset as UTF-8 text; AssetManager.open throws IOException for a missing
    // asset.
    return context.assets.open(name).bufferedReader().use {
        it.readText()
    }
}

fun exists(svgCacheFile: String?): Boolean {
    return if (FormatValidationTools.isEmpty(svgCacheFile)) {
        false
    } else {
        File(svgCacheFile).exists()
    }
}

fun getBitmapFromFile(url: String): Bitmap? {
    val file = File(url)
    if (file.exists()) {
        if (file.length() > 0) {
            // Each successful lookup refreshes the modification time. Zero-length files are
            // deleted and give null.
            file.setLastModified(System.currentTimeMillis())
            return decodeFile(file.toString())
        } else {
            deleteDir(file)
        }
    }
    return null
}

private fun decodeFile(path: String): Bitmap? {
    return decodeFile(path, null)
}

@Synchronized
private fun decodeFile(path: String, opts: BitmapFactory.Options?): Bitmap? {
    return try {
        BitmapFactory.decodeFile(path, opts)
    } catch (e: OutOfMemoryError) {
        null
    }
}

fun isDirExists(url: String?): Boolean {
    // A blank path is refused here, while isFileExists only refuses an empty one, so "  " reaches
    // File there.
    if (url.isNullOrBlank()) {
        return false
    }
    val file = File(url)
    return file.exists() && file.isDirectory
}

fun isFileExists(url: String?): Boolean {
    if (url.isNullOrEmpty()) {
        return false
    }
    val file = File(url)
    return file.exists() && file.isFile
}
