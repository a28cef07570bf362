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
    if (list.isNotEmpty()) {
        list.forEach {
            val value = transform(it)
            if (!value.isNullOrEmpty()) {
                if (sb.isNotEmpty()) {
                    sb.append(",")
                }
                sb.append(value)
            }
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

/**
 * Null-safe string helpers used across the app (the Java side calls them statically).
 */
object LhStringUtils {

    @JvmStatic
    fun isEmpty(str: CharSequence?): Boolean = str == null || str.isEmpty()

    /** Null, empty or only whitespace. */
    @JvmStatic
    fun isBlank(str: CharSequence?): Boolean = str == null || str.isBlank()

    @JvmStatic
    @JvmOverloads
    fun getString(str: String?, def: String = ""): String = if (str.isNullOrEmpty()) def else str

    /** Equal only when both are non-null and equal; two nulls are not equal. */
    @JvmStatic
    fun equalsExcludeNull(a: String?, b: String?): Boolean = a != null && b != null && a == b

    /** Both non-null and different. */
    @JvmStatic
    fun differsExcludeNull(a: String?, b: String?): Boolean = a != null && b != null && a != b

    @JvmStatic
    fun equalsIgnoreCase(a: String?, b: String?): Boolean = a != null && a.equals(b, ignoreCase = true)

    @JvmStatic
    fun endWiths(str: String?, suffix: String): Boolean = str != null && str.endsWith(suffix)

    /** The first [maxLength] characters, followed by "..." when the text was longer. */
    @JvmStatic
    fun getSubStrEnd(str: String?, maxLength: Int): String {
        val text = str ?: return ""
        return if (text.length > maxLength) text.substring(0, maxLength) + "..." else text
    }

    @JvmStatic
    fun getSecurityStringLength(str: CharSequence?): Int = str?.length ?: 0

    @JvmStatic
    @JvmOverloads
    fun parseInt(str: String?, def: Int = 0): Int = str?.trim()?.toIntOrNull() ?: def

    @JvmStatic
    @JvmOverloads
    fun parseFloat(str: String?, def: Float = 0f): Float = str?.trim()?.toFloatOrNull() ?: def

    @JvmStatic
    @JvmOverloads
    fun parseColor(color: String?, defColor: Int = android.graphics.Color.BLACK): Int =
        com.jalvetec.framework.utils.parseColor(color, defColor)

    /**
     * A price as shown to the user: trailing zeros after the decimal point are dropped ("12.50" is
     * "12.5", "12.00" is "12"); null is "0".
     */
    @JvmStatic
    fun getDisplayPrice(price: Any?): String {
        val text = price?.toString()?.trim().orEmpty()
        if (text.isEmpty()) return "0"
        if (!text.contains('.')) return text
        return text.trimEnd('0').trimEnd('.')
    }

    /** Adds the scheme to an address that lacks one ("//host/x" and "host/x" become https). */
    @JvmStatic
    fun remedyUrlHttp(url: String?): String {
        val text = url?.trim() ?: return ""
        return when {
            text.isEmpty() -> text
            text.startsWith("http://", true) || text.startsWith("https://", true) -> text
            text.startsWith("//") -> "https:$text"
            text.contains("://") -> text
            else -> "https://$text"
        }
    }

    /** "1,234,567.5" becomes "1234567.5": only commas between digit groups are removed. */
    @JvmStatic
    fun removeThousandSeparators(text: String): String = text.replace(Regex("(?<=\\d),(?=\\d{3}(\\D|$))"), "")

    /** Replaces the path segment [old] (between [separator]s) of [url] by [new]. */
    @JvmStatic
    fun replaceApplyUrl(url: String?, separator: String, old: String, new: String): String? =
        url?.split(separator)?.joinToString(separator) { if (it == old) new else it }
}
