package com.jalvetec.business.data

import java.io.Serializable

/**
 * Description : 模板艺术字关联标签
 */
class TemplateTagData(
    val id:Int,
    val tagId:Int,
    val templateId: Int,
    val tag: InnerTag
):Serializable
