/*
 * Holds a category's integer id, its name and a string pid.
 */
package com.jalvetec.kt.module.entity.http.lession_college

data class Category(val id: Int, val name:String, val pid: String)
