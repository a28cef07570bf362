/*
 * Dynamic notice about an object, whose type code picks the label and whether the description
 * shows.
 */
package com.jalvetec.kt.module.entity.http.user

data class SysDynamicData(
    var type: Int,
    val objectId: String,
    val objectType: String,
    val from: UserInfo?,
    val video: WorkData?,
    val createTime: Long,//数据创建时间
    val description: String?
) {
    fun getFunction(): String {
        return when (type) {
            4 -> "评论:"
            7 -> "通知 "
            else -> "赞了你的视频"
        }
    }


    /**
     * Only types 4 and 7 return the description, and a null description or any other type gives an
     * empty string.
     */
    fun getDes(): String {
        if (type == 4 || type == 7) {
            description?.let {
                return it
            }
        }

        return ""
    }
}
