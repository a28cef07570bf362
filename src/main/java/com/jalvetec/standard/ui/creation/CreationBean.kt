package com.jalvetec.standard.ui.creation

/**
 * Description 作品页
 */
data class CreationBean(
        var id: Int,
        var imgUrl: String,
        var title: String,
        var draftType: Int,
        var createTime: Long,
        var modifyTime: Long,
        var fromType: Int,
        var isCollect: Boolean,
        var tempAvatarList: List<String>
)
