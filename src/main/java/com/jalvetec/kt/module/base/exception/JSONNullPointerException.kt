/*
 * A NullPointerException subtype that carries only a message.
 */
package com.jalvetec.kt.module.base.exception

class JSONNullPointerException(msg: String) : NullPointerException(msg)
