/*
 * An immutable record of one draft: its id, kind, title, time, local cache size and material
 * paths.
 */
package com.jalvetec.standard.ui.creation.bean

data class DraftResourceBean(
    val id: String,          //模板id
    val draftType: Int,      //1:模板制作草稿； 2：资源制作草稿
    val title: String,
    val date: Long,
    val resourceSize: Long,  //本地缓存大小
    val resourceList: List<String>  //素材文件地址
)
