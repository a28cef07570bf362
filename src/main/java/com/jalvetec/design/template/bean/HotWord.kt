/*
 * Holds one hot search word entry returned by getHotWord.
 */
package com.jalvetec.design.template.bean

data class HotWord(
    var id: Int,
    var name: String?,
    var ENname: String?,
    var sort: Int
)
