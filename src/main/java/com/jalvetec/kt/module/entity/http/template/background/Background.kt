/*
 * Holds a background whose info is a raw list. Its lazily read type is the first element as
 * Double, and it defaults to 0.
 */
package com.jalvetec.kt.module.entity.http.template.background

import com.google.gson.annotations.SerializedName
import com.jalvetec.framework.utils.ext.getSafeNull

data class Background(
    @SerializedName("if")
    val info: Info,
) {

    class Info : ArrayList<Any>() {

        val type: Int by lazy {
            (getSafeNull(0) as? Double)?.toInt() ?: 0
        }

        fun asColor() {

        }

        fun asValue() {

        }

    }

}
