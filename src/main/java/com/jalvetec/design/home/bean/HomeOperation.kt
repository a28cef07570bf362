/*
 * Holds one home-screen operation entry as a mutable data class whose items list nests entries of
 * the same type into a tree; bannerUrl is the only String with neither a null type nor a default,
 * so every construction must supply it.
 */
package com.jalvetec.design.home.bean

/**
 * Defaults such as category "2", state 1 and bgColor "#ffffff" apply only when the caller omits
 * that argument.
 */
data class HomeOperation (
    var id: String?,
    var pid: String?,
    var name :String?,
    var ENname:String?,
    var type :Int,
    var showType:Int,
    var power:Int,
    var linkUrl :String?,
    var iconUrl :String?,
    var title :String? = null,
    var createTime: Long = 0,
    var category : String? = "2",
    var isLogging : Int = 0,
    var sort : Int = 0,
    var state : Int = 1,
    var platform: Int = 0,
    var bannerUrl : String,
    var bgColor :String?="#ffffff",
    var startTime:Int = 0,
    var endTime :Int = 0,
    var userType : Int = 0,
    var categoryId : String? ,
    var items: List<HomeOperation>?
)
