package com.jalvetec.design.editor.common.bean.report

/**
 * 数字人的动作配置bean类
 */
data class ActionFile(val chartletType: Int,
                      val actionType: Int,
                      override val fileUrl: String) : DurationFile(fileUrl, -1)
