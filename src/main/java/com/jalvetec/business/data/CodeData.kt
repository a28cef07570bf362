/*
 * Wraps an integer status code and reports whether it equals 200.
 */
package com.jalvetec.business.data

data class CodeData(val code: Int) {
    fun isOk():Boolean {
        // Only an exact match counts, so 201 or 204 return false.
        return code == 200
    }
}
