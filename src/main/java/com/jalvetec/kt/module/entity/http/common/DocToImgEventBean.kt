/*
 * Marks an event for one viewTag: status 1 means start, 2 means end, and any other value means
 * neither.
 */
package com.jalvetec.kt.module.entity.http.common

data class DocToImgEventBean(val status:Int,val viewTag: String){
    fun isStart(): Boolean {
        return status == 1
    }

    fun isEnd(): Boolean {
        return status == 2
    }
}
