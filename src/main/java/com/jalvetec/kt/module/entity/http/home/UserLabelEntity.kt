/*
 * Parcelable label carrying selection and upload flags that both start false; isCustom is true
 * only for an id of -1.
 */
package com.jalvetec.kt.module.entity.http.home

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserLabelEntity(
    val id: Int,
    var name: String,
    val type: Int,
    var isSelect: Boolean = false,
    var isUpload: Boolean = false // 本地新增的数据没有上传
) : Parcelable {
    /**
     * 是否是自定义标签
     */
    val isCustom get() = id == -1
}
