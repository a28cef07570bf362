/*
 * Carries one config value: the banner index for the popup template.
 */
package com.jalvetec.design.home.bean

data class CommonConfigBean(
    //弹窗使用模板,-1不显示
    val tplBannerIndex: Int,
)
