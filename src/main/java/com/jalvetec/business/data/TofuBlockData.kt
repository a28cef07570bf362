/*
 * Holds one block's id, title, url, ic_normal and ic_pressed values, and an enable flag.
 */
package com.jalvetec.business.data

data class TofuBlockData(val id : Int, val title : String, val url : String,
                         val ic_normal : Int, val ic_pressed : Int, val enable : Boolean)
