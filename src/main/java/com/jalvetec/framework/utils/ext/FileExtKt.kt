/*
 * File and file-name helpers for header reads, suffix handling, directory creation, deletion,
 * extension filtering and MIME lookup. The File helpers read their state from the file system on
 * each call. The string helpers split at the last dot and let a caller's block rewrite one side of
 * it.
 */
package com.jalvetec.framework.utils.ext

import android.os.Looper
import android.webkit.MimeTypeMap
import com.jalvetec.xlog.JalvetecLogger
import java.io.File
import java.io.FileInputStream
import java.io.IOException

/**
 * Only logs an error when called on the main looper's thread; it does not throw, so the caller
 * goes on with its IO.
 */
private fun throwInMain() {
    if (Looper.getMainLooper().thread == Thread.currentThread()) JalvetecLogger.e("注意，该函数会有IO读写，不建议在主线程调用")
}

/**
 * Returns a 4-byte buffer, or null for a null or missing file or any exception during open or
 * read; read may fill fewer than 4 bytes, leaving the rest zero.
 */
fun File?.getFileHeadString(): ByteArray? {
    throwInMain()
    var stream: FileInputStream? = null
    if (this == null || !exists()) {
        return null
    }
    try {
        stream = FileInputStream(this)
        val bytes = ByteArray(4)
        stream.read(bytes,0,4)
        return bytes
    } catch (e: Exception) {

    }finally {
        try {
            stream?.close()
        } catch (e: IOException) {

        }
    }
    return null
}

/**
 * Takes the text after the last dot: "a.tar.gz" gives "gz", "name." gives "" and ".bashrc" gives
 * "bashrc".
 */
fun File.getSuffix(): String {
    val filename = name
    return if (filename.lastIndexOf(".") >= 0 && filename.lastIndexOf(".") < filename.lastIndex) {
        filename.substring(filename.lastIndexOf(".") + 1)
    } else ""
}

fun File.mkdirsCheckParent() {
    when {
        // A path that does not exist is neither a directory nor a file, so only its missing parent
        // directories are created.
        this.isDirectory && !this.exists() -> this.mkdirs()
        !this.exists() -> {
            val parent = this.parentFile
            if (parent != null && !parent.exists()) parent.mkdirs()
        }
    }
}

fun File.deleteFileIfExist(): Boolean {
    return if (this.isFile)
        this.delete()
    else
        false
}

fun File.deleteFolderIfExist(): Boolean {
    return if (this.isDirectory)
        this.deleteRecursively()
    else
        false
}

/**
 * Unlike the two helpers above, this deletes a file or a whole directory tree without checking its
 * type first.
 */
fun File.deleteIfExist(): Boolean = this.deleteRecursively()

/**
 * 过滤后缀
 * */
fun File.filterExtensions(extensions: String): ArrayList<File> {
    // walkTopDown visits the receiver itself and every descendant; the comparison ignores case and
    // takes the extension without its dot, such as "mp3".
    val arrayList = arrayListOf<File>()
    walkTopDown().forEach {
        if (it.extension.equals(extensions, true))
            arrayList.add(it)
    }
    return arrayList
}

fun File.getMimeType(): String? {
    // The extension comes from the absolute path and is looked up in the shared MimeTypeMap, so
    // the result is null when no type is mapped.
    val extension = MimeTypeMap.getFileExtensionFromUrl(absolutePath)
    return extension?.let {
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(it)
    }
}

/**
 * <p>
 * 保持文件后缀不改变，中间字符串由函数块处理返回
 *
 *
 * @param block 转化函数
 *
 *
 * @return 返回新的文件名
 *
 *
 *
 * code block-----------------------------
 *
 *
 *  //可得到 xxx-happyDay.mp3
 *
 *  val path = "xxx.mp3".keepFileSuffix{ it + "-happyDay" }
 *
 *
 *  //可得到 qoo.mp3
 *
 *  val path = "xxx.mp3".keepFileSuffix{ "qoo" }
 */
inline fun String.keepFileSuffix(block: (String) -> String): String {
    if (this.contains(".")) {
        // The split is at the last dot, so for "a.b.mp3" the block gets "a.b" and ".mp3" is put
        // back after its result.
        val suffixIndex = this.lastIndexOf(".")
        val midS = block(this.substring(0, suffixIndex))
        return midS + this.substring(suffixIndex)
    } else {
        return block(this)
    }
}

/**
 * <p>
 * 能修改文件后缀而保持文件名的中间字符串并返回新的文件后缀名, 如果转化后文件后缀为空则去掉后缀
 *
 *
 * @param block 转化函数
 *
 *
 * @return 返回新的文件名
 *
 *
 *
 * code block-----------------------------
 *
 *
 *  //可得到 xxx.mp3-
 *
 *  val path = "xxx.mp3".modifyFileSuffix{ it + "-" }
 *
 *
 *  //可得到 zoo.mp4
 *
 *  val path = "zoo.avi".modifyFileSuffix{ "mp4" }
 */
inline fun String.modifyFileSuffix(block: (String) -> String): String {
    if (this.contains(".")) {
        val suffixIndex = this.lastIndexOf(".")
        // The suffix passed to the block keeps its leading dot, so for "zoo.avi" the block
        // receives ".avi".
        val rawSuffix = this.substring(suffixIndex)
        val transformedSuffix = block(rawSuffix)
        // When isValid is false for the transformed suffix, the dot and the suffix are both
        // dropped from the name.
        if (transformedSuffix.isValid().not()) return this.substring(0, suffixIndex)
        // A dot is added only if missing: "mp4" and ".mp4" both turn "zoo.avi" into "zoo.mp4".
        return if (transformedSuffix.startsWith("."))
            this.substring(0, suffixIndex) + transformedSuffix
        else
            this.substring(0, suffixIndex) + "." + transformedSuffix
    } else {
        // With no dot in the name, the block receives an empty string and any valid result is
        // added as a new suffix.
        val suffix = block("")
        var result = this
        if (suffix.isValid()) {
            if (suffix.startsWith("."))
                result += suffix
            else
                result = "${result}.$suffix"
        }
        return result
    }
}
