package com.jalvetec.design.editor.common.bean

// 名片接口返回，主要包含了姓名、职位、手机、邮箱、公司、地址、头像
data class BusinessCardInfoBean(
    val name:String?,
    val position:String?,
    var phone:String?,
    val email: String?,
    val company:String?,
    val address:String?,
    val logo:String?
)
