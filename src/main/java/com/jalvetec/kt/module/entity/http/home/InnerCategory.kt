/*
 * Serializable pair of a nullable id and a nullable name.
 */
package com.jalvetec.kt.module.entity.http.home

import java.io.Serializable

data class InnerCategory(val id:String?,
                         val name:String?) : Serializable
