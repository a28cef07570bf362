/*
 * Describes one change to a creation by id, as an operation type and new value; creationType is 0
 * unless given.
 */
package com.jalvetec.business.data.rxevent

data class CreationOperationEvent(
        val id: String,
        val operateType: String,//操作类型,rename标题，visiable可见性，good点赞，langDefault语言，theme风格
        val operateVale: String, //修改后的值
        val creationType: Int = 0,//creationType 2.视频，3.PPT，4.H5，5.Banner
)
