package com.jalvetec.framework.utils

import android.graphics.Color
import com.jalvetec.framework.utils.security.MD5Tools
import java.security.NoSuchAlgorithmException

fun parseColor(color: String): Int {
    return parseColor(color, Color.BLACK)
}

/**
 * Null or unparseable text gives defColor.
 */
fun parseColor(colorS: String?, defColor: Int): Int {
    return try {
        Color.parseColor(colorS?.compatColorText())
    } catch (e: Exception) {
        defColor
    }
}

/**
 * Normalises to the '#' form, e.g. "0xFF0000" to "#FF0000" and "ff0000" to "#ff0000".
 */
fun String.compatColorText(): String {
    if(toLowerCase().startsWith("0x")) {
        return replace("0x", "#", ignoreCase = true)
    }
    if(!this.toLowerCase().startsWith("#")) {
        return "#$this"
    }
    return this
}

/**
 * Joins non-empty transformed values with commas; null or empty results are dropped.
 */
fun <D> transformString(list: List<D>, transform: (D) -> String?): String {
    val sb = StringBuilder()
    var index = 0
    if (list.isNotEmpty()) {
        list.forEach {
            val value = transform(it)
            if (!value.isNullOrEmpty()) {
                sb.append(value)
                if (index != list.lastIndex) {
                    sb.append(",")
                }
            }
            index++
        }
    }
    return sb.toString()
}

//转换成一个安全的文件名
fun String.hashKeyForDisk(): String {
    return try {
        // Falls back to hashCode when MD5 is unavailable.
        MD5Tools.getStringMd5(this)!!
    } catch (e: NoSuchAlgorithmException) {
        this.hashCode().toString()
    }

}

fun String?.getReal(def: String = ""): String {
    return LhStringUtils.getString(this, def)
}
