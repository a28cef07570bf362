/*
 * Exception whose message is the developer text, keeping a separate user-facing message.
 */
package com.jalvetec.exception

class AppException(userMessage: String, developerMessage: String, cause: Throwable? = null) :
    Exception(developerMessage, cause) {

    val userMessage = userMessage

    val developerMessage = developerMessage
}
