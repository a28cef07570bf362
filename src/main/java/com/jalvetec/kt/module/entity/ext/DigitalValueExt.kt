package com.jalvetec.kt.module.entity.ext

/**
 * Reads a number that the server may send as a number (Gson makes it a Double) or as text; null
 * when it is neither.
 */
fun Any.getDigitalIntValue(): Int? = when (this) {
    is Number -> toInt()
    is String -> trim().toDoubleOrNull()?.toInt()
    else -> null
}
