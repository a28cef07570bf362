package com.jalvetec.laihuapublic.utils

import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Text helpers of the public module: names of new files and of untitled works, json files as text.
 */
object StringUtils {

    private const val UNKNOWN_NAME = "未命名"

    @JvmStatic
    fun isEmpty(str: CharSequence?): Boolean = str == null || str.isEmpty()

    /** The text of a json file, or "" when it cannot be read. */
    @JvmStatic
    fun jsonFiletoString(path: String?): String {
        if (path.isNullOrEmpty()) return ""
        val file = File(path)
        return if (file.isFile) file.readText() else ""
    }

    /** The name of an untitled work, made unique by the time: 未命名_20240101120000. */
    @JvmStatic
    fun getUnKnowFileName(): String? = "${UNKNOWN_NAME}_" + timeStamp()

    /** The plain title of an untitled work. */
    @JvmStatic
    fun getUnKnowFileName2(): String? = UNKNOWN_NAME

    /** A new file name from the time, with the suffix when one is given: 20240101120000123.png */
    @JvmStatic
    fun createFileName(suffix: String?): String {
        val name = SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault()).format(Date())
        return if (suffix.isNullOrEmpty()) name else "$name.$suffix"
    }

    @JvmStatic
    fun StringToIs(str: String): InputStream = ByteArrayInputStream(str.toByteArray())

    private fun timeStamp(): String = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Date())
}
