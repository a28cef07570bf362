package com.jalvetec.business.data

/**
 * 第三方返回的素材
 */
data class ThirdMaterialData(val url:String)
