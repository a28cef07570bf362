package com.jalvetec.kt.module.entity.http.lession_college

/**
 * 课程视频数据分类
 */
data class RecommendListItemData(
    val address: String,               //所属地区
    val categoryId: String,               //所属分类id
    val categoryName: String,               //所属分类名称
    val coverPicture: String,               //课程封面图
    val currentCount: Long?,
    val description: String,               //视频文字描述
    val id: Int,              //视频id
    val introdutionUrl: String,               //介绍url
    val lecturer: String,               //讲师
    val name: String,               //视频名称
    val price: String,               //课程价格
    val recommendPlatform: Int? ,               //智能推荐目标平台
    val recommendScreen: String,               //智能推荐横竖屏
    val recommendTag: String,               //推荐标签
    val recommendTitle: String,               //智能推荐标题
    val sort: Int?,               //排序
    val studentNumbers:Long? ,               //学习人数
    val total: Long?,
    val uid: String,               //课程编号
    val type: Int?, //课程类型
    val isFinish: Int,               //是否已学完
    val startTime: String?  //开始时间
)
