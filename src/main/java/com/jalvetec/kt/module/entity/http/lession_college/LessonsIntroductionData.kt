package com.jalvetec.kt.module.entity.http.lession_college

import java.io.Serializable

/**
 * Course introduction, Serializable so it can be passed as a whole object. isFree below reads
 * price exactly, so any price other than 0f, even a tiny one, counts as paid; isFree here is a
 * Boolean, unlike the Int flag on lesson data.
 */
data class LessonsIntroductionData(
    var id: String,
    val name: String,                   //课程名称
    val lecturer: String,               //讲师
    val coverPicture: String,           //课程封面 url
    val currentCount: Int,            //当前课时
    val total: Int,                   //总课时
    val isFinish: Int,                //学群是否结课，0: 未结课， 1：结课
    val price: Float,                 //金额
    val address: String?,               //上课地址
    val startTime: String?,             //开课时间
    val endTime: String?,               //结课时间
    val originalPrice: Float,         //课程原价
    val sort: Int,                 //课程顺序
    val lecturerHeadImage: String?,      //讲师头像
    val lecturerDescription: String?,     //讲师简介
    val description: String?,             //课程简介
    val studentNumbers: Int,              //学员数
    val type: Int,                   //课程类型，1：直播 2：直播出录播 3：录播
    val lessonSynposisUserAssociation: Int                   //学生与课程的关联类型，1：关注, 2: 学生
) : Serializable {

    // 金额为 0 即免费
    val isFree: Boolean
        get() = price == 0f
}
