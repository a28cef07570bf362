/*
 * Holds three lists of TypeEntity, each with name, tkey, ttype and a nested color value defaulting
 * to 0.
 */
package com.jalvetec.kt.module.entity.http.ppt

class PPTTypeEntity {
    var style: List<TypeEntity> = emptyList()
    var scene: List<TypeEntity> = emptyList()
    var theme_color_sys: List<TypeEntity> = emptyList()

    class TypeEntity {
        var name = ""
        var tkey = ""
        val ttype = ""
        val ext = Ext()

        // Only name and tkey appear, e.g. (name:A tkey:B).
        override fun toString(): String {
            return "(name:$name tkey:$tkey)"
        }

        class Ext {
            val extend = Extend()

            class Extend {
                var color: Long = 0
            }
        }
    }


}
