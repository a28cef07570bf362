/*
 * Immutable action entry, except favorites, which stays mutable and defaults to null.
 */
package com.jalvetec.business.data

data class ActionData(val title:String, val url:String, val thumbnailUrl:String, val id:String, val sort:Int, var favorites:Any? = null)
