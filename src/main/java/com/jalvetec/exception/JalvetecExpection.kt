/*
 * Wraps an exception as its cause and reports only the user message as message.
 */
package com.jalvetec.exception

class JalvetecExpection(val userMsg: String, val rawExp: Exception) : Exception(rawExp) {

    fun autoMsg(): String {
        return userMsg
    }

    override val message: String
        get() = autoMsg()
}
