/*
 * Checks text and data formats: null-or-empty tests for text, collections and maps, whole-string
 * regex matches for URLs and e-mail addresses on trimmed input, and a code-point scan for emoji.
 * The emptiness tests return true for null, while the other checks return false for it.
 */
package com.jalvetec.framework.utils.dataValidation

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/**
 * Format checks on user input and data.
 */
@OptIn(ExperimentalContracts::class)
object FormatValidationTools {

    private val URL_REGEX = Regex("^(https?|ftp|file)://[-A-Za-z0-9+&@#/%?=~_|!:,.;]*[-A-Za-z0-9+&@#/%=~_|]", RegexOption.IGNORE_CASE)
    private val EMAIL_REGEX = Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")

    /** Null or "" (whitespace counts as content). */
    @JvmStatic
    fun isEmpty(str: CharSequence?): Boolean {
        contract { returns(false) implies (str != null) }
        return str == null || str.isEmpty()
    }

    @JvmStatic
    fun isEmpty(collection: Collection<*>?): Boolean {
        contract { returns(false) implies (collection != null) }
        return collection == null || collection.isEmpty()
    }

    @JvmStatic
    fun isEmpty(map: Map<*, *>?): Boolean {
        contract { returns(false) implies (map != null) }
        return map == null || map.isEmpty()
    }

    @JvmStatic
    fun validateURL(url: String?): Boolean = url != null && URL_REGEX.matches(url.trim())

    @JvmStatic
    fun isEmail(email: String?): Boolean = email != null && EMAIL_REGEX.matches(email.trim())

    /** True when the text holds an emoji or another character outside the Basic Multilingual Plane. */
    @JvmStatic
    fun containsEmoji(text: CharSequence?): Boolean {
        if (text == null) return false
        var i = 0
        // Steps by code point, so a surrogate pair is read as one character above 0xFFFF rather
        // than as two halves.
        while (i < text.length) {
            val cp = Character.codePointAt(text, i)
            if (isEmojiCodePoint(cp)) return true
            i += Character.charCount(cp)
        }
        return false
    }

    private fun isEmojiCodePoint(cp: Int): Boolean =
        cp > 0xFFFF || cp in 0x2600..0x27BF || cp in 0x2B00..0x2BFF || cp in 0x2300..0x23FF ||
                cp in 0xFE00..0xFE0F || cp == 0x200D || cp == 0x20E3 || cp in 0x3030..0x303D
}
