/*
 * Pairs an integer type with a name; companion constants define 1 and 2.
 */
package com.jalvetec.video.module.entity.net

data class TemplateClassifyBean(
    val type: Int,
    val name: String
){
    companion object {
        const val horizontal = 1
        const val vertical = 2
    }
}
