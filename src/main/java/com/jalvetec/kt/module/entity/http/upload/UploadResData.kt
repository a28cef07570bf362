/*
 * Pairs a file path with a URL; getLocalFile wraps that path in a new java.io.File on each call.
 */
package com.jalvetec.kt.module.entity.http.upload

import java.io.File

data class UploadResData(val file: String, val url: String){
    fun getLocalFile() = File(file)
}
