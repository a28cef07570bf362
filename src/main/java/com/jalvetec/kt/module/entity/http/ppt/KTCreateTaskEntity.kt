/*
 * Holds a nullable result code; toString prints it as code:value.
 */
package com.jalvetec.kt.module.entity.http.ppt

class KTCreateTaskEntity {

    val code: Int? = null

    override fun toString(): String {
        return "code:$code"
    }
}
