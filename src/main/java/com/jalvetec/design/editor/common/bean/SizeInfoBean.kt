/*
 * Mutable Serializable record holding an id, level name, type, size and cutoutTreasure.
 */
package com.jalvetec.design.editor.common.bean

import java.io.Serializable

data class SizeInfoBean(
    var id: Int,
    var levelName: String,
    var type: Int,
    var size: Int,
    var cutoutTreasure: Int,
) : Serializable
