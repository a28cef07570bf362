package com.jalvetec.business.data

/**
 * direction is the only mutable field. The id may come from the server or from the local cache.
 */
class DraftData(
    val id:String,//服务器返回id/本地缓存Id
    val userId:Long,//登录用户
    val title:String, //剧本标题.
    val projectId:String,//项目Id
    val data:String,//剧本json
    val thumbnailUrl:String?,//剧本封面
    val date:Long,//修改时间
    val style:Int,
    val times:Int,
    var direction:Int
)
