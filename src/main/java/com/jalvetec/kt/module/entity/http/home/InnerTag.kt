/*
 * Splits a comma-separated name into parts, and gives null when blank.
 */
package com.jalvetec.kt.module.entity.http.home

import java.io.Serializable

data class InnerTag(val name:String?) :Serializable{
    fun toTagArray():List<String>?{
        return if(name.isNullOrBlank()) null
        else name.split(",")
    }
}
