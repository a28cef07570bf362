/*
 * Mutable entry with an id, a sort value and two nullable names.
 */
package com.jalvetec.design.editor.common.bean

data class HotWord(var id: Int,
                   var name: String?,
                   var ENname:String?,
                   var sort:Int) {
}
