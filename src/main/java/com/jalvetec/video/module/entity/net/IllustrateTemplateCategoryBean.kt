package com.jalvetec.video.module.entity.net

/**
 * The categories of the video templates, as the category list serves them.
 */
class IllustrateTemplateCategoryBean {
    data class CategoryBean(val id: Int, val name: String)
}
