/*
 * Carries the image URLs and name of a converted document for one viewTag; a null errMsg counts as
 * success, and source picks the type label.
 */
package com.jalvetec.kt.module.entity.http.common

/**
 *   source: 8 云端PPT 9 云端PDF  10 本地PPT 11 本地PDF
 */
data class DocToImgResultBean(
    val urls: ArrayList<String>, val docName: String,
    val viewTag: String, val source: Int,val errMsg:String?=null
){
    fun isSuccess(): Boolean {
        return errMsg==null
    }
    fun getDocumentType():String{
        // Codes 8 to 11 map to cloud or local PPT/PDF labels; any other code keeps its number, so
        // 12 gives 未知类型12.
        return when(source){
            8->"云端PPT"
            9->"云端PDF"
            10->"本地PPT"
            11->"本地PDF"
            else->"未知类型$source"
        }
    }
}
