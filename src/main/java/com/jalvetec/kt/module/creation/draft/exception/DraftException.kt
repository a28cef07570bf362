/*
 * An exception type carrying a message and an optional underlying cause.
 */
package com.jalvetec.kt.module.creation.draft.exception

class DraftException : Exception {

    constructor(msg: String) : super(msg)

    constructor(msg: String, cause: Throwable) : super(msg, cause)
}
