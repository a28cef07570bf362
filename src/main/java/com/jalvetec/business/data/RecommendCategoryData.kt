/*
 * Seven read-only fields; the data class compares instances by all of them.
 */
package com.jalvetec.business.data

data class RecommendCategoryData(val ENname:String,val closet : Int,val iconUrl:String,val id:Int,val linkUrl : String,val name : String,val type : Int)
