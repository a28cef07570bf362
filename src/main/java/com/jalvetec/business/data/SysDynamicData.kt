/*
 * Record whose computed properties pick label and text by type code.
 */
package com.jalvetec.business.data

import com.jalvetec.framework.utils.LhStringUtils

data class SysDynamicData (var type: Int, val objectId : String, val objectType :String,
                          val from: UserInfo?, val video :VideoData?, val createTime :Long, val description :String?){

    val function:String
        get() {
            // Codes 7 and 4 have own labels; every other code uses the default.
            return when(type){
                7-> "通知 "
                4->"评论:"
                else -> "赞了你的视频"
            }
        }

    //评论内容
    val des: String
        get() {
            // Other codes return empty, hiding description.
            return  when (type) {
                7->LhStringUtils.getString(description)
                4 -> LhStringUtils.getString(description)
                else -> ""
            }
        }
}
