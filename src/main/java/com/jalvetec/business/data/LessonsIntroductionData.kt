package com.jalvetec.business.data

import java.io.Serializable

/**
 * Implements Serializable so it can be passed whole; id is var, so equals and hashCode change if
 * it is reassigned after being used as a map key.
 */
data class LessonsIntroductionData(
    var id: String,
    val name: String,
    val lecturer: String,//课程主讲老师
    val coverPicture: String,//封面图
    val currentCount: Int,//课程报名人数
    val total: Int,//总人数
    val isFinish: Int,//是否完成
    val price: Float,//价格
    val address: String?,//课程所在地址
    val startTime: String?,//开始时间
    val endTime: String?,//到期时间
    val originalPrice: Float,//原价
    val sort: Int,//排序
    val lecturerHeadImage: String?,//老师头像
    val lecturerDescription: String?,//老师描述
    val description: String?,//课程描述
    val studentNumbers: Int,//学习人数
    val type: Int,//课程类型
    val lessonSynposisUserAssociation: Int//是否报过名
) : Serializable {
    /**
     * True only for an exact price of 0f; a computed near-zero float such as 0.0001 counts as
     * paid.
     */
    val isFree: Boolean
        get() = price == 0f
}
