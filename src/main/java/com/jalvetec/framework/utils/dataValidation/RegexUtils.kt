package com.jalvetec.framework.utils.dataValidation

object RegexUtils {

    private val MOBILE_SIMPLE = Regex("^1\\d{10}$")

    /** A mainland mobile number in its simple form: 11 digits starting with 1. */
    @JvmStatic
    fun isMobileSimple(input: CharSequence?): Boolean = input != null && MOBILE_SIMPLE.matches(input)
}
