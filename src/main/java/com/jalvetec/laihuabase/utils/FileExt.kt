/*
 * Reads file metadata: the first four bytes of a file, for recognizing its type by header, and the
 * name's text after its last dot.
 */
package com.jalvetec.laihuabase.utils

import java.io.File
import java.io.FileInputStream
import java.io.IOException

/**
 * 通过文件头,获取文件类型的16进制.
 */
fun File?.getFileHeadString(): ByteArray? {
    if (this == null || !exists()) return null
    var fis: FileInputStream? = null
    var bytes: ByteArray? = null
    // Any exception leaves bytes null, so unreadable files return null just like missing ones.
    try {
        fis = FileInputStream(this)
        val byteTmp = ByteArray(4)
        fis.read(byteTmp, 0, 4)
        bytes = byteTmp
    } catch (e: Exception) {

    } finally {
        try {
            fis?.close()
        } catch (e: IOException) {
        }
    }
    return bytes
}

fun File.getSuffix(): String {
    val name = name
    // The range rules out a missing dot (-1) and a trailing dot: "a.tar.gz" gives "gz", while "a."
    // gives "".
    return if (name.lastIndexOf(".") in 0 until name.lastIndex) {
        name.substring(name.lastIndexOf(".") + 1)
    } else {
        ""
    }
}
