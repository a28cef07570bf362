/*
 * Holds one material category as a mutable record that Java serialization can write and read.
 */
package com.jalvetec.design.editor.common.bean

import java.io.Serializable

/**
 * All arguments have defaults, so a no-argument constructor exists, and the numeric fields accept
 * null.
 */
data class MaterialCategoryBean(
    var id:Int? = 0,
    var name:String = "",
    var pid:Int? =0,
    var power:Int? = 0,
    var ENname:String = "",
    var iconUrl:String = "",
    var linkUrl:String = "",
    var hotSearch:Int? = 0,
    var closet:Int? = 0,
    var isCommerical:Int? =0,
    var direction:Int? = 0,
    var description:String = "",
    var hotPlatform:Int? =0,
    var type:Int? = 0
): Serializable
