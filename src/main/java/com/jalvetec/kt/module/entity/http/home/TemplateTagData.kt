/*
 * Links a template id to a tag id and holds the tag, whose name TemplateData splits.
 */
package com.jalvetec.kt.module.entity.http.home

import java.io.Serializable

class TemplateTagData(
    val id: Int,
    val tagId: Int,
    val templateId: Int,
    val tag: InnerTag
) : Serializable
