/*
 * Immutable team resource record: file type, links, title, author, owner and two timing values.
 */
package com.jalvetec.business.data.team

data class TeamResourceBean (
    val author:Any,
    val createTime:Int,
    val duration:Double,
    val during:Float,
    val fileType:Int,
    val id:String,
    val thumbnailUrl:String,
    val title:String,
    val url:String,
    val userId:Int,
)
