package com.jalvetec.kt.module.creation.data

/**
 * The id is a String, while DraftEntity ids are joined as text for requests.
 */
data class DraftResourceBean(val id:String,
                             val draftType:Int,
                             val title:String,
                             val date:Long,
                             val resourceSize: Long,
                             val resourceList:List<String>)
