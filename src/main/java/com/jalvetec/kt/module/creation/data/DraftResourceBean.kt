package com.jalvetec.kt.module.creation.data

/**
 * The id is the draft's template id as text: null for a draft of a blank work.
 */
data class DraftResourceBean(val id:String?,
                             val draftType:Int,
                             val title:String,
                             val date:Long,
                             val resourceSize: Long,
                             val resourceList:List<String>)
