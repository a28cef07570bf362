package com.jalvetec.framework.utils.validation

object ChineseUtil {

    /** True when every character is a CJK unified ideograph (U+4E00..U+9FA5); false for "". */
    @JvmStatic
    fun ischinesebyrange(text: String?): Boolean =
        !text.isNullOrEmpty() && text.all { it in '\u4e00'..'\u9fa5' }
}
